/*
 * Shows one day's schedule for six channels at once, split into five time-of-day sections inside
 * one scroll view. Each resume or date change clears the collected data, hides the list and starts
 * one download per channel. Every reply reaches handleMessage and is parsed into downloadedData,
 * and only when all six channels are present does assignData split each channel's items into the
 * sections. Live-channel data arrives through the base class and is pushed to every section,
 * toolbar buttons scroll to a section, and tapping a program opens its detail through the host
 * activity.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.ProgramDaySection;
import cz.alvivel.ivysilani.utils.TimeUtils;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DateProgramsCanvasFragment extends DateProgramsFragment implements IMainActivityFragment {

    private ProgramDaySection morningSection;
    private ProgramDaySection noonSection;
    private ProgramDaySection afternoonSection;
    private ProgramDaySection eveningSection;
    private ProgramDaySection nightSection;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private View toolbarButtonsWrap;
    /**
     * Channel ids requested by load, one download each; its size must stay equal to the count that
     * showListData waits for.
     */
    List<String> channels = new ArrayList<String>() {
        {
            add("1");
            add("2");
            add("24");
            add("4");
            add("5");
            add("6");
        }
    };

    /**
     * Parsed schedule per channel id, filled as replies arrive in any order and cleared at the
     * start of each load; a repeated id overwrites its entry instead of growing the map.
     */
    HashMap<String, Program> downloadedData = new HashMap<>();

    /**
     * Resources of type 9 are handled here; other resources go to the base handler. The isAdded
     * guard drops results that arrive after detachment, where getString would throw.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isAdded()) {// fragment is attached to the activity
            // A failed status shows the error whatever resource it was for, including the base
            // class's live-program requests.
            if (msg.arg1 == DataLoader.STATUS_OK) {
                Resource downloadedDataContainer = (Resource) msg.obj;
                if (downloadedDataContainer.getType() == Resource.TYPE_PROGRAMS) {
                    byte[] data = (byte[]) downloadedDataContainer.getData();
                    // The resource's owner id becomes the channel key later passed to
                    // setItemsForChannel.
                    showListData(downloadedDataContainer.getOwnerItem(), data);
                } else {
                    super.handleMessage(msg);
                }
            } else {
                showError(getString(R.string.connerror));
            }
        }
    }

    @Override
    protected void setLiveItems(ArrayList<LiveChannel> liveitems)
    {
        // A null list leaves the sections' previous live data in place.
        if (liveitems != null) {
            morningSection.setLiveItems(liveitems);
            noonSection.setLiveItems(liveitems);
            afternoonSection.setLiveItems(liveitems);
            eveningSection.setLiveItems(liveitems);
            nightSection.setLiveItems(liveitems);
        }
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context)
    {
        // The toolbar view is inflated once and reused, but the date button inside it is
        // reconfigured with the current date and click handler on every call.
        AppCompatButton button = initializeCalButton(context);
        configureCalendarButton(context, button );

        return new ToolbarInfo().withBackButton().withLiveButton().withCustomView(toolbarButtonsWrap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private AppCompatButton initializeCalButton(Context context)
    {
        AppCompatButton result = null;
        // Inflation happens only on the first call that has a context; later calls just look up
        // the date button in the existing view, and with no view at all the result is null.
        if(toolbarButtonsWrap == null && context != null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            toolbarButtonsWrap = layoutInflater.inflate(R.layout.date_fragment_toolbar, null, false);

            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each scroll button's tag, set in the layout, picks a section: "0" to "4" run
                    // from morning to night, and any other tag does nothing.
                    if(v.getTag().equals("0")) scrollTo(morningSection);
                    else if(v.getTag().equals("1")) scrollTo(noonSection);
                    else if(v.getTag().equals("2")) scrollTo(afternoonSection);
                    else if(v.getTag().equals("3")) scrollTo(eveningSection);
                    else if(v.getTag().equals("4")) scrollTo(nightSection);
                }
            };

            toolbarButtonsWrap.findViewById(R.id.go6hBtn).setOnClickListener(onClick);
            toolbarButtonsWrap.findViewById(R.id.go12hBtn).setOnClickListener(onClick);
            toolbarButtonsWrap.findViewById(R.id.go16hBtn).setOnClickListener(onClick);
            toolbarButtonsWrap.findViewById(R.id.go20hBtn).setOnClickListener(onClick);
            toolbarButtonsWrap.findViewById(R.id.go24hBtn).setOnClickListener(onClick);
        }

        if(toolbarButtonsWrap != null)
        {
            result = toolbarButtonsWrap.findViewById(R.id.datePickerButton);
        }

        return result;
    }

    private void scrollTo(ProgramDaySection section)
    {
        // getTop is measured within the section's parent, so it equals the scroll offset only
        // while the sections sit directly in the scroll view's content.
        int top = section.getTop();
        scrollView.smoothScrollTo(0,top);
    }

    /**
     * Parse failures are logged, stop the progress bar and show an error. That channel then never
     * enters downloadedData, and the list stays hidden until the next load.
     */
    private void showListData(String ownerId, byte[] data) {
        try {
            Program program = DataParser.getProgram(data);
            downloadedData.put(ownerId, program);

            // Six matches the channels list, so nothing is shown until every channel has replied;
            // a reply stored while all six are already present also passes this check and refills
            // the sections.
            if(downloadedData.size() == 6) {
                assignData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.connerror));
        }
    }

    /**
     * Makes the list visible and, for each channel, walks its items in order through a one-way
     * state machine that sorts them into five buckets, then hands each bucket to its section for
     * currentDate.
     */
    private void assignData() {
        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        for (String channelId : downloadedData.keySet()) {
            Program receivedProgram = downloadedData.get(channelId);

            ArrayList<ProgramItem> morningItems = new ArrayList<>();
            ArrayList<ProgramItem> noonItems = new ArrayList<>();
            ArrayList<ProgramItem> afternoonItems = new ArrayList<>();
            ArrayList<ProgramItem> eveningItems = new ArrayList<>();
            ArrayList<ProgramItem> nightItems = new ArrayList<>();

            // switchVal only grows, so items must come in broadcast order: once an item fails a
            // bucket's test, it and every later item are tested only against the following
            // buckets. Times are compared as strings, which orders them correctly only for
            // zero-padded HH:mm values.
            int switchVal = 0;
            for(ProgramItem item : receivedProgram.getProgramItems()) {
                if(switchVal == 0) {
                    if (item.getTime().compareTo("12:00") < 0) {
                       morningItems.add(item);
                    } else {
                        // No else-if follows, so the item that closed this bucket is tested at
                        // once against the next one; e.g. 12:10 fails the morning test, raises
                        // switchVal to 1 and lands in noon in the same pass.
                        switchVal++;
                    }
                }
                if(switchVal == 1) {
                    if(item.getTime().compareTo("16:00") < 0) {
                        noonItems.add(item);
                    } else {
                        switchVal++;
                    }
                }
                if(switchVal == 2) {
                    if(item.getTime().compareTo("20:00") < 0) {
                        afternoonItems.add(item);
                    } else {
                        switchVal++;
                    }
                }
                if(switchVal == 3) {
                    // Evening takes every time whose hour starts with 2, i.e. 20:00 to 23:59; the
                    // first item after that, such as 00:15, starts the night bucket, which then
                    // takes all remaining items, including any later morning times.
                    if(item.getTime().startsWith("2")) {
                        eveningItems.add(item);
                    } else {
                        switchVal++;
                    }
                }
                if(switchVal == 4) {
                    nightItems.add(item);
                }
            }

            // Every section receives a list for every channel, possibly empty.
            morningSection.setItemsForChannel(channelId, morningItems, currentDate);
            noonSection.setItemsForChannel(channelId, noonItems, currentDate);
            afternoonSection.setItemsForChannel(channelId, afternoonItems, currentDate);
            eveningSection.setItemsForChannel(channelId, eveningItems, currentDate);
            nightSection.setItemsForChannel(channelId, nightItems, currentDate);
        }
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // One listener serves every section; it expects each program view's tag to hold its
        // ProgramItem.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateProgram((ProgramItem)v.getTag());
            }
        };

        ViewGroup mainLayout = (ViewGroup)inflater.inflate(R.layout.date_programs_canvas, container, false);
        progressBar = mainLayout.findViewById(R.id.progressBarList);
        scrollView = mainLayout.findViewById(R.id.programsScrollView);

        // Each section gets a size from Utils.getDp, the lower time bound that assignData uses for
        // its bucket (none for morning) and the shared listener.
        morningSection = mainLayout.findViewById(R.id.morningSection);
        morningSection.init(Utils.getDp(getContext(), 300), null, onClickListener);

        noonSection = mainLayout.findViewById(R.id.noonSection);
        noonSection.init(Utils.getDp(getContext(), 300), "12:00", onClickListener);

        afternoonSection = mainLayout.findViewById(R.id.afternoonSection);
        afternoonSection.init(Utils.getDp(getContext(), 400), "16:00", onClickListener);

        eveningSection = mainLayout.findViewById(R.id.eveningSection);
        eveningSection.init(Utils.getDp(getContext(), 300), "20:00", onClickListener);

        nightSection = mainLayout.findViewById(R.id.nightSection);
        nightSection.init(Utils.getDp(getContext(), 600), "00:00", onClickListener);

        return mainLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Needed so the base class builds its DataLoader here, which its onResume relies on.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base onResume has already asked for live programs; this then requests all six
        // channel schedules for currentDate.
        load();   //load initial data or reload if needed
    }

    private void load() {
        // Clearing the map restarts the six-of-six count, and the list stays hidden under the
        // progress bar until assignData runs.
        downloadedData.clear();
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        for (String channel : channels) {
            // Each channel gets its own loader, all reporting to the same handler, so replies
            // reach handleMessage in whatever order they finish.
            DataLoader dataLoader = new DataLoader(new Cache(getContext()), handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);
            dataLoader.downloadProgamListByDate(TimeUtils.toHumanString(currentDate, TimeUtils.API_DATE_FORMAT), channel);
        }
    }

    @Override
    protected void onDateChanged() {
        // Sections are cleared first; load then hides the list until all six new schedules are in.
        morningSection.clear();
        noonSection.clear();
        afternoonSection.clear();
        eveningSection.clear();
        nightSection.clear();

        load();
    }

    /**
     * The cast requires the host activity to be MainActivity.
     */
    public void navigateProgram(ProgramItem program) {
        ((MainActivity)getActivity()).navigateToDetail(program);
    }

    @Override
    public void onClicked(boolean onMainScreen) { }

    /**
     * The options menu is enabled in onCreate, but this fragment adds no items to it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
}
