package app.core.navigation.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.talnolor.android.R;

/**
 * Part of the trip-planner library stand-in: a navigation card showing its page's text, marked
 * while the navigation is at one of the page's stops.
 */
abstract class PageFragment extends Fragment {
    protected final Page page;

    PageFragment(Page page) {
        this.page = page;
    }

    protected abstract String text();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView card = new TextView(inflater.getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        card.setPadding(pad, pad, pad, pad);
        card.setBackgroundColor(0xFFFFFFFF);
        card.setText(text());
        page.state.observe(getViewLifecycleOwner(), s -> card.setText(page.isCurrent(s)
                ? getString(R.string.haf_navigation_now, text()) : text()));
        return card;
    }
}
