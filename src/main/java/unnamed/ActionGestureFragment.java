/*
 * Hosts the two-tab screen for configuring one gesture: an actions tab and an apps tab, backed by
 * a ViewPager. The pager's MainPagerAdapter receives the child fragment manager and the tab count.
 * The gesture key arrives in this fragment's FRAGMENT_DATA argument and sets the toolbar title
 * through getActionTitle; ActionFragment and AppListFragment read the same key from their parent
 * fragment's arguments. Two listeners keep tabs and pager in step: swiping the pager moves the tab
 * indicator, and picking a tab moves the pager.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ActionGestureFragment extends BaseFragment {
    /**
     * Per-view lookup cache. onDestroyView clears it so it never serves views from a previous
     * layout.
     */
    private HashMap viewCache;

    /**
     * Turns a gesture key into the localized toolbar title. For example, "DOUBLE_CLICK" gives
     * R.string.double_click, and an unknown key gives an empty title. The first seven cases check
     * the string for null; the three hold variants return it as is.
     */
    private final String getActionTitle(String action) {
        String title;
        switch (action) {
            case "SWIPE_RIGHT":
                title = this.getString(R.string.swipe_right);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.swipe_right)");
                return title;
            case "CLICK":
                title = this.getString(R.string.click);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.click)");
                return title;
            case "DOUBLE_CLICK":
                title = this.getString(R.string.double_click);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.double_click)");
                return title;
            case "SWIPE_UP":
                title = this.getString(R.string.swipe_up);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.swipe_up)");
                return title;
            case "SWIPE_DOWN":
                title = this.getString(R.string.swipe_down);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.swipe_down)");
                return title;
            case "SWIPE_LEFT":
                title = this.getString(R.string.swipe_left);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.swipe_left)");
                return title;
            case "LONG_CLICK":
                title = this.getString(R.string.long_click);
                Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.long_click)");
                return title;
            case "SWIPE_UP_HOLD":
                return this.getString(R.string.swipe_up_hold);
            case "SWIPE_LEFT_HOLD":
                return this.getString(R.string.swipe_left_hold);
            case "SWIPE_RIGHT_HOLD":
                return this.getString(R.string.swipe_right_hold);
            default:
                return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action_gesture;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Ids already found are served from the map. A null root returns null without caching
     * anything. An id absent from the layout is stored as null, so it is searched again on the
     * next call.
     */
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getMainActivity must return an activity; a null result throws from throwNpe before
        // anything else is set.
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        // A missing arguments bundle throws, and a bundle without FRAGMENT_DATA fails the null
        // check, so whoever creates this fragment must supply the key.
        Bundle arguments = this.getArguments();
        String action;
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        action = arguments.getString("FRAGMENT_DATA");
        Intrinsics.checkExpressionValueIsNotNull(action, "arguments!!.getString(Constant.FRAGMENT_DATA)");
        mainActivity.setToolbarTitle(this.getActionTitle(action));
        // BaseFragment hands back the same view after the back stack, with the tabs added before.
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).removeAllTabs();
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).addTab(((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).newTab().setText(this.getString(R.string.actions)));
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).addTab(((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).newTab().setText(this.getString(R.string.apps)));
        // GRAVITY_FILL spreads the two tabs across the full width of the tab bar.
        TabLayout tabLayout = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "tabs");
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewPager pager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "pager");
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
        TabLayout countedTabs = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        Intrinsics.checkExpressionValueIsNotNull(countedTabs, "tabs");
        // The count is read after both addTab calls, so the adapter is created with 2 pages, one
        // per tab.
        int tabCount = countedTabs.getTabCount();
        pager.setAdapter(new MainPagerAdapter(fragmentManager, tabCount));
        ViewPager listenedPager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        TabLayout listenedTabs = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        // Moves the selected tab when the user swipes between pages; the tab listener below
        // handles the other direction.
        listenedPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(listenedTabs));
        pager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "pager");
        // Each run of onActivityCreated opens on page 0, the actions tab.
        pager.setCurrentItem(0);
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Only onTabSelected changes the page; the other two callbacks just run the null check.
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
            }

            public void onTabSelected(TabLayout.Tab tab) {
                Intrinsics.checkParameterIsNotNull(tab, "tab");
                ViewPager selectedPager = (ViewPager) ActionGestureFragment.this.findCachedView(AppResources.ViewIds.pager);
                Intrinsics.checkExpressionValueIsNotNull(selectedPager, "pager");
                // Tab positions map one to one to pages. For example, tapping the apps tab at
                // position 1 shows page 1.
                selectedPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache forces fresh lookups for the next view, which onActivityCreated then
        // configures from scratch.
        this.clearViewCache();
    }
}
