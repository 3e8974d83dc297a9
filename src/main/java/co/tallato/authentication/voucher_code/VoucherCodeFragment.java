/*
 * Shows a voucher-entry screen built from form definitions inside the authentication activity.
 * When its view is created it asks the presenter to load forms and shows them through a
 * FormlyAdapter. Field edits and button clicks from the adapter go back to the presenter. A
 * voucher is submitted only when the "voucher_code" button is pressed, the form validates and the
 * device is online. The presenter's callbacks then toggle the button's loading state, show error
 * dialogs, or run a two-stage success animation that ends by opening the tickets screen. The
 * subscriptions in subs tie the adapter's event streams to the view's lifetime.
 */
package co.tallato.authentication.voucher_code;

import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import co.tallato.CustomerMobileApp;
import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.authentication.AuthenticationActivity;
import co.tallato.base.BaseMvpFragment;
import co.tallato.cmta.R;
import co.tallato.domain.model.authentication.Formly;
import co.tallato.formly.adapter.FormlyAdapter;
import co.tallato.use_tickets.UseTicketsActivity;
import co.tallato.widgets.CheckMarkView;
import co.tallato.widgets.LinearRecyclerView;
import co.tallato.widgets.transition.SuperAutoTransition;
import co.tallato.widgets.util.Util;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class VoucherCodeFragment extends BaseMvpFragment<VoucherCode.View, VoucherCode.Presenter> implements VoucherCode.View {
    public static final String EXTRA_TAG = "VOUCHER_CODE";
    @Inject
    VoucherCode.Presenter presenter;
    @Inject
    AnalyticsPlatformAdapter analyticsPlatformAdapter;
    @BindView(co.tallato.R.id.voucher_code_list)
    LinearRecyclerView voucherCodeList;
    @BindView(R.id.root_layout)
    NestedScrollView rootScrollLayout;
    @BindView(co.tallato.R.id.list_container)
    LinearLayout listContainer;
    @BindView(co.tallato.R.id.voucher_code_success)
    TextView voucherCodeSuccess;
    @BindView(R.id.checkmark)
    CheckMarkView checkmark;
    private FormlyAdapter formlyAdapter;
    /**
     * Holds the adapter's click and text-change subscriptions for the current view; onDestroyView
     * clears it, and each onViewCreated adds a fresh pair.
     */
    private final CompositeSubscription subs = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The enter transition stays on hold until setForms posts startPostponedEnterTransition,
        // so the entry animation runs once the list has content.
        postponeEnterTransition();
        // The cast assumes the host is an AuthenticationActivity; any other host makes it throw
        // ClassCastException.
        AuthenticationActivity activity = (AuthenticationActivity) getLifecycleActivity();
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(co.tallato.R.string.voucher_code));
            activity.enableOrDisableDrawerHack(true);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item the host or other fragments added, so this screen shows no options
        // menu.
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        voucherCodeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is rebuilt for each new view, because it is tied to this view's
        // RecyclerView.
        formlyAdapter = new FormlyAdapter(voucherCodeList, getFragmentManager());
        subs.add(formlyAdapter.buttonClicks().subscribe(this::onButtonClicked));
        // Each text change is passed straight to the presenter, so the presenter's form model
        // follows what the user types.
        subs.add(formlyAdapter.textChanges().subscribe(pair -> presenter.updateFormlyModel(pair)));
        checkmark.setMaterialWidth(Util.dpToPx(2.0));
        voucherCodeList.setAdapter(formlyAdapter);

        // Called only after the adapter exists, so a later setForms call finds formlyAdapter
        // non-null.
        presenter.loadForms();
    }

    /**
     * Only the "voucher_code" key does anything; clicks on any other key just hide the keyboard.
     */
    private void onButtonClicked(Formly buttonClicked) {
        hideKeyboard();
        switch (buttonClicked.getKey()) {
            case "voucher_code":
                // Validation is switched on before isValid is checked; an invalid form stops here
                // and sends no request.
                formlyAdapter.enableValidation();
                if (formlyAdapter.isValid()) {
                    if (isOnline()) {
                        presenter.submitVoucherCode();
                    } else {
                        connectionErrorDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void setForms(List<Formly> forms) {
        // The display event fires on every setForms call, not only the first.
        analyticsPlatformAdapter.voucherCodeScreenDisplayed();
        formlyAdapter.setFormlyList(forms);

        // Trigger entry animation
        voucherCodeList.post(this::startPostponedEnterTransition);
    }

    @Override
    public void showDefaultErrorDialog() {
        // Loading is cleared before the dialog opens so the button does not keep spinning behind
        // it.
        hideLoading();
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(co.tallato.R.string.voucher_popup_could_not_submit)
                .positiveText(android.R.string.ok)
                .content(co.tallato.R.string.voucher_code_popup_could_not_submit)
                .show();
    }

    @Override
    public void showAppUpdateDialog() {
        hideLoading();
        super.showAppUpdateDialog();
    }

    @Override
    public void submitVoucherCodeSuccessFull() {

        // Success is logged with an empty detail, while showErrorMessage logs "failure" with the
        // message text.
        analyticsPlatformAdapter.voucherCodeApplied("success", "");
        hideLoading();
        // First stage: this transition animates hiding the list and centring the container. When
        // it ends, a second 300 ms transition shows the success text and checkmark. After that,
        // the checkmark is selected, and 400 ms later the tickets screen starts.
        SuperAutoTransition listTransition = new SuperAutoTransition();
        listTransition.setDuration(300);
        listTransition.setInterpolator(new LinearOutSlowInInterpolator());
        listTransition.doOnEnd(() -> {
            SuperAutoTransition detailsTransition = new SuperAutoTransition();
            detailsTransition.setDuration(300);
            detailsTransition.doOnEnd(() -> {
                checkmark.setSelected(true);
                checkmark.postDelayed(() -> {
                    // The delayed action can run after the fragment is detached or the activity is
                    // closing, so it does nothing in those cases.
                    if (isAdded() && getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
                        Intent intent = new Intent(getContext(), UseTicketsActivity.class);
                        createBackStack(intent);
                    }

                }, 400);
            });
            // beginDelayedTransition must come before the visibility changes below so that they
            // are captured and animated.
            TransitionManager.beginDelayedTransition(rootScrollLayout, detailsTransition);
            if (getView() != null)
                getView().announceForAccessibility(voucherCodeSuccess.getText());
            voucherCodeSuccess.setVisibility(View.VISIBLE);
            checkmark.setVisibility(View.VISIBLE);
        });
        // Same order as above: the transition is armed first, then the list is hidden and the
        // container centred.
        TransitionManager.beginDelayedTransition(rootScrollLayout, listTransition);
        voucherCodeList.setVisibility(View.GONE);
        listContainer.setGravity(Gravity.CENTER);
    }

    /**
     * addNextIntentWithParentStack puts the target's declared parent activities ahead of it, so
     * Back from the tickets screen walks that chain.
     */
    private void createBackStack(Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getLifecycleActivity());
        stackBuilder.addNextIntentWithParentStack(intent);
        stackBuilder.startActivities();
    }


    @Override
    public void showLoading() {
        hideKeyboard();
        // The key must match the button key handled in onButtonClicked, so the spinner shows on
        // that button.
        formlyAdapter.setLoading("voucher_code", true);
    }

    @Override
    public void hideLoading() {
        hideKeyboard();
        formlyAdapter.setLoading("voucher_code", false);
    }

    @Override
    public void showErrorMessage(int title, String content) {
        analyticsPlatformAdapter.voucherCodeApplied("failure", content);
        hideLoading();
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(co.tallato.R.string.voucher_code_popup_cant_submit)
                .positiveText(android.R.string.ok)
                .content(content)
                .show();
    }

    @Override
    public void closeSession() {
        // Closes through the host's back handling; it assumes the fragment is still attached,
        // because getLifecycleActivity is not null-checked here.
        getLifecycleActivity().onBackPressed();
    }

    /**
     * Connectivity changes get no reaction here; online state is checked only at submit time
     * through isOnline.
     */
    @Override
    protected void onOffline() {

    }

    @Override
    protected void onOnline() {

    }

    @Override
    protected void setDataThemeColors() {

    }

    @Override
    protected void setBackgroundThemeColors() {

    }

    @Override
    protected void onInject() {
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    protected void setAccentThemeColors() {
        rootScrollLayout.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor());
        voucherCodeSuccess.setTextColor(confHelper.getBackgroundThemePrimaryTextColor());
        checkmark.setCheckMarkColor(confHelper.getBackgroundThemeAccentColor());
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes the current pair but keeps the CompositeSubscription usable, so the
        // next onViewCreated can add to it.
        subs.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public VoucherCode.Presenter createPresenter() {
        // Hands the base class the injected presenter rather than building a new one.
        return presenter;
    }

    public static VoucherCodeFragment newInstance() {
        return new VoucherCodeFragment();
    }

    @Override
    protected int getLayoutRes() {
        return co.tallato.R.layout.fragment_voucher_code;
    }

}
