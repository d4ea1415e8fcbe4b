/*
 * Lists the launcher apps installed on the device so the user can bind one to a gesture. onCreate
 * reads the gesture key from the parent fragment's FRAGMENT_DATA argument and builds
 * AppListAdapter over the shared appList. onViewCreated attaches the adapter and starts loadApps,
 * which queries the package manager on an RxJava io thread and refills appList on the main thread.
 * onAppSelected saves a chosen app under keys derived from the gesture key and leaves the screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.alveto.navigesture.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AppListFragment extends BaseFragment {
    /**
     * Holds the gesture key. Saved preferences use it bare and with the "_APP" and "_NAME"
     * suffixes.
     */
    private String fragmentData = "";
    private AppListAdapter adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The one list the adapter reads. It is changed in place rather than replaced, so the adapter
     * made in onCreate keeps seeing the current rows.
     */
    private ArrayList appList = new ArrayList();
    private HashMap viewCache;

    private final void loadApps() {
        // The progress bar must exist, because a null view throws here. Only the success callback
        // hides it again.
        ProgressBar progressBar = (ProgressBar) this.findCachedView(AppResources.ViewIds.progressBar);
        if (progressBar == null) {
            Intrinsics.throwNpe();
        }

        progressBar.setVisibility(View.VISIBLE);
        // The query runs on Schedulers.io() and its result arrives on the main thread, where views
        // and the adapter may be touched. The subscription goes into disposables so onDestroyView
        // can cancel it.
        this.disposables.add(Single.fromCallable(new Callable() {
            public final ArrayList loadAppItems() {
                return AppListFragment.this.queryInstalledApps();
            }

            public Object call() {
                return this.loadAppItems();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
            // Runs on the main thread: appList, which the adapter holds, is refilled here and the
            // adapter notified, so rows loaded again for a new view are not appended twice.
            public final void accept(ArrayList appItems) {
                AppListFragment.this.appList.clear();
                int size = appItems.size();

                for (int i = 0; i < size; ++i) {
                    ArrayList items = AppListFragment.this.appList;
                    if (items == null) {
                        Intrinsics.throwNpe();
                    }

                    items.add(appItems.get(i));
                }

                AppListAdapter listAdapter = AppListFragment.this.adapter;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }

                ProgressBar bar = (ProgressBar) AppListFragment.this.findCachedView(AppResources.ViewIds.progressBar);
                // findCachedView returns null once getView() is gone, so the bar is hidden only
                // while a view exists.
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }

            }
        }, ErrorLogger.INSTANCE));
    }

    /**
     * Runs off the main thread, so it leaves appList to the result callback; an exception goes on
     * to the error callback.
     */
    private final ArrayList queryInstalledApps() {
        try {
            ArrayList apps = new ArrayList();
            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            PackageManager pm = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // The intent matches only MAIN activities in the LAUNCHER category.
            for (ResolveInfo ri : pm.queryIntentActivities(i, PackageManager.GET_META_DATA)) {
                // The activity's loadLabel text is both what the row shows and what the list is
                // sorted by.
                String appName = ri.activityInfo.loadLabel(pm).toString();
                String pn = ri.activityInfo.packageName;
                Context ownContext = this.getContext();
                if (ownContext == null) {
                    Intrinsics.throwNpe();
                }

                // Skip this app itself
                if (Intrinsics.areEqual(pn, ownContext.getPackageName())) {
                    continue;
                }

                Intrinsics.checkExpressionValueIsNotNull(pn, "packageName");
                AppUtils utils = AppUtils.INSTANCE;
                Context prefsContext = this.getContext();
                if (prefsContext == null) {
                    Intrinsics.throwNpe();
                }

                // A row starts checked when its package equals the one saved under the gesture key
                // plus "_APP". For example, the key "CLICK" reads "CLICK_APP".
                boolean selected = Intrinsics.areEqual(utils.getString(prefsContext, this.fragmentData + "_APP", ""), pn);
                apps.add(new AppItem(pn, appName, selected));
            }

            NameComparator nameComparator = new NameComparator();
            // Sorts by label with a Collator for the default locale, so the order follows that
            // language's rules rather than raw character codes.
            Collections.sort(apps, nameComparator);
            return apps;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Handles a tap on the row at position, an index into appList. It unchecks every row, saves
     * 100 under the gesture key, the package under "<key>_APP" and the label under "<key>_NAME",
     * then checks the tapped row, redraws and calls onBackPressed. An out-of-range position throws
     * from ArrayList.get before anything is saved.
     */
    public final void onAppSelected(int position) {
        ArrayList items = this.appList;
        if (items == null) {
            Intrinsics.throwNpe();
        }

        AppItem appItem = (AppItem) items.get(position);
        items = this.appList;
        if (items == null) {
            Intrinsics.throwNpe();
        }

        // Clearing every flag first keeps at most one row checked.
        for (Object element : items) {
            AppItem it = (AppItem) element;
            it.setSelected(false);
        }

        AppUtils utils = AppUtils.INSTANCE;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        String key = this.fragmentData;
        if (key == null) {
            Intrinsics.throwNpe();
        }

        // This writes under the bare key, the same one ActionFragment reads its selected index
        // from, so that screen gets 100 instead of a list position.
        utils.saveInt(context, key, 100);
        utils = AppUtils.INSTANCE;
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        utils.saveString(context, this.fragmentData + "_APP", appItem.getPackageName());
        utils = AppUtils.INSTANCE;
        context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        utils.saveString(context, this.fragmentData + "_NAME", appItem.getAppName());
        appItem.setSelected(true);
        AppListAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwNpe();
        }

        listAdapter.notifyDataSetChanged();
        // Runs after the saves and the redraw. getActivity() must still return an activity at this
        // point.
        this.getActivity().onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView) this.findCachedView(AppResources.ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // The adapter was created in onCreate, which must run before this, or setAdapter receives
        // null.
        recyclerView.setAdapter(this.adapter);
        // The load starts after setAdapter, so notifyDataSetChanged in the result callback reaches
        // an attached RecyclerView.
        this.loadApps();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_app;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for an id under the current root and fills the map on first use. A null
     * root returns null without caching, and an id absent from the layout is stored as null and
     * searched again next time.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like ActionFragment, this reads the key from the parent's arguments; a missing bundle or
        // key throws during onCreate.
        Fragment parent = this.getParentFragment();
        Intrinsics.checkExpressionValueIsNotNull(parent, "parentFragment");
        Bundle arguments = parent.getArguments();
        String data;
        if (arguments == null) {
            Intrinsics.throwNpe();
        }

        data = arguments.getString("FRAGMENT_DATA");
        Intrinsics.checkExpressionValueIsNotNull(data, "parentFragment.arguments…g(Constant.FRAGMENT_DATA)");
        this.fragmentData = data;
        ArrayList items = this.appList;
        if (items == null) {
            Intrinsics.throwNpe();
        }

        // The adapter is created before any view exists so onViewCreated can attach it. It
        // receives the same appList instance that loadApps refills.
        this.adapter = new AppListAdapter(this, items);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a load still running for this view; onViewCreated loads again for the next one.
        this.disposables.clear();
        this.clearViewCache();
    }

    @Override
    public void onDestroy() {
        ArrayList items = this.appList;
        if (items == null) {
            Intrinsics.throwNpe();
        }

        // Empties the shared list only when the fragment itself is destroyed. onDestroyView leaves
        // the rows in place.
        items.clear();
        super.onDestroy();
    }

    /**
     * Orders AppItems by app name, using a Collator built once in the constructor for the default
     * locale. A null item throws from throwNpe.
     */
    static final class NameComparator implements Comparator {
        private final Collator collator;

        public int compareByLabel(AppItem appA, AppItem appB) {
            Collator labelCollator = this.collator;
            if (appA == null) {
                Intrinsics.throwNpe();
            }

            String labelA = appA.getAppName();
            if (appB == null) {
                Intrinsics.throwNpe();
            }

            String labelB = appB.getAppName();
            return labelCollator.compare(labelA, labelB);
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareByLabel((AppItem) first, (AppItem) second);
        }

        public NameComparator() {
            this.collator = Collator.getInstance();
        }
    }

}
