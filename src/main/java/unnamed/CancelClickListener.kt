/*
 * Dialog button handler that cancels its own dialog; one shared instance can serve every dialog.
 */
package unnamed

import android.content.DialogInterface

internal class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {
        val instance = CancelClickListener()
    }
}
