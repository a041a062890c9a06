/*
 * Shows one channel's schedule at a time in a ViewPager of six pages, with a tab strip whose tabs
 * carry channel icons. The chosen date and live list come from the base class. The selected page,
 * or the current page after a date change, is loaded with currentDate and the live item at the
 * same index, so the live list is expected to follow the tab order. The adapter keeps the page
 * fragments so these calls reach the instances the pager actually shows.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.io.DataLoader;
import cz.alvivel.ivysilani.objects.LiveChannel;
import cz.alvivel.ivysilani.utils.ToolbarInfo;
import cz.alvivel.ivysilani.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DateProgramsTabsFragment extends DateProgramsFragment
{
    private DataLoader dataLoader;
    private ViewPagerAdapter adapter;
    private List<String> tabItems = new ArrayList<>();
    protected TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public ToolbarInfo getToolbarInfo(Context context){

        // onCreateView configures a new button each time, so after it has run the stored button is
        // reused here; the inflate path only serves calls made before any view exists.
        if(calButton == null)
        {
            configureCalendarButton(context, initializeCalButton(context));
        }

        return new ToolbarInfo().withBackButton().withLiveButton().withCustomView(calButton);
    }

    private AppCompatButton initializeCalButton(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        // No parent is given, so the button gets its layout params later in
        // configureCalendarButton.
        return (AppCompatButton) layoutInflater.inflate(R.layout.date_picker_button, null, false);
    }

    public DateProgramsTabsFragment()
    {
        // Channel ids in tab order; index i here matches icon i in setupViewPager and entry i of
        // the live list.
        tabItems.add("1");
        tabItems.add("2");
        tabItems.add("24");
        tabItems.add("4");
        tabItems.add("5");
        tabItems.add("6");
    }

    /**
     * Updates only the page now shown, giving it the current live item of the channel at the same
     * index, or null for an empty list.
     */
    @Override
    protected void setLiveItems(ArrayList<LiveChannel> liveitems)
    {
        ((DateProgramChannelFragment) adapter.getItem(viewPager.getCurrentItem())).setLiveItem((liveitems.size() > 0)? liveitems.get(viewPager.getCurrentItem()).getCurrent() : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup mainLayout = (ViewGroup) inflater.inflate(R.layout.tab_layout, container, false);

        tabLayout = (TabLayout) mainLayout.findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.ct1));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager = (ViewPager) mainLayout.findViewById(R.id.viewpager);

        // A fresh date button is configured on every view creation and replaces calButton.
        AppCompatButton button = initializeCalButton(getContext());
        configureCalendarButton(getContext(), button);

        setupViewPager(viewPager);
        return mainLayout;
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                try {
                    DateProgramChannelFragment tabItemFragment = (DateProgramChannelFragment)adapter.getItem(i);
                    // Each selection reloads the page with currentDate; any exception, such as an
                    // index past the end of a non-empty live list, is only logged and leaves the
                    // indicator colour unchanged.
                    tabItemFragment.load(currentDate, liveitems.size()>0?liveitems.get(i).getCurrent():null);
                    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), Utils.getColorForPosition(tabItems.get(i))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // Fragments are created here and kept by the adapter, which swaps in any instance the
        // fragment manager already holds. getItem returns these instances rather than creating new ones.
        for (String item : tabItems) {
            adapter.addFragment(DateProgramChannelFragment.fromChannel(item));
        }
        // The adapter's count is read when it is set, so all fragments are added before this.
        viewPager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom icon views must be
        // set after it; getPageTitle returns null, leaving the icons as the only tab content.
        tabLayout.setupWithViewPager(viewPager);
        getLayoutInflater().inflate(R.layout.date_program_channel_item, (ViewGroup) getView());

        final ArrayList<Integer> icons = new ArrayList<Integer>() {
            {
                add(R.drawable.card_ct1);
                add(R.drawable.card_ct2);
                add(R.drawable.card_ct24);
                add(R.drawable.card_ct4);
                add(R.drawable.card_ctd);
                add(R.drawable.card_ctart);
            }
        };

        for (int i = 0; i < icons.size(); i++) {
            // getView() is still null while onCreateView runs, so inflate returns the new item
            // view itself, unattached, ready to become the tab's custom view.
            View tab = getLayoutInflater().inflate(R.layout.date_program_channel_item, (ViewGroup) getView());
            ((ImageView)tab.findViewById(R.id.icon)).setImageResource(icons.get(i));
            tabLayout.getTabAt(i).setCustomView(tab);

            // Only TabLayout children at indexes below the icon count are checked; each one that
            // is a ViewGroup has its children's minimum width, horizontal padding and start and
            // end margins set to zero.
            View slidingTabStrip = tabLayout.getChildAt(i);
            if (slidingTabStrip instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) slidingTabStrip;
                int tabsCount = viewGroup.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    View tabView = viewGroup.getChildAt(j);
                    tabView.setMinimumWidth(0);
                    tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                    if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                        if (j == 0)
                            settingMargin(layoutParams, 0, 0);
                        else if (j == tabsCount - 1)
                            settingMargin(layoutParams, 0, 0);
                        else
                            settingMargin(layoutParams, 0, 0);
                    }
                }
            }
        }
        tabLayout.requestLayout();
    }

    private void settingMargin(ViewGroup.MarginLayoutParams layoutParams, int start, int end) {
        layoutParams.setMarginStart(start);
        layoutParams.setMarginEnd(end);
    }

    @Override
    protected void onDateChanged()
    {
        // Only the visible page reloads, and only when both the adapter and the live list reach
        // its index; with an empty live list a date change reloads nothing here.
        final int currentItem = viewPager.getCurrentItem();
        if(adapter.getCount() > currentItem && liveitems.size() > currentItem)
        {
            DateProgramChannelFragment tabItemFragment = (DateProgramChannelFragment)adapter.getItem(currentItem);
            tabItemFragment.load(currentDate, liveitems.get(currentItem).getCurrent());
        }
    }

    /**
     * Pager adapter over a list of fragments filled by addFragment before it is attached.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int pos)
        {
            return mFragmentList.get(pos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The position must already exist in the list, since set does not grow it; the count
            // comes only from addFragment calls.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment)
        {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return null;
        }
    }

    @Override
    public int getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onClicked(boolean onMainScreen) { }
}
