/*
 * Backs a RecyclerView of LanguageItem rows, showing each name and an image that is visible only
 * for the selected item. A tap calls the fragment's selectLanguage with the row position. The
 * adapter only reads the list it was given.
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

public final class LanguageListAdapter
  extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder>
{

  private final ArrayList<LanguageItem> items;

  private final LanguageFragment fragment;

  public LanguageListAdapter(LanguageFragment fragment, ArrayList<LanguageItem> list)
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
  public LanguageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_language, parent, false);

    return new LanguageViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final LanguageViewHolder holder, final int position)
  {
    // A listener is set on each bind, so recycled rows report the position they are bound to now.
    holder.itemView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View it)
      {
        fragment.selectLanguage(position);
      }
    });

    LanguageItem item = this.items.get(position);
    holder.getNameView().setText(item.getName());
    // Both branches are needed because recycled rows keep the previous row's visibility.
    if (item.isSelected())
    {
      holder.getImageView().setVisibility(View.VISIBLE);
    } else
    {
      holder.getImageView().setVisibility(View.GONE);
    }
  }

  public final class LanguageViewHolder
        extends RecyclerView.ViewHolder
  {
    private TextView nameView;

    public final TextView getNameView()
    {
      return nameView;
    }

    private ImageView imageView;

    public final ImageView getImageView()
    {
      return imageView;
    }

    public LanguageViewHolder(View view)
    {
      super(view);

      // row_language must define name as a TextView and image as an ImageView, or these
      // assignments throw ClassCastException.
      nameView = view.findViewById(R.id.name);
      imageView = view.findViewById(R.id.image);
    }
  }
}
