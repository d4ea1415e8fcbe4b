// Stand-in for com.flask.colorpicker.ColorPickerView (the colour picker library, not served here): only its wheel types.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
