/*
 * Welcome screen with a blurred backdrop, an optional "powered by" footer, and the selected
 * organization container hidden. Tapping the footer opens a browser for "powered" with the active
 * organization's type, and startUsingAction closes the screen.
 */
package com.dorrono.ecsdk.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.ui.utility.ECUIUtils;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

public class ECWelcomeActivity extends ECBaseActivity {

  public BlurView blurView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ecwelcome);

    blurView = (BlurView) findViewById(R.id.blurView);
    setBlur();

    // The click listener is set before the footer may be hidden; a hidden footer cannot be tapped.
    findViewById(R.id.jump_powered_container_rl)
      .setOnClickListener(view -> {
        this.openPoweredByLink(view);
      });

    if ( !getResources().getBoolean(R.bool.jump_powered_at_bottom) ) {
      findViewById(R.id.jump_powered_container_rl).setVisibility(View.GONE);
    }

    // INVISIBLE keeps the container's space in the layout, unlike GONE.
    findViewById(R.id.jump_selected_org_container).setVisibility(View.INVISIBLE);

  }

  private void setBlur() {

    final View decorView = getWindow().getDecorView();

    // The blur is drawn from the content root, with the window background painted behind it.
    final ViewGroup rootView = (ViewGroup) decorView.findViewById(android.R.id.content);

    float radius = 20f;

    final Drawable windowBackground = decorView.getBackground();

    blurView.setupWith(rootView)
      .windowBackground(windowBackground)
      .blurAlgorithm(new RenderScriptBlur(this))
      .blurRadius(radius);

  }

  public void openPoweredByLink(View view) {
    ECOrganizationData selectedOrg = ECOrganizationHelper.getActiveOrg(this);
    // With no active organization, null is passed as the type.
    ECUIUtils.openBrowser(this, "powered", selectedOrg != null ? selectedOrg.orgType : null);
  }

  /**
   * Only finishes the activity; the View parameter lets it serve as a click handler.
   */
  public void startUsingAction(View view) {
    finish();
  }
}
