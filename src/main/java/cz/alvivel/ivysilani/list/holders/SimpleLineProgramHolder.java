/*
 * Holds one single-line program row for a RecyclerView, finding its title TextView once at
 * construction so binding code reuses it instead of searching the row again.
 */
package cz.alvivel.ivysilani.list.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cz.alvivel.ivysilani.R;

public class SimpleLineProgramHolder extends RecyclerView.ViewHolder {
    TextView title;

    public SimpleLineProgramHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.txtTitle);
    }

    public TextView getTitle() {
        return title;
    }

}
