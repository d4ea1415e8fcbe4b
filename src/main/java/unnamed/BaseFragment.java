/*
 * Base for fragments that inflate a layout chosen by the subclass only once, keep a MainActivity
 * reference from onCreate, and show the uninstall menu item only when the fragment's tag contains
 * MAIN_TAG_ROOT. findCachedView stores findViewById results by id until onDestroyView clears them.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alveto.navigesture.MainActivity;
import com.alveto.navigesture.R;

import android.support.v4.app.Fragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment
  extends Fragment
{
  /**
   * Survives onDestroyView, so a later onCreateView hands back the same View instead of inflating
   * again.
   */
  private View rootView;

  private MainActivity mainActivity;

  /**
   * Returns null if called before onCreate has run.
   */
  public final MainActivity getMainActivity()
  {
    return mainActivity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // enables the options menu for this fragment
    setHasOptionsMenu(true);

    // The result of getActivity() is cast. A host of any other type throws ClassCastException here.
    mainActivity = (MainActivity) getActivity();
  }

  /**
   * Resource id of the layout that onCreateView inflates once.
   */
  public abstract int getLayoutId();

  // the inflated layout is kept and returned again on later calls
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    if (rootView == null)
    {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    return rootView;
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu)
  {
    super.onPrepareOptionsMenu(menu);

    if (menu == null)
    {
      Intrinsics.throwNpe();
    }
    // The menu must contain R.id.uninstall, or findItem returns null and setVisible throws
    // NullPointerException.
    MenuItem findItem = menu.findItem(R.id.uninstall);

    // the uninstall item is shown only when the fragment tag contains MAIN_TAG_ROOT
    CharSequence tag = getTag();
    // A null or empty tag hides the item. A tag such as "MAIN_TAG_ROOT_1" shows it, and "SETTINGS"
    // hides it.
    boolean visible = tag != null && tag.length() != 0;
    if (visible)
    {
      String currentTag = getTag();
      if (currentTag == null)
      {
        Intrinsics.throwNpe();
      }
      visible = currentTag.contains("MAIN_TAG_ROOT");
    }
    findItem.setVisible(visible);
  }

  /**
   * A raw map keyed by boxed Integer view ids, created on the first lookup.
   */
  private HashMap viewCache;

  public void clearViewCache()
  {
    if (viewCache != null)
    {
      viewCache.clear();
    }
  }

  public View findCachedView(int id)
  {
    if (viewCache == null)
    {
      viewCache = new HashMap();
    }
    // A stored null looks the same as a missing entry, so an id that is not found is searched
    // again on every call.
    View findViewById = (View) viewCache.get(id);
    if (findViewById == null)
    {
      View view = getView();
      // Before the view exists, or after it is destroyed, getView is null; the method returns null
      // and caches nothing.
      if (view == null)
      {
        return null;
      }
      findViewById = view.findViewById(id);
      viewCache.put(id, findViewById);
    }
    return findViewById;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing here means lookups after the view is recreated search the current hierarchy instead
    // of returning Views from the destroyed one.
    clearViewCache();
  }

}
