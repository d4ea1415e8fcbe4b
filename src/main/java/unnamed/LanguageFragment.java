/*
 * Language chooser that lists one LanguageItem per label from label_language_list, paired by index
 * with value_language_list, and keeps the chosen value in selectedLanguage. onActivityCreated
 * builds the items, marks the one whose value equals the saved language, and binds them to a
 * RecyclerView through LanguageListAdapter. selectLanguage moves the single mark and records its
 * value. The update button passes that value to applyLanguage and then asks the host to update its
 * language. onResume resets the choice to the saved language, so a pick that was never applied is
 * dropped when the screen returns.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;
import unnamed.AppResources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageFragment extends BaseFragment {
    /**
     * Owned by this fragment. The same list object is handed to the adapter, and it is cleared and
     * refilled for each new view.
     */
    private final ArrayList<LanguageItem> items = new ArrayList<>();
    private LanguageListAdapter adapter;
    // the current choice; null until onResume or selectLanguage sets it
    private String selectedLanguage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_language;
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

    /**
     * Leaves only the item at position marked, because every flag is cleared first. A position
     * outside the list throws IndexOutOfBoundsException. Before onActivityCreated sets the
     * adapter, the refresh is skipped, but the flags and the value still change.
     */
    public final void selectLanguage(int position) {
        this.deselectAll();
        this.items.get(position).setSelected(true);
        if (this.adapter != null) {
            LanguageListAdapter listAdapter = this.adapter;
            if (listAdapter == null) {
                Intrinsics.throwNpe();
            }

            listAdapter.notifyDataSetChanged();
        }

        this.selectedLanguage = this.items.get(position).getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] labels = this.getResources().getStringArray(R.array.label_language_list);
        String[] values = this.getResources().getStringArray(R.array.value_language_list);
        Intrinsics.checkExpressionValueIsNotNull(labels, "labels");
        // values must hold at least as many entries as labels, since both are read at index i.
        int count = labels.length;
        // A view made again from the back stack finds the items of the last one: they are rebuilt.
        this.items.clear();

        for(int i = 0; i < count; ++i) {
            // Read again on each pass. A null result throws before any item is added for that
            // index.
            String savedLanguage = AppUtils.INSTANCE.getSavedLanguage(this.getContext());
            if (savedLanguage == null) {
                Intrinsics.throwNpe();
            }

            this.items.add(new LanguageItem(labels[i], values[i], Intrinsics.areEqual(savedLanguage, values[i])));
        }

        this.adapter = new LanguageListAdapter(this, this.items);
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
        ((Button)this.findCachedView(ViewIds.update)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Throws a null pointer exception if selectedLanguage is still null when the
                // button is pressed.
                AppUtils appUtils = AppUtils.INSTANCE;
                Context context = LanguageFragment.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                String s = LanguageFragment.this.selectedLanguage;
                if (s == null) {
                    Intrinsics.throwNpe();
                }

                appUtils.applyLanguage(context, s);
                MainActivity mainActivity = LanguageFragment.this.getMainActivity();
                if (mainActivity == null) {
                    Intrinsics.throwNpe();
                }

                mainActivity.updateLanguage();
            }
        });
        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity != null) {
            mainActivity.onFragmentCreated();
        }

    }

    /**
     * Clears every flag; callers set the new one afterwards.
     */
    private void deselectAll() {
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            LanguageItem it = (LanguageItem)iterator.next();
            it.setSelected(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the value the update button applies, and the checkmark with it, to the saved
        // language.
        selectedLanguage = AppUtils.INSTANCE.getSavedLanguage(this.getContext());
        for (LanguageItem item : this.items) {
            item.setSelected(Intrinsics.areEqual(selectedLanguage, item.getValue()));
        }
        // The adapter is set in onActivityCreated, which runs before onResume, so it is present
        // here.
        this.adapter.notifyDataSetChanged();

        MainActivity mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        mainActivity.showBackButton(true);
        mainActivity = this.getMainActivity();
        if (mainActivity == null) {
            Intrinsics.throwNpe();
        }

        String title = this.getString(R.string.language);
        Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.language)");
        mainActivity.setToolbarTitle(title);
    }

    /**
     * Empties the view cache; the items are kept until onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Items outlive the view; onActivityCreated rebuilds them for each new view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.items.isEmpty()) {
            this.items.clear();
        }

    }
}
