/*
 * Binds each filtered program item to a one-line layout that shows its title and passes clicks on
 * the row to the listener with that item. The row past the last item, which the base class adds
 * while progress is shown, is bound blank.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.list.holders.SimpleLineProgramHolder;
import cz.alvivel.ivysilani.objects.ProgramItem;

public class SimpleLineProgramEasyAdapter extends SimpleLineProgramAdapter<SimpleLineProgramHolder> {

    public SimpleLineProgramEasyAdapter(Context context) {
        super(context);
    }

    @Override
    public SimpleLineProgramHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        View v = mInflater.inflate(R.layout.item_program_simple, parent, false);
        return new SimpleLineProgramHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleLineProgramHolder holder, final int position) {
        // A recycled holder may still carry an old title and click handler, so both are reset for
        // the progress row.
        if (position >= filteredItems.size()) {
            holder.getTitle().setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ProgramItem item = filteredItems.get(position);
        holder.getTitle().setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; getItem reads filteredItems when the
                // click happens.
                listener.onItemClick((ProgramItem) getItem(position));
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


}
