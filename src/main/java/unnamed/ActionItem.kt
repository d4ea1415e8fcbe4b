/*
 * Holds an action's name and a selected flag that can change.
 */
package unnamed

class ActionItem(val name: String, var isSelected: Boolean)
