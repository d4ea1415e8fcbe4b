/*
 * Builds the About screen. onViewCreated wires the layout's rows to AppUtils actions (privacy
 * policy, feedback email, sharing, app settings) and fills the version label. onResume sets the
 * toolbar title and back button on the host activity each time the screen comes back. Views are
 * fetched through findCachedView, whose map lives only until onDestroyView clears it, so its
 * references never outlive the view they came from.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AboutFragment extends BaseFragment {
    /**
     * Maps view ids to views found under getView(). findCachedView creates it on first use and
     * clearViewCache empties it.
     */
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void clearViewCache() {
        // Guards the case where findCachedView was never called, which leaves the map unallocated.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Views are cached per id. When getView() is null, nothing is cached and null is returned, so a
     * later call tries again.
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
    public void onResume() {
        super.onResume();
        // This runs in onResume rather than once at creation, so the title and back button are set
        // again each time the screen is shown, for example after returning from another screen. A
        // null activity ends in a NullPointerException from throwNpe.
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        String about = this.getString(R.string.about);
        Intrinsics.checkExpressionValueIsNotNull(about, "getString(R.string.about)");
        mainActivity.setToolbarTitle(about);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RelativeLayout) this.findCachedView(AppResources.ViewIds.policy)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AppUtils utils = AppUtils.INSTANCE;
                // getContext() is read when the row is clicked, not when the listener is set up.
                // checkExpressionValueIsNotNull throws if the fragment is no longer attached at
                // that moment.
                Context context = AboutFragment.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                utils.openPrivacyPolicy(context);
            }
        });
        ((RelativeLayout) this.findCachedView(AppResources.ViewIds.feedback)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AppUtils utils = AppUtils.INSTANCE;
                Context context = AboutFragment.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                utils.sendFeedbackEmail(context);
            }
        });
        ((RelativeLayout) this.findCachedView(AppResources.ViewIds.share)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Unlike the other rows, this one passes getContext() straight through without the
                // null check.
                AppUtils.INSTANCE.shareApp(AboutFragment.this.getContext());
            }
        });
        // The version row is only a label. Its text is the R.string.version text, a space and the
        // literal below, giving "<version text> 1.0.8".
        TextView versionView = (TextView) this.findCachedView(AppResources.ViewIds.version);
        Intrinsics.checkExpressionValueIsNotNull(versionView, "version");
        versionView.setText(this.getString(R.string.version) + ' ' + "1.0.8");
        ((RelativeLayout) this.findCachedView(AppResources.ViewIds.app_info)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                AppUtils utils = AppUtils.INSTANCE;
                Context context = AboutFragment.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                utils.openAppSettings(context);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops references to the destroyed view hierarchy. Without it,
        // findCachedView on a recreated view would return views from the old layout.
        this.clearViewCache();
    }
}
