/*
 * Each onChildDraw frame gets its own decorator. The Builder copies that frame's canvas, holder,
 * dX and action state into it, and its add methods fill in the look. decorate() then paints inside
 * a clip that it removes again before returning.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws what a row swiped to the left uncovers: a background colour and, at the right edge, an
 * action icon with a label before it. Call decorate() from ItemTouchHelper.Callback.onChildDraw.
 */
public class RecyclerViewSwipeDecorator {

    private final Context context;
    private final Canvas canvas;
    private final RecyclerView.ViewHolder viewHolder;
    private final float dX;
    private final int actionState;

    /**
     * Defaults when the Builder leaves them unset: colour 0 is fully transparent, icon id 0 skips
     * the icon, and null text skips the label.
     */
    private int swipeLeftBackgroundColor;
    private int swipeLeftActionIconId;
    private String swipeLeftActionText;

    private RecyclerViewSwipeDecorator(Context context, Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, int actionState) {
        this.context = context;
        this.canvas = canvas;
        this.viewHolder = viewHolder;
        this.dX = dX;
        this.actionState = actionState;
    }

    /**
     * Only a swipe to the left (dX below 0) is drawn, and only in the uncovered strip.
     */
    public void decorate() {
        // Idle and drag frames, and swipes to the right, draw nothing.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || dX >= 0) {
            return;
        }
        View itemView = viewHolder.itemView;
        int margin = dpToPx(16);

        // The clip confines all drawing to the uncovered strip: a row ending at x 1080 swiped by
        // dX -300 clips to 780..1080. restore() below removes the clip again.
        canvas.save();
        canvas.clipRect(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        canvas.drawColor(swipeLeftBackgroundColor);

        // Without an icon, the label ends one margin from the row's right edge.
        int textRight = itemView.getRight() - margin;
        if (swipeLeftActionIconId != 0) {
            Drawable icon = ContextCompat.getDrawable(context, swipeLeftActionIconId);
            int size = icon.getIntrinsicHeight();
            // Centres the icon vertically: a 200 px row and a 48 px icon give top + 76.
            int top = itemView.getTop() + (itemView.getHeight() - size) / 2;
            int left = itemView.getRight() - margin - icon.getIntrinsicWidth();
            icon.setBounds(left, top, itemView.getRight() - margin, top + size);
            icon.draw(canvas);
            // With a 32 px margin and a 48 px wide icon on a row ending at 1080, the icon spans
            // 1000..1048 and the label ends at 984, half a margin before the icon.
            textRight = left - margin / 2;
        }
        if (swipeLeftActionText != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.RIGHT);
            // ascent is negative, so subtracting half of descent + ascent lowers the baseline
            // until the glyphs sit centred on the row's middle.
            float baseline = itemView.getTop() + itemView.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(swipeLeftActionText, textRight, baseline, paint);
        }
        canvas.restore();
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final RecyclerViewSwipeDecorator decorator;

        public Builder(Context context, Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
            decorator = new RecyclerViewSwipeDecorator(context, canvas, viewHolder, dX, actionState);
        }

        public Builder addSwipeLeftBackgroundColor(int color) {
            decorator.swipeLeftBackgroundColor = color;
            return this;
        }

        public Builder addSwipeLeftActionIcon(int drawableId) {
            decorator.swipeLeftActionIconId = drawableId;
            return this;
        }

        public Builder addSwipeLeftActionText(String text) {
            decorator.swipeLeftActionText = text;
            return this;
        }

        /**
         * Returns the Builder's single decorator; add calls made after create() still change it.
         */
        public RecyclerViewSwipeDecorator create() {
            return decorator;
        }
    }
}
