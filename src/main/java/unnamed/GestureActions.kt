/*
 * Carries out the actions a gesture can trigger: locking or powering off the screen, screen
 * capture, launching an app, voice command or assistant, media skips and volume changes. Most
 * activities are started by setting FLAG_ACTIVITY_NEW_TASK on an explicit or launch intent,
 * wrapping it in a PendingIntent with request code 0 and sending it at once, which lets callers
 * pass a non-activity context. runAction relies on AppUtils checks for device admin and
 * write-settings access to choose a lock path.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import android.widget.Toast
import com.alveto.navigesture.MainActivity
import com.alveto.navigesture.R
import com.alveto.navigesture.capture.ScreenCaptureActivity
import com.alveto.navigesture.service.LockActivity
import com.alveto.navigesture.service.LockScreen
import java.io.OutputStream

object GestureActions{
    fun startScreenCapture(context: Context) {
        // Capture work is left to ScreenCaptureActivity; a cancelled PendingIntent is only
        // printed.
        val activityIntent = Intent(context, ScreenCaptureActivity::class.java)
        activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0)
        try {
            pendingIntent?.send()
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
        }
    }

    // 0: lock the device, 1: open the lock screen, 2: toggle screen power
    fun runAction(context: Context, action: Int) {
        // The three checks are separate ifs on one value, so any action outside 0 to 2 does
        // nothing. Without active device admin, locking is handed to LockActivity instead of
        // calling lockNow.
        if (action == 0) {
            if (AppUtils.isDeviceAdminActive(context)) {
                AppUtils.lockDevice(context)
            } else {
                val activityIntent = Intent(context, LockActivity::class.java)
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0)
                try {
                    pendingIntent?.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
        }
        if (action == 1) {
            // LockScreen opens only when settings may be written, which below API 23 is always;
            // otherwise MainActivity comes up instead.
            if (AppUtils.canWriteSettings(context)) {
                val activityIntent = Intent(context, LockScreen::class.java)
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0)
                try {
                    pendingIntent?.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }

            } else {
                val activityIntent = Intent(context, MainActivity::class.java)
                activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, 0)
                try {
                    pendingIntent?.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
        }
        if (action == 2) {
            toggleScreenPower(context)
        }

    }

    fun launchApp(context: Context, packageName: String) {
        // An empty package name, such as AppUtils.launchGestureApp can read for an unset gesture,
        // returns at once; any exception from sending is caught and printed.
        if(packageName.isEmpty()){
            return
        }
        val pm = context.packageManager
        val launchIntent = pm.getLaunchIntentForPackage(packageName)
        if (launchIntent != null) {
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0)
            try {
                pendingIntent?.send()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun startVoiceCommand(context: Context) {
        // If no activity handles the voice command action, the start failure is swallowed.
        val intent = Intent(Intent.ACTION_VOICE_COMMAND)
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }
    fun startAssistant(context: Context) {
        // Unlike startVoiceCommand, a start failure here reaches the caller.
        val i = Intent(Intent.ACTION_ASSIST)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(i)
    }
    fun skipPrevious(context: Context) {
        // The media key goes through AudioManager, which routes it to the current media session or
        // receiver.
        val ma = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val downEv = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        ma.dispatchMediaKeyEvent(downEv)
    }



    fun skipNext(context: Context) {
        val keyDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
        val ma = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        ma.dispatchMediaKeyEvent(keyDownEvent)
    }
    fun volumeUp(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The ADJUST_SAME call only brings up the volume panel for the music stream without
        // changing it; adjustVolume then raises whichever stream the system judges most relevant,
        // with a feedback sound.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_SAME,
            AudioManager.FLAG_SHOW_UI
        )
        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND)
    }
    fun volumeDown(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Same two-step pattern as volumeUp, lowering instead.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            AudioManager.ADJUST_SAME,
            AudioManager.FLAG_SHOW_UI
        )
        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND)
    }
    // Sends the power key through a root shell; shows a toast when root is unavailable
    fun toggleScreenPower(context: Context) {
        // The stream lives outside the try so finally can close it whether writing succeeded or
        // not.
        var os: OutputStream? = null
        try {
            // Starting "su" fails where no su binary exists, which lands in the catch and shows
            // the unrooted message; the command is written to the shell's input with a trailing
            // newline so the shell runs it.
            val suProcess = Runtime.getRuntime().exec("su")
            os = suProcess.outputStream
            val cmd = "input keyevent 26\n"
            os!!.write(cmd.toByteArray())
            os.flush()
        } catch (e: Exception) {
            Toast.makeText(context, R.string.device_unroot, Toast.LENGTH_SHORT).show()
        } finally {
            try {
                // Close failures are ignored.
                os?.close()
            } catch (e: Exception) {
            }

        }
    }

}
