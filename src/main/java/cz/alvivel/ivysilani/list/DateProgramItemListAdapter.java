package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter slouží pro vytvoření každé položky v seznamu zobrazujícím programy pro určité datum
 */
public class DateProgramItemListAdapter extends BaseAdapter{

    /** Kontext */
    private Context mContext;
    /** Layout inflater */
    private LayoutInflater mInflater;
    /** Seznam všech pořadů ve vybraný den */
    ArrayList<ProgramItem> items;
    /** ID kanálu */
    private String channel;
    /** Element definující pořad, který je právě vysílán */
    private ProgramItem liveItem;
    /** Datum seznamu pořadů */
    private Date currentDate;

    /**
     * Konstruktor adapteru
     * @param context
     * @param channel ID kanálu
     */
    public DateProgramItemListAdapter(Context context, String channel) {
        // The channel id only selects the colour of the live progress bar.
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.channel = channel;
    }
    
    @Override
    public boolean isEnabled(int position) {
        // A row can be clicked only when its active flag is exactly "1". Any other value,
        // including null, disables the row.
        return "1".equals(items.get(position).getActive());
    }

    @Override
    public int getCount() {
        if(items!=null){
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Referenční proměnná na View
        View rowView = view;

        // Zkusíme použít view z metody, které již vytvořená je
        if (rowView == null) {
            // Pokud neexistuje, vytvoříme nový
            rowView = mInflater.inflate(R.layout.item_date_program, viewGroup, false);
        }

        // Modifikujeme obsah
        ProgramItem item = items.get(i);
        
        // The live id has spaces and slashes removed before it is compared with row ids. For
        // example, "a b/c" becomes "abc".
        String currentId = "";
        
        if(liveItem!=null)
            currentId = liveItem.getId().replace(" ","").replace("/","");

        // A row can be live only when the list shows today and its id matches the live programme.
        if(Utils.isSameDay(new Date(),currentDate) && item.getId().equals(currentId)) {

            ProgramItem nextItem = null;
            if(items.size() > i + 1){
                nextItem = items.get(i+1);
            }

            ProgramItem previousItem = null;
            if(i>0){
                previousItem = items.get(i-1);
            }

            // If the next row is already active, the match is not live. If only the previous row
            // is active, the match becomes active and live. A missing neighbour at either end of
            // the list counts as inactive.
            if(nextItem!=null && "1".equals(nextItem.getActive())) {
                item.setLive(false);
            } else if(previousItem!=null && "1".equals(previousItem.getActive())){

                // Předchozí pořad je aktivní a následující ne - pořad se označí jako aktivní a živý
                item.setActive("1");
                item.setLive(true);
                item.setProgressPctg(liveItem.getProgressPctg());
            } else {
                item.setLive(false);
            }

        }else{
            // Every other row is reset, because the live flag stays on the shared ProgramItem
            // between binds.
            item.setLive(false);
        }


        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        txtTitle.setText(item.getTitle());
        TextView txtText = (TextView) rowView.findViewById(R.id.txtDescription);
        Utils.setTextOrHide(txtText, item.getText());
        TextView txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        txtTime.setText(item.getTime());

        // Zašednutí neaktivních pořadů

        if("1".equals(item.getActive())){
            // Active rows are fully opaque and show the arrow. Inactive rows are dimmed to half
            // opacity and hide the arrow, which still keeps its space.
            txtTitle.setAlpha((float) 1.0);
            txtText.setAlpha((float) 1.0);
            rowView.findViewById(R.id.imgArrow).setVisibility(View.VISIBLE);

        } else {
            txtTitle.setAlpha((float) 0.5);
            txtText.setAlpha((float) 0.5);
            rowView.findViewById(R.id.imgArrow).setVisibility(View.INVISIBLE);

        }

        // Nastavíme na progress barek progress (aby znázorňoval jak pokročilé je právě vysílané vysílání)
        ProgressBar progressBar = (ProgressBar)rowView.findViewById(R.id.liveProgress);
        ImageView imgLiveTag = (ImageView) rowView.findViewById(R.id.liveTag);
        if(item.isLive()){
            // The bar is tinted with the channel colour and filled to the live programme's
            // percentage.
            progressBar.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(mContext,Utils.getColorForPositionWhiteBackground(channel)), android.graphics.PorterDuff.Mode.SRC_ATOP);
            progressBar.setProgress(item.getProgressPctg());
            progressBar.setVisibility(View.VISIBLE);
            imgLiveTag.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            imgLiveTag.setVisibility(View.GONE);
        }

        return rowView;
    }

    /**
     * Nastaví seznam pořadů
     * @param programItems Seznam pořadů
     * @param liveItem Vysílaný pořad
     * @param currentDate Datum seznamu pořadů
     */
    public void setProgramItems(ArrayList<ProgramItem> programItems, ProgramItem liveItem, Date currentDate){
        // The items are copied into a new list, so later changes to the caller's list do not
        // affect the adapter. programItems must not be null.
        items = new ArrayList<>();
        this.currentDate = currentDate;
        this.liveItem = liveItem;
        
        items.addAll(programItems);
        
        // Refreshne se seznam
        notifyDataSetChanged();
    }

    /**
     * Metoda volaná pokud došlo ke změně právě vysílaného pořadu
     * @param liveItem Vysílaný pořad
     */
    public void notifyLiveChanged(ProgramItem liveItem){
        // Only the live programme changes. The live state of each row is recomputed as it is
        // rebound.
        this.liveItem = liveItem;
        notifyDataSetChanged();
    }

    /**
    	Smaže načtená data
     **/
    public void clear(){
        // Only the rows are cleared. The live item and the date stay set.
        items = new ArrayList<>();
    	notifyDataSetChanged();
    }
}
