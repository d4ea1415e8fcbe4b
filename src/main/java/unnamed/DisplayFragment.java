/*
 * Settings screen that ties four sliders and a color swatch to stored preferences. When the view
 * is ready, onActivityCreated loads each slider from storage, attaches this fragment as their
 * listener and fills the percent labels. After that, onProgressChanged saves each move under the
 * slider's key and refreshes its label, and onStopTrackingTouch sends the settings broadcast once
 * the finger lifts. Tapping the color row opens a picker whose confirm button saves the color,
 * broadcasts and repaints the swatch. Views are found through findCachedView, whose map is emptied
 * in onDestroyView so a rebuilt view never gets the old ones.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;
import unnamed.AppResources.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayFragment extends BaseFragment implements SeekBarCallbacks {

    /**
     * Maps view ids to views found under the current root view. It is created on the first lookup
     * and emptied when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_display;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Checks the map first, then searches the fragment's root view and stores what it finds.
     * Returns null while the fragment has no root view, and caches nothing in that case. A null
     * from findViewById is stored, but it is searched for again next time, because get cannot tell
     * a stored null from a miss.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each slider is set from storage before any listener is attached, so these loads do not
        // run onProgressChanged and write the same values back.
        SeekBar seekBar = (SeekBar) this.findCachedView(ViewIds.width);
        // checkExpressionValueIsNotNull throws IllegalStateException naming the view if the lookup
        // gave null. throwNpe below throws a null pointer exception when the fragment has no
        // context.
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "width");
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        seekBar.setProgress(AppUtils.INSTANCE.getInt(context, PrefKeys.INSTANCE.widthKey(), PrefKeys.INSTANCE.defaultWidth()));
        seekBar = (SeekBar) this.findCachedView(ViewIds.height);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "height");
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        seekBar.setProgress(AppUtils.INSTANCE.getInt(context, PrefKeys.INSTANCE.heightKey(), PrefKeys.INSTANCE.defaultHeight()));
        seekBar = (SeekBar) this.findCachedView(ViewIds.positionX);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "positionX");
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        seekBar.setProgress(AppUtils.INSTANCE.getInt(context, PrefKeys.INSTANCE.positionXKey(), PrefKeys.INSTANCE.defaultPositionX()));
        seekBar = (SeekBar) this.findCachedView(ViewIds.positionY);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "positionY");
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        seekBar.setProgress(AppUtils.INSTANCE.getInt(context, PrefKeys.INSTANCE.positionYKey(), PrefKeys.INSTANCE.defaultPositionY()));
        ((SeekBar) this.findCachedView(ViewIds.width)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findCachedView(ViewIds.height)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findCachedView(ViewIds.positionX)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findCachedView(ViewIds.positionY)).setOnSeekBarChangeListener(this);
        ((LinearLayout) this.findCachedView(ViewIds.color)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                showColorPicker();
            }
        });
        // The swatch shows the current button color as its background. The picker's confirm
        // handler repaints it later.
        ImageView colorValue = (ImageView) this.findCachedView(ViewIds.color_value);
        AppUtils appUtils = AppUtils.INSTANCE;
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        colorValue.setBackgroundColor(appUtils.getButtonColor(context));
        TextView valueView = (TextView) this.findCachedView(ViewIds.width_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "width_value");
        SeekBar bar = (SeekBar) this.findCachedView(ViewIds.width);
        Intrinsics.checkExpressionValueIsNotNull(bar, "width");
        // Labels are built from getProgress after loading, so a stored value outside the bar's
        // range shows the clamped number.
        valueView.setText(bar.getProgress() + "%");
        valueView = (TextView) this.findCachedView(ViewIds.height_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "height_value");
        bar = (SeekBar) this.findCachedView(ViewIds.height);
        Intrinsics.checkExpressionValueIsNotNull(bar, "height");
        valueView.setText(bar.getProgress() + "%");
        valueView = (TextView) this.findCachedView(ViewIds.positionX_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "positionX_value");
        bar = (SeekBar) this.findCachedView(ViewIds.positionX);
        Intrinsics.checkExpressionValueIsNotNull(bar, "positionX");
        // The horizontal label shows the distance from the middle: a stored 70 shows 20%, and 50
        // shows 0%.
        valueView.setText(Math.abs(bar.getProgress() - 50) + "%");
        valueView = (TextView) this.findCachedView(ViewIds.positionY_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "positionY_value");
        bar = (SeekBar) this.findCachedView(ViewIds.positionY);
        Intrinsics.checkExpressionValueIsNotNull(bar, "positionY");
        valueView.setText(bar.getProgress() + "%");
        // The host is told last, after every view is bound. A missing host is skipped here rather
        // than thrown on.
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentCreated();
        }
    }

    /**
     * Builds and shows a flower-wheel picker that starts from the stored COLOR value, or from the
     * default button color resource when none is stored. Live color changes go to a listener that
     * ignores them, so nothing is saved until the positive button is pressed. Closing the dialog
     * any other way leaves storage, the broadcast and the swatch untouched.
     */
    private final void showColorPicker() {
        ColorPickerBuilder builder = ColorPickerBuilder.with(this.getContext());
        AppUtils appUtils = AppUtils.INSTANCE;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Context colorContext = this.getContext();
        if (colorContext == null) {
            Intrinsics.throwNpe();
        }

        builder = builder.setInitialColor(appUtils.getInt(context, "COLOR", ContextCompat.getColor(colorContext, R.color.button_color_default))).setPickerType(ColorPickerView.WHEEL_TYPE.FLOWER).setDensity(12).setColorListener(NoOpColorListener.instance).setPositiveButton(this.getString(R.string.ok), new OnColorConfirmedListener() {
            @Override
            public final void onClick(DialogInterface dialog, int color, Integer[] colors) {
                AppUtils appUtils = AppUtils.INSTANCE;
                Context context = DisplayFragment.this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                // The save comes before the broadcast, so the notice goes out only once the new
                // color is stored.
                appUtils.saveInt(context, "COLOR", color);
                appUtils = AppUtils.INSTANCE;
                Context broadcastContext = DisplayFragment.this.getContext();
                if (broadcastContext == null) {
                    Intrinsics.throwNpe();
                }

                appUtils.sendBroadcastAction(broadcastContext, "com.alveto.navigesture.settings");
                ((ImageView) DisplayFragment.this.findCachedView(ViewIds.color_value)).setBackgroundColor(color);
            }
        });
        builder.build().show();
    }

    /**
     * Runs for user drags and programmatic changes alike, and each time it saves the slider's
     * value under its key and rewrites its label. This method sends no broadcast itself; that is
     * left to onStopTrackingTouch. A slider whose id matches no case is ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
        // The interface's default body runs first, before any value is saved.
        SeekBarCallbacks.DefaultImpls.onProgressChanged(this, seekBar, progress, isTouch);
        if (seekBar == null) {
            Intrinsics.throwNpe();
        }

        switch(seekBar.getId()) {
            case R.id.height:
                Context context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                AppUtils.INSTANCE.saveInt(context, PrefKeys.INSTANCE.heightKey(), seekBar.getProgress());
                TextView valueView = (TextView) this.findCachedView(ViewIds.height_value);
                Intrinsics.checkExpressionValueIsNotNull(valueView, "height_value");
                valueView.setText(seekBar.getProgress() + "%");
                break;
            case R.id.positionX:
                // The value saved and shown is getProgress() after snapping, not the raw progress.
                // A drag to 37 stores 30 and shows 20%.
                // Snap the horizontal position to steps of 10
                seekBar.setProgress(progress / 10 * 10);
                // The setProgress call above re-enters this method once with the snapped value.
                // That value is already a multiple of 10, so the nested snap sets the same
                // progress, which the bar does not report again, and the chain stops. Both calls
                // save the same number.
                context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                AppUtils.INSTANCE.saveInt(context, PrefKeys.INSTANCE.positionXKey(), seekBar.getProgress());
                valueView = (TextView) this.findCachedView(ViewIds.positionX_value);
                Intrinsics.checkExpressionValueIsNotNull(valueView, "positionX_value");
                valueView.setText(Math.abs(seekBar.getProgress() - 50) + "%");
                break;
            case R.id.positionY:
                context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                AppUtils.INSTANCE.saveInt(context, PrefKeys.INSTANCE.positionYKey(), seekBar.getProgress());
                valueView = (TextView) this.findCachedView(ViewIds.positionY_value);
                Intrinsics.checkExpressionValueIsNotNull(valueView, "positionY_value");
                valueView.setText(seekBar.getProgress() + "%");
                break;
            case R.id.width:
                context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }

                AppUtils.INSTANCE.saveInt(context, PrefKeys.INSTANCE.widthKey(), seekBar.getProgress());
                valueView = (TextView) this.findCachedView(ViewIds.width_value);
                Intrinsics.checkExpressionValueIsNotNull(valueView, "width_value");
                valueView.setText(seekBar.getProgress() + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SeekBarCallbacks.DefaultImpls.onStartTrackingTouch(this, seekBar);
    }

    /**
     * Sends the settings broadcast once per drag, when the finger lifts, after onProgressChanged
     * has already stored the final value.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SeekBarCallbacks.DefaultImpls.onStopTrackingTouch(this, seekBar);
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        AppUtils.INSTANCE.sendBroadcastAction(context, "com.alveto.navigesture.settings");
    }

    /**
     * Restores the back button and title each time the screen comes to the front. Throws if the
     * fragment has no host activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = this.getMainActivity();

        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        String title = this.getString(R.string.display);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.display)");
        mainActivity.setToolbarTitle(title);
    }

    /**
     * Empties the view cache so that views of the destroyed hierarchy are not returned for a later
     * one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
