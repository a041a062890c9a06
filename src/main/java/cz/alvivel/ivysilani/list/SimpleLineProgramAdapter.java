/*
 * Keeps a full list of program items and a filtered subset of it for a RecyclerView; subclasses
 * supply the view holders and binding. setProgramItems swaps in a new full list and reapplies the
 * current filter text, and setFilter rebuilds the filtered subset from the full list. showProgress
 * adds one trailing row until the next setProgramItems, and the click listener is kept here for
 * subclasses to call.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;

public abstract class SimpleLineProgramAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>{

    protected LayoutInflater mInflater;
    /**
     * Rows actually shown; setFilter clears and refills this same list object from
     * itemsRepository.
     */
    protected ArrayList<ProgramItem> filteredItems = new ArrayList<>();
    protected ArrayList<ProgramItem> itemsRepository = new ArrayList<>();
    protected boolean showprogress;
    protected String filter = "";
    protected ButtonListItemListener listener;

    public SimpleLineProgramAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnItemClickListener(ButtonListItemListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public Object getItem(int position){
        return filteredItems.get(position);
    }

    @Override
    public int getItemCount() {
        if (filteredItems!=null) {
            int count = filteredItems.size();
            // With showprogress set, one extra row sits past the last item, so a binder can be
            // asked for position equal to filteredItems.size().
            if (showprogress) count++;
            return count;
        } else return 0;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        filteredItems.clear();
        for(ProgramItem item : itemsRepository) {
            if (isAcceptingFilter(item, filter)) {
                filteredItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isAcceptingFilter(ProgramItem item, String filter) {
        // Filter and title pass through the same lowercasing and Utils.removeDiacritics, with a
        // null title taken as empty text, so the test is a prefix match of the two normalized
        // strings.
        filter = removeDiacritics(filter.toLowerCase());
        String title = removeDiacritics(item.getTitle() == null ? "" : item.getTitle().toLowerCase());
        return title.startsWith(filter);
    }

    private String removeDiacritics(String input) {
        return Utils.removeDiacritics(input);
    }

    public void setProgramItems(ArrayList<ProgramItem> items) {
        showprogress = false;
        // The caller's list is stored, not copied, so a later clear() empties that same list.
        itemsRepository = items;
        setFilter(filter);
        notifyDataSetChanged();
    }

    public void showProgress() {
        showprogress = true;
        notifyDataSetChanged();
    }

    public void clear() {
        if (itemsRepository!=null) itemsRepository.clear();
        filteredItems.clear();
        notifyDataSetChanged();
    }

}
