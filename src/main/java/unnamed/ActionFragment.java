package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alveto.navigesture.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the entries of R.array.listActions and marks one as selected. The choice is kept under the
 * gesture key from the parent's FRAGMENT_DATA.
 */
public final class ActionFragment extends BaseFragment {
    private String actionData = "";
    private ActionListAdapter adapter;
    private HashMap viewCache;

    /**
     * Default row for each gesture when nothing is stored under its key; unknown keys give 0. The
     * numbers are positions in R.array.listActions, so reordering that array changes which row is
     * the default.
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
            rootView = this.q();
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
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        eo parent = this.l();
        clb.a(parent, "parentFragment");
        Bundle arguments = parent.d();
        String data;
        if (arguments == null) {
            clb.a();
        }

        data = arguments.getString("FRAGMENT_DATA");
        clb.a(data, "parentFragment.arguments…g(Constant.FRAGMENT_DATA)");
        this.actionData = data;
    }

    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
        ArrayList actions = (ArrayList) (new ArrayList());
        String[] arrayAction = this.h().getStringArray(R.array.listActions);
        AppUtils utils = AppUtils.INSTANCE;
        Context context = this.f();
        clb.a(context, "context");
        // A stored value overrides the default. A value outside 0..length-1 marks no row, e.g. the
        // 100 that AppListFragment.onAppSelected stores.
        int selected = utils.getInt(context, this.actionData, this.getActionIndex(this.actionData));
        clb.a(arrayAction, "arrayAction");

        // Same bounds as i < length; each row is selected only when its index equals the stored
        // value.
        for (int i = 0; i <= arrayAction.length - 1; ++i) {
            String name = arrayAction[i];
            clb.a(name, "arrayAction[i]");
            actions.add(new ActionItem(name, i == selected));
        }

        this.adapter = new ActionListAdapter(this, actions, this.actionData);
        Context layoutContext = this.f();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(layoutContext);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        clb.a(recyclerView, "recyclerView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) mLayoutManager);
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        clb.a(recyclerView, "recyclerView");
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator) (new ne()));
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        clb.a(recyclerView, "recyclerView");
        recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
    }

    @Override
    public void v() {
        super.v();
        this.clearViewCache();
    }
}
