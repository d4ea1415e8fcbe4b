package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alveto.navigesture.R;

import java.util.HashMap;

/**
 * Screen for one gesture: an actions tab and an apps tab over a ViewPager, with the gesture key
 * taken from this fragment's FRAGMENT_DATA argument.
 */
public final class ActionGestureFragment extends BaseFragment {
    private HashMap viewCache3;

    /**
     * Unknown keys give an empty title. The keys must stay in step with
     * ActionFragment.getActionIndex.
     */
    private final String getActionTitle(String action) {
        String title;
        switch (action) {
            case "SWIPE_RIGHT":
                title = this.a(R.string.swipe_right);
                clb.a(title, "getString(R.string.swipe_right)");
                return title;
            case "CLICK":
                title = this.a(R.string.click);
                clb.a(title, "getString(R.string.click)");
                return title;
            case "DOUBLE_CLICK":
                title = this.a(R.string.double_click);
                clb.a(title, "getString(R.string.double_click)");
                return title;
            case "SWIPE_UP":
                title = this.a(R.string.swipe_up);
                clb.a(title, "getString(R.string.swipe_up)");
                return title;
            case "SWIPE_DOWN":
                title = this.a(R.string.swipe_down);
                clb.a(title, "getString(R.string.swipe_down)");
                return title;
            case "SWIPE_LEFT":
                title = this.a(R.string.swipe_left);
                clb.a(title, "getString(R.string.swipe_left)");
                return title;
            case "LONG_CLICK":
                title = this.a(R.string.long_click);
                clb.a(title, "getString(R.string.long_click)");
                return title;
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
        if (this.viewCache3 != null) {
            this.viewCache3.clear();
        }

    }

    @Override
    public View findCachedView(int resId) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }

        View view = (View) this.viewCache3.get(resId);
        View rootView;
        if (view == null) {
            rootView = this.q();
            if (rootView != null) {
                view = rootView.findViewById(resId);
                this.viewCache3.put(resId, view);
                return view;
            }


            return null;
        } else {
            return view;
        }
    }


    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
        MainActivity2 mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            clb.a();
        }

        mainActivity.showBackButton(true);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            clb.a();
        }

        // The children read this same argument through their parent's arguments, so it has to be
        // set before they are created.
        Bundle arguments = this.d();
        String action;
        if (arguments == null) {
            clb.a();
        }

        action = arguments.getString("FRAGMENT_DATA");
        clb.a(action, "arguments!!.getString(Constant.FRAGMENT_DATA)");
        mainActivity.setToolbarTitle(this.getActionTitle(action));
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).a(((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).newTab().a((CharSequence) this.a(R.string.actions)));
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).a(((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).newTab().a((CharSequence) this.a(R.string.apps)));
        TabLayout tabLayout = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        clb.a(tabLayout, "tabs");
        // 0 is TabLayout.GRAVITY_FILL.
        tabLayout.setTabGravity(0);
        ViewPager pager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        clb.a(pager, "pager");
        es fragmentManager = this.j();
        clb.a(fragmentManager, "childFragmentManager");
        TabLayout countedTabs = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        clb.a(countedTabs, "tabs");
        int tabCount = countedTabs.getTabCount();
        pager.setAdapter((iv) (new MainPagerAdapter(fragmentManager, tabCount)));
        ViewPager listenedPager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        TabLayout listenedTabs = (TabLayout) this.findCachedView(AppResources.ViewIds.tabs);
        // Swiping the pager moves the selected tab, and the listener added below moves the pager
        // when a tab is tapped. Together they keep both in step.
        listenedPager.a((ViewPager.OnPageChangeListener) (new TabLayout.TabLayoutOnPageChangeListener(listenedTabs)));
        pager = (ViewPager) this.findCachedView(AppResources.ViewIds.pager);
        clb.a(pager, "pager");
        pager.setCurrentItem(0);
        ((TabLayout) this.findCachedView(AppResources.ViewIds.tabs)).a((TabLayout.OnTabSelectedListener) (new TabLayout.OnTabSelectedListener() {
            // Only a() changes the page; the other two callbacks just run the clb.b check.
            public void c(TabLayout.Tab tab) {
                clb.b(tab, "tab");
            }

            public void b(TabLayout.Tab tab) {
                clb.b(tab, "tab");
            }

            public void a(TabLayout.Tab tab) {
                clb.b(tab, "tab");
                ViewPager selectedPager = (ViewPager) ActionGestureFragment.this.findCachedView(AppResources.ViewIds.pager);
                clb.a(selectedPager, "pager");
                selectedPager.setCurrentItem(tab.getPosition());
            }
        }));
    }

    @Override
    public void v() {
        super.v();
        this.clearViewCache();
    }
}
