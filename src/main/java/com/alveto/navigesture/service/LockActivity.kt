package com.alveto.navigesture.service

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import unnamed.AppUtils

/**
 * Opened by the lock action while the app is not a device admin: asks for admin rights, locks once
 * they are granted, and closes either way.
 */
class LockActivity : FragmentActivity() {

    private val adminRequestCode = 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName(this, AdminReceiver::class.java))
        startActivityForResult(intent, adminRequestCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == adminRequestCode && resultCode == RESULT_OK) {
            AppUtils.lockDevice(this)
        }
        finish()
    }
}
