/*
 * Builds the gesture settings screen once per view, in onActivityCreated. It sets the toolbar
 * title and back button and gives each of the nine rows a click handler that asks the host to show
 * the GESTURE_IMP_TAG screen with that row's gesture key. It then fills each row's label from
 * three index-aligned lists of label views, gesture keys and default action indices. The int
 * stored for a key picks an entry of the listActions array, or a stored name when the int is 100.
 * Labels are read only here, so they change only when the view is rebuilt.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;
import unnamed.AppResources.ViewIds;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lists each gesture with the label of its assigned action. Tapping a row opens the action chooser
 * for that gesture's key.
 */
public final class GestureFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_gesture;
    }

    /**
     * View-id map used by findCachedView; it is emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds and caches it under the root view. Returns
     * null, and caches nothing, when the fragment has no view yet.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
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
        // The title and back button are set here, not on resume, so they are applied once per view
        // creation.
        super.onActivityCreated(savedInstanceState);
        MainActivity mainActivity = this.getMainActivity();
        // Throws if the fragment has no host activity at this point.
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        String title = this.getString(R.string.gesture);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.gesture)");
        mainActivity.setToolbarTitle(title);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
        ((LinearLayout) this.findCachedView(ViewIds.click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Throws if the host is gone when the row is tapped. The chooser's key matches the
                // entry at the same index in gestures below.
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("CLICK"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.long_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Each row follows the same pattern; only the gesture key passed to
                // createFragmentArgs differs.
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("LONG_CLICK"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.double_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("DOUBLE_CLICK"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_UP"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_LEFT"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_RIGHT"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_up_hold)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_UP_HOLD"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_left_hold)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_LEFT_HOLD"));
            }
        });
        ((LinearLayout) this.findCachedView(ViewIds.swipe_right_hold)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MainActivity activity = GestureFragment.this.getMainActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }

                activity.showFragment("GESTURE_IMP_TAG", AppUtils.INSTANCE.createFragmentArgs("SWIPE_RIGHT_HOLD"));
            }
        });
        // Nine slots, one per gesture, in the same order as the gestures and defaultValues lists
        // below. Index i links a label, its key and its default.
        TextView[] valueViews = new TextView[9];
        TextView valueView = (TextView) this.findCachedView(ViewIds.click_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "click_value");
        valueViews[0] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.long_click_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "long_click_value");
        valueViews[1] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.double_click_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "double_click_value");
        valueViews[2] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_up_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_up_value");
        valueViews[3] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_left_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_left_value");
        valueViews[4] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_right_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_right_value");
        valueViews[5] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_up_hold_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_up_hold_value");
        valueViews[6] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_left_hold_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_left_hold_value");
        valueViews[7] = valueView;
        valueView = (TextView) this.findCachedView(ViewIds.swipe_right_hold_value);
        Intrinsics.checkExpressionValueIsNotNull(valueView, "swipe_right_hold_value");
        valueViews[8] = valueView;
        // Arrays.asList wraps the array without copying it, giving the loop index access.
        List<TextView> gesturesValues = Arrays.asList(valueViews);
        List<String> gestures = Arrays.asList(new String[]{"CLICK", "LONG_CLICK", "DOUBLE_CLICK", "SWIPE_UP", "SWIPE_LEFT", "SWIPE_RIGHT", "SWIPE_UP_HOLD", "SWIPE_LEFT_HOLD", "SWIPE_RIGHT_HOLD"});
        // Action indices used when nothing is stored for a key. Each must be either a valid index
        // into listActions or 100.
        List<Integer> defaultValues = Arrays.asList(new Integer[]{8, 13, 10, 1, 2, 3, 11, 9, 15});
        // The bound 8 is inclusive, so the loop covers indices 0 to 8. Adding a gesture means
        // growing all three lists and this bound together; otherwise get throws
        // IndexOutOfBoundsException.
        for(int i = 0; i <= 8; ++i) {
            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            // For CLICK with nothing stored, this gives 8, so the label becomes listActions[8]. A
            // stored 100 takes the named branch instead.
            int action = AppUtils.INSTANCE.getInt(context, gestures.get(i), defaultValues.get(i));
            // 100 marks an action whose label is stored under the gesture's "_NAME" key
            if (action == 100) {
                Context nameContext = this.getContext();
                if (nameContext == null) {
                    Intrinsics.throwNpe();
                }

                // The name is read from the key plus the suffix, for example SWIPE_UP_NAME. An
                // empty label is shown when no name is stored.
                gesturesValues.get(i).setText(AppUtils.INSTANCE.getString(nameContext, gestures.get(i) + "_NAME", ""));
            } else {
                // Any other value indexes the array directly, so a value below zero or past its
                // end throws ArrayIndexOutOfBoundsException.
                gesturesValues.get(i).setText(this.getResources().getStringArray(R.array.listActions)[action]);
            }
        }
        // The host is told after all labels are filled. A missing host is skipped here, whereas
        // the title lookup above throws.
        MainActivity host = this.getMainActivity();
        if (host != null) {
            host.onFragmentCreated();
        }
    }

    /**
     * Clears cached views so the next onActivityCreated looks them up in the new hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
