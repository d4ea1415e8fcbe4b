/*
 * Groups stateless helpers the app calls with a Context: typed preference access, locale
 * switching, device-admin lock and removal, permission and service-state checks, and intents that
 * open settings, store pages, sharing, mail or a per-gesture app. Every preference helper builds a
 * fresh PrefsHelper per call, so nothing is cached here. Flags such as "VIBRATION_CHECK",
 * "PREMIUM" and "ENABLE" are read through getBoolean. applyLanguage stores the language under
 * "LANGUAGE" before rebuilding the configuration, so getSavedLanguage returns it afterwards.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.support.v4.content.ContextCompat
import com.alveto.navigesture.R
import com.alveto.navigesture.service.AdminReceiver
import java.util.Locale

object AppUtils {
    private var LOG_TAG = "tien.hien"



    fun logDebug(content: String) {
        Log.d(LOG_TAG, content)
    }



    fun isOreoOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    private val LANGUAGE_KEY = "Locale.Helper.Selected.Language"


    private fun saveLanguage(context: Context, language: String) {
        AppUtils.saveString(context, "LANGUAGE", language)
    }

    fun getSavedLanguage(context: Context): String {
        // With nothing saved, falls back to the device's current language code, for example "en";
        // the non-null default lets the !! hold as long as PrefsHelper returns that default for a
        // missing key.
        return AppUtils.getString(context, "LANGUAGE", Locale.getDefault().language)!!
    }

    /**
     * From API 24, sets the JVM default locale, edits the configuration taken from the context's
     * resources and builds a new context from it; the passed context is left as is, so only the
     * returned context resolves strings in the new language.
     */
    @TargetApi(android.os.Build.VERSION_CODES.N)
    private fun updateContextLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Before API 24, pushes the locale into the existing resources through updateConfiguration and
     * returns the same context; layout direction is only set from API 17, where setLayoutDirection
     * first exists.
     */
    private fun updateResourcesLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val res = context.resources
        val config = res.configuration
        config.locale = locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale)
        }
        res.updateConfiguration(config, res.displayMetrics)
        return context
    }

    fun applyLanguage(context: Context, language: String): Context {
        // Saving comes first so the choice persists even if the caller drops the returned context.
        // For "fr" on API 28 a new configuration context comes back; on API 23 the same context
        // returns with its resources updated.
        saveLanguage(context, language)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateContextLocale(context, language)
        } else updateResourcesLocale(context, language)
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getAppIcon(context: Context, appItem: String): Drawable? {
        return try {
            // Any lookup failure, such as a package that isn't installed, yields null, so callers
            // must handle a missing icon.
            context.packageManager.getApplicationIcon(appItem)
        } catch (ex: Exception) {
            null
        }

    }



    fun vibrate(mContext: Context, vibration_time: Int) {
        // Vibrates for vibration_time milliseconds unless the "VIBRATION_CHECK" preference
        // (default on) is false or the time is zero or negative; API 26 and up uses a one-shot
        // effect at default amplitude, older releases the plain duration overload.
        if (AppUtils.getBoolean(mContext, "VIBRATION_CHECK", true) && vibration_time > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val v = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(
                    VibrationEffect.createOneShot(
                        vibration_time.toLong(),
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                (mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                    vibration_time.toLong()
                )
            }
        }
    }

    fun saveInt(context: Context, name: String, value: Int) {
        // Each of these preference wrappers builds a new PrefsHelper for a single put or get;
        // AppUtils keeps no preference state of its own.
        PrefsHelper(context).put(name, value)
    }

    fun saveString(context: Context, name: String, value: String) {
        PrefsHelper(context).put(name, value)
    }

    fun saveBoolean(context: Context, name: String, value: Boolean) {
        PrefsHelper(context).put(name, value)
    }

    fun getInt(context: Context, name: String, defaultValue: Int): Int {
        return PrefsHelper(context).get(name, defaultValue)
    }

    fun getString(context: Context, name: String, defaultValue: String): String? {
        return PrefsHelper(context).get(name, defaultValue)
    }

    fun sendBroadcastAction(context: Context?, action: String) {
        context?.sendBroadcast(Intent(action))
    }

    fun getBoolean(context: Context, name: String, defaultValue: Boolean): Boolean {
        return PrefsHelper(context).get(name, defaultValue)
    }

    fun openAppSettings(context: Context) {
        // Opens this package's system details page; there is no FLAG_ACTIVITY_NEW_TASK and no
        // catch, so callers need an activity context.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:" + context.packageName)
        intent.data = uri
        context.startActivity(intent)
    }

    fun isDefaultLauncher(context: Context, packageName: String): Boolean {
        // Compares the package of the activity that resolves the default HOME intent; a null
        // resolution throws inside the try, which, like any other exception, yields false.
        val mainIntent = Intent(Intent.ACTION_MAIN)
        mainIntent.addCategory(Intent.CATEGORY_HOME)
        return try {
            context.packageManager
                .resolveActivity(mainIntent, PackageManager.MATCH_DEFAULT_ONLY)
                .activityInfo.packageName == packageName
        } catch (ex: Exception) {
            false
        }
    }

    fun isRingerNormal(context: Context): Boolean {
        val audioManager: AudioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * lockDevice needs this admin to be active, which is why GestureActions.runAction checks it
     * before locking.
     */
    fun isDeviceAdminActive(context: Context): Boolean {
        val policyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val componentName = ComponentName(context, AdminReceiver::class.java)
        return policyManager.isAdminActive(componentName)
    }

    fun lockDevice(context: Context?) {
        if (context == null) {
            return
        }
        val policyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        policyManager!!.lockNow()
    }

    fun removeDeviceAdmin(context: Context?) {
        if (context == null) {
            return
        }
        val policyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val componentName = ComponentName(context, AdminReceiver::class.java)
        val active = policyManager!!.isAdminActive(componentName)
        if (active) {
            policyManager.removeActiveAdmin(componentName)
        }
    }

    fun uninstallApp(context: Context) {
        // Admin rights are dropped first because the system refuses to uninstall a package that is
        // an active device admin; a failure to start the uninstall screen is swallowed.
        removeDeviceAdmin(context)
        try {
            val packageURI = Uri.parse(
                "package:" + context.applicationContext
                    .packageName
            )
            val uninstallIntent = Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI)
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(uninstallIntent)
        } catch (ignored: Exception) {
        }

    }

    fun isPremium(context: Context): Boolean {
        return getBoolean(context, "PREMIUM", false)
    }

    fun canWriteSettings(context: Context): Boolean {
        // Write-settings access is granted at install below API 23, so those releases always
        // report true; from API 23 the system's per-app grant decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(context)
    }

    fun canDrawOverlays(context: Context): Boolean {
        // Below M, the overlay permission comes from the manifest and is reported as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Settings.canDrawOverlays(context)
        else
            true
    }

    fun isServiceEnabled(context: Context): Boolean {
        // Reads the stored "ENABLE" flag (default false), not the live accessibility state that
        // isAccessibilityServiceEnabled queries.
        return getBoolean(context, "ENABLE", false)
    }

    fun getStoredThreshold(context: Context): Int {
        return getInt(context, PrefKeys.getThresholdKey(), PrefKeys.getThresholdDefault())
    }

    fun getStoredOffset(context: Context): Int {
        return getInt(context, PrefKeys.getOffsetKey(), PrefKeys.getOffsetDefault())
    }

    fun getStoredLimit(context: Context): Int {
        return getInt(context, PrefKeys.getLimitKey(), PrefKeys.getLimitDefault())
    }

    fun getStoredMargin(context: Context): Int {
        return getInt(context, PrefKeys.getMarginKey(), PrefKeys.getMarginDefault())
    }

    fun getButtonColor(context: Context): Int {
        // Falls back to the default button color resource when no "COLOR" int has been stored.
        return getInt(context, "COLOR", ContextCompat.getColor(context, R.color.button_color_default))
    }

    fun isAccessibilityServiceEnabled(context: Context): Boolean {
        // Asks the system which accessibility services are on across all feedback types and
        // matches by substring on the hard-coded component id, so any enabled id containing it
        // counts.
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val enabledServices =
            accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        return enabledServices.any {
            it.id.contains("com.alveto.navigesture/.service.NavigationGestureService")
        }
    }

    fun openDeveloperPage(context: Context) {
        // Opens the page in whatever handles ACTION_VIEW; if nothing does, the exception is
        // swallowed and nothing happens.
        try {
            val sendEmail = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
            )
            context.startActivity(sendEmail)
        } catch (ignored: Exception) {
        }

    }

    fun openPrivacyPolicy(context: Context) {
        try {
            val sendEmail = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://app.example/policy")
            )
            context.startActivity(sendEmail)
        } catch (ignored: Exception) {
        }

    }

    fun shareApp(context: Context?) {
        // A null context is ignored. The shared text is the store listing for a fixed application
        // id rather than context.packageName, and the user picks the target from a chooser.
        if (context == null) {
            return
        }
        val title: String = context.getString(R.string.app_name)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        val appId = "com.alveto.navigesture"
        val content = "https://play.google.com/store/apps/details?id=$appId"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sendIntent.putExtra(Intent.EXTRA_TEXT, content)
        context.startActivity(Intent.createChooser(sendIntent, "Share via..."))
    }


    fun sendFeedbackEmail(context: Context) {
        // The bare "mailto:" data limits ACTION_SENDTO to mail apps; the recipient goes in the
        // EXTRA_EMAIL array and the subject is the app name.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = Uri.parse("mailto:")
        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example"))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        try {
            context.startActivity(Intent.createChooser(sendIntent, "Send mail..."))
        } catch (ignored: Exception) {
        }

    }

    fun rateApp(context: Context) {
        // Only ActivityNotFoundException is caught, so a device without a store app handling the
        // market scheme simply does nothing.
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
        }

    }

    fun launchGestureApp(context: Context, key: String){
        // Maps a gesture key to the package stored under "<key>_APP", for example "CLICK" to
        // "CLICK_APP"; an unknown key or an unset preference gives an empty name.
        val packageName: String = when (key) {
            "SWIPE_RIGHT" -> AppUtils.getString(context, "SWIPE_RIGHT_APP", "")!!
            "CLICK" -> AppUtils.getString(context, "CLICK_APP", "")!!
            "DOUBLE_CLICK" -> AppUtils.getString(context, "DOUBLE_CLICK_APP", "")!!
            "SWIPE_UP" -> AppUtils.getString(context, "SWIPE_UP_APP", "")!!
            "SWIPE_LEFT" -> AppUtils.getString(context, "SWIPE_LEFT_APP", "")!!
            "LONG_CLICK" -> AppUtils.getString(context, "LONG_CLICK_APP", "")!!
            else -> ""
        }
        val pm = context.packageManager
        val launchIntent = pm.getLaunchIntentForPackage(packageName)
        // Nothing launches when the package has no launch intent; otherwise it is started through
        // an immediately sent PendingIntent, and a cancelled one is only logged.
        if (launchIntent != null) {
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)
            try {
                pendingIntent?.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }
        }
    }

    fun createFragmentArgs(tag: String): Bundle {
        val bundle = Bundle()
        bundle.putString("FRAGMENT_DATA", tag)
        return bundle
    }
}
