/*
 * Backs a RecyclerView of AppItem rows, showing each app's name, an icon looked up by package name
 * through AppUtils.getAppIcon, and a check mark only for items marked selected. A tap is handed to
 * the owning fragment's onAppSelected with the row position. The adapter only reads the list it
 * was given and holds no selection state of its own.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alveto.navigesture.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter
  extends RecyclerView.Adapter<AppListAdapter.AppViewHolder>
{

  /**
   * Held by reference, so edits the fragment makes appear once the affected rows are bound again.
   */
  private final ArrayList<AppItem> items;

  private final AppListFragment fragment;

  public AppListAdapter(AppListFragment fragment, ArrayList<AppItem> list)
  {
    this.fragment = fragment;
    items = list;
  }

  @Override
  public int getItemCount()
  {
    return this.items.size();
  }

  @Override
  public AppViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_app, parent, false);

    return new AppViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final AppViewHolder holder, final int position)
  {
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        // The position is captured when the row is bound, so the fragment receives the index into
        // its own list.
        fragment.onAppSelected(position);
      }
    });

    AppItem item = this.items.get(position);
    holder.getNameView().setText(item.getAppName());


    ImageView iconView = holder.getIconView();
    // A null icon view, which happens if row_app has no app_icon, ends in NullPointerException
    // here.
    if (iconView == null)
    {
      Intrinsics.throwNpe();
    }
    // The icon is fetched on every bind using the fragment's current context, which is passed
    // along without a null check.
    iconView.setImageDrawable(AppUtils.INSTANCE.getAppIcon(fragment.getContext(), item.getPackageName()));

    // Both branches set visibility because recycled rows keep the previous row's state; GONE also
    // frees the space the mark would take.
    if (item.isSelected())
    {
      holder.getCheckedView().setVisibility(View.VISIBLE);
    } else
    {
      holder.getCheckedView().setVisibility(View.GONE);
    }

  }


  public final class AppViewHolder
          extends RecyclerView.ViewHolder
  {
    private ImageView iconView;

    public final ImageView getIconView()
    {
      return iconView;
    }

    private TextView nameView;

    public final TextView getNameView()
    {
      return nameView;
    }

    private ImageView checkedView;

    public final ImageView getCheckedView()
    {
      return checkedView;
    }

    public AppViewHolder(View view)
    {
      super(view);

      // row_app must define app_icon and checked as ImageViews and app_name as a TextView, or these
      // assignments throw ClassCastException.
      iconView = view.findViewById(R.id.app_icon);
      nameView = view.findViewById(R.id.app_name);
      checkedView = view.findViewById(R.id.checked);
    }
  }
}
