/*
 * Shows the list of actions that one gesture can trigger and checks the row currently chosen for
 * it. onCreate takes the gesture key from the parent fragment's FRAGMENT_DATA argument.
 * onActivityCreated reads the stored choice through AppUtils, falling back to getActionIndex,
 * builds one ActionItem per entry of R.array.listActions, and passes the items and the key to
 * ActionListAdapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alveto.navigesture.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionFragment extends BaseFragment {
    /**
     * Holds a gesture key such as "CLICK". It is also the preference key the selected index is
     * read under.
     */
    private String actionData = "";
    private ActionListAdapter adapter;
    private HashMap viewCache;

    /**
     * Gives the position in R.array.listActions that is preselected for a gesture. For example,
     * "LONG_CLICK" yields 13, and any key not listed yields 0.
     */
    private final int getActionIndex(String action) {
        switch (action) {
            case "SWIPE_RIGHT":
                return 3;
            case "CLICK":
                return 8;
            case "DOUBLE_CLICK":
                return 10;
            case "SWIPE_UP":
                return 1;
            case "SWIPE_DOWN":
                return 11;
            case "SWIPE_LEFT":
                return 2;
            case "LONG_CLICK":
                return 13;
            case "SWIPE_UP_HOLD":
                return 11;
            case "SWIPE_LEFT_HOLD":
                return 9;
            case "SWIPE_RIGHT_HOLD":
                return 15;
            default:
                return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        View rootView;
        if (view == null) {
            rootView = this.getView();
            if (rootView != null) {
                view = rootView.findViewById(resId);
                this.viewCache.put(resId, view);
                return view;
            }


            return null;
        } else {
            return view;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key comes from the parent's arguments, not this fragment's own, so this fragment
        // works only when nested in a parent that received FRAGMENT_DATA. A missing bundle throws
        // via throwNpe, and a missing key fails checkExpressionValueIsNotNull.
        Fragment parent = this.getParentFragment();
        Intrinsics.checkExpressionValueIsNotNull(parent, "parentFragment");
        Bundle arguments = parent.getArguments();
        String data;
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        data = arguments.getString("FRAGMENT_DATA");
        Intrinsics.checkExpressionValueIsNotNull(data, "parentFragment.arguments…g(Constant.FRAGMENT_DATA)");
        this.actionData = data;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<ActionItem> actions = new ArrayList<>();
        String[] arrayAction = this.getResources().getStringArray(R.array.listActions);
        AppUtils utils = AppUtils.INSTANCE;
        Context context = this.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // getActionIndex supplies the default passed to AppUtils.getInt alongside the gesture key.
        // For "CLICK" that default is 8.
        int selected = utils.getInt(context, this.actionData, this.getActionIndex(this.actionData));
        Intrinsics.checkExpressionValueIsNotNull(arrayAction, "arrayAction");

        // A row is checked only when its index equals selected. For example, selected 8 checks the
        // ninth entry, and a value outside the array's range checks none.
        for (int i = 0; i <= arrayAction.length - 1; ++i) {
            String name = arrayAction[i];
            Intrinsics.checkExpressionValueIsNotNull(name, "arrayAction[i]");
            actions.add(new ActionItem(name, i == selected));
        }

        this.adapter = new ActionListAdapter(this, actions, this.actionData);
        // This runs in onActivityCreated, after the view exists, so findCachedView can resolve the
        // RecyclerView. The two later lookups are served from the cache.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
