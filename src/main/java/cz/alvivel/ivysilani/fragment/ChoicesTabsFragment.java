/*
 * Hosts a tabbed ViewPager: the picks list followed by four ChoicesGenericFragment pages chosen by
 * positions 0 to 3. setupViewPager fills a fragment/title adapter and attaches a page listener,
 * and the TabLayout is then wired to the pager. Each selected page is reported to Firebase
 * analytics twice: as a select_content event carrying the page title, and as a screen view using
 * the page fragment's own getScreenName. A long click from the main activity returns to the first
 * tab.
 */
package cz.alvivel.ivysilani.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cz.alvivel.ivysilani.R;
import cz.alvivel.ivysilani.utils.FirebaseAnalyticsWrapper;
import cz.alvivel.ivysilani.utils.ToolbarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoicesTabsFragment extends BaseFragment
    implements IMainActivityFragment, TabItemFragment {

  private ViewPager viewPager;
  private TabLayout tabLayout;

  public ChoicesTabsFragment() {
    SCREEN_NAME = R.string.GA_screen_picks;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.tab_layout, container, false);

    viewPager = (ViewPager) v.findViewById(R.id.viewpager);
    setupViewPager(viewPager);
    tabLayout = (TabLayout) v.findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);

    return v;
  }

  private void setupViewPager(ViewPager viewPager) {
    // The child fragment manager is used because the pages are nested inside this fragment.
    ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
    // The order of these additions fixes the page positions. The switch in onPageSelected repeats
    // the same titles by position, so both must be changed together.
    adapter.addFragment(new ChoicesPicksFragment(), getString(R.string.picks_header_dont_miss));
    adapter.addFragment(ChoicesGenericFragment.fromPosition(0), getString(R.string.picks_most_watched_day));
    adapter.addFragment(ChoicesGenericFragment.fromPosition(1), getString(R.string.picks_most_watched_week));
    adapter.addFragment(ChoicesGenericFragment.fromPosition(2), getString(R.string.picks_archive));
    adapter.addFragment(ChoicesGenericFragment.fromPosition(3), getString(R.string.picks_others_watching));
    viewPager.setAdapter(adapter);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        final String pageName;
        switch (position) {
          case 0: pageName = getString(R.string.picks_header_dont_miss); break;
          case 1: pageName = getString(R.string.picks_most_watched_day); break;
          case 2: pageName = getString(R.string.picks_most_watched_week); break;
          case 3: pageName = getString(R.string.picks_archive); break;
          case 4: pageName = getString(R.string.picks_others_watching); break;
          // Any position beyond the five pages is reported with an empty content name.
          default: pageName = ""; break;
        }
        FirebaseAnalyticsWrapper.getInstance().trackEvent("select_content", new HashMap<String, String>() {{
          put("method", getString(R.string.GA_category_kategorie));
          put("content", pageName);
        }});
        // The cast requires every page added above to implement TabItemFragment so its screen-name
        // resource can be read.
        FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(((TabItemFragment) adapter.getItem(position)).getScreenName()));
      }

      @Override
      public void onPageScrollStateChanged(int state) {}
    });

    // The listener is attached after the first page is already shown, so that page is tracked here
    // explicitly.
    FirebaseAnalyticsWrapper.getInstance().trackScreen(getActivity(), getString(((TabItemFragment) adapter.getItem(0)).getScreenName()));
  }

  @Override
  public ToolbarInfo getToolbarInfo(Context context) {
    return new ToolbarInfo().withLogo().withLiveButton();
  }

  @Override
  public void onClicked(boolean longClick) {
    // viewPager is null until onCreateView has run; only a long click resets the tab.
    if (viewPager != null && longClick) {
      viewPager.setCurrentItem(0);
    }
  }

  @Override
  public int getScreenName() {
    return SCREEN_NAME;
  }

  class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragments and titles are parallel lists kept in step by addFragment, so index i in one
     * matches index i in the other.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the instance that was added rather than a new one, which lets onPageSelected cast
      // it and read its screen name.
      return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }
  }

}
