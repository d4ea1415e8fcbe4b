/*
 * Gets the storage permission and the user's screen-capture consent, then starts
 * FloatWindowsService with the consent result. If permission is already granted, onCreate asks for
 * consent at once; otherwise it requests permission on Android M and later, and
 * onRequestPermissionsResult then continues or closes the activity. A hide action is broadcast
 * before the consent dialog and a show action if consent is refused. The activity removes its task
 * once the service has started or consent has been refused.
 */
package com.alveto.navigesture.capture

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import unnamed.AppUtils

class ScreenCaptureActivity : FragmentActivity() {

    /**
     * These request codes only tell the two kinds of result apart.
     */
    private val screenCaptureRequestCode = 18
    private val storagePermissionRequestCode = 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissionState = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if(permissionState == PackageManager.PERMISSION_GRANTED){
            requestScreenCapture()
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
            }
        }
    }

    fun requestScreenCapture(){
        // The hide action is sent before the consent dialog opens; it is matched by the show
        // action sent here on refusal or by PreviewPictureActivity after saving.
        AppUtils.sendBroadcastAction(this, "com.alveto.navigesture.hide")
        val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                screenCaptureRequestCode)

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == screenCaptureRequestCode) {
            if (resultCode == RESULT_OK && intent != null) {
                val service = Intent(applicationContext, FloatWindowsService::class.java)
                // Copies the consent result extras, which FloatWindowsService later passes to
                // getMediaProjection together with RESULT_OK.
                service.putExtras(intent)
                startService(service)
            }else{
                AppUtils.sendBroadcastAction(this, "com.alveto.navigesture.show")
            }
        } else if(requestCode == storagePermissionRequestCode) {
            val permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if(permissionState == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture()
                // Returns without closing, because the consent dialog's result will arrive here
                // later.
                return
            }
        } else {
            // Unknown request codes leave the activity open.
            return
        }
        //close the capture activity
        finishAndRemoveTask()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if(requestCode == storagePermissionRequestCode){
                // An empty grantResults, which is delivered when the request is interrupted, is
                // treated as a denial.
                if (grantResults.size> 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestScreenCapture()
                }else{
                    finishAndRemoveTask()
                }
        }
    }
}
