/*
 * Shows one program's detail screen and keeps it filled from the network. onActivityCreated reads
 * the ids from the arguments and builds the DataLoader. onResume asks for the detail, or a bonus,
 * while none is loaded yet, and handleMessage sends each reply by resource type. The detail reply
 * goes to showDetailData, which fills the header, configures both the linear and the tab layout
 * and starts loading the episodes, related and bonus sections. Each section calls back into load,
 * and its pages come back through handleMessage and setContentData. The play, favorite and share
 * buttons act on the loaded programDetail.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.DetailActivity;
import cz.alvivel.ivysilani.activity.DetailPlayableActivity;
import cz.alvivel.ivysilani.activity.NewVideoActivity;
import cz.alvivel.ivysilani.activity.SettingsActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.io.FavoriteDatabase;
import cz.alvivel.ivysilani.io.ImagePicassoLoadedCallback;
import cz.alvivel.ivysilani.io.Resource;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.objects.Program;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.DetailLinearBehavior;
import cz.alvivel.ivysilani.utils.DetailTabsBehavior;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.PageableContentSection;
import cz.alvivel.ivysilani.utils.Utils;
import cz.calvotia.videoplayer.util.ConnectionChecker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Implements PageableContentSection.Loadable so each of the three sections built in onCreateView
 * can ask this fragment, through load, for a page of items.
 */
public class DetailFragment extends BaseFragment implements PageableContentSection.Loadable {

    /**
     * Names handed to the three PageableContentSection instances; they are protected, so
     * subclasses can use them.
     */
    protected static final String EPISODES = "episodes";
    protected static final String RELATED = "related";
    protected static final String BONUSES = "bonuses";

    private Button expandDescriptionButton;

    /**
     * Stays null until a detail reply is parsed. onResume uses null to decide whether to download,
     * and the play and share handlers ignore clicks while it is null.
     */
    protected ProgramDetail programDetail;
    /**
     * True on phones and on tablets in landscape. It chooses which behavior receives section data
     * and which last argument load passes: 100 for tabs, 200 otherwise.
     */
    protected boolean isTabLayout;
    /**
     * Set by the playable subclass during fullscreen, so that reorderForOrientation keeps the tabs
     * hidden.
     */
    protected boolean isFullscreen;
    /**
     * Passed on as program_id when a bonus item is opened, so the new screen keeps this program's
     * id.
     */
    private String programId;

    /**
     * Id used for every download; onResume and load use it without a null check, so the
     * program_id_api argument must be present.
     */
    private String programIdAPI;
    /**
     * When non-empty, onResume downloads this bonus of programIdAPI instead of the plain detail.
     */
    private String bonusId;

    /**
     * Created in onActivityCreated, which runs before onResume issues the first request.
     */
    private DataLoader dataLoader;
    private FavoriteDatabase favoriteDatabase;
    /**
     * Rebuilt in every onCreateView; they must exist before showDetailData calls load on them.
     */
    PageableContentSection episodesSection;
    PageableContentSection relatedSection;
    PageableContentSection bonusSection;

    /**
     * Both behaviors get the same data; only their visibility, chosen from isTabLayout, differs.
     */
    DetailTabsBehavior tabsBehavior =  new DetailTabsBehavior();
    DetailLinearBehavior linearBehavior =  new DetailLinearBehavior();

    @Override
    public void handleMessage(Message msg) {
        // Replies can arrive after the fragment is detached; isAdded keeps getString and view
        // lookups from running then.
        if (isAdded()) {
            try {
                Resource resource = (Resource) msg.obj;
                // Replies without STATUS_OK are dropped without a message, while any parsing or
                // cast failure goes to the catch below and shows the connection error.
                if (msg.arg1 == DataLoader.STATUS_OK) {
                    byte[] data = (byte[]) resource.getData();
                    // resource types: 8 detail, 13 episodes, 12 related, 14 bonuses
                    if (resource.getType() == Resource.TYPE_XML_DETAIL) {
                        showDetailData(data);
                    } else if (resource.getType() == Resource.TYPE_NEXT_PARTS) {
                        setContentData(data, episodesSection);
                    } else if (resource.getType() == Resource.TYPE_RELATED) {
                        setContentData(data, relatedSection);
                    } else if (resource.getType() == Resource.TYPE_BONUSSES) {
                        setContentData(data, bonusSection);
                    }
                }
            } catch (Exception e) {
                showError(getString(R.string.connerror));
                e.printStackTrace();
            }
        }

    }

    /**
     * Parses one page of program items and passes it to the section, then pushes the items only
     * into the behavior for the current layout.
     */
    private void setContentData(byte[] data, PageableContentSection section) throws Exception {
        Program episodes = DataParser.getProgram(data);
        section.update(episodes);

        if (isTabLayout) {
            tabsBehavior.setData(section, episodes.getProgramItems());
        } else {
            linearBehavior.updateCarouselList(section, episodes.getProgramItems());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.fragment_detail, null);

        // For example, a phone always gets the tab layout, and a tablet gets tabs in landscape and
        // the linear layout in portrait.
        isTabLayout = !Utils.isTablet(getContext()) || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The retained instance keeps programDetail across configuration changes, so after a
        // rotation onResume takes the favorite-refresh branch and does not download again.
        setRetainInstance(true);

        ScrollView scrollWrap = (ScrollView) rootView.findViewById(R.id.scrollView1);
        scrollWrap.setEnabled(false);

        expandDescriptionButton = rootView.findViewById(R.id.expandButton);
        if (expandDescriptionButton != null) {
            expandDescriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Expanding works one way only: the button hides and the description grows to
                    // 10 lines with 12dp padding on each side.
                    expandDescriptionButton.setVisibility(View.GONE);
                    ((TextView) getView().findViewById(R.id.txtDescription)).setMaxLines(10);
                    ((TextView) getView().findViewById(R.id.txtDescription)).setPadding(Utils.getDp(getContext(), 12), Utils.getDp(getContext(), 12), Utils.getDp(getContext(), 12), Utils.getDp(getContext(), 12));
                }
            });
        }

        final View btnplay = rootView.findViewById(R.id.btnPlay);
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks before the detail loads do nothing, and a non-empty partsOnly value
                // blocks playback with a toast.
                if (programDetail != null) {
                    if (programDetail.getPartsOnly() != null && !programDetail.getPartsOnly().equals("")) {
                        Toast.makeText(getContext(), "Video nelze přehrát", Toast.LENGTH_LONG).show();
                    } else {
                        SharedPreferences sharedPreferences = (getContext()).getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                        // On mobile data, playback needs PREF_ALLOW_MOBILE in the PREFS file;
                        // otherwise the dialog offers to open settings, and neither dialog button
                        // starts playback.
                        if (ConnectionChecker.chkStatus(getContext()) == ConnectionChecker.QUALITY.MOBILE && !sharedPreferences.getBoolean("PREF_ALLOW_MOBILE", false)) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle(R.string.mobile_data_playback_warning_header)
                                    .setMessage(R.string.mobile_data_playback_warning_text)
                                    .setNegativeButton(R.string.dont_play, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    })
                                    .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(getContext(), SettingsActivity.class));
                                        }
                                    })
                                    .show();
                        } else {
                            // The playable subclass overrides playVideo to play inside the screen
                            // instead of opening a player activity.
                            playVideo();
                        }
                    }
                }
            }
        });

        final ImageButton favorites = (ImageButton) rootView.findViewById(R.id.btnFav);
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current favorite state and is set only in onResume and
                // showProgramDetail, once programDetail exists, so earlier clicks do nothing.
                if (v.getTag() != null) {
                    if (!(Boolean) v.getTag()) {
                        favoriteDatabase.addItem(programDetail);
                        favorites.setBackgroundResource(R.drawable.hearth_minus_blue);
                        Toast.makeText(v.getContext(), getString(R.string.addfavorite), Toast.LENGTH_SHORT).show();
                        // Flips the stored state so that the next click takes the remove branch.
                        v.setTag(new Boolean(true));
                        FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                            put("content_type", getString(R.string.GA_category_favorites));
                            put("method", getString(R.string.GA_action_add));
                            put("item_name", programDetail.getTitle());
                        }});
                    } else {
                        favoriteDatabase.deleteItem(programDetail.getId());
                        favorites.setBackgroundResource(R.drawable.hearth_plus_blue);
                        Toast.makeText(v.getContext(), getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();
                        v.setTag(new Boolean(false));
                        FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                            put("content_type", getString(R.string.GA_category_favorites));
                            put("method", getString(R.string.GA_action_remove));
                            put("item_name", programDetail.getTitle());
                        }});
                    }
                }
            }
        });

        final ImageButton shareBtn = (ImageButton) rootView.findViewById(R.id.btnshare);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (programDetail != null) {
                    FirebaseAnalyticsWrapper.getInstance().trackEvent("share", new HashMap<String, String>() {{
                        put("item_name", programDetail.getTitle());
                    }});

                    // Shares the program's web URL as plain text, with the title used as both
                    // subject and chooser title.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, programDetail.getTitle());
                    sendIntent.putExtra(Intent.EXTRA_TEXT, programDetail.getWebURL());
                    startActivity(Intent.createChooser(sendIntent, programDetail.getTitle()));
                }
            }
        });

        // Each section reports back to this fragment, and its page requests arrive in load with
        // the endpoint and resource type given here.
        episodesSection = new PageableContentSection(this, EPISODES, Resource.TYPE_NEXT_PARTS);
        relatedSection = new PageableContentSection(this, RELATED, Resource.TYPE_RELATED);
        bonusSection = new PageableContentSection(this, BONUSES, Resource.TYPE_BONUSSES);

        return rootView;
    }

    /**
     * Tablets open the playable detail activity and phones the plain one. Bonus items send this
     * program's id as program_id and their own id as bonus_id. program_id_api takes the item's
     * idec and falls back to its id; for example, an item with empty idec and id X sends X in both
     * extras.
     */
    public void navigateToDetail(ProgramItem item) {
        if (item == null) return;

        Intent i = new Intent(getActivity(), Utils.isTablet(getActivity()) ? DetailPlayableActivity.class : DetailActivity.class);

        if (item.isBonus()) {
            i.putExtra("program_id", programId);
            i.putExtra("bonus_id", item.getId());
        } else {
            i.putExtra("program_id", item.getId());
        }

        if (!TextUtils.isEmpty(item.getIdec())) {
            i.putExtra("program_id_api", item.getIdec());
        } else {
            i.putExtra("program_id_api", item.getId());
        }

        startActivity(i);
    }

    private void showDetailData(byte[] data) {
        try {
            // The progress bar is hidden before parsing, so it is also gone on the not-found and
            // error paths.
            RelativeLayout progresslayout = (RelativeLayout) getView().findViewById(R.id.progressbarLayout);
            progresslayout.setVisibility(View.GONE);
            programDetail = DataParser.getProgramDetail(data);

            // A parsed detail without a title is treated the same as no detail at all.
            if (programDetail == null || programDetail.getTitle() == null) {
                showError(getString(R.string.detail_not_found));
                return;
            }

            // Only a click on an item navigates; the secondary button does nothing here.
            ButtonListItemListener listener = new ButtonListItemListener<ProgramItem>() {
                @Override
                public void onItemClick(ProgramItem item) {
                    navigateToDetail(item);
                }

                @Override
                public void onSecondaryButtonClick(ProgramItem item) { }
            };

            // Both behaviors are configured up front; visibility alone picks the active one, and
            // reorderForOrientation swaps them later.
            linearBehavior.configureItself(programDetail, this, getView(), listener, episodesSection, relatedSection, bonusSection);
            tabsBehavior.configureItself(programDetail, this, getView(), listener, episodesSection, relatedSection, bonusSection);
            linearBehavior.setVisibility(isTabLayout ? View.GONE : View.VISIBLE);
            tabsBehavior.setVisibility(isTabLayout ? View.VISIBLE : View.GONE);

            showProgramDetail(programDetail);

            // The section loads start only after both behaviors hold the sections, so the replies
            // handled in setContentData reach a configured behavior.
            episodesSection.load();
            relatedSection.load();
            bonusSection.load();
        } catch(Exception e) {
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

       // Until a detail arrives, each resume requests it again. Once it exists, a resume only
       // reads the favorite state from the database again and updates the button's tag and icon.
       if (programDetail == null) {
            if (TextUtils.isEmpty(bonusId)) {
                dataLoader.downloadProgramDetail(programIdAPI);
            } else {
                dataLoader.downloadProgramBonus(programIdAPI, bonusId);
            }
        } else {
            final ImageButton favorites = (ImageButton) getView().findViewById(R.id.btnFav);
            boolean fav = favoriteDatabase.containsItem(programDetail.getId(), null);
            favorites.setTag(fav);
            if (fav) {
                favorites.setBackgroundResource(R.drawable.hearth_minus_blue);
            } else {
                favorites.setBackgroundResource(R.drawable.hearth_plus_blue);
            }
       }
    }

    /**
     * Trims the text and then falls back to defVal when the result is empty. For example, "  "
     * with defVal "0" becomes "" after trimming and then shows "0".
     */
    private void setText(int resId, String text, String defVal) {
        if (!TextUtils.isEmpty(text))
            text = text.trim();

        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(defVal))
            text = defVal;

        setText(resId, text);
    }

    /**
     * Null or empty text hides the view; any other text shows it.
     */
    private void setText(int resId, String text) {
        ((TextView) getView().findViewById(resId)).setText(text);
        getView().findViewById(resId).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void showProgramDetail(final ProgramDetail programDetailItem) {
        final View rootView = getView();
        if (rootView == null) {
            return;
        }

        programDetail = programDetailItem;

        setText(R.id.txtTitleDetail, programDetail.getTitle());
        String episode = programDetail.getPartTitle();

        if (episode != null && !episode.equals("")) {
            setText(R.id.txtSubTitle, episode);
            rootView.findViewById(R.id.txtSubTitle).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.txtSubTitle).setVisibility(View.GONE);
        }

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setGroupingSeparator(' ');
        DecimalFormat formatter = new DecimalFormat("###,###.##", symbols);

        // String.format turns a null field into the text null, so defVal applies only when the
        // field is an empty or blank string.
        setText(R.id.txtDate, String.format("%s", programDetailItem.getDatePremiere()), " ");
        setText(R.id.txtTime, String.format("%s", programDetailItem.getTimePremiere()), " ");
        // The count is shown in parentheses followed by a space; for example, 42 becomes "(42) ".
        setText(R.id.txtVotes, String.format("(%s) ", programDetailItem.getRatingCount()), "0");
        setText(R.id.txtStopaz, String.format("%s minut", programDetailItem.getFootage()));

        setText(R.id.txtDescription, programDetailItem.getText());

        // The line count is only known after layout, so the check is posted to the view; more than
        // three lines shows the expand button.
        if (expandDescriptionButton != null) {
            final TextView description = (TextView) rootView.findViewById(R.id.txtDescription);
            description.post(new Runnable() {
                @Override
                public void run() {
                    if (description.getLineCount() > 3) {
                        expandDescriptionButton.setVisibility(View.VISIBLE);
                    } else {
                        expandDescriptionButton.setVisibility(View.GONE);
                    }
                }
            });
        }

        setStars(programDetailItem.getRatingPercentage());
        final ImageButton favorites = (ImageButton) rootView.findViewById(R.id.btnFav);
        boolean fav = favoriteDatabase.containsItem(programDetailItem.getId(), null);
        // This tag is the state that the favorites click handler reads and flips.
        favorites.setTag(fav);
        if (fav) {
            favorites.setBackgroundResource(R.drawable.hearth_minus_blue);
        } else {
            favorites.setBackgroundResource(R.drawable.hearth_plus_blue);
        }

        ((ViewSwitcher) rootView.findViewById(R.id.viewSwitcher1)).setDisplayedChild(0);
        Picasso.with(getContext()).load(programDetailItem.getImgUrl()).into((ImageView) rootView.findViewById(R.id.imgProgram), new ImagePicassoLoadedCallback(null) {
            @Override
            public void onSuccess() {
                ((ViewSwitcher) rootView.findViewById(R.id.viewSwitcher1)).setDisplayedChild(1);
            }
        });

        // The screen name is the detail screen string followed by sidp;idec;title;partTitle.
        FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(R.string.GA_screen_detail) + formatGaString(programDetailItem));
    }

    private String formatGaString(ProgramDetail programDetailItem) {
        return String.format("%s;%s;%s;%s", programDetailItem.getSidp(), programDetailItem.getIdec(), programDetailItem.getTitle(), programDetailItem.getPartTitle());
    }

    /**
     * Treats the rating as a percentage and fills star 1 above 0, then stars 2 to 5 at 20, 40, 60
     * and 80. For example, 45 fills three stars, and an empty rating leaves the stars as inflated.
     */
    private void setStars(String vote) {
        int stars = 0;
        if (!TextUtils.isEmpty(vote)) {
            stars = Integer.parseInt(vote);

            if (stars > 0) ((ImageView) getView().findViewById(R.id.star1)).setImageResource(R.drawable.star_layout_filled);
            if (stars >= 20) ((ImageView) getView().findViewById(R.id.star2)).setImageResource(R.drawable.star_layout_filled);
            if (stars >= 40) ((ImageView) getView().findViewById(R.id.star3)).setImageResource(R.drawable.star_layout_filled);
            if (stars >= 60) ((ImageView) getView().findViewById(R.id.star4)).setImageResource(R.drawable.star_layout_filled);
            if (stars >= 80) ((ImageView) getView().findViewById(R.id.star5)).setImageResource(R.drawable.star_layout_filled);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The display width in pixels is passed to the loader along with a new Cache and the
        // handler that delivers replies.
        dataLoader = new DataLoader(new Cache(getContext()), handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);
        favoriteDatabase = ((MainApplication) getActivity().getApplication()).getFavoriteDatabase();
        programId = getArguments().getString("program_id");
        programIdAPI = getArguments().getString("program_id_api");
        bonusId = getArguments().getString("bonus_id");
    }

    /**
     * Opens the separate player activity with the id, title and thumbnail URL of the loaded
     * detail.
     */
    protected void playVideo() {
        if (programDetail != null) {
            Intent intent = new Intent(getContext(), NewVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(NewVideoActivity.ID, programDetail.getId());
            bundle.putString(NewVideoActivity.TITLE, programDetail.getTitle());
            bundle.putString(NewVideoActivity.THUMBNAIL_URL, programDetail.getImgUrl());

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Timber.d("unknown detail id");
        }
    }

    /**
     * Tabs become visible only when not fullscreen, so rotating during fullscreen leaves them
     * hidden until prepareEscapeFullScreen restores them.
     */
    public void reorderForOrientation(int orientation) {
        if (!isTabLayout && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isTabLayout = true;

            linearBehavior.setVisibility(View.GONE);
            if (!isFullscreen) {
                tabsBehavior.setVisibility(View.VISIBLE);
            }
            tabsBehavior.reinit();
        } else {
            isTabLayout = false;

            linearBehavior.setVisibility(View.VISIBLE);
            tabsBehavior.setVisibility(View.GONE);
            linearBehavior.reinit();
        }
    }

    @Override
    public void load(String endpoint, int page, int count) {
        // Spaces and slashes are removed from the id; for example, "12 34/5" becomes "12345".
        String realProgramId = programIdAPI.replace(" ", "").replace("/", "");
        dataLoader.downloadProgramDetailList(realProgramId, endpoint, page, count, isTabLayout ? 100 : 200);
    }

    private void invokePlayerNavigation() {
    }
}
