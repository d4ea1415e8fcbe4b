/*
 * Takes one screenshot through a media projection and hands it on to the preview screen. onCreate
 * reads the display size, builds a one-image ImageReader and posts a capture after 120 ms and a
 * frame read after 150 ms, while onStartCommand stores the consent intent that
 * createMediaProjection turns into a projection. The projection mirrors the screen into a virtual
 * display that draws into the reader's surface, and captureLatestImage repeats the schedule until
 * a frame arrives. The frame is cropped and written as a PNG on an IO thread; then, on the main
 * thread, the file is announced, the bitmap goes through GlobalApplication to
 * PreviewPictureActivity, and the service stops so onDestroy can release the display, projection
 * and reader.
 */
package com.alveto.navigesture.capture

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.StrictMode
import android.support.v4.app.NotificationCompat
import android.util.DisplayMetrics
import android.view.WindowManager
import com.alveto.navigesture.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import unnamed.AppUtils
import unnamed.ScreenshotPaths

class FloatWindowsService: Service() {
    /**
     * Notification channel id, used both by the notification builder and by the channel created on
     * Android O and later.
     */
    private val channelId = "10001"
    private var mediaProjection: MediaProjection? = null
    /**
     * Path of the last written screenshot. saveImage sets it on the IO thread and the success
     * consumer reads it on the main thread; it is null after a failed write.
     */
    private var imageFile: File? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Holds at most one acquired image at a time because maxImages is 1, so each image must be
     * closed before another can be acquired.
     */
    private var imageReader: ImageReader? = null
    private var windowManager: WindowManager? = null
    private var screenWidth = 0
    private var screenHeight = 0
    private var screenDensity = 0
    /**
     * The intent passed to startService, carrying the consent result extras copied by
     * ScreenCaptureActivity; it stays null until onStartCommand runs.
     */
    private var projectionIntent: Intent? = null

    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()

        val builder = StrictMode.VmPolicy.Builder()
        val policy = builder.build()
        StrictMode.setVmPolicy(policy)
        // Order matters: the reader is sized from these metrics, and the delayed calls posted by
        // scheduleCapture need the reader.
        initScreenMetrics()
        createImageReader()
        scheduleCapture()
    }

    override fun onDestroy() {
        // The display is released before the projection that created it is stopped.
        releaseVirtualDisplay()
        stopProjection()
        imageReader?.close()
        imageReader = null
        super.onDestroy()
    }

    /**
     * This runs after onCreate; the delays in scheduleCapture give it time to store the intent
     * before captureScreen reads it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        projectionIntent = intent
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Saves a PNG encoded bit map based on the data in the Image.
     */
    private fun saveImage(image: Image): Bitmap? {
        val imageWidth = image.width
        val imageHeight = image.height
        val planes = image.planes
        val buffer = planes[0].buffer
        //每个像素的间距
        val pixelStride = planes[0].pixelStride
        //总的间距
        val rowStride = planes[0].rowStride
        // Rows may be padded past the visible width. For example, width 1080, pixelStride 4 and
        // rowStride 4352 give rowPadding 32, so the temporary bitmap is 1080 + 32 / 4 = 1088
        // pixels wide to match the buffer layout.
        val rowPadding = rowStride - pixelStride * imageWidth
        var bitmap = Bitmap.createBitmap(imageWidth + rowPadding / pixelStride, imageHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        // Crops off the padding columns, keeping the visible imageWidth by imageHeight area.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight)
        // Closing hands the buffer back to the reader, which can hold only one image.
        image.close()
        var fos: FileOutputStream?
        if (bitmap != null) {
            try {
                //save
                val fileName = ScreenshotPaths.instance.createScreenshotFileName(applicationContext)
                // The name comes from ScreenshotPaths; if a file already exists at that path, the
                // stream overwrites it.
                imageFile = File(fileName)
                if (!imageFile!!.exists()) {
                    imageFile!!.createNewFile()
                }
                fos = FileOutputStream(imageFile!!)
                // use closes the stream even when the write or flush fails.
                fos.use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it.flush()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                imageFile = null
            }catch (e: IOException){
                e.printStackTrace()
                imageFile = null
            }
        }
        // A failed write leaves imageFile null and null is returned: RxJava 2 emits no null, so
        // the Single fails with a NullPointerException and the error consumer stops the service
        // without a notification.
        return if(imageFile!=null) bitmap else null
    }

    private fun showSaveNotification(imagePath: String) {
        // The saved PNG is decoded again to serve as both the large icon and the big picture.
        val notificationBitmap = BitmapFactory.decodeFile(imagePath)
        //set the activity intent when the notification pressed
        val it = Intent(Intent.ACTION_VIEW)
        val uri = Uri.fromFile(File(imagePath))
        it.setDataAndType(uri, "image/*")
        // Lets the viewing app read the file URI it is handed.
        it.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        //View the image from gallery
        val pendingIntent = PendingIntent.getActivity(this, 0, it, 0)

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.drawable.ic_launcher)
        builder.setContentTitle(this.getString(R.string.tap_to_view))
        builder.setLargeIcon(notificationBitmap)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        val largePictureStyle = NotificationCompat.BigPictureStyle(builder)
        largePictureStyle.bigLargeIcon(notificationBitmap)
        largePictureStyle.bigPicture(notificationBitmap)
        largePictureStyle.setSummaryText(this.getString(R.string.screenshot_capture))

        val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only on O and later; creating a channel with an existing id again does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                    channelId, this.getString(R.string.screenshot_capture), NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableLights(true)
            mNotificationManager.createNotificationChannel(mChannel)
        }
        // The fixed id 1 makes each new screenshot notification replace the previous one.
        mNotificationManager.notify(1, largePictureStyle.build())
    }

    private fun getProjectionManager(): MediaProjectionManager {
        return getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    /**
     * Must run before createImageReader, which sizes the reader from screenWidth and screenHeight.
     */
    private fun initScreenMetrics() {
        windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        screenDensity = metrics.densityDpi
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    fun captureScreen() {
        // The projection is created once per service instance, and later retries reuse it.
        if (mediaProjection == null) {
            createMediaProjection()
        }
        createVirtualDisplay()
    }

    fun createMediaProjection() {
        // Without the consent intent no projection is made, and captureLatestImage then stops the
        // service when it finds no frame.
        if (projectionIntent != null) {
            // RESULT_OK is passed because ScreenCaptureActivity starts this service only after
            // consent returned RESULT_OK, and the intent carries that result's extras.
            mediaProjection = getProjectionManager()
                    .getMediaProjection(Activity.RESULT_OK, projectionIntent!!)
        }
    }

    /**
     * Posts to the looper of the calling thread, which is the main thread here: the capture runs
     * at 120 ms and the frame read 30 ms later, so the virtual display can render into the reader
     * first. Each retry from captureLatestImage calls this again.
     */
    private fun scheduleCapture() {
        val handler = Handler()
        handler.postDelayed({ captureScreen() }, 120)
        handler.postDelayed({ captureLatestImage() }, 150)
    }

    private fun createImageReader() {
        // RGBA_8888 gives four bytes per pixel, matching the ARGB_8888 bitmap that saveImage
        // copies the buffer into.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1)
    }

    private fun createVirtualDisplay() {
        // A retry keeps the display made by the first try.
        if (mediaProjection != null && virtualDisplay == null) {
            // AUTO_MIRROR mirrors the default display's content into the reader's surface at the
            // screen's size and density.
            virtualDisplay = mediaProjection!!.createVirtualDisplay(
                    "screen-mirror",
                    screenWidth,
                    screenHeight,
                    screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader!!.surface,
                    null, null
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun captureLatestImage() {
        // The reader is null only after onDestroy, so a callback still pending at that point does
        // nothing.
        if (imageReader == null) {
            return
        }
        // Takes the newest frame and drops older ones; the result is null when no frame has been
        // rendered yet.
        val image = imageReader!!.acquireLatestImage()
        if (image == null) {
            // no frame available yet, try again; without a projection none will come
            if (mediaProjection == null) stopSelf() else scheduleCapture()
            return
        }
        // Encoding and writing the PNG run on an IO thread, and the result is handled on the main
        // thread, where the broadcast and the activity are started.
        Single.fromCallable<Bitmap>(object : Callable<Bitmap?> {

            @Throws(Exception::class)
            override fun call(): Bitmap? {
                return saveImage(image)
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Bitmap> { bitmap ->
                    bitmap?.run {
                        // The media scanner broadcast makes the new file visible to gallery apps.
                        val notificationIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        showSaveNotification(imageFile!!.absolutePath)
                        notificationIntent.data = Uri.fromFile(imageFile)
                        sendBroadcast(notificationIntent)

                        //set the bitmap as preview image
                        val application = this@FloatWindowsService.application as GlobalApplication
                        // The bitmap reaches PreviewPictureActivity through GlobalApplication
                        // rather than through the intent.
                        application.setPreviewBitmap(bitmap)

                        val previewActivity = Intent(applicationContext, PreviewPictureActivity::class.java)
                        // NEW_TASK is required to start an activity from a service context;
                        // CLEAR_TASK replaces any task that activity already has.
                        previewActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(previewActivity)
                    }
                    // Stopping triggers onDestroy, which releases the display, projection and
                    // reader, so each start of the service yields one screenshot.
                    stopSelf()
                }, Consumer<Throwable> { throwable ->
                    AppUtils.logDebug(throwable.message.toString())
                    // A failed save, including a null result, also ends the service, leaving only
                    // a debug log.
                    stopSelf()
                })
    }

    private fun stopProjection() {
        if (mediaProjection != null) {
            // Setting the field to null after stopping makes repeated calls do nothing;
            // releaseVirtualDisplay follows the same pattern.
            mediaProjection!!.stop()
            mediaProjection = null
        }

    }

    private fun releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay!!.release()
            virtualDisplay = null
        }
    }

}
