/*
 * Shows programs grouped by initial letter, with one tab per letter. On resume with an empty list
 * it asks the loader for the letter list. That reply builds the tabs and requests the first
 * letter's programs, and each later tab selection requests that letter's programs. Replies arrive
 * in handleMessage and go, by resource type, either to tab setup or to the inherited list display.
 * Failed or malformed replies show a connection error.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;

public class ProgramsAZFragment extends TabIndexedFragment implements IMainActivityFragment, TabItemFragment {

    public ProgramsAZFragment() {
        super();
        // Set in the constructor, so getScreenName returns this screen's string resource id from
        // the start.
        SCREEN_NAME = R.string.GA_screen_az;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive while the fragment is not added are dropped, since getString and the
        // views need an attached fragment.
        if (this.isAdded()) {
            try {
                final Resource r = (Resource) msg.obj;
                if (msg.arg1 == DataLoader.STATUS_OK) {
                    final byte[] data = (byte[]) r.getData();
                    if (r.getType() == Resource.TYPE_PROGRAMS) {
                        showSimpleProgramList(data);
                    } else if (r.getType() == Resource.TYPE_ALPHABET) {
                        setAlphaBetList(data);
                    }
                } else {
                    // A failed program list load shows an error, like any other failed load.
                    if (r.getType() == Resource.TYPE_PROGRAMS) {
                        showError(getString(R.string.connerror));
                    } else {
                        showError(getString(R.string.connerror));
                    }
                    // Clearing this makes the next successful load replace the list and scroll to
                    // the top, instead of merging into the current items.
                    updateCurrentList = false;
                }
            } catch (Exception e) {
                // A message whose obj is not a Resource, or whose data is not a byte array, ends
                // here through a ClassCastException.
                showError(getString(R.string.connerror));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An empty adapter means no letter has loaded yet, so only then does the load chain start;
        // returning to a filled list keeps its items.
        if (allProgramItemsAdapter.getItemCount() == 0) {
            dataLoader.downloadAlphaBetList();
        }
    }

    @Override
    protected int getAlphabetCompareIndex() {
        // Passed to the sectioned adapter and used by displayIndex to pick the character shown for
        // each section, so the second character of a section name is the one displayed.
        return 1;
    }

    private void setAlphaBetList(byte[] data) {
        try {
            tabItems = DataParser.getLetters(data);
            // initTabs attaches the listener only after adding the tabs, so the automatic
            // selection of the first added tab fires no listener, and the first letter must be
            // requested here directly.
            initTabs();
            // An empty letter list throws here and an error is shown. No tabs are selected and no
            // program list is requested.
            selectedTab =tabItems.get(0).getLink();
            dataLoader.downloadProgamListByLetter(selectedTab);
        } catch (Exception e) {
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    @Override
    protected TabLayout.OnTabSelectedListener getTabChangedListerner() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The progress bar is shown on each tab change and hidden by showSimpleProgramList
                // once the data arrives.
                ProgramsAZFragment.this.getView().findViewById(R.id.progressBarProgramList).setVisibility(View.VISIBLE);

                // The tab position indexes tabItems directly; this holds because initTabs adds one
                // tab per item, in the same order.
                ProgramsAZFragment.this.selectedTab = tabItems.get(tab.getPosition()).getLink();
                dataLoader.downloadProgamListByLetter(ProgramsAZFragment.this.selectedTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_program_list_alphabetized;
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context) {
        return new ToolbarInfo().withBackButton().withLiveButton().withTitle(R.string.fragment_programs_AZ_title);
    }

    @Override
    public void onClicked(boolean selected) {
        try {
            // On a phone with selected true, the list scrolls smoothly to the top through
            // SmoothLinear's scroller; tablets use the horizontal grid instead.
            if (selected && !Utils.isTablet(getContext())) {
                programListView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }
}
