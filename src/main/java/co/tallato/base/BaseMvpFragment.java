/*
 * Gives MVP fragments a shared lifecycle. onCreate runs onInject, onCreateView inflates the layout
 * and keeps the Unbinder, and onStart subscribes to connectivity and then runs the three theme
 * hooks. onStop and onDestroy drop that subscription. The online flag and the subscription are
 * shared between the connectivity callback and isOnline, and both are replaced on each start or
 * refreshNetworkActivity call. The dialog helpers and hideKeyboard return without doing anything
 * when the fragment has no activity.
 */
package co.tallato.base;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import co.tallato.R;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.sdk.TallatoSDK;
import co.tallato.sdk.mvp.MvpBasePresenter;
import co.tallato.sdk.mvp.MvpFragment;
import co.tallato.sdk.mvp.MvpView;
import rx.Subscription;

/**
 * Base of the MVP screens: the subclass injects itself (onInject), names its layout, whose views
 * ButterKnife binds, and colours itself from the organisation's themes when it starts. While the
 * screen is started it follows the device's connectivity (onOnline / onOffline).
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends MvpFragment<V, P> {

    @Inject
    protected ConfHelper confHelper;

    @Inject
    protected RxUtils rxUtils;

    /**
     * False until the first CONNECTED state is seen. While the fragment is stopped it keeps the
     * last value, because no callbacks run then.
     */
    private boolean online;
    /**
     * The current connectivity subscription. It is null before the first onStart and is replaced
     * by each initNetworkScanning call.
     */
    private Subscription subscription;
    /**
     * Set in onCreateView and used in onDestroyView to clear the fields that ButterKnife bound.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutRes();

    protected abstract void onInject();

    protected abstract void onOnline();

    protected abstract void onOffline();

    protected abstract void setDataThemeColors();

    protected abstract void setBackgroundThemeColors();

    protected abstract void setAccentThemeColors();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before onCreateView and onStart. This way confHelper and
        // rxUtils are set before the dialogs and initNetworkScanning use them.
        onInject();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initNetworkScanning();
        setDataThemeColors();
        // accent first: screens build their theme helpers there and colour the background with them
        setAccentThemeColors();
        setBackgroundThemeColors();
    }

    @Override
    public void onStop() {
        // Unsubscribes before super.onStop, so onOnline and onOffline never run while the fragment
        // is stopped.
        unSubscribe();
        super.onStop();
    }

    /**
     * Follows the connectivity afresh: the current state is reported again, so onOnline (or
     * onOffline) runs once more and the screen reloads what it shows.
     */
    protected void refreshNetworkActivity() {
        initNetworkScanning();
    }

    private void initNetworkScanning() {
        // Drops any earlier subscription first. Otherwise a second call, from
        // refreshNetworkActivity or a later onStart, would leave two streams that both call
        // onOnline.
        unSubscribe();
        subscription = ReactiveNetwork.observeNetworkConnectivity(requireContext().getApplicationContext())
                .compose(rxUtils.applySchedulers())
                .distinctUntilChanged()
                .subscribe(connectivity -> {
                    NetworkInfo.State state = connectivity.getState();
                    // CONNECTING and DISCONNECTING match neither branch. For those states no
                    // callback runs and online keeps its previous value.
                    if (state == NetworkInfo.State.CONNECTED) {
                        online = true;
                        onOnline();
                    } else if (state == NetworkInfo.State.DISCONNECTED || state == NetworkInfo.State.UNKNOWN
                            || state == NetworkInfo.State.SUSPENDED) {
                        online = false;
                        onOffline();
                    }
                });
    }

    private void unSubscribe() {
        // Skips the call before the first subscription exists, and when the subscription has
        // already been dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** Whether the last connectivity the screen saw was a connection. */
    protected boolean isOnline() {
        return online;
    }

    protected void connectionErrorDialog() {
        // Without an activity, for example once the fragment is detached, no dialog is built and
        // nothing is shown.
        if (getLifecycleActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.change_password_popup_conErrorTitle)
                .content(R.string.change_password_Popup_con_error_body)
                .positiveText(R.string.popup_dismiss)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    /** An error dialog with the given message and an OK button. */
    public void showDefaultErrorDialog(String message) {
        if (getLifecycleActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_error)
                .content(message != null && !message.isEmpty() ? message : getString(R.string.something_went_wrong))
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .show();
    }

    /** A dialog with the title, the message and OK, which also closes the screen when finishActivity. */
    protected void showMessageDialog(String title, String message, boolean finishActivity) {
        if (getLifecycleActivity() == null) {
            return;
        }
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(title)
                .content(message == null ? "" : message)
                .cancelable(false)
                .positiveText(R.string.ok)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // The activity is checked again because the fragment may have been detached
                    // while the dialog was open.
                    if (finishActivity && getLifecycleActivity() != null) getLifecycleActivity().finish();
                })
                .show();
    }

    /**
     * This version of the app is no longer served: the session ends and the dialog offers the
     * app's store page (Update) or leaves the screen (Exit).
     */
    public void showAppUpdateDialog() {
        if (getLifecycleActivity() == null) {
            return;
        }
        // The logout runs before the dialog is shown, so the session has already ended whichever
        // button the user chooses.
        TallatoSDK.logout(getLifecycleActivity());
        new MaterialDialog.Builder(getLifecycleActivity())
                .title(R.string.popup_update_required_title)
                .content(R.string.popup_update_required_message)
                .icon(ContextCompat.getDrawable(getLifecycleActivity(), android.R.drawable.ic_dialog_alert))
                .cancelable(false)
                .positiveText(R.string.update)
                .positiveColor(confHelper.getDataThemeAccentColor())
                .negativeText(R.string.exit)
                .onPositive((dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + requireContext().getPackageName()))))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                    if (getLifecycleActivity() != null) getLifecycleActivity().finish();
                })
                .show();
    }

    public void hideKeyboard() {
        // Both are needed: the activity supplies the input method service, and the view supplies
        // the window token.
        if (getLifecycleActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while getView() still returns the view whose window
        // token hideKeyboard needs.
        hideKeyboard();
        super.onDestroyView();
        // The unbinder is set only in onCreateView, so this check covers a fragment that never
        // created its view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes again at destroy. Because unSubscribe does nothing for a subscription that
        // is already dropped, calling it after onStop is harmless.
        unSubscribe();
    }
}
