package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter pro zobrazení seznamu doporučení
 */
public class ChoicesPicksAdapter extends BaseAdapter implements View.OnClickListener {

    /** Seznam položek */
    ArrayList<ProgramItem> items;
    /** Posluchač obrazovky */
    private ButtonListItemListener listener;
    /** Layout inflater */
    private LayoutInflater mInflater;
    /** Reference na kontext */
    private Context mContext;
    /** Reference na fragment */
    private Fragment mFragment;
    /** Databáze oblíbených */
    FavoriteDatabase favoriteDatabase;

    /**
     * Konstruktor
     * @param fragment Fragment, ve kterém je seznam zobrazen
     * @param listener Posluchač obrazovky
     * @param favoriteDatabase Databáze oblíbených
     */
    public ChoicesPicksAdapter(Fragment fragment, ButtonListItemListener listener, FavoriteDatabase favoriteDatabase) {
        // The fragment must be attached when the adapter is built, because its context is needed
        // here and for the inflater below.
        this.mContext = fragment.getContext();
        this.mFragment = fragment;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.favoriteDatabase = favoriteDatabase;
    }


    /**
     * Until a list is set, the adapter reports zero rows, so it can be attached before any data
     * arrives.
     */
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

    /**
     * Every row returns the same id of 0, so ids are not stable and cannot identify items.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Rows are recycled. Every text, image, tag and listener below is therefore set again on
        // each call, or a reused view would keep the previous item's state.
        View rowView = view;


        // Zkusíme použít view, které už existuje
        if (rowView == null) {
            // Pokud neexistuje, vytvoříme nový
            rowView = mInflater.inflate(Utils.isTablet(mContext)?R.layout.item_home_picks_large:R.layout.item_home_picks, viewGroup, false);

        }

        // Modifikujeme obsah
        final ProgramItem item = items.get(i);
        ImageView imgProgram = (ImageView) rowView.findViewById(R.id.imgProgram);
        Picasso.with(rowView.getContext()).load(item.getImgUrl()).into(imgProgram);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        txtTitle.setText(item.getTitle());
        TextView txtText = (TextView) rowView.findViewById(R.id.txtDescription);
        txtText.setText(item.getText());
        ImageButton btnFav = (ImageButton) rowView.findViewById(R.id.btnFav);
        // The heart button and the row both carry the item as their tag, and onClick reads the
        // item from there rather than from a position.
        btnFav.setTag(item);
        btnFav.setOnClickListener(this);

        // Kontrola jestli není položka oblíbená
        if(favoriteDatabase.containsItem(item.getId(),null)){
            btnFav.setBackgroundResource(R.drawable.hearth_minus_blue);
        } else {
            btnFav.setBackgroundResource(R.drawable.hearth_plus_grey);
        }

        // Nastavíme aby se volal f. onClick() při kliknutí na rychlý tip
        rowView.setOnClickListener(this);
        rowView.setTag(item);

        return rowView;
    }

    /**
     * Keeps the caller's list by reference. Later changes to that list show only after the next
     * refresh.
     */
    public void setProgramItems(ArrayList<ProgramItem> items){
        this.items = items;

        // Refreshne se seznam
        notifyDataSetChanged();
    }

    /**
     * Označí položku s daným ID jako položku bez obrázku
     * @param id ID položky
     */
    public void onError(String id) {
        // Pokud není obázek dostupný
        if(items!=null) {
            // Every item with a matching id is flagged, with one refresh per match. A null list is
            // ignored.
            for (ProgramItem item : items) {
                if (item.getId().equals(id)) {
                    item.setNoImage(true);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the heart button and the whole row use this listener, so the view type decides the
        // action. Any view that is not an ImageButton counts as a row tap.
        if(v instanceof ImageButton){
            // Kliknuto na tlačítko přidat do oblíbených

            ProgramItem item;
            // Zkontrolujeme, jestli položka již není v oblíbených
            if(!favoriteDatabase.containsItem(((ProgramItem) v.getTag()).getId(),null)) {
                // Pokud neexistuje, přidáme ho

                // Nastavíme tlačítko
                item = (ProgramItem) v.getTag();
                // The item is added or deleted depending on whether the database contains it at
                // the moment of the click.
                favoriteDatabase.addItem(item);
                v.setBackgroundResource(R.drawable.hearth_plus_grey);
                Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.addfavorite),
                        Toast.LENGTH_SHORT).show();

                // Report do Firebase

                FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String,String>() {{
                        put("content_type", mContext.getString(R.string.GA_category_favorites));
                        put("method", mContext.getString(R.string.GA_action_add));
                        put("item_name", ((ProgramItem) v.getTag()).getTitle());
                    }});

            } else {
                // Pokud existuje, smažeme

                // Nastavíme tlačítko
                item = (ProgramItem) v.getTag();
                favoriteDatabase.deleteItem(item.getId());
                v.setBackgroundResource(R.drawable.hearth_minus_blue);
                Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.removed_favorite),
                        Toast.LENGTH_SHORT).show();

                // Report do Firebase

                FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String,String>() {{
                    put("content_type", mContext.getString(R.string.GA_category_favorites));
                    put("method", mContext.getString(R.string.GA_action_add));
                    put("item_name", ((ProgramItem) v.getTag()).getTitle());
                }});

            }
            // Po kliknutí na tlačítko se refrešne seznam (aby se nastavily obrázky tlačítek)
            notifyDataSetChanged();
        } else {
            // Kliknuto na zbytek

            // Posíláme na obrazovku kde došlo ke kliknutí
            listener.onItemClick((ProgramItem) v.getTag());
        }
    }
}
