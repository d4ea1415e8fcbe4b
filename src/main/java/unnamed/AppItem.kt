/*
 * Holds an app's package name and label, and a selected flag that can change.
 */
package unnamed

class AppItem(val packageName: String, val appName: String, var isSelected: Boolean)
