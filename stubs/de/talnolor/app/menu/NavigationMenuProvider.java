package de.talnolor.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

/**
 * Stand-in for the trip-planner library's drawer menu provider (outside code, not served): the
 * host app supplies the view of the trip planner's navigation drawer and its width; the trip
 * planner hands it its own entries.
 */
public interface NavigationMenuProvider extends Parcelable {
    void applyPendingChanges();

    void addEntry(NavigationMenuEntry entry);

    void removeEntry(NavigationMenuEntry entry);

    View getNavigationMenu(Activity activity, MenuActionDelegate delegate);

    int getDrawerWidth(Context context);

    void onItemSelected(Context context, String id);
}
