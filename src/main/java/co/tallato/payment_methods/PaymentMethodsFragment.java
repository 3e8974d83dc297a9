/*
 * Shows the stored cards for the organization held in ConfHelper as a stack of inflated rows, and
 * lets the user add or delete a card. Each screen state is one of six views: showOnly makes the
 * given one visible and hides the rest, and the floating add button appears only beside the card
 * stack. The online callback, pull-to-refresh, retry and requestRestart all start a load through
 * load(), and the presenter answers through the PaymentMethodsView callbacks. The delete dialog is
 * kept in confirmDeleting so the presenter can close it once a deletion ends.
 */
package co.tallato.payment_methods;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.add_payment_card.AddPaymentCardActivity;
import co.tallato.add_payment_card.PaymentCard;
import co.tallato.base.BaseMvpFragment;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.model.payment_methods.Card;
import co.tallato.widgets.CircleBorderImageView;
import co.tallato.widgets.ProgressViewLayout;
import co.tallato.widgets.stackview.StackViewLayout;
import timber.log.Timber;

/**
 * The older stored cards screen: the cards in a stack (through the SDK's payment methods call),
 * adding a card and deleting one, with the loading, empty, offline, device time and lost-device
 * states.
 */
public class PaymentMethodsFragment extends BaseMvpFragment<PaymentMethodsView, PaymentMethodsPresenter>
        implements PaymentMethodsView {

    /**
     * Request code for the add-card screen; onActivityResult pairs it with result code 700.
     */
    static final int REQUEST_ADD_CARD = 102;

    @Inject
    ConfHelper confHelper;

    @BindView(R.id.ll_loading_payment_methods)
    LinearLayout loadingPaymentMethods;
    @BindView(R.id.ll_no_payment_methods)
    LinearLayout linearLayoutNoPaymentMethods;
    @BindView(co.tallato.cmta.R.id.ll_no_network_texts)
    LinearLayout linearLayoutNoNetworkText;
    @BindView(R.id.ll_no_payment_method_texts)
    LinearLayout linearLayoutNoPaymentMethodText;
    @BindView(co.tallato.cmta.R.id.ll_network_connectivity_error_view)
    LinearLayout linearLayoutNetworkConnectivityErrorView;
    @BindView(R.id.btn_retry)
    Button buttonRetry;
    @BindView(co.tallato.cmta.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayoutPaymentMethods;
    @BindView(R.id.payments_card_imageview)
    CircleBorderImageView imageViewPaymentCard;
    @BindView(co.tallato.cmta.R.id.iv_network_error)
    CircleBorderImageView imageViewNetworkError;
    @BindView(co.tallato.cmta.R.id.pvl)
    ProgressViewLayout progressViewLayout;
    @BindView(R.id.cl_payment_methods)
    CoordinatorLayout coordinatorLayoutPaymentMethods;
    @BindView(R.id.iv_loading_payment)
    ImageView imageViewLoadingPayment;
    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.ll_device_time_error_view)
    LinearLayout linearLayoutDeviceTimeError;
    @BindView(R.id.ll_device_lost_or_stolen_view)
    LinearLayout linearLayoutDeviceLostOrStolen;
    @BindView(R.id.btn_add_card_loading_view)
    Button buttonAddCardLoadingView;
    @BindView(R.id.btn_add_card_no_payment_view)
    Button buttonAddCardNoPaymentView;
    @BindView(R.id.sv_stack_view)
    ScrollView cardScrollView;
    @BindView(R.id.stack_view)
    StackViewLayout cardStackLayout;

    /**
     * The most recent delete confirmation. It is kept so hideConfirmDeleting can close it after
     * the presenter answers, because it is built with autoDismiss(false) and stays open after
     * Delete is tapped. Opening another dialog replaces the reference.
     */
    private MaterialDialog confirmDeleting;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_payment_methods;
    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public PaymentMethodsPresenter createPresenter() {
        return new PaymentMethodsPresenter();
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh calls load directly, without showOnly, so the current state view stays
        // on screen and the refresh spinner is the only sign of progress.
        swipeRefreshLayoutPaymentMethods.setOnRefreshListener(this::load);
    }

    @Override
    protected void onOnline() {
        // Replaces the offline view with the loading view before the request starts.
        showOnly(loadingPaymentMethods);
        load();
    }

    @Override
    protected void onOffline() {
        // Stops any running pull-to-refresh spinner before switching to the offline view.
        swipeRefreshLayoutPaymentMethods.setRefreshing(false);
        showOnly(linearLayoutNetworkConnectivityErrorView);
    }

    private void load() {
        presenter.loadPaymentMethods(confHelper.getOrganization().getUuid());
    }

    /**
     * Shows the given state view and hides the other five; a view outside this list hides all six.
     * The floating add button follows the card stack and is visible only when state is
     * cardScrollView.
     */
    private void showOnly(View state) {
        View[] states = {loadingPaymentMethods, linearLayoutNoPaymentMethods, linearLayoutNetworkConnectivityErrorView,
                linearLayoutDeviceTimeError, linearLayoutDeviceLostOrStolen, cardScrollView};
        for (View v : states) v.setVisibility(v == state ? View.VISIBLE : View.GONE);
        floatingActionButton.setVisibility(state == cardScrollView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setDataThemeColors() {
    }

    @Override
    protected void setBackgroundThemeColors() {
        coordinatorLayoutPaymentMethods.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        // The progress indicator draws in the accent colour over the same background colour as the
        // screen.
        progressViewLayout.setProgressColor(confHelper.getBackgroundThemeAccentColor(), confHelper.getBackgroundThemeBackgroundColor());
    }

    @Override
    protected void setAccentThemeColors() {
    }

    @OnClick(R.id.btn_retry)
    public void retry() {
        showOnly(loadingPaymentMethods);
        load();
    }

    /**
     * All three bound buttons open the same add screen under REQUEST_ADD_CARD.
     */
    @OnClick({R.id.fab, R.id.btn_add_card_loading_view, R.id.btn_add_card_no_payment_view})
    public void addCard() {
        startActivityForResult(new Intent(getContext(), AddPaymentCardActivity.class), REQUEST_ADD_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled add screen, leaves the list untouched; 700 leads
        // to requestRestart, which closes any delete dialog, shows the loading view and reloads.
        if (requestCode == REQUEST_ADD_CARD && resultCode == 700) {
            requestRestart();
        }
    }

    @Override
    public void hideLoading() {
        // Only hides the loading view; unlike showOnly, it shows nothing in its place and leaves
        // the other state views as they are.
        loadingPaymentMethods.setVisibility(View.GONE);
    }

    @Override
    public void setSwipeRefreshLayoutRefreshing(boolean refreshing) {
        swipeRefreshLayoutPaymentMethods.setRefreshing(refreshing);
    }

    @Override
    public void setSwipeRefreshLayoutEnabled(boolean enabled) {
        swipeRefreshLayoutPaymentMethods.setEnabled(enabled);
    }

    @Override
    public void showNoPaymentMethodsView() {
        showOnly(linearLayoutNoPaymentMethods);
    }

    @Override
    public void setCards(ArrayList<Card> cards) {
        // Switches to the card stack before filling it; an empty list still shows the stack with
        // no rows, because this method does not fall back to the empty view.
        showOnly(cardScrollView);
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Row text is "*" plus the last four digits, a space and the nickname: last four 4242 with
        // nickname Work gives "*4242 Work", and a null nickname gives "*4242 " with a trailing
        // space. The card type name picks the row image through PaymentCard.
        for (Card card : cards) {
            // Inflated with the stack as parent for layout parameters but not attached (false);
            // the stack receives the whole list of rows at the end.
            View item = inflater.inflate(R.layout.card_item, cardStackLayout, false);
            ((ImageView) item.findViewById(co.tallato.cmta.R.id.imageViewCard))
                    .setImageResource(PaymentCard.Companion.fromPaymentCardType(card.getTypeName()).getTypeImage());
            ((TextView) item.findViewById(co.tallato.cmta.R.id.textViewLastFour))
                    .setText(String.format("*%1$s %2$s", card.getLastFour(), card.getNickname() == null ? "" : card.getNickname()));
            ((TextView) item.findViewById(R.id.textViewExpiration))
                    .setText(getString(R.string.payment_expiration_date, card.getExpirationDate()));
            // The listener captures this row's card, so each delete icon asks about its own card.
            item.findViewById(R.id.imageViewDelete).setOnClickListener(v -> confirmDelete(card));
            views.add(item);
        }
        cardStackLayout.setCards(views);
    }

    private void confirmDelete(Card card) {
        // Built on the host activity. autoDismiss(false) keeps the dialog open after either
        // button, so Cancel dismisses it by hand and Delete waits for hideConfirmDeleting.
        confirmDeleting = new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.payment_delete_title)
                .content(getString(R.string.payment_delete_card_message, card.getLastFour()))
                .positiveText(R.string.payment_delete)
                .negativeText(R.string.popup_cancel)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .autoDismiss(false)
                .onPositive((dialog, which) -> {
                    // Disables Delete while the request runs, so a second tap cannot send a second
                    // deletion for the same card.
                    dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
                    presenter.deletePaymentMethod(card);
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void hideConfirmDeleting() {
        // Does nothing when no dialog was ever opened or when it is already closed.
        if (confirmDeleting != null && confirmDeleting.isShowing()) confirmDeleting.dismiss();
    }

    @Override
    public void requestRestart() {
        hideConfirmDeleting();
        showOnly(loadingPaymentMethods);
        load();
    }

    @Override
    public void registerCardDeletionCompletedAnalytics(String cardTypeName) {
        // Writes a debug log line through Timber; nothing else is recorded here.
        Timber.d("Deleted a %s card", cardTypeName);
    }

    @Override
    public void showLoadingPaymentMethodsErrorDialog() {
        showLoadingPaymentMethodsErrorDialog(getString(R.string.error_loading_message));
    }

    @Override
    public void showLoadingPaymentMethodsErrorDialog(String message) {
        // The offline view also serves as the load error state, and a long snackbar carries the
        // message, falling back to the default loading text when the message is null.
        showOnly(linearLayoutNetworkConnectivityErrorView);
        Snackbar.make(coordinatorLayoutPaymentMethods, message == null ? getString(R.string.error_loading_message) : message,
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showDeletingPaymentMethodsErrorDialog() {
        showDefaultError(getString(R.string.payment_delete_failed));
    }

    @Override
    public void showDefaultError(String message) {
        // A null message falls back to the generic something-went-wrong text; the dialog has only
        // an OK button.
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_error)
                .content(message == null ? getString(R.string.something_went_wrong) : message)
                .positiveText(R.string.ok)
                .show();
    }

    @Override
    public void showDeviceLostOrStolenError() {
        // Logs out through the SDK before showing the lost-device view, so the session is gone
        // whatever the user does next.
        TallatoSDK.logout(getContext());
        showOnly(linearLayoutDeviceLostOrStolen);
    }

    @Override
    public void showSessionExpiredError(String message) {
        // Passes true as the third argument of the base class message dialog, as PaymentsFragment
        // does for its session and lost-device errors.
        showMessageDialog(getString(R.string.popup_error), message, true);
    }

    @Override
    public void showDeviceTimeError() {
        showOnly(linearLayoutDeviceTimeError);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending work; the null check covers a fragment destroyed without
        // a presenter.
        if (presenter != null) presenter.unSubscribe();
    }
}
