/*
 * Static help screen whose layout is fragment_fqa and which binds no views of its own. It tells
 * the host it was created in onActivityCreated, sets the toolbar title and back button on every
 * resume, and empties its view cache when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FaqFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fqa;
    }

    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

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
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentCreated();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = this.getMainActivity();
        // Throws a null pointer exception if resumed with no host activity, unlike
        // onActivityCreated, which skips a missing host.
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        String title = this.getString(R.string.faq);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.faq)");
        mainActivity.setToolbarTitle(title);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
    }

    @Override
    public void onDestroyView() {
        // Drops cached views so that none from the old hierarchy outlive it.
        super.onDestroyView();
        this.clearViewCache();
    }
}
