/*
 * Colours the ticket screens' state views from ConfHelper's theme. The Builder collects a
 * ConfHelper and any number of optional views. build() packs the buttons, images and layouts into
 * fixed-order arrays, leaving a null in each slot that was never set. setAccentThemeColors and
 * setBackgroundThemeColors then walk those arrays and skip the nulls. Neither method checks
 * ConfHelper, so addConfHelper has to be called before build().
 */
package co.tallato.use_tickets;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.tallato.helpers.ConfHelper;
import co.tallato.widgets.ProgressViewLayout;

/**
 * Colours the active and available tabs from the organisation's themes: buttons and state icons
 * in the background theme's accent, state layouts on its background colour. Views left unset are
 * skipped.
 */
public class ActiveAndAvailableUIThemes {

    /**
     * Not null-checked by either method, unlike the views.
     */
    private ConfHelper confHelper;
    /**
     * Always seven slots, in the order build() sets; an unset button is a null slot.
     */
    private Button[] buttons;
    private TextView refreshTicketsButton;
    private ImageView[] images;
    private ProgressViewLayout progressViewLayout;
    private LinearLayout[] layouts;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ActiveAndAvailableUIThemes() {
    }

    /** Buttons take the accent as background and the secondary text colour; icons and the progress ring take the accent. */
    public void setAccentThemeColors() {
        // The accent is read once, while the secondary text colour is read again for each button.
        int accent = confHelper.getBackgroundThemeAccentColor();
        for (Button button : buttons) {
            if (button != null) {
                // A background tint recolours the button's existing background rather than
                // replacing it.
                button.setBackgroundTintList(ColorStateList.valueOf(accent));
                button.setTextColor(confHelper.getBackgroundThemeSecondaryTextColor());
            }
        }
        if (refreshTicketsButton != null) {
            // This is a TextView, so it takes only the accent as its text colour, with no
            // background.
            refreshTicketsButton.setTextColor(accent);
        }
        for (ImageView image : images) {
            if (image != null) {
                image.setImageTintList(ColorStateList.valueOf(accent));
            }
        }
        if (progressViewLayout != null) {
            // The ring gets the accent and the theme's background colour, presumably as its second
            // colour.
            progressViewLayout.setProgressColor(accent, confHelper.getBackgroundThemeBackgroundColor());
        }
    }

    /** The state layouts take the background theme's background colour. */
    public void setBackgroundThemeColors() {
        // Declared as View because only setBackgroundColor is needed.
        for (View layout : layouts) {
            if (layout != null) {
                // The background colour is read again for each non-null layout.
                layout.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
            }
        }
    }

    /**
     * Every setter returns the builder for chaining, and calling a setter twice keeps the last
     * view.
     */
    public static class Builder {
        private ConfHelper confHelper;
        private Button buyTicketsButton, buyTicketsNoTicketsButton, noFareMediumButton, signInButton, retryButton,
                gotItButton, showMeLaterButton;
        private TextView refreshTicketsButton;
        private ImageView noTicketsImageView, loggedOutImageView, loadingTicketsImageView, networkErrorImageView,
                noFareMediumImageView;
        private ProgressViewLayout progressViewLayout;
        private LinearLayout useticketsLoading, noTicketsLayout, noVirtualFareMediumLayout, networkDownLayout,
                ticketStorageLayout;

        /**
         * Required before either colour method is used; the builder does not enforce it.
         */
        public Builder addConfHelper(ConfHelper confHelper) { this.confHelper = confHelper; return this; }
        public Builder buyTicketsButton(Button v) { buyTicketsButton = v; return this; }
        public Builder buyTicketsNoTicketsButton(Button v) { buyTicketsNoTicketsButton = v; return this; }
        public Builder noFareMediumButton(Button v) { noFareMediumButton = v; return this; }
        public Builder refreshTicketsButton(TextView v) { refreshTicketsButton = v; return this; }
        public Builder signInButton(Button v) { signInButton = v; return this; }
        public Builder retryButton(Button v) { retryButton = v; return this; }
        public Builder gotItButton(Button v) { gotItButton = v; return this; }
        public Builder showMeLaterButton(Button v) { showMeLaterButton = v; return this; }
        public Builder noTicketsImageView(ImageView v) { noTicketsImageView = v; return this; }
        public Builder loggedOutImageView(ImageView v) { loggedOutImageView = v; return this; }
        public Builder loadingTicketsImageView(ImageView v) { loadingTicketsImageView = v; return this; }
        public Builder networkErrorImageView(ImageView v) { networkErrorImageView = v; return this; }
        public Builder noFareMediumImageView(ImageView v) { noFareMediumImageView = v; return this; }
        public Builder layoutProgressView(ProgressViewLayout v) { progressViewLayout = v; return this; }
        public Builder useticketsLoading(LinearLayout v) { useticketsLoading = v; return this; }
        public Builder noTicketsLayout(LinearLayout v) { noTicketsLayout = v; return this; }
        public Builder noVirtualFareMediumLayout(LinearLayout v) { noVirtualFareMediumLayout = v; return this; }
        public Builder networkDownLayout(LinearLayout v) { networkDownLayout = v; return this; }
        public Builder ticketStorageLayout(LinearLayout v) { ticketStorageLayout = v; return this; }

        /**
         * Copies the fields at call time, so changing the builder afterwards does not alter a
         * built instance, and calling build() again makes a separate instance.
         */
        public ActiveAndAvailableUIThemes build() {
            ActiveAndAvailableUIThemes themes = new ActiveAndAvailableUIThemes();
            themes.confHelper = confHelper;
            // Seven buttons, then five images and five layouts; these array lengths hold even when
            // every view is null.
            themes.buttons = new Button[]{buyTicketsButton, buyTicketsNoTicketsButton, noFareMediumButton, signInButton,
                    retryButton, gotItButton, showMeLaterButton};
            themes.refreshTicketsButton = refreshTicketsButton;
            themes.images = new ImageView[]{noTicketsImageView, loggedOutImageView, loadingTicketsImageView,
                    networkErrorImageView, noFareMediumImageView};
            themes.progressViewLayout = progressViewLayout;
            // ticketStorageLayout is one of these, so the tutorial panel gets the same background
            // as the other state layouts.
            themes.layouts = new LinearLayout[]{useticketsLoading, noTicketsLayout, noVirtualFareMediumLayout,
                    networkDownLayout, ticketStorageLayout};
            return themes;
        }
    }
}
