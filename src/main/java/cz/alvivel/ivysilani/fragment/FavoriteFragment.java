/*
 * Shows the user's saved favorite programs from the application's favorite database, reloading
 * them on every resume and showing an empty-state view when none are saved. Views are built in
 * onCreateView, the database and adapter are wired in onActivityCreated, and onResume fills the
 * adapter, so the swipe and click handlers depend on that order having run. Phones get a divider
 * list with swipe-left removal and an undo snackbar; tablets get a three-column grid without
 * swiping. Adds and removals write to the database and send an analytics event, and tapping a row
 * opens a detail screen chosen by device type.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.DetailActivity;
import cz.alvivel.ivysilani.activity.DetailPlayableActivity;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.GridItemDecoration;
import cz.alvivel.ivysilani.list.LinearDividerItemDecoration;
import cz.alvivel.ivysilani.list.ProgramItemRecyclerAdapter;
import cz.alvivel.ivysilani.list.RecyclerViewSwipeDecorator;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class FavoriteFragment extends BaseFragment implements IMainActivityFragment {

    /**
     * Shared instance taken from the application in onActivityCreated; stays null until then.
     */
    private FavoriteDatabase favoriteDatabase;
    /**
     * Created in onActivityCreated and refilled from the database in each onResume; the swipe
     * handlers treat it as the list's model.
     */
    private ProgramItemRecyclerAdapter listAdapter;
    private RecyclerView recyclerView;

    /**
     * Sets the string resource used as this screen's analytics name.
     */
    public FavoriteFragment() {
        this.SCREEN_NAME = R.string.GA_screen_fav;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorites, container, false);
        recyclerView = root.findViewById(R.id.listView1);

        // Tablets get a three-column grid with 20 dp padding on every side; swipe-to-remove is
        // attached only in the phone branch.
        if (Utils.isTablet(getContext())) {
            recyclerView.setPadding(Utils.getDp(getContext(), 20), Utils.getDp(getContext(), 20), Utils.getDp(getContext(), 20), Utils.getDp(getContext(), 20));

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3, RecyclerView.VERTICAL,false));
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new GridItemDecoration(getContext(),3,GridItemDecoration.HORIZONTAL_LIST,0));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(
                    new LinearDividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.list_divider)));

            // Drag flags 0 and swipe direction LEFT: rows cannot be dragged, and only a leftward
            // swipe removes a favorite.
            ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    // With no drag flags set, rows are never moved.
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (direction == ItemTouchHelper.LEFT) {
                        try {
                            // Position and item are captured before deletion, because after
                            // deleteItem that position points at the next row; the undo action
                            // reuses both to put the item back in the same slot.
                            final int position = viewHolder.getAdapterPosition();
                            final ProgramItem item = listAdapter.getItem(position);

                            // The row leaves the adapter first so the swiped view disappears, then
                            // the database entry is deleted by id.
                            listAdapter.deleteItem(item);

                            favoriteDatabase.deleteItem(item.getId());

                            FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                                put("content_type", getString(R.string.GA_category_favorites));
                                put("method", getString(R.string.GA_action_remove));
                                put("item_name", item.getTitle());
                            }});

                            // The snackbar is anchored to the swiped row's view and stays for
                            // LENGTH_LONG; its cancel action reverses both removals.
                            Snackbar snackbar = Snackbar.make(viewHolder.itemView, R.string.removed_favorite, Snackbar.LENGTH_LONG);
                            snackbar.setAction(android.R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Reinserts at the captured position, re-adds to the
                                        // database, then logs an add event. Example: swiping the
                                        // row at position 2 and pressing cancel puts it back at
                                        // position 2.
                                        listAdapter.insertItem(position, item);
                                        favoriteDatabase.addItem(item);

                                        FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                                            put("content_type", getString(R.string.GA_category_favorites));
                                            put("method", getString(R.string.GA_action_add));
                                            put("item_name", item.getTitle());
                                        }});
                                    } catch (Exception ex) {
                                        Log.e(getClass().getName(), ex.getMessage());
                                    }
                                }
                            });
                            snackbar.show();
                        } catch (Exception ex) {
                            Log.e(getClass().getName(), ex.getMessage());
                        }
                    }
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {
                    // Paints the colored background, icon and label behind the row as it slides
                    // left, then super applies the dX translation to the row itself.
                    new RecyclerViewSwipeDecorator.Builder(getContext(), c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addSwipeLeftBackgroundColor(ContextCompat.getColor(getContext(), R.color.ct1))
                            .addSwipeLeftActionIcon(R.drawable.hearth_minus_white)
                            .addSwipeLeftActionText("Vymazat")
                            .create()
                            .decorate();

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };

            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);

        }
        // Long presses on the list go to the fragment's context menu callbacks.
        registerForContextMenu(recyclerView);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Taken from the application so screens share one favorites store; the swipe callback
        // built in onCreateView reads this field only when a swipe happens, after this assignment.
        favoriteDatabase = ((MainApplication) getActivity().getApplication()).getFavoriteDatabase();

        // The adapter also receives the database; tablets use the picks item layout, phones the
        // favorite-row layout.
        this.listAdapter = new ProgramItemRecyclerAdapter(favoriteDatabase, Utils.isTablet(getContext()) ? R.layout.item_home_picks : R.layout.item_program_favorite);
        this.listAdapter.setOnItemClickListener(new ButtonListItemListener<ProgramItem>() {
            @Override
            public void onSecondaryButtonClick(ProgramItem item) {
                if (!favoriteDatabase.containsItem(item.getId(), null)) {
                    favoriteDatabase.addItem(item);
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.addfavorite), Toast.LENGTH_SHORT).show();

                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("content_type", getString(R.string.GA_category_favorites));
                        put("method", getString(R.string.GA_action_add));
                        put("item_name", item.getTitle());
                    }});
                } else {
                    favoriteDatabase.deleteItem(item.getId());
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.removed_favorite),
                            Toast.LENGTH_SHORT).show();

                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("content_type", getString(R.string.GA_category_favorites));
                        put("method", getString(R.string.GA_action_remove));
                        put("item_name", item.getTitle());
                    }});
                }
                // Rebinds all rows after the toggle; the adapter's item list itself is replaced
                // only in onResume.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(ProgramItem item) {
                displayProgramDetail(item);
            }
        });
        // The adapter is attached only after the database is set, so no row binds before its data
        // source exists.
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Clicks from the host are ignored on this screen, whether or not it was already selected.
     */
    @Override
    public void onClicked(boolean isAlreadySelected) {

    }

    private void onNielsenClicked(){
        Timber.d("onNielsenClicked ");
        // Opens the opt-out address in whichever app handles ACTION_VIEW for that URI;
        // startActivity throws ActivityNotFoundException if none does.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://short.example/optout"));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from the database on every resume, so changes made while the screen was hidden
        // appear here.
        ArrayList<ProgramItem> favoritePrograms = favoriteDatabase.getFavorites().getProgramItems();
        listAdapter.setProgramItems(favoritePrograms);

        // The empty-state view is visible only when there are zero favorites.
        if (favoritePrograms.size()==0){
            getView().findViewById(R.id.emptyList).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.emptyList).setVisibility(View.GONE);
        }
    }

    private void displayProgramDetail(ProgramItem program) {
        navigateToDetail(program);
    }

    public void navigateToDetail(ProgramItem item) {
        // Tablets open the playable detail screen, phones the plain one.
        Intent intent = new Intent(getActivity(), (Utils.isTablet(getContext()) ? DetailPlayableActivity.class : DetailActivity.class));
        intent.putExtra("program_id", item.getId());

        // program_id always carries the item id; program_id_api prefers idec and falls back to the
        // id when idec is null or empty. Example: with no idec, both extras hold the same id.
        if (!TextUtils.isEmpty(item.getIdec())) {
            intent.putExtra("program_id_api", item.getIdec());
        } else {
            intent.putExtra("program_id_api", item.getId());
        }

        startActivity(intent);
    }

    @Override
    public ToolbarInfo getToolbarInfo(Context context) {
        // Toolbar shows the favorites title with back and live buttons.
        return new ToolbarInfo().withTitle(R.string.fragment_favorites_title)
                .withBackButton()
                .withLiveButton();
    }
}
