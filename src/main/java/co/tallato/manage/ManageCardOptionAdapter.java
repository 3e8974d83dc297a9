/*
 * Feeds the pager one ManageCardActionFragment per menu group, in list order, with each tab titled
 * by its group's title. The group list is kept as passed in and read again on every call, so the
 * count and pages follow its current contents.
 */
package co.tallato.manage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import co.tallato.sdk.model.menu.MenuGroup;
import co.tallato.sdk.model.menu.MenuItem;

/**
 * One tab of card actions per configured menu group, titled by the group.
 */
public class ManageCardOptionAdapter extends FragmentPagerAdapter {

    private final List<MenuGroup> menuGroups;

    public ManageCardOptionAdapter(FragmentManager fragmentManager, List<MenuGroup> menuGroups) {
        super(fragmentManager);
        this.menuGroups = menuGroups;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        List<MenuItem> items = menuGroups.get(position).getMenuItems();
        // The items are copied into a new list on every call, and null becomes an empty list, so
        // the fragment never holds the group's own list.
        return ManageCardActionFragment.Companion.newInstance(items != null ? new ArrayList<>(items) : new ArrayList<>());
    }

    @Override
    public int getCount() {
        return menuGroups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menuGroups.get(position).getTitle();
    }
}
