package com.alveto.navigesture.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import unnamed.AppUtils
import kotlin.math.abs

/**
 * Turns the touches on the bar into the keys of GestureFragment's gestures. The tuning is read from
 * the prefs at each touch down: threshold (least swipe distance), offset (most movement of a tap or
 * of a finger at rest), limit (ms a finger must rest for a long click or a hold). A second tap within
 * ViewConfiguration's double-tap timeout makes DOUBLE_CLICK, so CLICK comes only after that timeout.
 */
class GestureRecognizer(private val context: Context, private val onGesture: (String) -> Unit) :
    View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())
    private var threshold = 0
    private var offset = 0
    private var limit = 0L
    private var downX = 0f
    private var downY = 0f
    // last point where the finger came to rest; the hold timer restarts when it leaves it
    private var restX = 0f
    private var restY = 0f
    private var held = false
    private var clickPending = false

    private val hold = Runnable {
        held = true
        val dx = restX - downX
        val dy = restY - downY
        if (abs(dx) <= offset && abs(dy) <= offset) {
            onGesture("LONG_CLICK")
        } else {
            swipeKey(dx, dy)?.let { onGesture(it + "_HOLD") }
        }
    }

    private val click = Runnable {
        clickPending = false
        onGesture("CLICK")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                threshold = AppUtils.getStoredThreshold(context)
                offset = AppUtils.getStoredOffset(context)
                limit = AppUtils.getStoredLimit(context).toLong()
                downX = event.x
                downY = event.y
                restX = downX
                restY = downY
                held = false
                handler.postDelayed(hold, limit)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!held && (abs(event.x - restX) > offset || abs(event.y - restY) > offset)) {
                    restX = event.x
                    restY = event.y
                    handler.removeCallbacks(hold)
                    handler.postDelayed(hold, limit)
                }
            }
            MotionEvent.ACTION_UP -> {
                handler.removeCallbacks(hold)
                if (!held) release(event.x - downX, event.y - downY)
            }
            MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(hold)
        }
        return true
    }

    private fun release(dx: Float, dy: Float) {
        if (abs(dx) <= offset && abs(dy) <= offset) {
            if (clickPending) {
                handler.removeCallbacks(click)
                clickPending = false
                onGesture("DOUBLE_CLICK")
            } else {
                clickPending = true
                handler.postDelayed(click, ViewConfiguration.getDoubleTapTimeout().toLong())
            }
        } else {
            // a move past the tap offset but short of the threshold, or downwards, is no gesture
            swipeKey(dx, dy)?.let(onGesture)
        }
    }

    private fun swipeKey(dx: Float, dy: Float): String? = when {
        abs(dx) > abs(dy) && abs(dx) >= threshold -> if (dx < 0) "SWIPE_LEFT" else "SWIPE_RIGHT"
        abs(dy) >= abs(dx) && -dy >= threshold -> "SWIPE_UP"
        else -> null
    }
}
