/*
 * Shared base for secondary screens, giving them a toolbar with a back arrow, an options menu and
 * a live button, plus a bottom navigation bar whose five tabs each reopen the main activity on
 * that tab. A subclass sets its layout and then calls configureShell, which finds the toolbar and
 * bottom bar and fills the bar. onCreateOptionsMenu reads the toolbar field, so the shell must be
 * configured before the menu is created. Menu items and the live button go through the protected
 * navigate methods, which subclasses can override.
 */
package cz.alvivel.ivysilani.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;

import java.util.HashMap;

public class FakeBottomBarAcitivty extends AppCompatActivity {

    /**
     * Set by configureShell and null until then, like toolbar.
     */
    protected AHBottomNavigation bottomView;
    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait, while the isTablet resource lets tablets rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in configureShell just closes this screen rather than starting a
        // parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_my_programs) {
            navigateFavorite();
            return true;
        } else if (item.getItemId() == R.id.menu_about) {
            navigateAboutFragment();
            return true;
        } else if (item.getItemId() == R.id.menu_settings) {
            navigateSettings();
            return true;
        }
        // Ids not matched here go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }

    protected void configureShell(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so only the custom toolbar_title view shows text; with a
        // null title that view keeps whatever the layout gives it.
        toolbar.setTitle("");
        if (title != null) {
            TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            textView.setText(title);
        }
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bottomView = findViewById(R.id.bottom_navigation);

        configureBottomBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The button is looked up inside the toolbar field, so configureShell must have run first;
        // a layout without the button skips the listener.
        Button btn = (Button) toolbar.findViewById(R.id.btnLive);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a view_item analytics event with the live action and header category
                    // before opening the live screen.
                    FirebaseAnalyticsWrapper.getInstance().trackEvent("view_item", new HashMap<String, String>() {
                        {
                            put("content", getString(R.string.GA_action_live));
                            put("method", getString(R.string.GA_category_header));
                        }
                    });
                    navigateLive();
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void configureBottomBar() {
        bottomView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // Insertion order fixes the position sent as MainActivity.TAB: 0 choices, 1 programs, 2
        // genres, 3 calendar, 4 search.
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_choices_title), R.drawable.tab_choices));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_programs_title), R.drawable.tab_programs));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_genre_title), R.drawable.tab_genres));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_calendar_title), R.drawable.tab_calendar));
        bottomView.addItem(new AHBottomNavigationItem(getString(R.string.tab_search_title), R.drawable.tab_search));
        // colorPrimary is resolved from the current theme so the bar matches it; passing true
        // follows attribute references to the final color value.
        final TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, value, true);

        bottomView.setDefaultBackgroundColor(value.data);
        // Keeps the bar fixed on screen instead of sliding away on scroll.
        bottomView.setBehaviorTranslationEnabled(false);
        bottomView.setAccentColor(ContextCompat.getColor(this, R.color.azure));
        bottomView.setInactiveColor(ContextCompat.getColor(this, R.color.light_gray));

        bottomView.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Position -1 and taps on the already selected tab are ignored, so only a fresh
                // tap on a real tab leaves this screen.
                if (!wasSelected && position != -1) {
                    navigateToMainTab(position);
                }
                return true;
            }
        });

        // No tab is highlighted, because this screen is none of the main tabs; the listener skips
        // -1 should it receive it.
        bottomView.setCurrentItem(-1);
    }

    private void navigateToMainTab(int position) {
        Intent intent = new Intent(FakeBottomBarAcitivty.this, MainActivity.class);
        intent.putExtra(MainActivity.TAB, position);
        // NEW_TASK with CLEAR_TOP returns to an existing MainActivity and closes the screens above
        // it instead of stacking another copy; the chosen tab travels in the extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void navigateLive() {
        Intent i = new Intent(this, LiveActivity.class);
        startActivity(i);
    }

    protected void navigateFavorite() {
        Intent i = new Intent(this, FavoriteActivity.class);
        startActivity(i);
    }

    protected void navigateSettings() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    protected void navigateAboutFragment() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }
}
