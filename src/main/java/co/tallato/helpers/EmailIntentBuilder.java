package co.tallato.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import co.tallato.R;

import javax.inject.Inject;

/**
 * Builds the e-mail the app opens for feedback: to the app's feedback address, with the subject
 * given and a body ending with what support needs to know (organisation, app and device).
 */
public class EmailIntentBuilder {

  @Inject
  ConfHelper confHelper;

  private final Context context;

  public EmailIntentBuilder(Context context) {
    this.context = context;
  }

  public Intent build(String subject) {
    String organization = confHelper.getOrganization() != null ? confHelper.getOrganization().getName() : null;
    String body = "\n\n----\n"
        + context.getString(R.string.feedback_email_details, organization, appVersion(),
        Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE);
    return new Intent(Intent.ACTION_SENDTO)
        .setData(Uri.parse("mailto:" + context.getString(R.string.feedback_email_address)))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, body);
  }

  private String appVersion() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      return "";
    }
  }
}
