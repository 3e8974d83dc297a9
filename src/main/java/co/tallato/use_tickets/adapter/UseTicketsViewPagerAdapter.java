/*
 * Supplies the three tabs of the use-tickets screen, each with its fragment and its localized
 * title. getItem and getPageTitle share the same position mapping, and getCount limits positions
 * to 0, 1 and 2. A new tab must be added in all three methods.
 */
package co.tallato.use_tickets.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.tallato.R;
import co.tallato.use_tickets.TicketHistoryFragment;
import co.tallato.use_tickets.UseTicketsActiveFragment;
import co.tallato.use_tickets.UseTicketsAvailableFragment;

/**
 * The use-tickets tabs: active (0), available (1) and history (2). A FragmentPagerAdapter, so each
 * page is found by its tag "android:switcher:<pager id>:<position>".
 */
public class UseTicketsViewPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    /**
     * Stored from the constructor.
     */
    private final boolean hasIncommTicket;

    /** hasIncommTicket: the user comes from a cash payment whose tickets arrive later. */
    public UseTicketsViewPagerAdapter(FragmentManager fragmentManager, Context context, boolean hasIncommTicket) {
        super(fragmentManager);
        this.context = context;
        this.hasIncommTicket = hasIncommTicket;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // This creates a new fragment on every call. The pager calls getItem only when no fragment
        // with the page's tag is already attached, so existing pages are reused across rebuilds.
        switch (position) {
            case 0:
                return new UseTicketsActiveFragment();
            case 1:
                return new UseTicketsAvailableFragment();
            // Catches position 2, the history tab, and any other value, although getCount keeps
            // positions from going past 2.
            default:
                return new TicketHistoryFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Must match the order used by getItem. For example, position 1 gives the available tab's
        // title and the available fragment.
        switch (position) {
            case 0:
                return context.getString(R.string.use_tickets_tab_active);
            case 1:
                return context.getString(R.string.use_tickets_tab_available);
            default:
                return context.getString(R.string.use_tickets_tab_history);
        }
    }
}
