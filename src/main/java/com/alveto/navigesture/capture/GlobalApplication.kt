package com.alveto.navigesture.capture

import android.app.Application
import android.graphics.Bitmap

/**
 * The app's Application. Holds the last screenshot from FloatWindowsService for
 * PreviewPictureActivity.
 */
class GlobalApplication : Application() {
    private var bitmap: Bitmap? = null

    fun setPreviewBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun getPreviewBitmap(): Bitmap? {
        return bitmap
    }
}
