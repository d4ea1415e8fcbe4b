/*
 * Main settings screen: each row opens another screen by tag through the main activity, starts
 * feedback, rating or upgrade, or toggles the service. The toggle and onResume drive the same
 * three things: the saved "ENABLE" flag, the switch and its status label. On every resume they are
 * reconciled with the accessibility service, so an enable that sent the user to accessibility
 * settings is undone if that service is still off.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.alveto.navigesture.R
import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_main

    // Shows a short, vertically centred toast whose view is the app's own toast layout, inflated
    // without a parent because the toast holds it.
    private fun showToast(text: String) {
        val inflater = layoutInflater
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.toast, null)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = text
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMainActivity()!!.setMenuVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        display.setOnClickListener { getMainActivity()!!.showFragment("DISPLAY_TAG", null) }
        behavior.setOnClickListener { getMainActivity()!!.showFragment("BEHAVIOR_TAG", null) }
        language.setOnClickListener { getMainActivity()!!.showFragment("LANGUAGE_TAG", null) }
        gesture.setOnClickListener { getMainActivity()!!.showFragment("GESTURE_TAG", null) }
        feedback.setOnClickListener { AppUtils.sendFeedbackEmail(context) }
        faq.setOnClickListener { getMainActivity()!!.showFragment("FAQ_TAG", null) }
        review.setOnClickListener { AppUtils.rateApp(context) }
        upgrade.setOnClickListener { getMainActivity()!!.showUpgrade() }

        // Flips the state reported by isServiceEnabled. Turning off saves false, unchecks the
        // switch and broadcasts at once. Turning on saves true and updates the switch and label
        // before checking the accessibility service.
        enable.setOnClickListener {
            if (AppUtils.isServiceEnabled(context)) {
                AppUtils.saveBoolean(context, "ENABLE", false)
                switch_enable.isChecked = false
                AppUtils.sendBroadcastAction(context, "ACTION_ENABLE")
                enable_value.text = getString(R.string.service_closed)
            } else {
                AppUtils.saveBoolean(context, "ENABLE", true)
                switch_enable.isChecked = true
                enable_value.text = getString(R.string.service_running)
                // The enable broadcast goes out only when the accessibility service is already
                // active. Otherwise the user is taken to the system accessibility settings with a
                // guiding toast, and nothing is broadcast.
                if (AppUtils.isAccessibilityServiceEnabled(context)) {
                    AppUtils.sendBroadcastAction(context, "ACTION_ENABLE")
                } else {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    startActivity(intent)
                    showToast(getString(R.string.guide_activate))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Uninstall is handled here but still passed on to the superclass, so the default handling
        // runs as well.
        if (item!!.itemId == R.id.uninstall) {
            AppUtils.uninstallApp(context)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        getMainActivity()!!.setToolbarTitle(this.getString(R.string.app_name))
        getMainActivity()!!.showBackButton(false)
        // An inactive accessibility service overrides the saved flag, which is rewritten to false
        // so the switch and label show the service as closed.
        var isEnabled = AppUtils.isServiceEnabled(context)
        if (!AppUtils.isAccessibilityServiceEnabled(context)) {
            AppUtils.saveBoolean(context, "ENABLE", false)
            isEnabled = false
        }
        enable_value.text = getString(if (isEnabled) R.string.service_running else R.string.service_closed)
        switch_enable.isChecked = isEnabled

        // This is checked on every resume, so the welcome screen is pushed each time the activity
        // still asks for it.
        if (getMainActivity()!!.shouldShowWelcome()) {
            getMainActivity()!!.showFragment("WELCOME_TAG_ROOT", null)
        }

        if (AppUtils.isPremium(context)) {
            upgrade_sum.text = getString(R.string.premium_version)
        } else {
            upgrade_sum.text = getString(R.string.upgrade_sum)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
