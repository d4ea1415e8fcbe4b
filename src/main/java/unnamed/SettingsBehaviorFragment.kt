/*
 * Behaviour settings screen that saves each choice through AppUtils the moment it changes: three
 * checkboxes, a vibration strength slider and a lock type picked in a dialog. Listeners are
 * attached in onActivityCreated, and onResume then loads the saved values into the views, which
 * fires those listeners again; the slider callback skips values that are already saved. The lock
 * type is an index 0, 1 or 2 that also indexes the lock_type string array. Type 1 needs the
 * write-settings permission and falls back to 0 on resume when the permission is missing.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.alveto.navigesture.R
import kotlinx.android.synthetic.main.fragment_behavior.*

class SettingsBehaviorFragment : BaseFragment(), SeekBarCallbacks {

    override fun getLayoutId(): Int = R.layout.fragment_behavior

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vibration_check.setOnCheckedChangeListener { _, isChecked ->
            AppUtils.saveBoolean(context!!, "VIBRATION_CHECK", isChecked)
        }
        // Only the keyboard option also announces its change with a broadcast; the other two
        // checkboxes are only saved.
        keyboard_check.setOnCheckedChangeListener { _, isChecked ->
            AppUtils.saveBoolean(context!!, "UNDER_KEYBOARD", isChecked)
            context!!.sendBroadcast(Intent("com.alveto.navigesture.settings"))
        }
        fullscreen_check.setOnCheckedChangeListener { _, isChecked ->
            AppUtils.saveBoolean(context!!, "FULLSCREEN", isChecked)
        }
        vibration.setOnSeekBarChangeListener(this)
        lock_type.setOnClickListener {
            showLockTypeDialog()
        }
        getMainActivity()?.onFragmentCreated()
    }

    // Example: dragging to 37 with 30 saved sets the bar to 35, which re-enters this method with
    // 35, saves it and vibrates for 35. Back in the outer call the bar reads 35, not 37, so that
    // call returns. A value already a multiple of 5 leaves the bar unchanged, raises no second
    // callback and is saved directly.
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        // This also stops onResume's restore of the saved value from saving and vibrating again.
        if (AppUtils.getInt(context, "VIBRATION", 30) == progress)
            return
        seekBar!!.progress = progress / 5 * 5 // round down to a multiple of 5
        // A rounded value comes back through this callback, which saves it and vibrates once.
        if (seekBar.progress != progress) return
        when (seekBar.id) {
            R.id.vibration -> {
                AppUtils.saveInt(context!!, "VIBRATION", progress)
                // A value of 0 is saved but gives no vibration.
                if (progress in 1..254) AppUtils.vibrate(context!!, progress)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showLockTypeDialog() {
        val view = LayoutInflater.from(activity).inflate(R.layout.choose_lock_type_dialog, null)
        val layoutLockNow = view.findViewById<RelativeLayout>(R.id.item_lock_now)
        val radioLockNow = view.findViewById<RadioButton>(R.id.item_lock_now_rb)
        val layoutReduceTimeout = view.findViewById<RelativeLayout>(R.id.item_reduce_timeout)
        val radioReduceTimeout = view.findViewById<RadioButton>(R.id.item_reduce_timeout_rb)
        val layoutRootedLock = view.findViewById<RelativeLayout>(R.id.item_rooted_lock)
        val radioRootedLock = view.findViewById<RadioButton>(R.id.item_rooted_lock_rb)
        // Radio state mirrors the saved index; an index outside 0..2 leaves all three unchecked.
        val lockType = AppUtils.getInt(context, "LOCK_TYPE", 0)
        radioLockNow.isChecked = (lockType == 0)
        radioReduceTimeout.isChecked = (lockType == 1)
        radioRootedLock.isChecked = (lockType == 2)
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        builder.setTitle(resources.getString(R.string.lock_type))
        builder.setNegativeButton(getString(R.string.cancel), CancelClickListener.instance)
        // Row listeners are attached after show and close the dialog themselves. Each one saves
        // its index and sets the label from the lock_type array at that same index.
        val dialog = builder.show()
        layoutLockNow.setOnClickListener {
            radioLockNow.isChecked = true
            AppUtils.saveInt(context, "LOCK_TYPE", 0)
            lock_type_value.text = resources.getStringArray(R.array.lock_type)[0]
            dialog.dismiss()
        }
        layoutReduceTimeout.setOnClickListener {
            radioReduceTimeout.isChecked = true
            AppUtils.saveInt(context, "LOCK_TYPE", 1)
            lock_type_value.text = resources.getStringArray(R.array.lock_type)[1]
            dialog.dismiss()
            // Type 1 is saved before the permission is requested; if the permission is still
            // missing on the next resume, onResume resets it to 0.
            if (!AppUtils.canWriteSettings(context)) requestWriteSettings()
        }
        layoutRootedLock.setOnClickListener {
            radioRootedLock.isChecked = true
            lock_type_value.text = resources.getStringArray(R.array.lock_type)[2]
            AppUtils.saveInt(context, "LOCK_TYPE", 2)
            dialog.dismiss()
        }
    }

    private fun requestWriteSettings() {
        val packageName = context.packageName
        // The package: URI opens the write-settings page for this app rather than the general
        // list.
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName"))
        startActivity(intent)
        showToast(getString(R.string.write_permission_sum))
    }

    private fun showToast(text: String) {
        val inflater = layoutInflater
        @SuppressLint("InflateParams")
        val view = inflater.inflate(R.layout.toast, null)
        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = text
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }

    override fun onResume() {
        super.onResume()

        getMainActivity()!!.setToolbarTitle(this.getString(R.string.behavior))
        getMainActivity()!!.showBackButton(true)
        // the reduce-timeout lock type needs the write-settings permission
        if (!AppUtils.canWriteSettings(context))
            if (AppUtils.getInt(context, "LOCK_TYPE", 0) == 1)
                AppUtils.saveInt(context, "LOCK_TYPE", 0)
        lock_type_value.text = resources.getStringArray(R.array.lock_type)[AppUtils.getInt(context, "LOCK_TYPE", 0)]
        // Restoring the slider position passes through onProgressChanged, where the saved-value
        // check at its start ends the call.
        vibration.progress = AppUtils.getInt(context!!, "VIBRATION", 30)
        vibration_check.isChecked = AppUtils.getBoolean(context!!, "VIBRATION_CHECK", true)
        fullscreen_check.isChecked = AppUtils.getBoolean(context!!, "FULLSCREEN", false)
        keyboard_check.isChecked = AppUtils.getBoolean(context!!, "UNDER_KEYBOARD", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
