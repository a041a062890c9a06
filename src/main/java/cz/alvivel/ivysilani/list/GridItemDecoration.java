/*
 * Adds spacing around RecyclerView items and draws divider drawables over the list, in one of
 * three modes set at construction: horizontal, vertical or grid. getItemOffsets reserves the space
 * for each item, and onDrawOver paints dividers into the gaps after the children are drawn. The
 * grid mode runs both the vertical and the horizontal drawing passes. The vertical pass takes its
 * row height from the first visible child only.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.Utils;

/**
 * Spravuje dekorační okraje pro seznam
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /** Horizontální seznam */
    public static final int HORIZONTAL_LIST = 0;
    /** Vertikální seznam */
    public static final int VERTICAL_LIST = 1;
    /** Mřížka */
    public static final int GRID = 2;

    /** Atributy layoutu */
    private final int[] ATTRS = new int[] { R.drawable.list_divider };

    /** Oddělovací čara */
    private Drawable mDivider;

    /** Orientace seznamu */
    private int mOrientation;
    /** Počet sloupců */
    private int count;
    /** Velikost mezery (pouze horizontálně) */
    private final int spacingDp;

    /**
     * count is stored but not read by any shown method; spacingDp is in dp and is converted to
     * pixels only in getItemOffsets.
     */
    public GridItemDecoration(Context context, int count, int orientation, int spacingDp) {
        this.count = count;
        this.spacingDp = spacingDp;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = ContextCompat.getDrawable(context, R.drawable.empty_divider);
        a.recycle();
        // Runs the orientation check, so an unknown orientation makes construction throw.
        setOrientation(orientation);
    }

    /**
     * Nastaví orientaci seznamu
     * @param orientation Orientace
     */
    public void setOrientation(int orientation) {
        // Only the values 0, 1 and 2 are accepted.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST && orientation != GRID) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else if (mOrientation == HORIZONTAL_LIST) {
            drawHorizontal(c, parent);
        } else {
            // Grid mode draws both row and column dividers.
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    /**
     * Vertikální vykreslení itemu
     * @param c Canvas
     * @param parent Layout
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        if ( parent.getChildCount() == 0) {
            return;
        }

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        View firstChild = parent.getChildAt(0);
        // With a zero-height first child, and zero margins and divider height, the loop step below
        // would be zero and the loop would never end.
        if (firstChild.getHeight() == 0) {
            return;
        }

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
        if (params != null && mDivider != null) {
            // Example: first child bottom 100, bottomMargin 0, divider height 2 gives top 102 and
            // bottom 104; the next step adds 2+0+100+0+2, so the next top is 206.
            int top = firstChild.getBottom() + params.bottomMargin + mDivider.getIntrinsicHeight();
            int bottom = top + mDivider.getIntrinsicHeight();
            int height = parent.getHeight() - parent.getPaddingBottom();
            // Repeats the first child's pitch down to the padded bottom of the parent, which
            // assumes every row has the same height.
            while (bottom < height) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
                top += mDivider.getIntrinsicHeight() + params.topMargin + firstChild.getHeight()
                        + params.bottomMargin + mDivider.getIntrinsicHeight();
                bottom = top + mDivider.getIntrinsicHeight();
            }
        }
    }

    /**
     * Horizontální vykreslení itemu
     * @param c Canvas
     * @param parent Layout
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Each divider starts one divider height to the right of the child's right margin and
            // spans the parent's full padded height.
            final int left = child.getRight() + params.rightMargin + mDivider.getIntrinsicHeight();
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || mDivider == null) {
            return;
        }

        if (mOrientation == VERTICAL_LIST) {
            // Vertical lists get a fixed 50px gap below each item, and grids get 50px to the right
            // and below.
            outRect.set(0, 0, 0, 50);
        } else if (mOrientation == HORIZONTAL_LIST) {
            // Spacing is added on both sides, so two neighbouring items are 2 × spacingDp apart;
            // for example, 8dp gives a 16dp gap.
            outRect.set(Utils.getDp(parent.getContext(), spacingDp), 0, Utils.getDp(parent.getContext(), spacingDp), 0);
        } else {
            outRect.set(0, 0, 50, 50);
        }
    }
}
