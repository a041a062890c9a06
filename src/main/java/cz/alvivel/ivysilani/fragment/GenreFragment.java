/*
 * Shows programs grouped by genre: the genre list is fetched first, each genre becomes a tab, and
 * the selected tab's programs are downloaded and listed. Download results arrive in handleMessage
 * and are dispatched by resource type. Each tab choice is also reported to analytics with a
 * normalized genre title.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class GenreFragment extends TabIndexedFragment implements IMainActivityFragment, TabItemFragment {

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_genre_list_alphabetized;
    }

    public GenreFragment() {
        this.SCREEN_NAME = R.string.GA_screen_genre;
    }

    @Override
    protected int getAlphabetCompareIndex() {
        return 0;
    }

    @Override
    public void handleMessage(Message msg) {
        // Results can arrive after the fragment is detached, when getString and the views are no
        // longer usable, so they are dropped.
        if (!isAdded()) {
            return;
        }

        try {
            Resource result = (Resource) msg.obj;
            // arg1 carries the load status and obj the Resource; a successful body is a byte array
            // handled according to its type.
            if (msg.arg1 == DataLoader.STATUS_OK) {
                byte[] data = (byte[]) result.getData();

                if (result.getType() == Resource.TYPE_PROGRAMS) {
                    showSimpleProgramList(data);
                } else if (result.getType() == Resource.TYPE_GENRE) {
                    showGenreList(data);
                }
            } else {
                // If the genre list fails, programs of the first known tab are requested instead;
                // any other failure shows a connection error.
                if (result.getType() == Resource.TYPE_GENRE) {
                    dataLoader.downloadGenrePrograms(tabItems.get(0).getLink());
                } else {
                    showError(getString(R.string.connerror));
                }
                updateCurrentList = false;
            }
        } catch (Exception e) {
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The genre list is requested only while the program adapter is empty, so returning to a
        // loaded screen keeps the current tab and list.
        if( allProgramItemsAdapter.getItemCount() == 0) {
            dataLoader.downloadGenreList();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void showGenreList(byte [] data) {
        try {
            this.tabItems = DataParser.getGenres(data);
            initTabs();

            // The first genre is selected and loaded right away. An empty genre list throws here,
            // and an error is shown.
            selectedTab = tabItems.get(0).getLink();
            dataLoader.downloadGenrePrograms(selectedTab);

            // The analytics screen name is the genre-screen prefix plus the normalized first
            // title.
            FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(R.string.GA_screen_genre_X)+trimTitle(tabItems.get(0).getTitle())  );
        } catch (Exception e) {
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    @Override
    protected TabLayout.OnTabSelectedListener getTabChangedListerner() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab){}
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the progress indicator, stores the tab's link as the current selection and
                // requests that genre's programs.
                getView().findViewById(R.id.progressBarProgramList).setVisibility(View.VISIBLE);
                selectedTab = tabItems.get(tab.getPosition()).getLink();
                dataLoader.downloadGenrePrograms(selectedTab);
                FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(R.string.GA_screen_genre_X)+trimTitle(tabItems.get(tab.getPosition()).getTitle())  );
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
    }

    private String trimTitle(String input){
        // Trims, decomposes with NFD, drops combining marks and characters from U+FEFF to U+FFFF,
        // then turns ordinary spaces into hyphens. Example: " Pro děti " becomes "Pro deti" after
        // mark removal, then "Pro-deti".
        String nfdNormalizedString = Normalizer.normalize(input.trim(), Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("").replaceAll("[\ufeff-\uffff]","").replace(" ","-");
    }

    @Override
    public void onClicked(boolean isAlreadySelected) {
        try {
        // Re-selecting the already active screen on a phone scrolls the list back to the top;
        // errors here are only printed.
        if (isAlreadySelected && !Utils.isTablet(getContext())) {
            programListView.smoothScrollToPosition(0);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context) {
        return new ToolbarInfo().withBackButton()
                .withLiveButton()
                .withTitle(R.string.fragment_genres_title);
    }
}
