package unnamed

import android.widget.SeekBar

/**
 * SeekBar listener whose callbacks do nothing unless overridden.
 */
interface SeekBarCallbacks : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
