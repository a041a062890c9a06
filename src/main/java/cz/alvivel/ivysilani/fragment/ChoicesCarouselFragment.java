/*
 * Builds the home picks screen: a ViewPager carousel of main tips with a four-dot indicator, above
 * four horizontal card rows, one per DataLoader.SPOTLIGHTS entry. onActivityCreated sets up the
 * favorites database, the pager adapter and a DataLoader that posts results to the inherited
 * handler. onResume then requests stale tips and any empty row. handleMessage sends each result to
 * the pager, or to the row named by its owner item. Cards and pages both toggle favorites in the
 * shared FavoriteDatabase, and their heart icons are re-read from it on resume.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.io.ImagePicassoLoadedCallback;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.ToolbarInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * As a TabItemFragment it is not tracked by BaseFragment.onResume; its screen name is exposed
 * through getScreenName instead.
 */
public class ChoicesCarouselFragment extends BaseFragment implements IMainActivityFragment, ButtonListItemListener<ProgramItem>, TabItemFragment, View.OnClickListener {

    private ViewPager viewPager;
    private PicksViewPagerAdapter picksAdapter;
    private LinearLayout todayLayout;
    private LinearLayout weekLayout;
    private LinearLayout archiveLayout;
    private LinearLayout otherLayout;
    /**
     * When the pager tips were last stored. onResume reloads them once this is more than ten
     * minutes old.
     */
    private Date lastRefresh;
    private DataLoader dataLoader;
    private FavoriteDatabase favoriteDatabase;
    private ImageView dots[];
    LinearLayout sliderDotspanel;
    int imagePriority = 5;

    /**
     * Sets the screen name resource returned by getScreenName.
     */
    public ChoicesCarouselFragment() {
        this.SCREEN_NAME = R.string.GA_screen_picks;
    }

    /**
     * Results that arrive after detach are ignored. A successful XML Program that has an owner
     * item is a spotlight row: the owner item is used as the row key. Any other XML result is
     * taken as the main tips. On failure, the owner item is used as a program id, and the matching
     * pager entry is marked as having no image.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isAdded()) {
            Resource result = (Resource) msg.obj;
            if (msg.arg1 == DataLoader.STATUS_OK) {
                if (result.getType() == Resource.TYPE_XML) {
                    if(result.getData() instanceof Program && result.getOwnerItem() != null) {
                        updateCarouselList((Program) result.getData(), result.getOwnerItem());
                    } else {
                        showData((Program) result.getData());
                    }
                }
            } else {
                picksAdapter.onError(result.getOwnerItem());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home_large, container, false);
        // The instance is retained across activity recreation, so fields such as lastRefresh and
        // dataLoader keep their values.
        setRetainInstance(true);
        viewPager = (ViewPager) layout.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Sets every dot inactive, then sets the selected one active. dots[i] is indexed
            // directly, so the page index must stay below the four dots built in setupDots.
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < 4; j++) {
                    dots[j].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_inactive));
                }
                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_active));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        todayLayout = (LinearLayout) layout.findViewById(R.id.linearLayoutToday);
        weekLayout = (LinearLayout) layout.findViewById(R.id.linearLayoutWeek);
        archiveLayout = (LinearLayout) layout.findViewById(R.id.linearLayoutArchive);
        otherLayout = (LinearLayout) layout.findViewById(R.id.linearLayoutOther);

        sliderDotspanel = (LinearLayout) layout.findViewById(R.id.SliderDots);
        // Fixed at four; both setupDots and onPageSelected loop over exactly this many.
        dots = new ImageView[4];

        setupDots();
        return layout;
    }

    /**
     * Adds four inactive dots with 8-pixel side margins, then marks dot 0 active to match the
     * pager's first page.
     */
    private void setupDots() {
        for (int i = 0; i < 4; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_inactive));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);
        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dot_active));
    }

    /**
     * Appends one card per program item to the row chosen by spotlight, returning early for a null
     * program or item list. Nothing is cleared first, so onResume only fills rows that have no
     * children. The spotlight must be one of DataLoader.SPOTLIGHTS, because getLayout returns null
     * for any other key.
     */
    protected void updateCarouselList(Program result, String spotlight){

        if(result == null || result.getProgramItems() == null) {
            return;
        }

        for( ProgramItem programData : result.getProgramItems()){
            View convertView = getLayoutInflater().inflate(R.layout.item_home_picks, null);

            // Every card gets id 1. Cards are told apart by their ProgramItem tag, which onClick
            // and refreshFavoriteStatus read back.
            convertView.setId(1);
            convertView.setTag(programData);

            // The width is 280 dp converted to pixels for the screen density, e.g. 280 × 2.0 = 560
            // px at density 2.0. The height fills the row, and a 6 dp end margin spaces the cards.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources()
                            .getDisplayMetrics()
                    ),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lp.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources()
                            .getDisplayMetrics()
                    ));
            convertView.setLayoutParams(lp);

            convertView.setOnClickListener(this);

            TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            txtTitle.setText(programData.getTitle());

            TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
            txtDescription.setText(programData.getText());

            ImageButton btnFavorite = ((ImageButton) convertView.findViewById(R.id.btnFav));
            // The heart button carries the same ProgramItem tag. onClick tells it apart from the
            // card because it is an ImageButton.
            btnFavorite.setTag(programData);
            btnFavorite.setOnClickListener(this);
            // A blue minus heart marks an item that is already a favorite; a white plus heart
            // marks one that is not.
            btnFavorite.setBackgroundResource(favoriteDatabase.containsItem(programData.getId(), null) ? R.drawable.hearth_minus_blue : R.drawable.hearth_plus_white);
            Picasso.with(getContext()).load(programData.getImgUrl()).into(((ImageView) convertView.findViewById(R.id.imgProgram)));

            getLayout(spotlight).addView(convertView);
        }
    }

    /**
     * Must run before onResume, which uses picksAdapter and dataLoader created here. A non-empty
     * saved quality replaces the static DataLoader.USER_QUALITY, which is shared by every loader.
     * The display width is passed to the DataLoader.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        favoriteDatabase = ((MainApplication) getActivity().getApplication()).getFavoriteDatabase();

        picksAdapter = new PicksViewPagerAdapter(getContext(), this, favoriteDatabase);
        viewPager.setAdapter(picksAdapter);
        String tmp = getActivity().getSharedPreferences("PREFS", 0).getString("quality", "");
        if (tmp.length() > 0) {
            DataLoader.USER_QUALITY = tmp;
        }
        dataLoader = new DataLoader(new Cache(getContext()), handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cutoff is ten minutes ago: 1000 × 60 × 10 = 600000 ms. Tips are downloaded when the
        // pager is empty, was never loaded, or was loaded before the cutoff. Otherwise only the
        // page hearts are refreshed, since favorites may have changed on another screen.
        Date maxOutDate = new Date(System.currentTimeMillis() - (1000 * 60 * 10));
        if (picksAdapter.getCount() == 0 || lastRefresh == null || maxOutDate.after(lastRefresh)) {
            dataLoader.downloadMainTips(true);
        } else {
            picksAdapter.updateFavoriteStatus();
        }

        // Each of the four rows is downloaded only while it has no cards, passing 280, the same
        // number as the card width in dp. Rows that already have cards just get their hearts
        // refreshed.
        for(int i = 0; i < 4; i++){
            if (getLayout(DataLoader.SPOTLIGHTS[i]).getChildCount() == 0) {
                dataLoader.downloadProgamList(DataLoader.SPOTLIGHTS[i], 280);
            } else {
                refreshFavoriteStatus(getLayout(DataLoader.SPOTLIGHTS[i]));
            }
        }
    }

    /**
     * Sets each card's heart from the database using the card's ProgramItem tag. Every child must
     * have been built by updateCarouselList, with a btnFav ImageButton and a ProgramItem tag.
     */
    private void refreshFavoriteStatus(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            ImageButton btnFavorite = ((ImageButton) layout.getChildAt(i).findViewById(R.id.btnFav));
            btnFavorite.setBackgroundResource(favoriteDatabase.containsItem(((ProgramItem)layout.getChildAt(i).getTag()).getId(), null) ? R.drawable.hearth_minus_blue : R.drawable.hearth_plus_white);
        }
    }

    /**
     * lastRefresh is stamped only when setting the items succeeds. A null Program throws inside
     * the try, so lastRefresh stays unchanged and the next onResume requests the tips again.
     */
    private void showData(Program result) {
        try {
            picksAdapter.setProgramItems(result.getProgramItems());
            lastRefresh = new Date();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(ProgramItem programData) {
        ((MainActivity) getActivity()).navigateToDetail(programData);
    }

    /**
     * The secondary button acts the same as tapping the item: it opens the detail.
     */
    @Override
    public void onSecondaryButtonClick(ProgramItem programData) {
        onItemClick(programData);
    }

    /**
     * Maps a key to its row by its index in DataLoader.SPOTLIGHTS: 0 is today, 1 week, 2 archive,
     * 3 other. Any other key gives null.
     */
    private LinearLayout getLayout(String spotlight) {
        if (spotlight.equals(DataLoader.SPOTLIGHTS[0])) {
            return todayLayout;
        } else if (spotlight.equals(DataLoader.SPOTLIGHTS[1])) {
            return weekLayout;
        } else if (spotlight.equals(DataLoader.SPOTLIGHTS[2])) {
            return archiveLayout;
        } else if (spotlight.equals(DataLoader.SPOTLIGHTS[3])) {
            return otherLayout;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(final View v) {
        // Heart buttons toggle the favorite; any other view is a card whose tag is opened in
        // detail. The icon is chosen from the state read before the toggle. For example, an item
        // that existed is deleted and gets the white plus heart.
        if(v instanceof ImageButton){
            boolean exists = favoriteDatabase.containsItem(((ProgramItem) v.getTag()).getId(), null);
            if(!exists){
                favoriteDatabase.addItem((ProgramItem) v.getTag());

                Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.addfavorite), Toast.LENGTH_SHORT).show();

                // Double-brace initialisation creates an anonymous HashMap subclass. The event
                // records the favorites category, the add action and the item title.
                FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                    put("content_type", getString(R.string.GA_category_favorites));
                    put("method", getString(R.string.GA_action_add));
                    put("item_name", ((ProgramItem) v.getTag()).getTitle());
                }});
            } else {
                favoriteDatabase.deleteItem(((ProgramItem) v.getTag()).getId());

                Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();

                FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                    put("content_type", getString(R.string.GA_category_favorites));
                    put("method", getString(R.string.GA_action_remove));
                    put("item_name", ((ProgramItem) v.getTag()).getTitle());
                }});
            }

            v.setBackgroundResource(exists ? R.drawable.hearth_plus_white : R.drawable.hearth_minus_blue);
        } else {
            onItemClick((ProgramItem) v.getTag());
        }
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context) {
        return new ToolbarInfo().withLogo().withLiveButton();
    }

    @Override
    public void onClicked(boolean repeat) {
        // Only a repeated tap on the current tab scrolls the page to the top and returns the
        // carousel to page 0. Failures, such as when no view exists yet, are printed and ignored.
        if (repeat) {
            try {
                ((ScrollView) getView().findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Pager adapter for the main tips. Each page shows an image with a spinner, a title, a
     * description and a text favorite button. Every instantiated page is kept in views, keyed by
     * position, for updateFavoriteStatus. destroyItem removes a page from the container but not
     * from this map.
     */
    public class PicksViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context context;
        private LayoutInflater layoutInflater;
        private List<ProgramItem> items = new ArrayList<>();
        HashMap<Integer, View> views = new HashMap<>();
        private ButtonListItemListener listener;
        FavoriteDatabase favoriteDatabase;

        public PicksViewPagerAdapter(Context context, ButtonListItemListener listener, FavoriteDatabase database) {
            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
            this.favoriteDatabase = database;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key object returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            boolean inFavorite;
            boolean toggleFav;

            // Inflates a fresh page for the position and adds it to the container, as PagerAdapter
            // expects before the page is returned.
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_home_picks_large, container, false);

            ProgramItem programData = items.get(position);

            final ImageView imgProgram = (ImageView) view.findViewById(R.id.imgProgram);
            final ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar1);
            // The spinner is hidden once the image loads. Other outcomes are handled by
            // ImagePicassoLoadedCallback, which is also given the spinner.
            Picasso.with(view.getContext()).load(programData.getImgUrl()).into(imgProgram, new ImagePicassoLoadedCallback(bar) {
                @Override
                public void onSuccess() {
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }
            });

            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtTitle.setText(programData.getTitle());

            TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
            txtDescription.setText(programData.getText());

            Button btnFavorite = ((Button) view.findViewById(R.id.btnFav));
            btnFavorite.setTag(programData);


            btnFavorite.setOnClickListener(this);
            // The icon shows the current state, while the text names the action a tap will take:
            // add when the item is absent, remove when it is present.
            inFavorite = favoriteDatabase.containsItem(programData.getId(), null);
            toggleFav = !inFavorite;
            btnFavorite.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, (inFavorite) ? R.drawable.hearth_minus_blue : R.drawable.hearth_plus_white), null, null, null);
            btnFavorite.setText(getString(toggleFav ? R.string.add_to_favorites : R.string.remove_to_favorites));

            view.setOnClickListener(this);
            view.setTag(programData);

            // Overwrites any earlier view stored for this position.
            views.put(position, view);

            container.addView(view);
            return view;
        }


        /**
         * Stores the given list itself. notifyDataSetChanged makes the pager read getCount again.
         */
        public void setProgramItems(ArrayList<ProgramItem> programItems) {
            this.items = programItems;
            notifyDataSetChanged();
        }

        /**
         * Sets noImage on each item whose id equals item and notifies the pager for each match.
         * With no match, nothing changes.
         */
        public void onError(String item) {
            if (items != null) {
                for (ProgramItem programData : items) {
                    if (programData.getId().equals(item)) {
                        programData.setNoImage(true);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void onClick(final View v) {
            // The same toggle as the fragment's onClick, applied to the text Button on a page.
            // inFavorite2 is the state after the change, e.g. adding gives the blue minus icon and
            // the remove text.
            if(v instanceof Button){
                boolean inFavorite = favoriteDatabase.containsItem(((ProgramItem) v.getTag()).getId(), null);
                if(!inFavorite){
                    favoriteDatabase.addItem((ProgramItem) v.getTag());
                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.addfavorite), Toast.LENGTH_SHORT).show();

                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("content_type", getString(R.string.GA_category_favorites));
                        put("method", getString(R.string.GA_action_add));
                        put("item_name", ((ProgramItem) v.getTag()).getTitle());
                    }});
                } else {
                    favoriteDatabase.deleteItem(((ProgramItem) v.getTag()).getId());
                    Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();

                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("content_type", getString(R.string.GA_category_favorites));
                        put("method", getString(R.string.GA_action_remove));
                        put("item_name", ((ProgramItem) v.getTag()).getTitle());
                    }});
                }
                boolean inFavorite2 = !inFavorite;
                Button btnFavorite = (Button) v;
                btnFavorite.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, inFavorite2 ? R.drawable.hearth_minus_blue : R.drawable.hearth_plus_white), null, null, null);
                btnFavorite.setText(getString(inFavorite2 ? R.string.remove_to_favorites : R.string.add_to_favorites));


                notifyDataSetChanged();
            } else {
                // Taps on the page itself go to the fragment listener, which opens the detail.
                listener.onItemClick(v.getTag());
            }
        }

        public void updateFavoriteStatus() {
            boolean inFavorite, toggleFav;

            // Reads keys 0 to views.size() − 1, so positions must have been stored contiguously
            // from 0, as instantiateItem stores them while paging.
            for (int i = 0; i < views.size(); i++) {
                Button btnFavorite = ((Button) views.get(i).findViewById(R.id.btnFav));
                inFavorite = favoriteDatabase.containsItem(((ProgramItem) views.get(i).getTag()).getId(), null);
                toggleFav = !inFavorite;
                btnFavorite.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, (inFavorite) ? R.drawable.hearth_minus_blue : R.drawable.hearth_plus_white), null, null, null);
                btnFavorite.setText(getString(toggleFav ? R.string.add_to_favorites : R.string.remove_to_favorites));
            }
        }
    }
}
