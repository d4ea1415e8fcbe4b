/*
 * Backs a RecyclerView of ActionItem rows, each showing a name and a radio button that mirrors the
 * item's selected flag. Tapping a row saves that row's position as an int through
 * AppUtils.saveInt, under the key passed in as from. It then calls onBackPressed on the hosting
 * activity. The adapter keeps the caller's list by reference and never changes it, so the selected
 * flags must be set by whoever builds the list.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alveto.navigesture.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionListAdapter
  extends RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>
{
  private final ActionFragment fragment;

  private final ArrayList<ActionItem> actions;

  /**
   * Key under which every row's tap is saved, so all rows of one adapter overwrite the same stored
   * value.
   */
  private final String source;

  public ActionListAdapter(ActionFragment fragment, ArrayList<ActionItem> actions, String from)
  {
    this.fragment = fragment;
    this.actions = actions;
    this.source = from;
  }

  @Override
  public int getItemCount()
  {
    return this.actions.size();
  }

  @Override
  public ActionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false);

    return new ActionViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final ActionViewHolder holder, final int position)
  {
    // A new listener is set on every bind, so a recycled row reports the position it was last
    // bound to, not the one it first showed.
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        // The context and activity are null once the fragment is detached; Intrinsics.throwNpe
        // then throws NullPointerException before anything is saved.
        Context context = fragment.getContext();
        if (context == null)
        {
          Intrinsics.throwNpe();
        }
        // Stores the adapter position captured at bind time, for example 2 for the third row, not
        // an id taken from the ActionItem.
        AppUtils.INSTANCE.saveInt(context, source, position);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null)
        {
          Intrinsics.throwNpe();
        }
        // Runs only after the save, so the stored position is already written when the screen is
        // left.
        activity.onBackPressed();
      }
    });

    ActionItem action = actions.get(position);
    holder.getNameView().setText(action.getName());
    // The checked state comes only from the item's flag; a tap does not toggle the radio button
    // here.
    holder.getSelectedView().setChecked(action.isSelected());
  }

  public final class ActionViewHolder
          extends RecyclerView.ViewHolder
  {
    private TextView nameView;

    public final TextView getNameView()
    {
      return nameView;
    }

    private RadioButton selectedView;

    public final RadioButton getSelectedView()
    {
      return selectedView;
    }

    public ActionViewHolder(View view)
    {
      super(view);

      // row_action must define name as a TextView and selected as a RadioButton, or these
      // assignments throw ClassCastException.
      nameView = view.findViewById(R.id.name);
      selectedView = view.findViewById(R.id.selected);
    }
  }
}
