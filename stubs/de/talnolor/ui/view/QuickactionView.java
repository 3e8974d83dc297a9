package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import de.talnolor.android.R;

/**
 * Stand-in for the trip-planner library's quick-action bar (outside code, not served): one button
 * per action on a trip (alert, share, calendar, map, save, tickets, fares, watch, navigate). A
 * {@link Configuration} says which are offered; the screen sets what each does and their states.
 */
public class QuickactionView extends LinearLayout {

    /** Which actions are offered; every answer is "no" unless a screen says otherwise. */
    public static class Configuration {
        public String getTariffLink() {
            return null;
        }

        public boolean isSaveCalendarEnabled() {
            return false;
        }

        public boolean isExportEnabled() {
            return false;
        }

        public boolean hasTariff() {
            return false;
        }

        public boolean isMapEnabled() {
            return false;
        }

        public boolean isNavigateEnabled() {
            return false;
        }

        public boolean isPushEnabled() {
            return false;
        }

        public boolean isStoredConnectionEnabled() {
            return false;
        }

        public boolean isTariffShortcutEnabled() {
            return false;
        }

        public boolean isWatchAvailable() {
            return false;
        }
    }

    public final Button pushButton, exportButton, calendarButton, mapButton, saveButton, ticketButton, tariffsButton,
            wearButton, navigateButton;
    /** Whether the trip has an alert (or reminders). */
    public boolean pushActivated;
    private boolean pushInSections;

    public QuickactionView(Context context) {
        this(context, null);
    }

    public QuickactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pushButton = add(R.id.haf_quick_push, R.string.haf_qa_alert);
        exportButton = add(R.id.haf_quick_export, R.string.haf_details_export);
        calendarButton = add(R.id.haf_quick_calendar, R.string.haf_qa_calendar);
        mapButton = add(R.id.haf_quick_map, R.string.haf_show_map);
        saveButton = add(R.id.haf_quick_save, R.string.haf_qa_save);
        ticketButton = add(R.id.haf_quick_ticket, R.string.haf_nav_title_tariff);
        tariffsButton = add(R.id.haf_quick_tariffs, R.string.haf_qa_fare_rules);
        wearButton = add(R.id.haf_quick_wear, R.string.haf_qa_watch);
        navigateButton = add(R.id.haf_quick_navigate, R.string.haf_details_navigate);
    }

    private Button add(int id, int text) {
        Button b = new Button(getContext());
        b.setId(id);
        b.setText(text);
        b.setVisibility(GONE);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return b;
    }

    public void setState(Configuration c) {
        show(pushButton, c.isPushEnabled());
        show(exportButton, c.isExportEnabled());
        show(calendarButton, c.isSaveCalendarEnabled());
        show(mapButton, c.isMapEnabled());
        show(saveButton, c.isStoredConnectionEnabled());
        show(ticketButton, c.hasTariff());
        if (c.getTariffLink() != null) ticketButton.setText(c.getTariffLink());
        show(tariffsButton, c.isTariffShortcutEnabled());
        show(wearButton, c.isWatchAvailable());
        show(navigateButton, c.isNavigateEnabled());
    }

    private static void show(Button b, boolean visible) {
        b.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPushListener(OnClickListener l) {
        pushButton.setOnClickListener(l);
    }

    public void setExportListener(OnClickListener l) {
        exportButton.setOnClickListener(l);
    }

    public void setCalendarListener(OnClickListener l) {
        calendarButton.setOnClickListener(l);
    }

    public void setMapListener(OnClickListener l) {
        mapButton.setOnClickListener(l);
    }

    public void setSaveListener(OnClickListener l) {
        saveButton.setOnClickListener(l);
    }

    public void setTicketListener(OnClickListener l) {
        ticketButton.setOnClickListener(l);
    }

    public void setExtContentTariffsListener(OnClickListener l) {
        tariffsButton.setOnClickListener(l);
    }

    public void setWearListener(OnClickListener l) {
        wearButton.setOnClickListener(l);
    }

    public void setNavigateListener(OnClickListener l) {
        navigateButton.setOnClickListener(l);
    }

    public void setNavigateButtonState(boolean available) {
        navigateButton.setActivated(available);
    }

    public void setSaveButtonState(boolean saved) {
        saveButton.setSelected(saved);
        saveButton.setText(saved ? R.string.haf_qa_saved : R.string.haf_qa_save);
    }

    public void setPushButtonUnavailable(boolean unavailable) {
        pushButton.setEnabled(!unavailable);
    }

    /** Whether the alert covers only some legs of the trip. */
    public void setPushButtonInSections(boolean inSections) {
        pushInSections = inSections;
        setPushButtonState(pushActivated);
    }

    public void setPushButtonState(boolean active) {
        pushActivated = active;
        pushButton.setSelected(active);
        pushButton.setText(active ? R.string.haf_qa_alert_on : pushInSections ? R.string.haf_qa_alert_sections
                : R.string.haf_qa_alert);
    }
}
