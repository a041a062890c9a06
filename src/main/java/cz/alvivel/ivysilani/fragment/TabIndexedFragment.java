/*
 * Base for letter-indexed program lists, made of a TabLayout of letters, a RecyclerView of
 * programs split into sections and a side column of index letters. Subclasses supply the layout,
 * the tab listener and the character position used for sections. They load data through dataLoader
 * and pass the bytes to showSimpleProgramList, which fills the adapter and rebuilds the side
 * index. Touching or dragging the side index maps the touch height to one of the shown letters and
 * jumps the list to that section. On tablets the list is a horizontal grid whose row count fits
 * the list's measured height.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.MainApplication;
import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.activity.MainActivity;
import cz.alvivel.ivysilani.io.Cache;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.io.DataParser;
import cz.alvivel.ivysilani.list.ButtonListItemListener;
import cz.alvivel.ivysilani.list.SimpleLineProgramSectionizedAdapter;
import cz.alvivel.ivysilani.objects.LinkName;
import cz.alvivel.ivysilani.objects.ProgramItem;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class TabIndexedFragment extends BaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    protected RecyclerView programListView;

    protected TabLayout tabLayout;

    protected SimpleLineProgramSectionizedAdapter allProgramItemsAdapter;

    /**
     * Height of the side index column, refreshed on each of its layouts and again before each
     * jump.
     */
    private int sideIndexHeight;
    private GestureDetector mGestureDetector;
    /**
     * Last touch point on the side index; being static, it is shared by all instances. The touch
     * listener and onScroll write it, and skipToItemInListView reads the Y value.
     */
    protected static float sideIndexY;
    protected static float sideIndexX;

    protected DataLoader dataLoader;

    protected ArrayList<LinkName> tabItems;

    protected String selectedTab;

    /**
     * When true, the next parsed list is merged through updateProgramItems without scrolling;
     * showSimpleProgramList leaves it false after each attempt, whether it succeeds or fails.
     */
    protected boolean updateCurrentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootView(), null);

        programListView = (RecyclerView) view.findViewById(R.id.listView1);

        if (Utils.isTablet(getContext())) {
            programListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int i4, int i5, int i6, int i7) {
                    // The listener removes itself so the grid is built once, from the first
                    // measured height.
                    programListView.removeOnLayoutChangeListener(this);
                    // Example: a height of 600 px with 100 px of bottom padding, where 50 dp is
                    // 100 px, gives (600 - 100) / 100 = 5 rows.
                    int items = (programListView.getMeasuredHeight() - programListView.getPaddingBottom()) / Utils.getDp(getContext(), 50);

                    // on tablets the list is laid out horizontally with rows fitted to the height
                    GridLayoutManager glm = new GridLayoutManager(getContext(), items, LinearLayoutManager.HORIZONTAL, false);
                    programListView.setLayoutManager(glm);
                    allProgramItemsAdapter.notifyDataSetChanged();
                }
            });
            programListView.setHasFixedSize(true);
        } else {
            // skipToItemInListView casts the layout manager to LinearLayoutManager, which both
            // SmoothLinear and the tablet GridLayoutManager satisfy.
            programListView.setLayoutManager(new SmoothLinear(getContext()));
        }

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        view.findViewById(R.id.letterLayout).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The point is stored before the detector runs, so onSingleTapUp reads this
                // event's position.
                sideIndexX = event.getX();
                sideIndexY = event.getY();
                // Because SideIndexGestureListener.onDown returns true, the first touch is
                // consumed and the column receives the rest of the gesture.
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        view.findViewById(R.id.letterLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                sideIndexHeight = getView().findViewById(R.id.letterLayout).getHeight();
            }
        });



        // getAlphabetCompareIndex is called here, during onCreateView, so a subclass must be able
        // to answer it by then.
        allProgramItemsAdapter = new SimpleLineProgramSectionizedAdapter(getContext(), getAlphabetCompareIndex());
        allProgramItemsAdapter.setOnItemClickListener(new ButtonListItemListener<ProgramItem>() {

            @Override
            public void onSecondaryButtonClick(ProgramItem programItem) {
                displayProgramDetail(programItem);
            }

            @Override
            public void onItemClick(ProgramItem programItem) {
                displayProgramDetail(programItem);
            }
        });

        programListView.setAdapter(allProgramItemsAdapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView installs the touch listener that uses it.
        mGestureDetector = new GestureDetector(getContext(), new SideIndexGestureListener());
    }

    protected void showSimpleProgramList(byte[] data) {
        try {
            // Any failure from here on, including a parse error, ends in the catch, which resets
            // updateCurrentList and shows an error.
            getView().findViewById(R.id.progressBarProgramList).setVisibility(View.GONE);

            ArrayList<ProgramItem> ret = DataParser.getProgram(data).getProgramItems();
            // The side index becomes visible only after a list has parsed.
            getView().findViewById(R.id.letterLayout).setVisibility(View.VISIBLE);

            programListView.setVerticalScrollBarEnabled(false);
            if (updateCurrentList) {
                updateCurrentList = false;
                allProgramItemsAdapter.updateProgramItems(ret);
            } else {
                programListView.scrollToPosition(0);
                allProgramItemsAdapter.setProgramItems(ret);
            }
            displayIndex();
        } catch (Exception e) {
            updateCurrentList = false;
            showError(getString(R.string.connerror));
            e.printStackTrace();
        }
    }

    /**
     * Keeps the getMaxLetters sections with the most items and shows them in the adapter's section
     * order. Each one is shown as a single character, with its full section name as the tag that
     * skipToItemInListView uses.
     */
    private void displayIndex() {
        LinearLayout letterLayout = (LinearLayout) getView().findViewById(R.id.letterLayout);

        List<String> listSectionNames = allProgramItemsAdapter.getSectionNames();
        final List<String> listSectionNamesHighestCount = new ArrayList<>(listSectionNames);
        // Sorting a copy by descending item count decides which sections are kept when not all
        // fit. Example: sections A(5), B(1) and C(3) with room for 2 keep A and C, and show them
        // as A then C.
        Collections.sort(listSectionNamesHighestCount, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return allProgramItemsAdapter.countForSection(t1) - allProgramItemsAdapter.countForSection(s);
            }
        });

        letterLayout.removeAllViews();
        // getMaxLetters is capped at the section count by Math.min, so the range passed to subList
        // stays within the list.
        List<String> filteredListSectionNames = listSectionNamesHighestCount.subList(0, getMaxLetters());

        for (int i = 0; i < listSectionNames.size(); i++) {
            String letterString = listSectionNames.get(i);

            if (!filteredListSectionNames.contains(letterString)) {
                continue;
            }

            TextView letter = (TextView) getLayoutInflater().inflate(R.layout.index_indicator, null);
            // The label is the section name's character at the compare index, and a space there
            // shows as #.
            letter.setText(letterString.substring(getAlphabetCompareIndex(), getAlphabetCompareIndex() + 1)
                    .replace(' ', '#'));
            // The full section name is kept as the tag so a touch can find the section's index in
            // getSectionNames.
            letter.setTag(letterString);
            letterLayout.addView(letter);
        }
    }


    /**
     * Calculate max letters that fits on a screen
     */
    private int getMaxLetters() {
        // Each letter gets 20 dp of height. Example: a 1000 px tall fragment view at density 2.0
        // (40 px per letter) fits 25 letters, further capped by the number of sections.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int screenHeight = getView().getHeight();
        return Math.min(allProgramItemsAdapter.getSectionNames().size(), screenHeight / size);
    }

    /**
     * Adds one tab per tabItems entry in order and then attaches the subclass's listener; each
     * call adds the tabs and the listener again.
     */
    protected void initTabs() {
        for (LinkName linkName : tabItems) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(linkName.getTitle());
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(getTabChangedListerner());
    }

    private void setText(int idText, String text) {
        ((TextView) getView().findViewById(idText)).setText(text);
    }

    protected abstract TabLayout.OnTabSelectedListener getTabChangedListerner();

    protected abstract int getAlphabetCompareIndex();

    protected abstract int getRootView();

    private void displayProgramDetail(ProgramItem programItem) {
        ((MainActivity) getActivity()).navigateToDetail(programItem);
    }

    @Override
    public void onGlobalLayout() {
        programListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int items = (int) Math.floor(programListView.getMeasuredHeight() / 50);
        ((GridLayoutManager) programListView.getLayoutManager()).setSpanCount(items);
        ((GridLayoutManager) programListView.getLayoutManager()).requestLayout();
    }

    /**
     * Maps sideIndexY to one of the shown letters and scrolls that section to the top of the list.
     */
    public void skipToItemInListView() {
        LinearLayout letterLayout = (LinearLayout) getView().findViewById(R.id.letterLayout);
        sideIndexHeight = letterLayout.getHeight();
        // Each shown letter gets an equal share of the column. Example: 500 px with 10 letters
        // gives 50 px each, so a touch at y = 125 picks index 2, the third letter.
        double allTextViewHeight = (double) sideIndexHeight / getMaxLetters();
        int positionInLayout = (int) (sideIndexY / allTextViewHeight);
        // A touch at or below the last slot gives a position of getMaxLetters or more and is
        // ignored.
        if (positionInLayout < getMaxLetters()) {
            List<String> listSectionNames = allProgramItemsAdapter.getSectionNames();
            // The child's tag is its section name; its index in the adapter's section order is the
            // section index that the adapter maps to an item position.
            int firstIndexPosition = listSectionNames.indexOf((String) letterLayout.getChildAt(positionInLayout).getTag());
            int itemIndx = allProgramItemsAdapter.getPositionForSection(firstIndexPosition);
            ((LinearLayoutManager) programListView.getLayoutManager()).scrollToPositionWithOffset(itemIndx, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Cache cache = new Cache(getContext());
        // The loader reports through the inherited handler, so results come back to the subclass's
        // handleMessage.
        dataLoader = new DataLoader(cache, handler, getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth(), getContext(), false);

        MainApplication app = (MainApplication) getActivity().getApplication();
        app.getFavoriteDatabase();
    }

    /**
     * Pairs each fragment with its page title by index; addFragment adds to both lists so they
     * keep the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * A linear layout manager whose smooth scrolls take 10 ms per inch of screen. Example: at 320
     * dpi that is 10 / 320 ≈ 0.031 ms per pixel, so a 3200 px distance takes about 100 ms.
     */
    class SmoothLinear extends LinearLayoutManager {

        public SmoothLinear(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Direction is delegated to the layout manager so the scroller knows
                            // which way the target lies.
                            return SmoothLinear.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return 10f / displayMetrics.densityDpi;
                        }
                    };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

    }

    class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector go on to report taps and scrolls for this gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            skipToItemInListView();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The stored point already follows the finger, as the touch listener sets it from
            // this event before the detector runs.
            sideIndexX = e2.getX();
            sideIndexY = e2.getY();

            // Drags that leave the column to the left or above produce negative coordinates and
            // trigger no jump.
            if (sideIndexX >= 0 && sideIndexY >= 0) {
                skipToItemInListView();
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
