/*
 * Shows the episodes, related and bonus sections of a program detail screen as tabs over one
 * shared ListView. configureItself must run first: it wires the tab listener, the list adapter,
 * item click tracking and a load-more footer, then sets isConfigured. Each loaded page arrives
 * through setData, which appends items when the page belongs to the selected tab, claims the
 * selection if none exists yet, toggles the footer by hasNextPage and rebuilds the tabs. Tab names
 * in tabItems are section type keys, getSectionForTab maps a key back to its section, and
 * selectedTab is the state they all share.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.ProgramItemListAdapter;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailTabsBehavior {

    private ListView detailListView;

    private ProgramItemListAdapter programListAdapter;
    protected TabLayout tabLayout;

    /**
     * Section type keys in tab order. Indices match the tab positions in tabLayout because
     * initTabs adds one tab per entry, in list order.
     */
    protected ArrayList<String> tabItems;

    PageableContentSection episodesSection;
    PageableContentSection relatedSection;
    PageableContentSection bonusSection;

    private View tabsWrap;

    private View footerView;
    private Button loadMoreButton;
    private ProgressBar loadMoreProgress;

    private Context mContext;
    private Fragment fragment;
    private ProgramDetail program;
    /**
     * Key of the tab whose items are listed, or null before any section has claimed the selection.
     */
    private String selectedTab;
    private boolean isConfigured;

    /**
     * Creates the list so tabItems is usable before configureItself, which replaces it with a
     * fresh empty list.
     */
    public DetailTabsBehavior() {
        tabItems = new ArrayList<String>();
    }

    public void configureItself(final ProgramDetail program,
                                Fragment fragment,
                                View fragmentRootLayout,
                                final ButtonListItemListener<ProgramItem> clickListener,
                                PageableContentSection detailEpisodesSection,
                                PageableContentSection detailRelatedSection,
                                PageableContentSection detailBonusSection) {

        this.program = program;
        this.fragment = fragment;

        this.episodesSection = detailEpisodesSection;
        this.relatedSection = detailRelatedSection;
        this.bonusSection = detailBonusSection;

        mContext = fragmentRootLayout.getContext();

        programListAdapter = new ProgramItemListAdapter(fragmentRootLayout.getContext());

        tabItems = new ArrayList<String>();

        tabLayout = (TabLayout) fragmentRootLayout.findViewById(R.id.tabs);
        tabsWrap = fragmentRootLayout.findViewById(R.id.tabsWrap1);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps to a key through tabItems, so the two must be rebuilt
                // together, as initTabs does. Selecting the tab that is already listed returns
                // early so the list isn't reset.
                String tabName = tabItems.get(tab.getPosition());
                if (tabName.equals(selectedTab)) {
                    //already selected
                    return;
                }
                selectedTab = tabName;
                showTabList(getSectionForTab(selectedTab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        detailListView = (ListView) fragmentRootLayout.findViewById(R.id.contentList);

        detailListView.setAdapter(programListAdapter);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is created once and then added or removed per tab.
        footerView = inflater.inflate(R.layout.listview_footer_loader, null, false);
        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tracking failures, such as a missing "GA_detail_" string for the selected key,
                // are caught and printed, so the click still reaches clickListener.
                try {
                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("method", mContext.getString(mContext.getResources().getIdentifier("GA_detail_" + selectedTab, "string", mContext.getPackageName())));
                        put("item_name", program.getTitle());
                    }});
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clickListener.onItemClick((ProgramItem) programListAdapter.getItem(position));
            }
        });

        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.progressLoadNext);
        loadMoreButton = (Button) footerView.findViewById(R.id.buttonLoadNext);
        if (loadMoreButton != null) {
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the button, shows the spinner and requests the next page of the
                    // selected tab's section; setData hides the spinner again.
                    loadMoreButton.setVisibility(View.INVISIBLE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    getSectionForTab(selectedTab).loadNextPage();
                }
            });
        }

        isConfigured = true;
    }

    public void setVisibility(int visibility) {
        if (tabsWrap != null) {
            tabsWrap.setVisibility(visibility);
        }
    }

    /**
     * Replaces the adapter's items with the section's stored items when it has any. The footer is
     * shown only if more pages exist, and it is removed first so it is never added twice.
     */
    private void showTabList(PageableContentSection section) {
        if (programListAdapter != null) {
            if (section.items != null) {
                programListAdapter.setProgramItems(section.items);
            }
            // section is dereferenced here, so callers must pass a key that getSectionForTab
            // resolves.
            loadMoreButton.setVisibility(section.hasNextPage() ? View.VISIBLE : View.GONE);
            detailListView.removeFooterView(footerView);
            if (section.hasNextPage()) {
                detailListView.addFooterView(footerView);
            }
        }
    }

    /**
     * Receives one loaded page of a section. For the selected tab's section, the old footer is
     * removed, items are appended and the footer is re-added if more pages remain. With nothing
     * selected, this section becomes selected; when its key is new to tabItems, the adapter is set
     * to exactly this page. Pages of other sections add no rows here, and their tabs come from
     * section.items in initTabs.
     */
    public void setData(PageableContentSection section, ArrayList<ProgramItem> programItems) {
        if (getSectionForTab(selectedTab) == section) {

            detailListView.removeFooterView(footerView);
            programListAdapter.notifyDataSetChanged();
        }
        if (selectedTab == null || selectedTab.equals(section.getType())) {
            boolean firstTab = false;
            if (selectedTab == null) {
                firstTab = true;
            }
            selectedTab = section.getType();
            programListAdapter.addProgramItems(programItems);
            // An empty first page clears the selection again, so a later section with items can
            // become the listed tab.
            if (firstTab && programItems.size() == 0) {
                selectedTab = null;
                tabItems.remove(selectedTab);
            } else {
                if (!tabItems.contains(selectedTab)) {
                    tabItems.add(selectedTab);
                    programListAdapter.setProgramItems(programItems);
                }
            }
        }
        if (getSectionForTab(selectedTab) == section) {

            // The footer is toggled after the append, so it stays below the newest rows.
            loadMoreButton.setVisibility(section.hasNextPage() ? View.VISIBLE : View.GONE);
            if (section.hasNextPage()) {
                detailListView.addFooterView(footerView);
            }
            programListAdapter.notifyDataSetChanged();
        }

        loadMoreProgress.setVisibility(View.GONE);

        // Page 1 of any section can add its tab, so tabs are rebuilt then; reinit below rebuilds
        // them again once the behaviour is configured.
        if (section.getPage() == 1) {
            initTabs();
        }

        reinit();
    }

    /**
     * Adds tabs for sections that have items, keeping episodes first, related after it and bonuses
     * last. Example: related loaded first gives [related], and episodes then goes to index 0,
     * giving [episodes, related]. All tabs are then recreated, with titles taken from "detail_"
     * plus the key as string resources.
     */
    protected void initTabs() {

        if (episodesSection.items != null && episodesSection.items.size() > 0 && !tabItems.contains(Constants.EPISODES)) {
            tabItems.add(0, Constants.EPISODES);
        }
        if (relatedSection.items != null && relatedSection.items.size() > 0 && !tabItems.contains(Constants.RELATED)) {
            tabItems.add(tabItems.contains(Constants.EPISODES) ? 1 : 0, Constants.RELATED);
        }
        if (bonusSection.items != null && bonusSection.items.size() > 0 && !tabItems.contains(Constants.BONUSES)) {
            tabItems.add(Constants.BONUSES);
        }
        // The selection is saved first, because adding the first tab selects it and fires
        // onTabSelected, which can overwrite selectedTab.
        String current = selectedTab;
        tabLayout.removeAllTabs();
        for (String tab : tabItems) {
            TabLayout.Tab t = tabLayout.newTab();
            t.setText(mContext.getString(mContext.getResources().getIdentifier("detail_" + tab, "string", mContext.getPackageName())));
            tabLayout.addTab(t);
        }
        // Index 0 needs no select call because the first added tab is already selected. An index
        // of -1, for a selection with no tab, leaves that first tab selected.
        int index = tabItems.indexOf(current);
        if (index > 0) {
            tabLayout.getTabAt(index).select();
        }
    }

    /**
     * Null or unknown keys give null. For a non-null key the sections are dereferenced in turn, so
     * they must be set.
     */
    private PageableContentSection getSectionForTab(String tab) {
        if (tab != null && tab.equals(episodesSection.getType())) {
            return episodesSection;
        } else if (tab != null && tab.equals(relatedSection.getType())) {
            return relatedSection;
        } else if (tab != null && tab.equals(bonusSection.getType())) {
            return bonusSection;
        }
        return null;
    }

    /**
     * After configuration, rebuilds the tabs and lists the items of the selected tab, or of the
     * first tab if none is selected.
     */
    public void reinit() {
        if (isConfigured) {
            loadMoreProgress.setVisibility(View.GONE);
            initTabs();
            if (tabItems.size() > 0) {
                // A selection that has no tab, such as null, lists the first tab's section; this
                // line doesn't change selectedTab.
                String tab = tabItems.contains(selectedTab) ? selectedTab : tabItems.get(0);
                PageableContentSection section = getSectionForTab(tab);
                showTabList(section);
            }
        }
    }
}
