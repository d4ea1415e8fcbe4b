// Stand-in for the colour picker library's dialog builder (com.flask.colorpicker, not served here), as DisplayFragment calls it.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of swatches: `density` rings of rising saturation, each ring a row of hues over HSV.
 * CIRCLE rings all hold `density` hues; FLOWER rings grow outwards, ring n holding n hues.
 * The initial colour is marked (it gets a row of its own when not in the rings); a tap marks a
 * swatch and tells the ColorListener; the positive button hands the marked colour on. Each
 * swatch's content description is its colour as #AARRGGBB.
 */
public class ColorPickerBuilder {
    private final Context context;
    private int initialColor;
    private ColorPickerView.WHEEL_TYPE pickerType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 10;
    private ColorListener colorListener;
    private CharSequence positiveText;
    private OnColorConfirmedListener positiveListener;
    private View marked;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder setInitialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerBuilder setPickerType(ColorPickerView.WHEEL_TYPE type) {
        pickerType = type;
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setColorListener(ColorListener listener) {
        colorListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(CharSequence text, OnColorConfirmedListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public AlertDialog build() {
        List<int[]> rows = new ArrayList<>();
        boolean inRings = false;
        for (int ring = 1; ring <= density; ring++) {
            int hues = pickerType == ColorPickerView.WHEEL_TYPE.FLOWER ? ring : density;
            int[] row = new int[hues];
            for (int step = 0; step < hues; step++) {
                row[step] = Color.HSVToColor(new float[]{360f * step / hues, (float) ring / density, 1f});
                inRings |= row[step] == initialColor;
            }
            rows.add(row);
        }
        if (!inRings) {
            rows.add(0, new int[]{initialColor});
        }
        LinearLayout rings = new LinearLayout(context);
        rings.setOrientation(LinearLayout.VERTICAL);
        for (int[] row : rows) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int color : row) {
                rowView.addView(swatch(color));
            }
            rings.addView(rowView);
        }
        return new AlertDialog.Builder(context)
                .setView(rings)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int color = (Integer) marked.getTag();
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                })
                .create();
    }

    private View swatch(final int color) {
        int size = Math.round(18 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 9, size / 9, size / 9, size / 9);
        View view = new View(context);
        view.setLayoutParams(params);
        view.setTag(color);
        view.setContentDescription(String.format("#%08X", color));
        mark(view, marked == null && color == initialColor);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mark(marked, false);
                mark(v, true);
                colorListener.onColorChanged(color);
            }
        });
        return view;
    }

    // The marked swatch has a thick dark frame and is selected.
    private void mark(View view, boolean on) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor((Integer) view.getTag());
        drawable.setStroke(on ? 4 : 1, on ? Color.DKGRAY : Color.LTGRAY);
        view.setBackground(drawable);
        view.setSelected(on);
        if (on) {
            marked = view;
        }
    }
}
