package com.alveto.navigesture.service

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import unnamed.AppUtils
import unnamed.GestureActions
import unnamed.PrefKeys

/**
 * Shows the gesture bar over every app while ENABLE is on and runs the action stored for each
 * gesture on it: 100 launches the chosen app, any other value is an index into R.array.listActions.
 */
class NavigationGestureService : AccessibilityService() {
    private var windowManager: WindowManager? = null
    // the window: a transparent frame, as large as the bar plus the touch margin, around the bar
    private var barWindow: FrameLayout? = null
    private var bar: View? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_ENABLE" -> if (AppUtils.isServiceEnabled(context)) showBar() else removeBar()
                "com.alveto.navigesture.settings" -> layoutBar()
                // hidden while a screenshot is taken
                "com.alveto.navigesture.hide" -> barWindow?.visibility = View.GONE
                "com.alveto.navigesture.show" -> barWindow?.visibility = View.VISIBLE
            }
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val filter = IntentFilter()
        filter.addAction("ACTION_ENABLE")
        filter.addAction("com.alveto.navigesture.settings")
        filter.addAction("com.alveto.navigesture.hide")
        filter.addAction("com.alveto.navigesture.show")
        registerReceiver(receiver, filter)
        if (AppUtils.isServiceEnabled(this)) showBar()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        unregisterReceiver(receiver)
        removeBar()
        return super.onUnbind(intent)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}

    private fun showBar() {
        if (barWindow != null) return
        val window = FrameLayout(this)
        val barView = View(this)
        window.addView(barView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        window.setOnTouchListener(GestureRecognizer(this) { runGesture(it) })
        barWindow = window
        bar = barView
        windowManager!!.addView(window, applyPrefs())
    }

    private fun layoutBar() {
        val window = barWindow ?: return
        windowManager!!.updateViewLayout(window, applyPrefs())
    }

    private fun removeBar() {
        val window = barWindow ?: return
        windowManager!!.removeView(window)
        barWindow = null
        bar = null
    }

    /** Sets the margin and colour from the prefs and returns the window params they give. */
    private fun applyPrefs(): WindowManager.LayoutParams {
        val metrics = resources.displayMetrics
        val margin = AppUtils.getStoredMargin(this)
        // width: percent of the screen width; height: percent of MAX_HEIGHT_DP
        val width = metrics.widthPixels *
            AppUtils.getInt(this, PrefKeys.widthKey(), PrefKeys.defaultWidth()) / 100
        val height = (MAX_HEIGHT_DP * metrics.density).toInt() *
            AppUtils.getInt(this, PrefKeys.heightKey(), PrefKeys.defaultHeight()) / 100
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With FLAG_NOT_FOCUSABLE, FLAG_ALT_FOCUSABLE_IM places the window behind the input method
        if (AppUtils.getBoolean(this, "UNDER_KEYBOARD", false)) {
            flags = flags or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        }
        if (AppUtils.getBoolean(this, "FULLSCREEN", false)) {
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }
        val params = WindowManager.LayoutParams(
            width + 2 * margin, height + 2 * margin,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, flags, PixelFormat.TRANSLUCENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // x: offset from the centre; 0 and 100 put the bar against the left and right edges
        val positionX = AppUtils.getInt(this, PrefKeys.positionXKey(), PrefKeys.defaultPositionX())
        params.x = (positionX - 50) * (metrics.widthPixels - width) / 100
        // y: offset from the bottom; 100 puts the bar against the top edge
        val positionY = AppUtils.getInt(this, PrefKeys.positionYKey(), PrefKeys.defaultPositionY())
        params.y = positionY * (metrics.heightPixels - height) / 100
        barWindow!!.setPadding(margin, margin, margin, margin)
        bar!!.setBackgroundColor(AppUtils.getButtonColor(this))
        return params
    }

    private fun runGesture(key: String) {
        AppUtils.vibrate(this, AppUtils.getInt(this, "VIBRATION", 30))
        when (AppUtils.getInt(this, key, DEFAULT_ACTIONS[key]!!)) {
            100 -> GestureActions.launchApp(this, AppUtils.getString(this, key + "_APP", "")!!)
            1 -> performGlobalAction(GLOBAL_ACTION_HOME)
            2 -> performGlobalAction(GLOBAL_ACTION_BACK)
            3 -> performGlobalAction(GLOBAL_ACTION_RECENTS)
            4 -> performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN)
            5 -> performGlobalAction(GLOBAL_ACTION_POWER_DIALOG)
            6 -> GestureActions.volumeUp(this)
            7 -> GestureActions.volumeDown(this)
            8 -> performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS)
            9 -> GestureActions.startScreenCapture(this)
            10 -> GestureActions.runAction(this, AppUtils.getInt(this, "LOCK_TYPE", 0))
            11 -> performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS)
            12 -> GestureActions.startVoiceCommand(this)
            13 -> GestureActions.startAssistant(this)
            14 -> GestureActions.skipPrevious(this)
            15 -> GestureActions.skipNext(this)
            // 0: None
        }
    }

    companion object {
        // the bar's height at 100%
        private const val MAX_HEIGHT_DP = 48
        // GestureFragment's defaults, indices into R.array.listActions
        private val DEFAULT_ACTIONS = mapOf(
            "CLICK" to 8, "LONG_CLICK" to 13, "DOUBLE_CLICK" to 10,
            "SWIPE_UP" to 1, "SWIPE_LEFT" to 2, "SWIPE_RIGHT" to 3,
            "SWIPE_UP_HOLD" to 11, "SWIPE_LEFT_HOLD" to 9, "SWIPE_RIGHT_HOLD" to 15)
    }
}
