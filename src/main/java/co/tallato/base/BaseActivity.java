package co.tallato.base;

import androidx.appcompat.app.AppCompatActivity;

import co.tallato.analytics.AnalyticsPlatformAdapter;

import javax.inject.Inject;

/**
 * Base of the app's activities: the analytics adapter every screen reports to. The app's object
 * graph sets it (and the fields of the subclasses) when the screen is created: MasterActivity and
 * ToolbarActivity inject themselves, other screens inject themselves as their own type.
 */
public abstract class BaseActivity extends AppCompatActivity {

  @Inject
  protected AnalyticsPlatformAdapter analyticsPlatformAdapter;
}
