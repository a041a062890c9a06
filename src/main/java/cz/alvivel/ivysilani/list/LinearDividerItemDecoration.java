package cz.alvivel.ivysilani.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slouží ke správě mezer mezi prvky seznamu
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * The divider must not be null. Its intrinsic height sets the gap between items.
     */
    public LinearDividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    /**
     * V metodě nastavíme mezeru mezi požkami seznamu
     * @param outRect Rect
     * @param view View
     * @param parent Parent
     * @param state State
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The first adapter position gets no top offset, so dividers appear only between items.
        if (position == 0) {
            return;
        }
        outRect.top = mDivider.getIntrinsicHeight();
    }

    /**
     * V metodě jsou určeny hranice, které oddělují položky v seznamu
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getWidth() - parent.getPaddingRight();

        // The last child is skipped, so no divider is drawn below it. Each divider fills the top
        // offset reserved for the following item.
        for (int i = 0; i < parent.getChildCount() - 1; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int paddingTop = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(paddingLeft, paddingTop, paddingRight, paddingTop + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
