/*
 * Lays out six ExpandableLayout columns, one per channel, created in a fixed order in the
 * constructor, with this section as each column's expand listener. init() must run first: it
 * pushes the initial height to every column and stores the starting-time label and the click
 * listener that each built row reuses. setItemsForChannel(String, ...) maps a programme channel id
 * to a column. It builds an optional header plus one row and divider per item, hands those views
 * to the column with the date, and then reapplies the stored live status. Live status is routed by
 * LiveChannel id, where "3" selects the ct24 column, while programme lists use "24" for that same
 * column.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.list.ExpandableLayout;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProgramDaySection extends LinearLayout implements ExpandableLayout.OnExpandListener
{
    ExpandableLayout ct1;
    ExpandableLayout ct2;
    ExpandableLayout ct24;
    ExpandableLayout ct4;
    ExpandableLayout ctD;
    ExpandableLayout ctArt;
    /**
     * Copied into each column by init(); it stays 0 if init() is never called.
     */
    int initalHeight = 0;
    private View.OnClickListener onClickListener;
    private String startingTime;
    private ArrayList<LiveChannel> liveItems;

    public ProgramDaySection(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addView(ct1 = new ExpandableLayout(context, this));
        addView(ct2 = new ExpandableLayout(context, this));
        addView(ct24 = new ExpandableLayout(context, this));
        addView(ct4 = new ExpandableLayout(context, this));
        addView(ctD = new ExpandableLayout(context, this));
        addView(ctArt = new ExpandableLayout(context, this));
    }

    public void init(int initialHeight, String startingTime, View.OnClickListener onClickListener)
    {
        this.initalHeight = initialHeight;
        this.startingTime = startingTime;
        this.onClickListener = onClickListener;

        // The cast relies on every child being one of the six ExpandableLayouts added in the
        // constructor.
        for (int i = 0; i < getChildCount(); i++)
        {
            ((ExpandableLayout) getChildAt(i)).setInitialHeight(initialHeight);
        }
    }

    // Inherited from OnExpandListener from ExpandableLayout
    @Override
    public void expand()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            ((ExpandableLayout) getChildAt(i)).expand();
        }
    }

    private void setItemsForChannel(ExpandableLayout ct, List<ProgramItem> items, Date currentDate)
    {
        // Inflate items into ExpandableLayout
        List<View> currentItems = new ArrayList<>();

        // The header row appears only when init() received a non-null starting time; each column
        // built afterwards gets its own copy.
        if (startingTime != null)
        {
            TextView startingTimeView = new TextView(getContext());
            startingTimeView.setText(startingTime);
            startingTimeView.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.silver));
            startingTimeView.setGravity(Gravity.CENTER);
            startingTimeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getDp(getContext(), 30)));

            currentItems.add(startingTimeView);
        }

        for (ProgramItem item : items)
        {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this with attachToRoot false only resolves layout params without adding the
            // view; the fixed 300dp width set next replaces them.
            View itemView = inflater.inflate(R.layout.item_date_program, this, false);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(Utils.getDp(getContext(), 300),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            ((TextView) itemView.findViewById(R.id.txtTime)).setText(item.getTime());
            ((TextView) itemView.findViewById(R.id.txtTitle)).setText(item.getTitle());
            ((TextView) itemView.findViewById(R.id.txtDescription)).setText(item.getText());
            // Null or empty text hides the description so the row collapses to time and title.
            if (TextUtils.isEmpty(item.getText()))
            {
                itemView.findViewById(R.id.txtDescription).setVisibility(GONE);
            }

            // Only an active value of exactly "1" keeps the row at full opacity; anything else,
            // including null, is dimmed to half alpha and disabled.
            if (!"1".equals(item.getActive()))
            {
                itemView.setAlpha(0.5f);
                itemView.setEnabled(false);
                itemView.setClickable(false);
            }

            itemView.findViewById(R.id.imgArrow).setVisibility(GONE);
            itemView.setOnClickListener(onClickListener);
            // Tagging the row lets the single shared click listener tell which ProgramItem was
            // tapped.
            itemView.setTag(item);

            currentItems.add(itemView);

            // A 1dp divider follows every row, including the last one.
            final View divider = new View(getContext());
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getDp(getContext(), 1)));
            divider.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.list_divider));
            currentItems.add(divider);
        }

        ct.putItems(currentItems, currentDate);
        // The newly built rows get the already stored live status immediately, so callers don't
        // have to call setLiveItems() again.
        refreshLiveStatus();
    }

    public void setItemsForChannel(String channelId, List<ProgramItem> items, Date currentDate)
    {
        // Ids other than "1", "2", "24", "4", "5" and "6" are ignored, and a null channelId
        // throws.
        if (channelId.equals("1"))
        {
            setItemsForChannel(ct1, items, currentDate);
        }
        else if (channelId.equals("2"))
        {
            setItemsForChannel(ct2, items, currentDate);
        }
        else if (channelId.equals("24"))
        {
            setItemsForChannel(ct24, items, currentDate);
        }
        else if (channelId.equals("4"))
        {
            setItemsForChannel(ct4, items, currentDate);
        }
        else if (channelId.equals("5"))
        {
            setItemsForChannel(ctD, items, currentDate);
        }
        else if (channelId.equals("6"))
        {
            setItemsForChannel(ctArt, items, currentDate);
        }
    }

    public void clear()
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            ((ExpandableLayout)getChildAt(i)).clear();
        }
    }

    /**
     * Stores the list for later setItemsForChannel() calls and applies it to the current columns
     * right away; null clears nothing and just skips the refresh.
     */
    public void setLiveItems(ArrayList<LiveChannel> liveItems)
    {
        this.liveItems = liveItems;
        refreshLiveStatus();
    }

    private void refreshLiveStatus()
    {
        // Each LiveChannel goes to at most one column; unknown ids are skipped, and a repeated id
        // refreshes the same column twice in list order.
        if (liveItems != null)
        {
            for (LiveChannel liveItem : liveItems)
            {
                if (liveItem.getId().equals("1"))
                {
                    ct1.refreshForLiveItem(liveItem);
                }
                else if (liveItem.getId().equals("2"))
                {
                    ct2.refreshForLiveItem(liveItem);
                }
                else if (liveItem.getId().equals("3"))
                {
                    ct24.refreshForLiveItem(liveItem);
                }
                else if (liveItem.getId().equals("4"))
                {
                    ct4.refreshForLiveItem(liveItem);
                }
                else if (liveItem.getId().equals("5"))
                {
                    ctD.refreshForLiveItem(liveItem);
                }
                else if (liveItem.getId().equals("6"))
                {
                    ctArt.refreshForLiveItem(liveItem);
                }
            }
        }
    }

    public ArrayList<LiveChannel> getLiveItems()
    {
        return liveItems;
    }
}
