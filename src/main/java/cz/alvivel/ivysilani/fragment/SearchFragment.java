/*
 * Runs a program search through the activity's shared search view. onResume attaches query and
 * close listeners, the loader's replies come back through handleMessage, and showSimpleProgramList
 * puts the parsed items into the adapter. loadedLetter holds the first character whose list is
 * loaded or pending. It is cleared on an empty query and on a failed load, so the next keystroke
 * downloads again. Tapping an item opens its detail through MainActivity.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.LinearDividerItemDecoration;
import cz.alvivel.ivysilani.list.SimpleLineProgramAdapter;
import cz.alvivel.ivysilani.list.SimpleLineProgramEasyAdapter;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.ToolbarInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search screen built on the activity's shared MaterialSearchView. A new first character downloads
 * that letter's program list, and longer queries on the same letter only filter it locally.
 */
public class SearchFragment extends BaseFragment implements IMainActivityFragment, TabItemFragment {

    /**
     * Taken from MainActivity rather than inflated here; onPause clears the close listener that
     * onResume sets.
     */
    private MaterialSearchView searchView;

    protected SimpleLineProgramAdapter allProgramItemsAdapter;
    protected RecyclerView recyclerView;
    private DataLoader dataLoader;
    /**
     * First character of the query whose list was last requested; null means nothing is loaded, so
     * the next non-empty query downloads.
     */
    private String loadedLetter;

    public SearchFragment() {
        super();
        SCREEN_NAME = R.string.GA_screen_search;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.isAdded()) {
            try {
                final Resource r = (Resource) msg.obj;
                // Only successful type 9 results are shown. A failed load hides the progress bar
                // and shows an error.
                if (msg.arg1 == DataLoader.STATUS_OK) {
                    final byte[] data = (byte[]) r.getData();
                    if (r.getType() == Resource.TYPE_PROGRAMS) {
                        showSimpleProgramList(data);
                    }
                } else {
                    // Clearing the letter makes the next keystroke request the list again, rather
                    // than filtering a list that never arrived.
                    loadedLetter = null;
                    getView().findViewById(R.id.progressBarList).setVisibility(View.GONE);
                    showError(getString(R.string.connerror));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search, null);
        // Retaining the instance keeps fields such as loadedLetter across configuration changes,
        // while the view itself is still rebuilt.
        setRetainInstance(true);

        // The cast requires the host activity to be MainActivity.
        searchView = ((MainActivity) getActivity()).getSearchView();
        searchView.setHint(getString(R.string.search_watermark));

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider)));

        allProgramItemsAdapter = new SimpleLineProgramEasyAdapter(getContext());
        // The row and its secondary button both open the program detail.
        allProgramItemsAdapter.setOnItemClickListener(new ButtonListItemListener<ProgramItem>() {
            @Override
            public void onSecondaryButtonClick(ProgramItem pi) {
                displayProgramDetail(pi);
            }

            @Override
            public void onItemClick(ProgramItem pi) {
                displayProgramDetail(pi);
            }
        });

        recyclerView.setAdapter(allProgramItemsAdapter);

        return root;
    }

    private void displayProgramDetail(ProgramItem programItem) {
        ((MainActivity) getActivity()).navigateToDetail(programItem);
    }

    @Override
    public void onClicked(boolean selected) {
        // onClicked can run before onCreateView has fetched the search view; the retry after 250
        // ms shows it if it is set by then, and otherwise does nothing.
        if (searchView == null) {
            Log.d(this.getClass().getName(), "Delaying show of searchView");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchView != null) {
                        searchView.showSearch(false);
                    }
                }
            }, 250);
        } else {
            searchView.showSearch(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                //ignore
            }

            @Override
            public void onSearchViewClosed() {
                // Tag 1 marks a close that should keep this screen open, and the tag is reset to
                // 0; any other close, including one with no tag, hides the keyboard and navigates
                // back.
                if (searchView.getTag() != null && (int) searchView.getTag() == 1) {
                    searchView.setTag(0);
                } else {
                    searchView.hideKeyboard(searchView);
                    getActivity().onBackPressed();
                }
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.hideKeyboard(searchView);
                // Submitting only hides the keyboard and records the term as an analytics event,
                // since results already follow each text change.
                FirebaseAnalyticsWrapper.getInstance().trackEvent("search", new HashMap<String, String>() {{
                    put("term", query);
                }});
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: typing "a" downloads the list for "a" with an empty filter; "ab" then
                // only filters it; changing to "bc" downloads "b" with "bc" as the filter. A
                // single character always downloads, even when it equals loadedLetter.
                if(TextUtils.isEmpty(newText)) {
                    loadedLetter = null;
                    allProgramItemsAdapter.setProgramItems(new ArrayList<ProgramItem>());
                } else if (newText.length() == 1 || !newText.substring(0, 1).equals(loadedLetter)) {
                    SearchFragment.this.getView().findViewById(R.id.progressBarList).setVisibility(View.VISIBLE);
                    loadedLetter = newText.substring(0, 1);
                    allProgramItemsAdapter.setFilter(newText.length() == 1 ? "" : newText);
                    dataLoader.downloadProgamListByLetter(loadedLetter);
                } else {
                    allProgramItemsAdapter.setFilter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Cache cache = new Cache(getContext());
        // The loader reports through the inherited handler, so results reach handleMessage; it is
        // created here, before onResume installs the query listener that uses it.
        dataLoader = new DataLoader(cache, handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);
    }

    protected void showSimpleProgramList(byte[] data) {
        try {
            // The progress bar is hidden before parsing, so it also disappears when the data
            // cannot be parsed. In that case the previous items stay and an error is shown.
            getView().findViewById(R.id.progressBarList).setVisibility(View.GONE);

            ArrayList<ProgramItem> ret = DataParser.getProgram(data).getProgramItems();

            // The new items replace whatever list the previous letter loaded.
            allProgramItemsAdapter.setProgramItems(ret);
        } catch (Exception e) {
            showError(getString(R.string.connerror));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With this listener removed, closing the search view after this screen pauses no longer
        // calls onBackPressed through this fragment.
        searchView.setOnSearchViewListener(null);
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context) {
        return new ToolbarInfo().withoutMenuItems();
    }

}
