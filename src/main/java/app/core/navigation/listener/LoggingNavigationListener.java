/*
 * Writes navigation status changes, connection index changes and navigation errors to the Android
 * log under the same fixed tag. Status and index changes go out at info level and errors at error
 * level. It keeps no state, so one instance can serve any number of navigation managers.
 */
package app.core.navigation.listener;

import android.util.Log;

import app.core.navigation.manager.NavigationErrorListener;
import app.core.navigation.manager.NavigationListener;
import app.core.navigation.manager.NavigationStatus;

public class LoggingNavigationListener implements NavigationListener, NavigationErrorListener {

    @Override
    public boolean onNavigationStatusChanged(NavigationStatus navigationStatus) {
        Log.i("NavigationListener", "onNavigationStatusChanged " + navigationStatus);
        // Returns true for every status it is given.
        return true;
    }

    @Override
    public void onConnectionIndexChanged(int sectionIndex, int stopIndex) {
        Log.i("NavigationListener", "onConnectionIndexChanged: sectionIndex " + sectionIndex + ", stopIndex " + stopIndex);
    }

    @Override
    public void onNavigationError(ErrorType errorType, String message) {
        Log.e("NavigationListener", "onNavigationError: errorType " + errorType + ", message " + message);
    }
}
