/*
 * Receives the bitmap that FloatWindowsService left in GlobalApplication and saves it through
 * ImageSaveHelper, which reports back through the SaveListener methods. When saving is reported,
 * the show action is broadcast and the task is closed.
 */
package com.alveto.navigesture.capture

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.alveto.navigesture.R
import unnamed.AppUtils
import unnamed.ImageSaveHelper

class PreviewPictureActivity : FragmentActivity(), ImageSaveHelper.SaveListener {

    private var previewImage: ImageView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_layout)

        previewImage = findViewById(R.id.preview_image)

        val helper = ImageSaveHelper(this.applicationContext)
        //get the bitmap from the global application
        val application = application as GlobalApplication
        val bitmap = application.getPreviewBitmap()

        previewImage!!.setImageBitmap(bitmap)
        // The bitmap is set on the image view but the view is hidden, so no preview is shown.
        previewImage!!.visibility = View.GONE
        bitmap?.let {
            helper.saveBitmap(it,this,true,true)
        }

        // The toast appears as soon as the save starts, without waiting for onSaved.
        Toast.makeText(
                this, this.getString(R.string.saved_in),
                Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCancelled() {

    }

    override fun onSaved(success: Boolean) {
        // This runs whatever the value of success, so the show action is sent and the task closes
        // after a failed save as well.
        AppUtils.sendBroadcastAction(this, "com.alveto.navigesture.show")
        finishAndRemoveTask()
    }
}
