/*
 * Each overload is picked by the type of its value.
 */
package unnamed

import android.content.Context
import android.preference.PreferenceManager

/**
 * Reads and writes the app's settings in the default SharedPreferences.
 */
class PrefsHelper(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * apply() updates the values in memory at once and writes to disk in the background, so a get
     * made right after it already sees the new value.
     */
    fun put(name: String, value: Int) = prefs.edit().putInt(name, value).apply()

    fun put(name: String, value: String) = prefs.edit().putString(name, value).apply()

    fun put(name: String, value: Boolean) = prefs.edit().putBoolean(name, value).apply()

    /**
     * A get returns its default only when the name is absent. A name saved with a different type
     * makes the get throw ClassCastException.
     */
    fun get(name: String, defaultValue: Int): Int = prefs.getInt(name, defaultValue)

    fun get(name: String, defaultValue: String): String? = prefs.getString(name, defaultValue)

    fun get(name: String, defaultValue: Boolean): Boolean = prefs.getBoolean(name, defaultValue)
}
