/*
 * Sorts program items by one character of their titles under Czech collation and groups them into
 * lettered sections, each marked by a header text on its first row. sectionize fills the shared
 * section state: header texts by row, the first row and the item count of each section name, and
 * the ordered section list that SectionIndexer serves for fast scrolling. setProgramItems resets
 * all of this state and builds it anew, while updateProgramItems appends a sorted batch whose rows
 * are numbered after the existing ones. Titles whose character at that index is not a letter share
 * one section ending in "#".
 */
package cz.alvivel.ivysilani.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.list.holders.SimpleLineProgramSectionizedHolder;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SimpleLineProgramSectionizedAdapter extends SimpleLineProgramAdapter<SimpleLineProgramSectionizedHolder> implements SectionIndexer {

    /**
     * Header text keyed by row number in the unfiltered item list; only the first row of a section
     * has an entry.
     */
    SparseArray<String> alphaIndexer = new SparseArray<>();
    /**
     * First row of each section name; alphaIndexer can hold several rows with one name, but this
     * keeps the earliest.
     */
    HashMap<String, Integer> alphaIndexerString = new HashMap<>();
    HashMap<String,Integer> alphaIndexerCounter = new HashMap<>();
    List<String> sections = new ArrayList<>();
    /**
     * Index of the title character used for sorting and grouping; every non-null title must be
     * longer than this, since charAt is called with it.
     */
    private int mCompareIndex;
    private int mRowOffset;
    public SimpleLineProgramSectionizedAdapter(Context context,int compareIndex) {
        super(context);
        mCompareIndex = compareIndex;
    }

    @Override
    public SimpleLineProgramSectionizedHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        View v = mInflater.inflate(R.layout.item_program_simple_sectionized, parent, false);
        return new SimpleLineProgramSectionizedHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleLineProgramSectionizedHolder holder, final int position) {
        if (position >= filteredItems.size()) {
            holder.getAlpha().setText(null);
            holder.getTitle().setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ProgramItem item = filteredItems.get(position);
        // Only a section's first row gets header text; other rows clear it so recycled holders
        // show none.
        if (alphaIndexer.get(position, null)!=null) holder.getAlpha().setText(alphaIndexer.get(position));
        else holder.getAlpha().setText(null);
        holder.getTitle().setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (listener!=null) listener.onItemClick(getItem(position));
            }
        });
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        if (filteredItems!=null) {
            int count = filteredItems.size();
            if (showprogress) count++;
            return count;
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    private String removeDiacritics(String input) {
        return Utils.removeDiacritics(input);
    }

    @Override
    public void setProgramItems(ArrayList<ProgramItem> items) {
        showprogress = false;
        sections = new ArrayList<>();
        // Fresh containers rather than cleared ones, so no header or count from the previous list
        // is kept.
        alphaIndexer = new SparseArray<>();
        alphaIndexerString = new HashMap<>();
        alphaIndexerCounter = new HashMap<>();
        mRowOffset = 0;
        itemsRepository = sectionize(items);
        // A shallow copy, because setFilter clears filteredItems in place and would otherwise
        // empty the repository too.
        filteredItems = (ArrayList<ProgramItem>) itemsRepository.clone();
        notifyDataSetChanged();

    }

    private ArrayList<ProgramItem> sectionize(ArrayList<ProgramItem> items) {
        ArrayList<ProgramItem> sectionedItems = new ArrayList<>();
        Collections.sort(items,new Comparator<ProgramItem>() {
            @Override
            public int compare(ProgramItem lhs, ProgramItem rhs) {
                if (lhs.getTitle() == null || rhs.getTitle() == null) {
                    // Null titles sort after non-null ones: a null lhs gives 1 - 0 = 1, two nulls
                    // give 0.
                    return (lhs.getTitle() == null ? 1 : 0) - (rhs.getTitle() == null ? 1 : 0);
                }
                // Only the single uppercased character at mCompareIndex is compared, e.g. with
                // index 0 "Babi" vs "Auta" compares "B" with "A"; titles with an equal character
                // keep their input order because Collections.sort is stable.
                return Collator.getInstance(new Locale("cs", "CZ")).compare(String.valueOf(lhs.getTitle().charAt(mCompareIndex)).toUpperCase(), String.valueOf(rhs.getTitle().charAt(mCompareIndex)).toUpperCase());

            }
        });
        Character lastChar = '\0';
        // One object reused to hold the current section name; its title changes each time a
        // section opens.
        ProgramItem section = new ProgramItem();
        for (ProgramItem item : items) {
            if (item.getTitle()!=null) {
                if (lastChar != Character.toUpperCase(item.getTitle().charAt(mCompareIndex))) {
                    // non-alphabetic characters all share one "#" section
                    boolean isDiacritized = false;

                    if (!Character.isAlphabetic(item.getTitle().charAt(mCompareIndex)))
                    {
                        // The first non-letter after a letter opens the "#" section; any later
                        // non-letter that directly follows it only sets isDiacritized and joins
                        // that section without a new header.
                        if (lastChar != ' ') {
                            lastChar = ' ';
                        }
                        else isDiacritized = true;
                    }
                    else {
                        lastChar = Character.toUpperCase(item.getTitle().charAt(mCompareIndex));
                    }
                    if (!isDiacritized) {
                        // Section name is the title prefix before mCompareIndex plus the grouping
                        // character, uppercased: with index 1, "Zprávy" gives "ZP" and "Z1" gives
                        // "Z#".
                        section.setTitle((item.getTitle().substring(0, mCompareIndex) + lastChar.toString().replace(' ', '#')).toUpperCase());
                        alphaIndexer.put(mRowOffset + sectionedItems.size(), section.getTitle());
                        if (!alphaIndexerString.containsKey(section.getTitle())) {
                            alphaIndexerString.put(section.getTitle(), mRowOffset + sectionedItems.size());
                            sections.add(section.getTitle());
                        }
                    }
                }
            }
            // Items with a null title, sorted last, are counted under whichever section is current
            // at that point.
            Integer cont = alphaIndexerCounter.get(section.getTitle())!=null?alphaIndexerCounter.get(section.getTitle()):0;
            alphaIndexerCounter.put(section.getTitle(), cont + 1);
            sectionedItems.add(item);
        }
        return sectionedItems;
    }

    public int countForSection(String sectionid) {
        return alphaIndexerCounter.get(sectionid);
    }

    public void updateProgramItems(ArrayList<ProgramItem> items) {
        showprogress = false;
        if (itemsRepository==null) {
            setProgramItems(items);
        } else {
            // New header rows start after every row already held, so the positions of this batch
            // continue the existing numbering.
            mRowOffset = itemsRepository.size();
            // Section state is not reset here, so a section name already present keeps its earlier
            // first row and goes on gathering counts.
            itemsRepository.addAll(sectionize(items));
            setFilter(filter);
            notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {
        showprogress = true;
        notifyDataSetChanged();
    }

    public List<String> getSectionNames() {
        return sections;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int i) {
        // Any exception, such as an index past the section list, falls back to row 0.
        try {
            return alphaIndexerString.get(sections.get(i));
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Reports section index 1 for every position.
        return 1;
    }
}
