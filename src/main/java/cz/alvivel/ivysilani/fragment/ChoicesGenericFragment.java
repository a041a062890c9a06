/*
 * Shows one spotlight as a vertical list. fromPosition picks the index into DataLoader.SPOTLIGHTS
 * and the matching screen name. onActivityCreated creates a DataLoader that posts to the inherited
 * handler, and onResume requests the list while the adapter is empty. Raw XML bytes from
 * handleMessage are parsed by showListData into a Program for the adapter. The index survives
 * recreation through the saved instance state.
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

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ProgramItemListAdapter;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.ArrayList;

import timber.log.Timber;

public class ChoicesGenericFragment extends BaseFragment implements AdapterView.OnItemClickListener, TabItemFragment {

    private DataLoader dataLoader;
    private ProgramItemListAdapter listAdapter;
    private int position;

    public ChoicesGenericFragment() {
    }

    /**
     * Sets both the spotlight index and SCREEN_NAME. The empty constructor leaves both at 0.
     */
    public static ChoicesGenericFragment fromPosition(int position) {
        ChoicesGenericFragment result = new ChoicesGenericFragment();
        result.setIndex(position);
        result.SCREEN_NAME = getNameForPosition(position);
        return result;
    }

    /**
     * Here the XML payload is raw bytes. Successful non-XML results are ignored, and only a failed
     * XML load shows the connection error.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isAdded()) {
            Resource result = (Resource) msg.obj;
            if (msg.arg1 == DataLoader.STATUS_OK) {
                if (result.getType() == Resource.TYPE_XML) {
                    showListData((byte[]) result.getData());
                    return;
                }
                return;
            } else if (result.getType() == Resource.TYPE_XML) {
                showError(getString(R.string.connerror));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.list_layout_generic, container, false);
        ListView listView1 = (ListView) layout.findViewById(R.id.listView1);
        listAdapter = new ProgramItemListAdapter(getContext());
        listView1.setAdapter(listAdapter);
        listView1.setOnItemClickListener(this);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataLoader = new DataLoader(new Cache(this.getContext()), handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);

        // The spinner stays visible until showListData hides it when a response arrives.
        ProgressBar progressBarList = (ProgressBar) getView().findViewById(R.id.progressBarList);
        progressBarList.setVisibility(View.VISIBLE);

        // Restores the spotlight index before onResume uses it to pick the download.
        if (savedInstanceState != null) {
            this.position = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", this.position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Downloads only while the list is empty, so returning to the tab keeps the list already
        // loaded.
        if (listAdapter.getCount() == 0) {
            dataLoader.downloadProgamList(DataLoader.SPOTLIGHTS[this.position]);
        }
    }

    private void showProgramList(Program result) {
        ArrayList<ProgramItem> programItems = result.getProgramItems();
        listAdapter.setProgramItems(programItems);
    }

    private void showListData(byte[] response) {
        Timber.d(new String(response));
        if (isAdded() && getView() != null) {
            // The spinner is hidden even when parsing fails. In that case an error is shown and the
            // list is left unchanged.
            getView().findViewById(R.id.progressBarList).setVisibility(View.INVISIBLE);
            try {
                Program result = DataParser.getProgram(response);
                showProgramList(result);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                showError(getString(R.string.connerror));
                return;
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ProgramItem programData = (ProgramItem) listAdapter.getItem(i);
        ((MainActivity) getActivity()).navigateToDetail(programData);
    }

    public void setIndex(int position) {
        this.position = position;
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Maps spotlight index 0–3 to its analytics screen name. Any other index returns 0, which
     * BaseFragment.onResume treats as no screen to report.
     */
    private static int getNameForPosition(int position) {
        if (position == 0) {
            return R.string.GA_screen_pick_today;
        } else if (position == 1) {
            return R.string.GA_screen_pick_week;
        } else if (position == 2) {
            return R.string.GA_screen_pick_archive;
        } else if (position == 3) {
            return R.string.GA_screen_pick_watching;
        }
        return 0;
    }
}
