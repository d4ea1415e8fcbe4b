package com.alveto.navigesture.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.FragmentActivity

/**
 * Lock without device admin: shows a black screen (LockScreenTheme) with the screen-off timeout at
 * its least, and puts the user's timeout back once the screen goes off. Needs write-settings.
 */
class LockScreen : FragmentActivity() {

    // 1 s; the system raises a lower value to its own minimum.
    private val shortestTimeout = 1000
    private var savedTimeout = 0

    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            restoreTimeout()
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedTimeout = Settings.System.getInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, shortestTimeout)
        registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onDestroy() {
        unregisterReceiver(screenOffReceiver)
        super.onDestroy()
    }

    private fun restoreTimeout() {
        Settings.System.putInt(contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, savedTimeout)
    }
}
