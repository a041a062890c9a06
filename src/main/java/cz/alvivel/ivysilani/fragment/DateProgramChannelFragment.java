/*
 * Shows one channel's programme schedule for a chosen date. The channel is set through fromChannel
 * and kept across recreation in the saved state; onActivityCreated builds the loader and the list
 * adapter for that channel. load clears the list, records the date and live programme, shows the
 * progress bar and requests the schedule. The loader's reply comes back to handleMessage, which
 * passes program data to showListData to fill the adapter and toggle the empty-list label.
 * setLiveItem forwards live-programme updates to the adapter.
 */
package cz.alvivel.ivysilani.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.DateProgramItemListAdapter;
import cz.alvivel.ivysilani.objects.LiveProgramItem;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;

public class DateProgramChannelFragment extends BaseFragment
    implements AdapterView.OnItemClickListener {

  /**
   * Bundle key under which the channel survives fragment recreation.
   */
  private static final String CHANNEL_PROP = "channel";
  private ListView listView;
  private DateProgramItemListAdapter listAdapter;

  private String currentChannel;

  private TextView noItems;
  private Program programList;
  private DataLoader dataLoader;

  /**
   * Live programme and date from the last load call; they are passed to the adapter again when the
   * parsed items arrive.
   */
  private ProgramItem liveProgram;
  private Date currentDate = new Date();
  private ProgressBar progressBar;

  /**
   * The channel is stored on the instance only, so it depends on onSaveInstanceState to be
   * restored after recreation.
   */
  public static DateProgramChannelFragment fromChannel(String channel) {
    DateProgramChannelFragment fragment = new DateProgramChannelFragment();
    fragment.setChannel(channel);
    return fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    if (isAdded()) {
      if (msg.arg1 == DataLoader.STATUS_OK) {
        Resource res = (Resource) msg.obj;

        byte[] b = (byte[]) res.getData();
        // Only program-list resources are handled; any other type is ignored.
        switch (res.getType()) {
          case Resource.TYPE_PROGRAMS:
            showListData(b);
            break;
        }

      } else {
        showError(getString(R.string.connerror));
      }
    }
  }

  public void setChannel(String channel) {
    this.currentChannel = channel;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup layout = (ViewGroup) inflater.inflate(
        R.layout.list_layout_generic, container, false);
    noItems = (TextView) layout.findViewById(R.id.textViewNoPrograms);

    listView = (ListView) layout.findViewById(R.id.listView1);
    listView.setOnItemClickListener(this);

    progressBar = (ProgressBar) layout.findViewById(R.id.progressBarList);

    // Each new view starts on the current date.
    currentDate = new Date();

    return layout;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    dataLoader = new DataLoader(new Cache(getContext()), handler,
        getActivity().getWindow().getWindowManager().getDefaultDisplay()
            .getWidth(), getContext(), false);

    // set from state
    if (savedInstanceState != null) {
      // A restored channel replaces the field, because a recreated fragment is built through the
      // no-argument constructor without fromChannel. The adapter below needs the channel, so it is
      // created only after this step.
      this.currentChannel = savedInstanceState.getString(CHANNEL_PROP);
    }
    // set list adapter
    listAdapter = new DateProgramItemListAdapter(getContext(), currentChannel);
    listView.setAdapter(listAdapter);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(CHANNEL_PROP, currentChannel);
  }

  private void showListData(byte[] b) {
    // The spinner is hidden before parsing so it also stops when parsing fails.
    progressBar.setVisibility(View.INVISIBLE);
    try {
      this.programList = DataParser.getProgram(b);
      ArrayList<ProgramItem> items = programList.getProgramItems();
      listAdapter.setProgramItems(items, liveProgram, currentDate);
      // With zero items, the no-programs label is shown instead of an empty list.
      if (items.size() > 0) {
        noItems.setVisibility(View.GONE);
      } else {
        noItems.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
      showError(getString(R.string.connerror));
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Loads only when the list is empty, so returning to the fragment keeps the items already
    // shown.
    if (listAdapter.getCount() == 0) {
      load(currentDate, liveProgram);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    ProgramItem item = (ProgramItem) listAdapter.getItem(position);
    ((MainActivity) getActivity()).navigateToDetail(item);
  }

  /**
   * Loads epg for given date and the current channel
   *
   * @param date        date to load
   * @param liveProgram currently live program
   */
  public void load(Date date, ProgramItem liveProgram) {
    // A null progress bar means the view has not been created yet, so there is nothing to fill and
    // the call is ignored.
    if (progressBar == null) return;
    listAdapter.clear();
    this.liveProgram = liveProgram;
    this.currentDate = date;
    this.noItems.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);
    // The date is formatted with TimeUtils.API_DATE_FORMAT for the request, and the current
    // channel selects which schedule is fetched.
    dataLoader.downloadProgamListByDate(
        TimeUtils.toHumanString(currentDate, TimeUtils.API_DATE_FORMAT), currentChannel);
  }

  /**
   * Needs onActivityCreated to have run, since the adapter is created there.
   */
  public void setLiveItem(LiveProgramItem item) {
    listAdapter.notifyLiveChanged(item);
  }

}
