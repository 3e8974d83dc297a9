package com.dorrono.ecsdk.ui.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.ui.R;
import com.dorrono.ecsdk.utils.ECOrganizationHelper;

/**
 * Asks whether to call a number and, on yes, opens the dialer with it (nothing is dialled without
 * the user).
 */
public class ECPhoneHelper {
    /** Prompt for the emergency number. */
    public static final int PROMPT_EMERGENCY = 1;
    /** Prompt for the organization's number. */
    public static final int PROMPT_ORGANIZATION = 2;

    private ECPhoneHelper() {
    }

    /**
     * The number as the dialer takes it: digits, with a leading + kept ("555-0101" gives
     * "5550101").
     */
    public static String formatNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && digits.length() == 0)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * Calls the active organization: its number when it has one, else the app's call number.
     */
    public static void showCallPrompt(Activity activity) {
        if (activity == null) {
            return;
        }
        ECOrganizationData organization = ECOrganizationHelper.getActiveOrg(activity);
        String number = organization != null && organization.eventSuccessNumber != null
                ? organization.eventSuccessNumber
                : activity.getString(R.string.CALL_NUMBER);
        showCallPrompt(activity, number, PROMPT_ORGANIZATION);
    }

    public static void showCallPrompt(Activity activity, String number, int promptType) {
        if (activity == null || activity.isFinishing() || number == null || number.isEmpty()) {
            return;
        }
        final String dial = formatNumber(number);
        String title = activity.getString(promptType == PROMPT_EMERGENCY ? R.string.call_prompt_emergency_title : R.string.call_prompt_title);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(String.format(activity.getString(R.string.call_prompt_message), number))
                .setPositiveButton(R.string.text_call, (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dial)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, R.string.no_dialer, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
