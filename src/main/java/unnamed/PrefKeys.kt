package unnamed

/**
 * Preference keys and defaults of the gesture bar: the Display screen's four bars (percent) and
 * the recognizer's tuning.
 */
object PrefKeys {
    fun widthKey() = "WIDTH"
    fun defaultWidth() = 40
    fun heightKey() = "HEIGHT"
    fun defaultHeight() = 30
    // 50 is the centre; the label shows the distance from it
    fun positionXKey() = "POSITION_X"
    fun defaultPositionX() = 50
    fun positionYKey() = "POSITION_Y"
    fun defaultPositionY() = 0

    // least distance in pixels that makes a swipe
    fun getThresholdKey() = "THRESHOLD"
    fun getThresholdDefault() = 60
    // most movement in pixels that still counts as a tap
    fun getOffsetKey() = "OFFSET"
    fun getOffsetDefault() = 20
    // milliseconds: a press held this long is a long click or a hold
    fun getLimitKey() = "LIMIT"
    fun getLimitDefault() = 500
    // extra pixels around the bar that still take a touch
    fun getMarginKey() = "MARGIN"
    fun getMarginDefault() = 10
}
