/*
 * Shows live broadcasting as a RecyclerView where each row is one CtLogicalMultiChannel: a group
 * logo above a vertical stack of cards, one per LiveChannel. setProgramItems must run before rows
 * appear. It skips groups whose channel list is null and gives every channel without a current
 * program an offline placeholder. onBindViewHolder rebuilds the card stack on every bind, using
 * bindChannel to fill each card from the channel's current and next program. A tap on a card hands
 * that LiveChannel to the listener.
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.objects.CtLogicalMultiChannel;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.objects.LiveProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiveProgramListAdapter extends RecyclerView.Adapter<LiveProgramListAdapter.MultiChannelItemHolder> {
    /**
     * Stays null until setProgramItems runs, and getItemCount reports 0 while it is null.
     */
    ArrayList<CtLogicalMultiChannel> items;
    private ButtonListItemListener<LiveChannel> listener;
    private Context mContext;
    private LayoutInflater mInflater;

    public LiveProgramListAdapter(Context context, ButtonListItemListener<LiveChannel> listener) {
        this.listener = listener;
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @NonNull

    @Override
    public MultiChannelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_channel_group, parent, false);
        return new MultiChannelItemHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MultiChannelItemHolder holder, int position) {
        final CtLogicalMultiChannel item = items.get(position);

        // The logo comes from the group id, and unrecognised ids fall back to the default
        // drawable.
        holder.channelLogo.setImageDrawable(ContextCompat.getDrawable(mContext, getImageForPosition(item.getId())));
        // Holders are recycled, so cards left from the previously bound group are cleared first;
        // without this the stacks would keep growing.
        holder.channelsLayout.removeAllViews();
        for (final LiveChannel channel : item.getChannels()) {
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The card is inflated with a null parent, so the layout attributes on its XML root
            // are ignored; the explicit LayoutParams below and in bindChannel stand in for them.
            LiveProgramItemHolder programItemHolder = new LiveProgramItemHolder(li.inflate(R.layout.item_live_program, null));
            bindChannel(programItemHolder, channel);
            // Only cards before the last get a bottom margin. With three channels, indices 0 and 1
            // get 6dp below them and index 2 gets none.
            if (item.getChannels().indexOf(channel) < item.getChannels().size() - 1) {
                // This runs after bindChannel, so for these cards it replaces the tablet params
                // set there: a 170dp height on tablets, MATCH_PARENT otherwise.
                LinearLayout.LayoutParams props = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.isTablet(mContext) ? Utils.getDp(mContext, 170) : ViewGroup.LayoutParams.MATCH_PARENT);
                props.bottomMargin = (Utils.getDp(mContext, 6));
                programItemHolder.itemView.setLayoutParams(props);
            }
            holder.channelsLayout.addView(programItemHolder.itemView);
        }
    }

    /**
     * Each card is freshly inflated, so a view left untouched because current is null keeps its
     * inflated default state.
     */
    private void bindChannel(LiveProgramItemHolder liveItemHolder, final LiveChannel item) {
        if (item.getCurrent() != null) {
            Utils.setTextOrHide(liveItemHolder.title, item.getCurrent().getTitle());
            Utils.setTextOrHide(liveItemHolder.time, item.getCurrent().getTime());
            // When there is no title but there is text, as in the placeholder built by
            // setProgramItems, the text is shown in the title view.
            if (TextUtils.isEmpty(item.getCurrent().getTitle()) && !TextUtils.isEmpty(item.getCurrent().getText())) {
                Utils.setTextOrHide(liveItemHolder.title, item.getCurrent().getText());
            }
            // The progress bar is shown only for a titled program and is tinted with the colour
            // for the channel's assignment using SRC_ATOP.
            if (TextUtils.isEmpty(item.getCurrent().getTitle()))
                liveItemHolder.progressBar.setVisibility(View.GONE);
            else {
                liveItemHolder.progressBar.setVisibility(View.VISIBLE);
                liveItemHolder.progressBar.setProgress(item.getCurrent().getProgressPctg());
                liveItemHolder.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(mContext, Utils.getColorForPositionWhiteBackground(item.getAssignment())), PorterDuff.Mode.SRC_ATOP);
            }
            Picasso.with(mContext).load(item.getCurrent().getImgUrl()).into(liveItemHolder.image);
            // Inside this branch current is non-null, so the play button wrapper is made visible.
            liveItemHolder.playButtonWrap.setVisibility(item.getCurrent() != null ? View.VISIBLE : View.GONE);
            // The warning shows only for a titled program that is neither online nor live. The
            // placeholder has no title, so it gets no warning even though it is marked offline.
            if (item.getCurrent().isOnline() || TextUtils.isEmpty(item.getCurrent().getTitle()) || item.getCurrent().isLive()) {
                liveItemHolder.warning.setVisibility(View.GONE);
            } else {
                liveItemHolder.warning.setVisibility(View.VISIBLE);
            }
        }
        if (item.getNext() != null) {
            // Renders as, for example, "↳ 20:00 - News".
            liveItemHolder.next.setText(String.format("↳ %s - %s", item.getNext().getTime(), item.getNext().getTitle()));
            liveItemHolder.next.setVisibility(View.VISIBLE);
        } else {
            liveItemHolder.next.setVisibility(View.GONE);
        }
        // Tablets get a fixed 150x170dp image box and a 170dp-high card.
        if (Utils.isTablet(mContext)) {
            liveItemHolder.imageWrap.setLayoutParams(new LinearLayout.LayoutParams(Utils.getDp(mContext, 150), Utils.getDp(mContext, 170)));
            liveItemHolder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getDp(mContext, 170)));
        }
        liveItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be non-null, and it receives the channel captured when the
                // card was bound.
                listener.onItemClick(item);
            }
        });
    }


    /**
     * Id "1" and any unlisted id share the default logo, and ids "24" and "3" map to the same
     * drawable. Switching on a null String throws NullPointerException.
     */
    public static int getImageForPosition(String id) {
        switch (id) {
            default:
            case "1":
                return R.drawable.ct_1_small_colored;
            case "2":
                return R.drawable.ct_2_small_colored;
            case "24":
                return R.drawable.ct_24_small_colored;
            case "3":
                return R.drawable.ct_24_small_colored;
            case "4":
                return R.drawable.ct_sport_small_colored;
            case "5":
                return R.drawable.ct_d_small_colored;
            case "6":
                return R.drawable.ct_art_colored;
        }
    }

    /**
     * Only ids "5" and "6" get a specific name; every other id gets the generic label.
     */
    public static String getNameForPosition(String id) {
        switch (id) {
            default:
                return "Kanál";
            case "5":
                return "ČT :D";
            case "6":
                return "ČT art";
        }
    }

    /**
     * The channels in the given groups are modified in place. For example, an id "6" channel with
     * no current program gets a placeholder whose text reads "ČT art nyní nevysílá", with online
     * set to false. A null argument throws.
     */
    public void setProgramItems(List<CtLogicalMultiChannel> items) {
        this.items = new ArrayList<>();
        for (CtLogicalMultiChannel multiChannel : items) {
            if (multiChannel.getChannels() == null)
                continue;
            for (LiveChannel channel : multiChannel.getChannels()) {
                if (channel.getCurrent() == null) {
                    LiveProgramItem programItem = new LiveProgramItem();
                    programItem.setOnline(false);
                    programItem.setText(String.format("%s %s", getNameForPosition(channel.getId()), "nyní nevysílá"));
                    channel.setCurrent(programItem);
                }
            }
            this.items.add(multiChannel);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Throws if items is null or the position is out of range.
     */
    public CtLogicalMultiChannel getItem(int position) {
        return items.get(position);
    }

    /**
     * Holds the group logo and the container that onBindViewHolder fills with cards.
     */
    public class MultiChannelItemHolder extends RecyclerView.ViewHolder {

        private ImageView channelLogo;
        private LinearLayout channelsLayout;

        public MultiChannelItemHolder(View itemView) {
            super(itemView);
            channelLogo = itemView.findViewById(R.id.channelLogo);
            channelsLayout = itemView.findViewById(R.id.channelsWrap);
        }
    }

    /**
     * Wraps one inflated card. It is built per bind and never handed to RecyclerView itself.
     */
    public class LiveProgramItemHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView warning;
        private TextView time;
        private TextView next;
        private ImageView image;
        private ProgressBar progressBar;
        private View imageWrap;
        private View playButtonWrap;

        public LiveProgramItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            warning = itemView.findViewById(R.id.txtWarning);
            time = itemView.findViewById(R.id.txtTime);
            next = itemView.findViewById(R.id.txtNext);
            image = itemView.findViewById(R.id.imgProgram);
            imageWrap = itemView.findViewById(R.id.programImageWrap);
            progressBar = itemView.findViewById(R.id.liveProgress);
            playButtonWrap = itemView.findViewById(R.id.playButtonWrap);
        }
    }
}
