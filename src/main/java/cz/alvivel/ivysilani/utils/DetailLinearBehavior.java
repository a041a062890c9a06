/*
 * Fills three horizontal carousels (episodes, related, bonuses) on a program detail screen with
 * item cards and a load-more footer. configureItself must run first: it stores the program, the
 * click listener and the three PageableContentSection objects, and looks up the container views in
 * the fragment root. updateCarouselList then appends one card per item to the LinearLayout chosen
 * by the section's type. It drops the previous page's footer and adds a new one while the section
 * has a next page, and the footer button calls section.loadNextPage. setVisibility shows or hides
 * the wrapper around all three carousels.
 */
package cz.alvivel.ivysilani.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.objects.ProgramDetail;
import cz.alvivel.ivysilani.objects.ProgramItem;

import java.util.HashMap;
import java.util.List;

public class DetailLinearBehavior {

    LinearLayout episodesLayout;
    LinearLayout relatedLayout;
    LinearLayout bonusesLayout;

    private ButtonListItemListener<ProgramItem> clickListener;

    PageableContentSection episodesSection;
    PageableContentSection relatedSection;
    PageableContentSection bonusSection;

    /**
     * Wrapper around all three carousels. It stays null until configureItself runs, and while it
     * is null updateCarouselList adds no views.
     */
    View moreContentLayout;

    Context mContext;
    private Fragment fragment;
    private ProgramDetail program;
    /**
     * Set once by configureItself and never cleared here; reinit only rebuilds while it is false.
     */
    private boolean isConfigured;

    public void configureItself(final ProgramDetail program,
                                Fragment fragment,
                                View fragmentRootLayout,
                                ButtonListItemListener<ProgramItem> clickListener,
                                PageableContentSection detailEpisodesSection,
                                PageableContentSection detailRelatedSection,
                                PageableContentSection detailBonusSection) {

        this.program = program;
        this.fragment = fragment;
        this.clickListener = clickListener;

        this.episodesSection = detailEpisodesSection;
        this.relatedSection = detailRelatedSection;
        this.bonusSection = detailBonusSection;

        mContext = fragmentRootLayout.getContext();

        moreContentLayout = fragmentRootLayout.findViewById(R.id.moreContentWrap);


        episodesLayout = (LinearLayout) fragmentRootLayout.findViewById(R.id.linearLayoutEpisodes);
        relatedLayout = (LinearLayout) fragmentRootLayout.findViewById(R.id.linearLayoutRelated);
        bonusesLayout = (LinearLayout) fragmentRootLayout.findViewById(R.id.linearLayoutBonuses);

        isConfigured = true;
    }

    /**
     * visibility is a View constant (VISIBLE, INVISIBLE or GONE). Calls made before
     * configureItself are ignored because the wrapper is still null.
     */
    public void setVisibility(int visibility) {
        if (moreContentLayout != null) {
            moreContentLayout.setVisibility(visibility);
        }
    }

    /**
     * Appends one page of items to the section's carousel. Null or empty items, or a missing
     * wrapper, only fall through to reinit without touching any view.
     */
    public void updateCarouselList(final PageableContentSection section, List<ProgramItem> programItems) {

        if (moreContentLayout == null || programItems == null || programItems.size() <= 0) {
            reinit();
            return;
        }

        // The carousel's grandparent is set visible, so a section that receives at least one item
        // shows its block even if that block was hidden.
        View parent = (View) getLayout(section.getType()).getParent();
        View parent2 = (View) parent.getParent();
        parent2.setVisibility(View.VISIBLE);


        // From page 2 on, the last child is the footer added for the previous page; it must be
        // removed before new cards go in, or it would sit between pages. Example: page 1 with 10
        // items and a next page leaves 11 children, so page 2 removes index 10 and then appends.
        if (section.getPage() > 1) {
            //remove more items loader (progress bar and button)
            getLayout(section.getType()).removeViewAt(getLayout(section.getType()).getChildCount() - 1);
        }

        for (final ProgramItem item : programItems) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params are set by hand below.
            View convertView = inflater.inflate(R.layout.item_home_picks, null);

            convertView.setTag(item);
            // Each card is 280 dp wide and fills the carousel height, with a 6 dp end margin.
            // applyDimension converts dp to pixels for the screen density; for example, 280 dp at
            // density 2.0 gives 560 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, mContext.getResources().getDisplayMetrics()), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics()));
            convertView.setLayoutParams(lp);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The method value is resolved at click time from a string resource named
                    // "detail_" plus the section key. The key is chosen by comparing the section
                    // reference with the three configured sections, and any other section falls
                    // back to bonuses. getString throws if no such resource exists.
                    FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
                        put("method", mContext.getString(mContext.getResources().getIdentifier("detail_" + (section == episodesSection ? Constants.EPISODES :
                                section == relatedSection ? Constants.RELATED : Constants.BONUSES), "string", mContext.getPackageName())));
                        put("item_name", program.getTitle());
                    }});
                    // The item is read back from the view tag set above.
                    clickListener.onItemClick((ProgramItem) v.getTag());
                }
            });

            TextView titleTextView = (TextView) convertView.findViewById(R.id.txtTitle);

            titleTextView.setText(item.getTitle());

            // The description row is shown only for non-empty text; otherwise it is GONE, so the
            // card collapses that row.
            if (!TextUtils.isEmpty(item.getText())) {

                TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
                txtDescription.setText(item.getText());
                convertView.findViewById(R.id.txtDescription).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.txtDescription).setVisibility(View.GONE);
            }


            ImageButton imbFavs = (ImageButton) convertView.findViewById(R.id.btnFav);
            // The favourite button is always hidden on these cards.
            imbFavs.setVisibility(View.GONE);

            ImageView image = (ImageView) convertView.findViewById(R.id.imgProgram);

            // Picasso loads the image asynchronously into the card's ImageView.
            Picasso.with(mContext)
                    .load(item.getImgUrl())
                    .into(image);

            getLayout(section.getType()).addView(convertView);
        }

        // The footer's click handler hides the button and shows the spinner before asking for the
        // next page, so the button can't be tapped again while loading.
        if (section.hasNextPage()) {
            //add loader for next page
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.listview_footer_loader_horizontal, null, false);
            final Button loadMoreBtn = (Button) convertView.findViewById(R.id.buttonLoadNext);
            final ProgressBar loadMorePrg = (ProgressBar) convertView.findViewById(R.id.progressLoadNext);
            // Without a button in the footer layout, the footer is still added but has no click
            // handling.
            if (loadMoreBtn != null) {
                loadMoreBtn.setVisibility(View.VISIBLE);
                loadMoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreBtn.setVisibility(View.INVISIBLE);
                        loadMorePrg.setVisibility(View.VISIBLE);
                        section.loadNextPage();
                    }
                });
            }
            getLayout(section.getType()).addView(convertView);
        }

        // Runs after every update, including the early return above; see reinit for when it
        // actually rebuilds.
        reinit();
    }

    //get selected layout for section
    private LinearLayout getLayout(String type) {
        // Any key other than the three constants falls through to null.
        if (type.equals(Constants.BONUSES)) {
            return bonusesLayout;
        } else if (type.equals(Constants.RELATED)) {
            return relatedLayout;
        } else if (type.equals(Constants.EPISODES)) {
            return episodesLayout;
        }
        return null;
    }

    /**
     * For each non-null section, clears its carousel and refills it from that section's stored
     * items. This happens only while isConfigured is false; after configureItself it returns at
     * once.
     */
    public void reinit() {
        if (!isConfigured) {
            if (episodesSection != null) {
                getLayout(episodesSection.getType()).removeAllViews();
                updateCarouselList(episodesSection, episodesSection.items);
            }

            if (relatedSection != null) {
                getLayout(relatedSection.getType()).removeAllViews();
                updateCarouselList(relatedSection, relatedSection.items);
            }

            if (bonusSection != null) {
                getLayout(bonusSection.getType()).removeAllViews();
                updateCarouselList(bonusSection, bonusSection.items);
            }
        }
    }
}
