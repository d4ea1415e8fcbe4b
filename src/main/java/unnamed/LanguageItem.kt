/*
 * Holds a name and value string with a changeable selected flag.
 */
package unnamed

class LanguageItem(val name: String, val value: String, var isSelected: Boolean)
