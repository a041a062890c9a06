/*
 * Adapts a list of ProgramItem to a ListView and supports paging. getView inflates a fresh row for
 * every call and fills its title, description and a Picasso-loaded thumbnail. When the last row of
 * a list longer than 24 items is rendered, EndScrollListener is told so the caller can append the
 * next page through addProgramItems.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.ImagePicassoLoadedCallback;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;

public class ProgramItemListAdapter extends BaseAdapter {
    ArrayList<ProgramItem> items;

    private Context mContext;
    private EndScrollListener endSrollListener;
    private LayoutInflater mInflater;

    private boolean isFavorite = false;

    public ProgramItemListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public EndScrollListener getEndSrollListener() {
        return endSrollListener;
    }

    public void setEndSrollListener(EndScrollListener endSrollListener) {
        this.endSrollListener = endSrollListener;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end, but throws if items has never been set.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = mInflater.inflate(R.layout.item_program, parent, false);
        ProgramItem item = items.get(position);
        TextView txtTitle = rowView.findViewById(R.id.txtTitle);
        // Rows are filled only if the layout has a title view; otherwise the bare inflated row is
        // returned.
        if (txtTitle != null) {
            txtTitle.setText(item.getTitle());
            TextView txtDescription = rowView.findViewById(R.id.txtDescription);
            txtDescription.setText(item.getText());
            final ImageView image = rowView.findViewById(R.id.imgProgram);
            image.setMinimumWidth(DataLoader.THUMBNAIL_WIDTH);
            final ProgressBar pb = rowView.findViewById(R.id.imgProgramProgress);
            // The spinner is hidden once the image loads successfully.
            Picasso.with(rowView.getContext()).load(item.getImgUrl()).into(image, new ImagePicassoLoadedCallback(pb) {
                @Override
                public void onSuccess() {
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                }
            });
            // With 25 items, rendering position 24 fires the listener; a list of 24 or fewer never
            // fires. It can fire again whenever the last row is redrawn.
            if (position == items.size() - 1 && items.size() > 24) {
                if (endSrollListener != null) {
                    endSrollListener.onScrollDone();
                }
            }
        }
        return rowView;
    }

    /**
     * Keeps the given list itself, so a later addProgramItems appends into the caller's list.
     */
    public void setProgramItems(ArrayList<ProgramItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Starts an empty list if none was set, so appending works before setProgramItems.
     */
    public void addProgramItems(ArrayList<ProgramItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

}
