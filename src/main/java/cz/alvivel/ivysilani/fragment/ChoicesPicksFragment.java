/*
 * Shows the "don't miss" picks list with swipe-to-refresh. Once the activity exists, it builds the
 * adapter over the favourites database and a DataLoader bound to the fragment's handler. Tips are
 * requested from onResume and from the swipe gesture. The loader's reply arrives in handleMessage,
 * which either parses the bytes into the adapter through showData or reports the failure to the
 * adapter. lastRefresh is set only on a successful parse, and onResume uses it to decide whether
 * the list is stale.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.activity.NewVideoActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.ChoicesPicksAdapter;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.Calendar;
import java.util.Date;

public class ChoicesPicksFragment extends BaseFragment
    implements ButtonListItemListener<ProgramItem>, TabItemFragment {

  private ListView lv;

  private ChoicesPicksAdapter adapter;

  /**
   * Time of the last successful parse; onResume compares it against a ten-minute window.
   */
  private Date lastRefresh;
  private DataLoader dataLoader;
  private FavoriteDatabase favoriteDatabase;
  private SwipeRefreshLayout swiperRefresh;

  public ChoicesPicksFragment() {
    SCREEN_NAME = R.string.GA_screen_picks_dont_miss;
  }

  @Override
  public void handleMessage(Message msg) {
    // Replies can arrive after the fragment has been detached, when its views and resources are no
    // longer usable, so they are dropped.
    if (isAdded()) {
      Resource res = (Resource) msg.obj;
      // The refresh spinner is stopped for both success and failure, before the status is
      // examined.
      swiperRefresh.setRefreshing(false);
      if (msg.arg1 == DataLoader.STATUS_OK) {
        showData((byte[]) res.getData());
      } else {
        // On failure the adapter is told which item the failed resource belongs to, as reported by
        // getOwnerItem.
        adapter.onError(res.getOwnerItem());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_choices_picks, container, false);

    lv = (ListView) layout.findViewById(R.id.listView1);

    swiperRefresh = (SwipeRefreshLayout) layout.findViewById(R.id.swiperefresh);
    swiperRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        dataLoader.downloadMainTips(true);
      }
    });

    return layout;
  }

  @Override
  public int getScreenName() {
    return SCREEN_NAME;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    favoriteDatabase = ((MainApplication) getActivity().getApplication()).getFavoriteDatabase();

    adapter = new ChoicesPicksAdapter(this, this, favoriteDatabase);
    lv.setAdapter(adapter);

    // Only a non-empty stored quality replaces the static DataLoader.USER_QUALITY, which every
    // loader shares; with no stored preference the existing value is kept.
    String quality = getActivity().getSharedPreferences("PREFS", 0).getString("quality", "");
    if (quality.length() > 0) {
      DataLoader.USER_QUALITY = quality;
    }

    // The loader gets the display width and the handler that routes its replies back to
    // handleMessage.
    dataLoader = new DataLoader(new Cache(getContext()), handler,
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reloads when the list is empty or lastRefresh is older than 10 * 60 * 1000 = 600000 ms. For
    // example, with a refresh twelve minutes ago, the cutoff lies two minutes after it, so after()
    // is true and the tips are downloaded again. Otherwise the existing items are only redrawn.
    if (adapter.getCount() == 0 ||
        new Date(Calendar.getInstance().getTimeInMillis() - 10 * 60 * 1000).after(lastRefresh)) {
      dataLoader.downloadMainTips(true);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * lastRefresh is set only after parsing succeeds, so a parse failure leaves the old timestamp,
   * keeps the current items and shows an error.
   */
  private void showData(byte[] b) {
    try {
      Program p = DataParser.getProgram(b);
      adapter.setProgramItems(p.getProgramItems());
      lastRefresh = new Date();
    } catch (Exception e) {
      e.printStackTrace();
      showError(getString(R.string.connerror));
    }
  }

  @Override
  public void onItemClick(ProgramItem item) {
    // Titles with either marker prefix open the player directly. The VOD branch passes the item's
    // own title. The live branch treats the item id as a channel and derives the displayed name
    // from it. Every other item goes to the detail screen.
    if (item.getTitle().startsWith("DEBUG VOD")) {
      Intent showDetail = new Intent(getContext(), NewVideoActivity.class);
      showDetail.putExtra(NewVideoActivity.ID, item.getId());
      showDetail.putExtra(NewVideoActivity.TITLE, item.getTitle());
      startActivity(showDetail);
    } else if (item.getTitle().startsWith("DEBUG LIVE")) {
      Intent showDetail = new Intent(getContext(), NewVideoActivity.class);
      showDetail.putExtra(NewVideoActivity.ID, item.getId());
      showDetail.putExtra(NewVideoActivity.TITLE, Utils.getNameForChannel(item.getId()));
      showDetail.putExtra(NewVideoActivity.IS_LIVE, true);
      startActivity(showDetail);
    } else {
      ((MainActivity) getActivity()).navigateToDetail(item);
    }
  }

  /**
   * The secondary button has no action on this tab.
   */
  @Override
  public void onSecondaryButtonClick(ProgramItem item) {
  }
}
