package com.alveto.navigesture.service

import android.app.admin.DeviceAdminReceiver

/**
 * The device admin component (force-lock policy, res/xml/device_admin.xml) that
 * AppUtils.lockDevice locks through.
 */
class AdminReceiver : DeviceAdminReceiver()
