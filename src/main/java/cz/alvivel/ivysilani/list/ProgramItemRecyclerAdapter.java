/*
 * Binds ProgramItem rows in a RecyclerView using a caller-chosen layout, where 0 selects
 * item_program. Each bind fills the title, description and image, and routes a row tap to
 * onItemClick. When the layout has a favourite button, its tap goes to onSecondaryButtonClick and
 * its icon reflects whether FavoriteDatabase contains the item's id. setOnItemClickListener must
 * be called before any click, and every list mutator forces a full rebind with
 * notifyDataSetChanged.
 */
package cz.alvivel.ivysilani.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.io.ImagePicassoLoadedCallback;
import cz.alvivel.ivysilani.list.holders.ProgramItemHolder;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;

public class ProgramItemRecyclerAdapter extends RecyclerView.Adapter<ProgramItemHolder> {
    private final FavoriteDatabase favoriteDatabase;
    private final int layoutId;
    private ArrayList<ProgramItem> items;
    private ButtonListItemListener<ProgramItem> listener;

    public ProgramItemRecyclerAdapter(FavoriteDatabase favoriteDatabase, int layoutId) {
        this.favoriteDatabase = favoriteDatabase;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ProgramItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A layoutId of 0 falls back to the default program row.
        View v = inflater.inflate(layoutId != 0 ? layoutId : R.layout.item_program, parent, false);
        return new ProgramItemHolder(v);
    }

    public ProgramItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final ProgramItemHolder holder, final int position) {
        final ProgramItem item = items.get(position);
        holder.getTitle().setText(item.getTitle());
        Utils.setTextOrHide(holder.getDescription(), item.getText());
        Picasso.with(holder.itemView.getContext()).load(item.getImgUrl()).into(holder.getImage(), new ImagePicassoLoadedCallback(holder.getProgressBar()) {
            @Override
            public void onSuccess() {
                if (holder.getProgressBar() != null) {
                    holder.getProgressBar().setVisibility(View.GONE);
                }
            }
        });
        // The click looks the item up by the position captured at bind time. Every mutator here
        // triggers a full rebind, which keeps that position current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(getItem(position));
            }
        });
        if (holder.getFavButton() != null) {
            // The item is carried on the button's tag so the click handler reads it from the
            // clicked view.
            holder.getFavButton().setTag(item);
            holder.getFavButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSecondaryButtonClick((ProgramItem) view.getTag());
                }
            });
            // The blue minus heart marks an item already stored as a favourite; the grey plus
            // heart marks one that is not.
            if (favoriteDatabase.containsItem(item.getId(), null)) {
                holder.getFavButton().setBackgroundResource(R.drawable.hearth_minus_blue);
            } else {
                holder.getFavButton().setBackgroundResource(R.drawable.hearth_plus_grey);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setProgramItems(ArrayList<ProgramItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void addProgramItems(ArrayList<ProgramItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike addProgramItems, this throws if no list was set. pos must be between 0 and the
     * current size.
     */
    public void insertItem(int pos, ProgramItem item) {
        this.items.add(pos, item);
        this.notifyDataSetChanged();
    }

    public void clear() {
        // A new list is assigned rather than emptying the old one, so a list passed to
        // setProgramItems is left intact.
        this.items = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to programItem and does nothing if none matches.
     */
    public void deleteItem(ProgramItem programItem) {
        this.items.remove(programItem);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ButtonListItemListener<ProgramItem> listener) {
        this.listener = listener;
    }

}
