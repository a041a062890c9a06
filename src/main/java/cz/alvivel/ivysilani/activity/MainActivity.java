/*
 * Hosts five tab screens in a pager that cannot be swiped, driven by a bottom navigation bar, and
 * rebuilds the toolbar from the ToolbarInfo of whichever fragment is active. Tab changes flow from
 * the bottom bar to the pager, whose page listener notifies the fragment and refreshes the
 * toolbar; selecting the current tab again notifies the fragment directly. The activity listens on
 * the event bus: outage events open a dialog, and HTTP 500 events show or hide a widget that can
 * launch an emergency live stream for a chosen channel. Menu items, the live button and
 * navigateToDetail start other activities.
 */
package cz.alvivel.ivysilani.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.squareup.otto.Subscribe;

import cz.alvivel.ivysilani.IVysilaniApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.fragment.ChoicesCarouselFragment;
import cz.alvivel.ivysilani.fragment.ChoicesTabsFragment;
import cz.alvivel.ivysilani.fragment.DateProgramsCanvasFragment;
import cz.alvivel.ivysilani.fragment.DateProgramsTabsFragment;
import cz.alvivel.ivysilani.fragment.GenreFragment;
import cz.alvivel.ivysilani.fragment.IMainActivityFragment;
import cz.alvivel.ivysilani.fragment.ProgramsAZFragment;
import cz.alvivel.ivysilani.fragment.SearchFragment;
import cz.alvivel.ivysilani.fragment.TabItemFragment;
import cz.alvivel.ivysilani.io.RemoteSettings;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.AnalyticsProvider;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.HideHttp500Event;
import cz.alvivel.ivysilani.utils.NoSwipePager;
import cz.alvivel.ivysilani.utils.OutageEvent;
import cz.alvivel.ivysilani.utils.ShowHttp500Event;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.eventbus.SimpleBusSingletonFactory;

import java.util.HashMap;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ToolbarInfo toolbarInfo;
    private NoSwipePager viewPager;
    private BottomBarAdapter pagerAdapter;
    private AHBottomNavigation bottomView;
    private MaterialSearchView searchView;
    private boolean activityVisible;

    /**
     * Static, so the flag set by the show and hide handlers can be read without a reference to
     * this activity.
     */
    public static boolean HTTP500shown;
    public static final String TAB = "TAB";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleBusSingletonFactory.getInstance().register(this);

        // Only phones are locked to portrait; tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar_wrap);
        toolbar.setLogo(R.drawable.logo_ivysilani);
        Utils.getToolbarLogoIcon(toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logo acts only while the first tab is shown, telling its fragment it was
                // clicked and logging the event.
                if (viewPager.getCurrentItem() == 0) {
                    ((IMainActivityFragment) pagerAdapter.getItem(0)).onClicked(true);
                    FirebaseAnalyticsWrapper.getInstance().trackEvent("view_item", new HashMap<String, String>() {{
                        put("content", getString(R.string.GA_action_logo));
                        put("method", getString(R.string.GA_category_header));
                    }});
                }
            }
        });
        toolbar.setTitle("");
        toolbar.findViewById(R.id.btnLive).setVisibility(View.VISIBLE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        searchView = findViewById(R.id.mysearch);
        searchView.clearFocus();
        searchView.setVoiceSearch(true);
        searchView.showVoice(true);

        setupViewPager();

        bottomView = findViewById(R.id.bottom_navigation);
        configureBottomBar();

        // The TAB extra chooses the opening tab and defaults to 0 when it is absent.
        int defaultTab = getIntent().getIntExtra(TAB, 0);
        setInitialScreen(defaultTab);

    }

    private void setInitialScreen(int defaultTab) {
        // Values outside 0..4 fall back to the first tab, so an extra of 7 or -1 opens tab 0 and
        // getItem is never given an out-of-range index.
        if (defaultTab < 0 || defaultTab >= 5) {
            defaultTab = 0;
        }

        bottomView.setCurrentItem(defaultTab);
        // The screen is tracked only when the fragment implements TabItemFragment, since only that
        // type supplies a screen name.
        if (pagerAdapter.getItem(bottomView.getCurrentItem()) instanceof TabItemFragment) {
            FirebaseAnalyticsWrapper.getInstance().trackScreen(this, getString(((TabItemFragment) pagerAdapter.getItem(bottomView.getCurrentItem())).getScreenName()));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Configures the bottom navigation view
     */
    private void configureBottomBar() {
        bottomView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Create items
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_choices_title), R.drawable.tab_choices));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_programs_title), R.drawable.tab_programs));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_genre_title), R.drawable.tab_genres));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_calendar_title), R.drawable.tab_calendar));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_search_title), R.drawable.tab_search));
        // Set background color
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        bottomView.setDefaultBackgroundColor(typedValue.data);

        // Disable the translation inside the CoordinatorLayout
        bottomView.setBehaviorTranslationEnabled(false);

        bottomView.setAccentColor(ContextCompat.getColor(this, R.color.azure));
        bottomView.setInactiveColor(ContextCompat.getColor(this, R.color.light_gray));

        // Set listeners
        bottomView.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // A newly selected tab closes any open search and moves the pager; reselecting the
                // current tab instead tells its fragment it was clicked again and rebuilds the
                // toolbar.
                if (!wasSelected) {
                    if (searchView.isSearchOpen()) {
                        // The tag is set on the search view right before closeSearch, so code
                        // reacting to the close can read it.
                        searchView.setTag(1);
                        searchView.closeSearch();
                    }
                    viewPager.setCurrentItem(position);
                    // This cast assumes every fragment at a position implements TabItemFragment.
                    FirebaseAnalyticsWrapper.getInstance().trackScreen(MainActivity.this, getString(((TabItemFragment) pagerAdapter.getItem(position)).getScreenName()));
                } else {
                    ((IMainActivityFragment) pagerAdapter.getItem(position)).onClicked(true);
                    updateToolbar();
                }
                return true;
            }
        });
    }

    /**
     * if toolbarInfo parameter is null, then default Toolbar info will be used
     */
    private void setToolbarForFragment(ToolbarInfo toolbarInfo) {
        if (toolbarInfo == null) {
            toolbarInfo = new ToolbarInfo()
                    .withLogo()
                    .withLiveButton();
        }

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ViewGroup customWrap = (ViewGroup) toolbar.findViewById(R.id.toolbar_custom);
        Button liveButton = (Button) toolbar.findViewById(R.id.btnLive);


        //set title
        if (toolbarInfo.getTitle() != 0) {
            title.setText(getString(toolbarInfo.getTitle()));
        } else {
            title.setText("");
        }

        // Old custom views are removed each time so views from the previous tab never pile up.
        customWrap.removeAllViews();

        if (toolbarInfo.getCustomView() != null) {
            customWrap.addView(toolbarInfo.getCustomView());
        }

        liveButton.setVisibility(toolbarInfo.isShowLiveButton() ? View.VISIBLE : View.GONE);

        // Rebuilding the menu runs onCreateOptionsMenu, which reads the toolbarInfo field that
        // updateToolbar assigns before calling here.
        invalidateOptionsMenu();

        getSupportActionBar().setDisplayUseLogoEnabled(toolbarInfo.isShowLogo());
        getSupportActionBar().setDisplayHomeAsUpEnabled(toolbarInfo.isShowBack());

        if (toolbarInfo.isShowLogo()) {
            toolbar.setLogo(R.drawable.logo_ivysilani);
        }

        // The toolbar is set as the action bar again after its logo and flags change.
        setSupportActionBar(toolbar);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is left empty when the active fragment asks to hide menu items.
        if (toolbarInfo != null && toolbarInfo.isHideMenuItems()) {
            menu.clear();
        } else {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.main_menu, menu);
        }

        // The live button's listener is attached here, so it is replaced on each menu rebuild.
        final Button liveBut = (Button) toolbar.findViewById(R.id.btnLive);
        liveBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FirebaseAnalyticsWrapper.getInstance().trackEvent("view_item", new HashMap<String, String>() {{
                    put("content", getString(R.string.GA_action_live));
                    put("method", getString(R.string.GA_category_header));
                }});
                navigateLiveFragment();
            }

        });


        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Paging by swipe is disabled, so pages change only through setCurrentItem calls made from the
     * bottom bar listener.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false);
        viewPager.setPageTransformer(false, new FadePageTransformer());
        pagerAdapter = new BottomBarAdapter(getSupportFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Guards the cast and getItem call against an index outside the adapter, then
                // notifies the fragment with false to show the change did not come from a
                // reselect.
                if (i >= 0 && i < pagerAdapter.getCount()) {
                    ((IMainActivityFragment) pagerAdapter.getItem(i)).onClicked(false);
                }

                updateToolbar();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });

        viewPager.setAdapter(pagerAdapter);
    }

    private void updateToolbar() {
        // Reads the ToolbarInfo from the current fragment and stores it in the field before
        // applying it, so the menu rebuild sees the same info.
        if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < pagerAdapter.getCount()) {
            toolbarInfo = ((IMainActivityFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getToolbarInfo(MainActivity.this);
            setToolbarForFragment(toolbarInfo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow returns to the first tab instead of leaving the activity.
        if (item.getItemId() == android.R.id.home) {
            bottomView.setCurrentItem(0);
            return true;
        }

        if (item.getItemId() == R.id.menu_my_programs) {
            navigateFavoriteFragment();
            return true;
        }

        if (item.getItemId() == R.id.menu_about) {
            navigateAboutFragment();
            return true;
        }

        if (item.getItemId() == R.id.menu_settings) {
            navigateSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void navigateLiveFragment() {
        startActivity(new Intent(this, LiveActivity.class));
    }

    private void navigateFavoriteFragment() {
        startActivity(new Intent(this, FavoriteActivity.class));
    }

    private void navigateSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void navigateAboutFragment() {
        startActivity(new Intent(this, AboutActivity.class));
    }



    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets the window pixel format to 32-bit RGBA once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }


    @Override
    protected void onResume() {
        super.onResume();

        IVysilaniApplication.castFrom(this).onActivityResume(this);
        activityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        IVysilaniApplication.castFrom(this).onActivityPause(this);
        activityVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SimpleBusSingletonFactory.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the first tab and leaves the activity only when that tab is
        // already shown.
        if (bottomView.getCurrentItem() != 0) {
            bottomView.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onOutageEvent(OutageEvent event) {
        // Unlike the HTTP 500 handlers, the outage dialog is shown only while the activity is
        // between onResume and onPause.
        if (activityVisible) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

                alertDialogBuilder.setTitle("Nastala chyba");

                alertDialogBuilder.setMessage(event.getOutageText());


                alertDialogBuilder.setPositiveButton("OK", null);

                alertDialogBuilder.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Subscribe
    public void onShowHttp500(ShowHttp500Event http500Event) {
        Timber.d("show: %s", http500Event);
        // The flag is set on the posting thread, while the view changes are posted to the UI
        // thread.
        HTTP500shown = true;
        runOnUiThread(() -> {
            View controlsWrapper = findViewById(R.id.http500Widget);
            Button startStreamBut = (Button) controlsWrapper.findViewById(R.id.start_stream);
            ImageButton closeBut = (ImageButton) controlsWrapper.findViewById(R.id.close);
            TextView title = (TextView) controlsWrapper.findViewById(R.id.title);

            startStreamBut.setText(RemoteSettings.getInstance().getHttp500ErrorButton());
            title.setText(RemoteSettings.getInstance().getHttp500ErrorTitle());

            // Listeners are attached and the shown event is logged only when the widget is not
            // already visible, so repeated events neither rebind them nor log twice.
            if (controlsWrapper.getVisibility() != View.VISIBLE) {
                startStreamBut.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Vyberte televizní kanál");
                    // The dialog index picks the channel: entries 0 to 5 map to ids CT1, CT2,
                    // CT24, CT4, CT5 and CT6, each with its matching title and analytics label.
                    builder.setItems(new CharSequence[]
                                    {"ČT 1", "ČT 2", "ČT 24", "ČT sport", "ČT :D", "ČT art"},
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(MainActivity.this, NewVideoActivity.class);
                                    intent.putExtra(NewVideoActivity.IS_LIVE, true);
                                    intent.putExtra(NewVideoActivity.IS_EMERGENCY, true);
                                    switch (which) {
                                        case 0:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("1");
                                            intent.putExtra(NewVideoActivity.ID, "CT1");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT 1");
                                            break;
                                        case 1:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("2");
                                            intent.putExtra(NewVideoActivity.ID, "CT2");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT 2");
                                            break;
                                        case 2:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("24");
                                            intent.putExtra(NewVideoActivity.ID, "CT24");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT 24");
                                            break;
                                        case 3:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("Sport");
                                            intent.putExtra(NewVideoActivity.ID, "CT4");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT sport");
                                            break;
                                        case 4:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("Decko");
                                            intent.putExtra(NewVideoActivity.ID, "CT5");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT :D");
                                            break;
                                        case 5:
                                            AnalyticsProvider.getInstance().postHttp500VideoStarted("Art");
                                            intent.putExtra(NewVideoActivity.ID, "CT6");
                                            intent.putExtra(NewVideoActivity.TITLE, "ČT art");
                                            break;
                                    }
                                    // The intent always carries the live and emergency flags; the
                                    // id and title come from the switch above.
                                    startActivity(intent);
                                }
                            });
                    builder.create().show();
                });

                closeBut.setOnClickListener(v -> {
                    // Closing posts a HideHttp500Event rather than hiding the view directly, so
                    // onHideHttp500 clears the flag and hides the widget.
                    SimpleBusSingletonFactory.getInstance().post(new HideHttp500Event());
                    AnalyticsProvider.getInstance().postHttp500Closed();
                });

            controlsWrapper.setVisibility(View.VISIBLE);

            AnalyticsProvider.getInstance().postHttp500Shown(http500Event.getCode());
            }

        });
    }

    @Subscribe
    public void onHideHttp500(HideHttp500Event http500Event) {
        Timber.d("hide: %s", http500Event);
        // Clears the shared flag before the view is hidden on the UI thread.
        HTTP500shown = false;
        runOnUiThread(() -> {
            View controlsWrapper = findViewById(R.id.http500Widget);
            controlsWrapper.setVisibility(View.GONE);
        });
    }





    public MaterialSearchView getSearchView() {
        return searchView;
    }

    /**
     * Pager adapter over a fixed array of five fragments created lazily. Add, attach and remove
     * operations are batched in one transaction that finishUpdate commits.
     */
    public class BottomBarAdapter extends PagerAdapter {

        /**
         * One transaction collects every add, attach and remove made in a single pager update; it
         * is null between updates.
         */
        private FragmentTransaction mCurTransaction;
        FragmentManager fragmentManager;
        protected Fragment[] fragments;

        public BottomBarAdapter(FragmentManager fm) {
            this.fragmentManager = fm;
            fragments = new Fragment[5];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            // The fragment is removed and its slot emptied, so the next getItem builds a fresh
            // instance.
            mCurTransaction.remove(fragments[position]);
            fragments[position] = null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment still held by the fragment manager under the "fragment:N" tag is reused
            // and attached rather than created again, and it replaces whatever the array held.
            Fragment fragment = fragmentManager.findFragmentByTag("fragment:" + position);
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            if (fragment != null) {
                fragments[position] = fragment;
                mCurTransaction.attach(fragment);
                return fragment;
            }
            // With no tagged fragment, getItem creates one lazily and it is added under the tag
            // that later lookups use.
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment,
                    "fragment:" + position);
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The pager's page object is the fragment itself, so a view matches when it is that
            // fragment's root view.
            return ((Fragment) o).getView() == view;
        }


        /**
         * Replaces the fragment at a slot and asks the pager to refresh its pages.
         */
        public void addFragments(int pos, Fragment fragment) {
            fragments[pos] = fragment;
            this.notifyDataSetChanged();
        }

        /**
         * Creates the fragment for a slot on first request and returns the cached one after that;
         * pos must be 0..4 or the array index fails.
         */
        public Fragment getItem(int pos) {
            if (fragments[pos] == null) {
                fragments[pos] = prepareFragmentForPosition(pos);
            }

            return fragments[pos];
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // The batched transaction is committed even after state is saved, and
            // executePendingTransactions runs it at once so the fragments are in place before the
            // pager looks at them.
            if (mCurTransaction != null) {
                mCurTransaction.commitAllowingStateLoss();
                mCurTransaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    /**
     * Maps a tab index to its fragment type, with tablet and phone variants for tabs 0 and 3; an
     * index other than 0..4 returns null.
     */
    private Fragment prepareFragmentForPosition(int pos) {
        Fragment fragment = null;

        if (pos == 0) {
            fragment = Utils.isTablet(this) ? new ChoicesCarouselFragment() : new ChoicesTabsFragment();
        } else if (pos == 1) {
            fragment = new ProgramsAZFragment();
        } else if (pos == 2) {
            fragment = new GenreFragment();
        } else if (pos == 3) {
            fragment = Utils.isTablet(this) ? new DateProgramsCanvasFragment() : new DateProgramsTabsFragment();
        } else if (pos == 4) {
            fragment = new SearchFragment();
        }

        return fragment;
    }

    public class FadePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // Alpha falls linearly with distance from the centre position: a page at -0.25 gets
            // 0.75 and one at 0.6 gets 0.4.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                page.setAlpha(position + 1);
            } else if (position <= 1) { // (0,1]
                page.setAlpha(1 - position);
            } else if (position == 0) {
                page.setAlpha(1);
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        }
    }

    public void navigateToDetail(ProgramItem programItem) {
        // Tablets open DetailPlayableActivity and phones DetailActivity, both with the same
        // extras.
        Intent detailIntent = new Intent(this, Utils.isTablet(this) ? DetailPlayableActivity.class : DetailActivity.class);
        detailIntent.putExtra("program_id", programItem.getId());
        // The API id is the idec when it is non-empty, otherwise the plain id is sent again, so
        // program_id_api is always present.
        if (!TextUtils.isEmpty(programItem.getIdec())) {
            detailIntent.putExtra("program_id_api", programItem.getIdec());
        } else {
            detailIntent.putExtra("program_id_api", programItem.getId());
        }
        startActivity(detailIntent);
    }
}
