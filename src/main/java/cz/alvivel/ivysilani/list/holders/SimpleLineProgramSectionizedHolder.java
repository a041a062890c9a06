/*
 * Extends the single-line row holder with a second TextView, alpha, and on tablets gives each row
 * a fixed size.
 */
package cz.alvivel.ivysilani.list.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.Utils;

public class SimpleLineProgramSectionizedHolder extends SimpleLineProgramHolder {
    private TextView alpha;

    public SimpleLineProgramSectionizedHolder(View itemView) {
        super(itemView);

        // When Utils.isTablet is true, the row gets a fixed 300 by 50 size, each value passed
        // through Utils.getDp, replacing whatever layout params the row had.
        if (Utils.isTablet(itemView.getContext())) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getDp(itemView.getContext(), 300),
                    Utils.getDp(itemView.getContext(), 50));
            itemView.setLayoutParams(lp);
        }

        alpha = (TextView) itemView.findViewById(R.id.txtAlpha);
    }

    public TextView getAlpha() {
        return this.alpha;
    }
}
