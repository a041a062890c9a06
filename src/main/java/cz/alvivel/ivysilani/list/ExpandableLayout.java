package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.objects.LiveProgramItem;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.Date;
import java.util.List;

/**
 * Jedná se o layout, do kterého lze přidávat view a v případě, že doroste nad výchozí výšku, layout
 * se zmenší a nabídne možnost layout roztáhnout.
 */
public class ExpandableLayout extends RelativeLayout {

    /** Posluchač pro expand (roztažení) layoutu */
    public interface OnExpandListener{
        void expand();
    }

    /** Tlačítko pro roztažení */
    private Button expandButton;
    /** Layout, do kterého se dávají všechny položky */
    private LinearLayout linearLayout;
    /** Defaultní výška kolapsovaného layoutu */
    private int initialHeight;
    /** Jedná se o kontrolu, jestli je layout již roztažen */
    private boolean isexpanded;

    /** Kontroluje se, jestli již došlo k přepočtení výšky layoutu */
    private OnLayoutChangeListener expansionPossibilityWatcher;

    /** Datum vybraného seznamu */
    private Date currentDate;

    /**
     * Metoda volaná poté co byl seznam aktualizován novým živým vysíláním a seznam by je odpovědně
     * také zaktualizován
     * @param channelItem Kanál s aktuálně vysílaným pořadem
     */
    public void refreshForLiveItem(LiveChannel channelItem){

        // channelItem must not be null. If it has no current programme, the id stays empty.
        LiveProgramItem liveItem = channelItem.getCurrent();
        String currentId = "";

        if(liveItem!=null)
           currentId = liveItem.getId().replace(" ","").replace("/","");

        // Neighbouring programmes are read two children away (i ± 2), so programme views are
        // expected to alternate with one other view. Children without a ProgramItem tag are
        // skipped.
        for(int i = 0; i< linearLayout.getChildCount(); i++){

           View v = linearLayout.getChildAt(i);
           ProgramItem item = (ProgramItem) v.getTag();

           if(item!=null) {


               // The same live rule as in the date list adapter applies: only today, matching id,
               // and an active previous row with no active next row.
               if (Utils.isSameDay(new Date(), currentDate) && item.getId().equals(currentId)) {

                   View nextView = null;
                   if (linearLayout.getChildCount() > i + 2) {
                       nextView = linearLayout.getChildAt(i + 2);
                   }

                   View previousView = null;
                   if (i-2 >= 0) {
                       previousView = linearLayout.getChildAt(i - 2);
                   }

                   ProgramItem nextItem = null;
                   if (nextView != null) {
                       nextItem = (ProgramItem) nextView.getTag();
                   }

                   ProgramItem previousViewItem = null;
                   if (previousView != null) {
                       previousViewItem = (ProgramItem) previousView.getTag();
                   }

                   if (nextItem != null && "1".equals(nextItem.getActive())) {
                       item.setLive(false);
                   } else if (previousViewItem != null && "1".equals(previousViewItem.getActive())) {

                       // Předchozí pořad je aktivní a následující ne - pořad se označí jako aktivní a živý

                       item.setActive("1");
                       item.setLive(true);
                       item.setProgressPctg(liveItem.getProgressPctg());

                       // Zpřístupnění položky
                       v.setAlpha((float) 1.0);
                       v.setEnabled(true);
                       v.setClickable(true);
                   } else {
                       item.setLive(false);
                   }
               } else {
                   item.setLive(false);
               }

               // Nastavíme na progress barek progress (aby znázorňoval jak pokročilé je právě vysílané vysílání)
               ProgressBar progressBar = (ProgressBar)v.findViewById(R.id.liveProgress);
               ImageView imgLiveTag = (ImageView) v.findViewById(R.id.liveTag);
               if(item.isLive()){
                   progressBar.getProgressDrawable().setColorFilter(
                           ContextCompat.getColor(getContext(), Utils.getColorForPositionWhiteBackground(channelItem.getId())), android.graphics.PorterDuff.Mode.SRC_ATOP);
                   progressBar.setProgress(item.getProgressPctg());
                   progressBar.setVisibility(View.VISIBLE);
                   imgLiveTag.setVisibility(View.VISIBLE);
               } else {
                   progressBar.setVisibility(View.GONE);
                   imgLiveTag.setVisibility(View.GONE);
               }
           }
       }
    }

    /**
     * This constructor does not call init, so linearLayout and expandButton stay null until init
     * is called.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context,final OnExpandListener listener) {
        super(context);

        init(listener);
    }

    /**
     * While the layout is collapsed and a height is set, measured height is capped at
     * initialHeight pixels. A value of 0 means no cap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Pokud není layout roztažen, nastavíme maximální výšku, jaká může být
        if(!isexpanded && initialHeight!=0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Must be set before putItems, in pixels. 0 turns off collapsing and the expand button.
     */
    public void setInitialHeight(int initialHeight){
        this.initialHeight = initialHeight;

    }

    /**
     * Adds a new child layout and button on every call, so it should be called once.
     */
    public void init(final OnExpandListener listener){
        setExpandedLayoutParams();

        expansionPossibilityWatcher = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The watcher runs once. It removes itself, so the button's visibility is decided
                // only from the first layout after putItems.
                linearLayout.removeOnLayoutChangeListener(expansionPossibilityWatcher);

                // Pokud je výška celého layoutu větší jak maximální povolená výška, nastavíme možnost layout
                // roztáhnout

                if (linearLayout.getHeight() >= initialHeight) {
                    expandButton.setVisibility(VISIBLE);
                } else {
                    expandButton.setVisibility(INVISIBLE);
                }

            }
        };

        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        expandButton = (Button) inflater.inflate(R.layout.expandable_button, this, false);
        // The button stays hidden until the layout watcher has measured the content.
        expandButton.setVisibility(INVISIBLE);

        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.expand();
            }
        });

        // The button is added after the list, so it is drawn on top of it.
        addView(linearLayout);
        addView(expandButton);
    }

    /**
     * Nastaví správné výšky pro roztažený layout
     */
    private void setExpandedLayoutParams() {
        // The layout is 300dp wide with 6dp side margins, and its height wraps the content. These
        // are LinearLayout params, so the parent must be a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getDp(getContext(), 300), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.getDp(getContext(), 6),0,Utils.getDp(getContext(),6),0);
        setLayoutParams(params);
    }

    public void expand() {
        // Setting this flag removes the height cap in onMeasure, and the new params let the layout
        // wrap all of its rows.
        isexpanded = true;
        expandButton.setVisibility(INVISIBLE);
        setExpandedLayoutParams();
    }

    public void putItems(List<View> views, Date currentDate){

        // Each new set of items starts collapsed again.
        isexpanded = false;

        this.currentDate = currentDate;
        linearLayout.removeAllViews();

        for(View view: views){
            linearLayout.addView(view);
        }

        // The watcher is removed before it is added, so repeated calls never register it twice.
        linearLayout.removeOnLayoutChangeListener(expansionPossibilityWatcher);

        if(initialHeight!=0) {
            linearLayout.addOnLayoutChangeListener(expansionPossibilityWatcher);
            // The collapsed size is 300dp wide and initialHeight pixels tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getDp(getContext(), 300), initialHeight);
            params.setMargins(Utils.getDp(getContext(),6),0,Utils.getDp(getContext(),6),0);
            setLayoutParams(params);
        }
    }

    public void clear(){
        linearLayout.removeAllViews();
    }
}
