/*
 * Lists live channels and starts playback of the one tapped. A DataLoader created in
 * onActivityCreated requests live programs on every resume and pull-to-refresh, and its replies
 * come back through handleMessage: a token reply triggers another program request, and a JSON
 * reply is parsed into the adapter. Tapping a channel that has a current program asks whether to
 * play video or audio only; video on a mobile connection is held back unless a stored preference
 * allows it, and audio is handed to the host activity.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.LiveActivity;
import cz.alvivel.ivysilani.activity.NewVideoActivity;
import cz.alvivel.ivysilani.activity.SettingsActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.GridItemDecoration;
import cz.alvivel.ivysilani.list.LiveProgramListAdapter;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.videoplayer.util.ConnectionChecker;

import java.util.HashMap;

public class LiveFragment extends BaseFragment {

    /**
     * Created in onCreateView; its items are replaced by newly parsed channels on each successful
     * JSON reply.
     */
    protected LiveProgramListAdapter listAdapter;
    /**
     * Set in onActivityCreated, after onCreateView, so the refresh listener finds it set once the
     * user can pull.
     */
    protected DataLoader dataLoader;

    protected RecyclerView programListView;
    private SwipeRefreshLayout swiperRefresh;

    public LiveFragment() {
        this.SCREEN_NAME = R.string.GA_screen_live;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!isAdded()) {
            return;
        }

        try {
            Resource result = (Resource) msg.obj;
            // The refresh spinner is stopped for every reply, success or failure, so a failed pull
            // does not leave it spinning.
            swiperRefresh.setRefreshing(false);

            if (msg.arg1 == DataLoader.STATUS_OK) {
                // A token reply starts another program download; only a JSON reply carries channel
                // data.
                if (result.getType() == Resource.TYPE_TOKEN_JSON) {
                    dataLoader.downloadLivePrograms();
                } else if (result.getType() == Resource.TYPE_JSON) {
                    byte[] data = (byte[]) result.getData();
                    showProgramList(data);
                }
            } else {
                showError(getString(R.string.connerror));
            }
        } catch (Exception ex) {
            showError(getString(R.string.connerror));
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_list, container, false);

        programListView = root.findViewById(R.id.listView1);
        if (Utils.isTablet(getContext())) {
            // Tablets use a two-column grid with 12 spacing and variable size; phones use a
            // single-column list.
            programListView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            programListView.setHasFixedSize(false);
            programListView.addItemDecoration(new GridItemDecoration(getContext(), 2, GridItemDecoration.HORIZONTAL_LIST, 12));
        } else {
            programListView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        swiperRefresh = root.findViewById(R.id.swiperefresh);
        swiperRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh issues the same request as onResume; the reply is handled in
                // handleMessage.
                dataLoader.downloadLivePrograms();
            }
        });

        listAdapter = new LiveProgramListAdapter(getContext(), new ButtonListItemListener<LiveChannel>() {
            @Override
            public void onSecondaryButtonClick(LiveChannel item) {
            }

            @Override
            public void onItemClick(final LiveChannel item) {
                // Channels without a current program ignore taps.
                if (item.getCurrent() != null) {
                    // The player intent is built up front and started only from the video choice.
                    // Its ID is "CT" followed by the channel id, so channel id 24 yields "CT24".
                    final Intent i = new Intent(getContext(), NewVideoActivity.class);
                    i.putExtra(NewVideoActivity.ID, "CT" + item.getId());
                    i.putExtra(NewVideoActivity.TITLE, Utils.getNameForChannel(item.getId()));
                    i.putExtra(NewVideoActivity.IS_LIVE, true);
                    i.putExtra(NewVideoActivity.THUMBNAIL_URL, item.getCurrent().getImgUrl());

                    // The negative button plays video and the positive button plays audio only.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(R.string.playback)
                            .setMessage("Chcete pr\u030cehra\u0301t video nebo pouze poslouchat zvuk vysi\u0301la\u0301ni\u0301?")
                            .setNegativeButton(getString(R.string.player_option_video), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences mPrefs = getContext().getSharedPreferences("PREFS", 0);

                                    // Video on a mobile connection needs PREF_ALLOW_MOBILE set in
                                    // the PREFS file; without it a warning appears instead of
                                    // playback, and its allow button only opens settings, so the
                                    // user must tap the channel again afterwards.
                                    if ((ConnectionChecker.chkStatus(getContext()) == ConnectionChecker.QUALITY.MOBILE)
                                            && !mPrefs.getBoolean("PREF_ALLOW_MOBILE", false)) {
                                        new AlertDialog.Builder(getContext())
                                                .setTitle(R.string.mobile_data_playback_warning_header)
                                                .setMessage(R.string.mobile_data_playback_warning_text)
                                                .setNegativeButton(R.string.dont_play, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startActivity(new Intent(getContext(), SettingsActivity.class));
                                                    }
                                                }).show();
                                    } else {
                                        // The start event is logged only when playback actually
                                        // starts.
                                        FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                                            put("content", getString(R.string.GA_action_start));
                                            put("method", getString(R.string.GA_category_live));
                                            put("item_name", item.getName());
                                        }});
                                        startActivity(i);
                                    }
                                }
                            })
                            .setPositiveButton(R.string.player_option_audio_only, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Audio-only playback is delegated to the host, which must be
                                    // a LiveActivity or the cast throws ClassCastException.
                                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                                        put("content", getString(R.string.GA_action_sound_only));
                                        put("method", getString(R.string.GA_category_live));
                                        put("item_name", item.getName());
                                    }});
                                    ((LiveActivity) getActivity()).playAudio(item);
                                }
                            });

                    builder.show();
                }
            }
        });

        programListView.setAdapter(listAdapter);
        return root;
    }

    private void showProgramList(byte[] data) {
        try {
            // Hides the initial progress bar once data arrives. A parse error shows an error
            // message, and the previously shown list stays.
            getView().findViewById(R.id.progressBarList).setVisibility(View.GONE);
            programListView.setVerticalScrollBarEnabled(false);
            listAdapter.setProgramItems(DataParser.getLivePrograms(data));
        } catch (Exception e) {
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loader gets a Cache on this context, this fragment's handler for replies, and the
        // default display width in pixels.
        dataLoader = new DataLoader(new Cache(getContext()), handler, getActivity().getWindow().getWindowManager()
                .getDefaultDisplay().getWidth(), getContext(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh channel data on every resume, so the list updates each time the screen
        // returns.
        dataLoader.downloadLivePrograms();
    }
}
