/*
 * Supplies pager pages: ActionFragment at position 0 and AppListFragment at position 1. The page
 * count is the value given to the constructor.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class MainPagerAdapter
  extends FragmentPagerAdapter
{
  private int count;

  public MainPagerAdapter(FragmentManager fm, int count)
  {
    super(fm);
    this.count = count;
  }

  // returns the page fragment for the given position
  @Override
  public Fragment getItem(int position)
  {
    // Any position other than 0 or 1 returns null, so a count above 2 makes the pager ask for
    // pages this method does not build.
    Fragment fragment = null;

    switch (position)
    {
      case 0:
      {
        fragment = new ActionFragment();
        break;
      }
      case 1:
      {
        fragment = new AppListFragment();
        break;
      }
    }

    return fragment;
  }

  // number of pages
  @Override
  public int getCount()
  {
    return count;
  }
}
