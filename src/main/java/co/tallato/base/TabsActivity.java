package co.tallato.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import co.tallato.R;

import java.util.List;

/**
 * A main screen whose content is a row of tabs over swipeable pages, one page per fragment the
 * subclass gives (getFragmentsForTabs, in tab order); each tab's label is its fragment's "title"
 * argument.
 */
public abstract class TabsActivity extends MasterActivity {

  /** The pages, in tab order; each fragment carries its tab label as the "title" argument. */
  protected abstract List<Fragment> getFragmentsForTabs();

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_tabs;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    List<Fragment> fragments = getFragmentsForTabs();
    ViewPager viewPager = findViewById(R.id.tabs_view_pager);
    TabLayout tabLayout = findViewById(R.id.tabs_layout);
    viewPager.setAdapter(new TabsAdapter(fragments));
    tabLayout.setBackgroundColor(confHelper.getHeaderThemeBackgroundColor());
    tabLayout.setTabTextColors(confHelper.getHeaderThemePrimaryTextColor(), confHelper.getHeaderThemeAccentColor());
    tabLayout.setSelectedTabIndicatorColor(confHelper.getHeaderThemeAccentColor());
    tabLayout.setupWithViewPager(viewPager);
  }

  private class TabsAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    TabsAdapter(List<Fragment> fragments) {
      super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      Bundle arguments = fragments.get(position).getArguments();
      return arguments == null ? null : arguments.getString("title");
    }
  }
}
