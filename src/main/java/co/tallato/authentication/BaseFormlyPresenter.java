/*
 * Base presenter for form screens that keeps the values typed into form fields and turns failures
 * into view actions. Subclasses feed field input through updateFormlyModel, which fills formlyMap.
 * They pass errors to handleError, which sorts them by type and hands server errors on to
 * handleTallatoException. That method picks the update dialog, a coded message or the default
 * dialog. Neither error path does anything while no view is attached.
 */
package co.tallato.authentication;

import android.text.TextUtils;
import android.util.Pair;

import co.tallato.domain.error.TallatoException;
import co.tallato.domain.model.authentication.Formly;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;
import co.tallato.mvp.MvpBasePresenter;
import co.tallato.sdk.TallatoSDK;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFormlyPresenter<V extends BaseFormlyView> extends MvpBasePresenter<V> {

    protected final CompositeSubscription subs = new CompositeSubscription();
    /**
     * Maps each field key to its trimmed value; a second update for the same key replaces the
     * first.
     */
    protected final Map<String, String> formlyMap = new HashMap<>();
    protected final ConfHelper confHelper;
    protected final RxUtils rxUtils;

    protected BaseFormlyPresenter(ConfHelper confHelper, RxUtils rxUtils) {
        this.confHelper = confHelper;
        this.rxUtils = rxUtils;
    }

    /**
     * Does nothing when no view is attached. A SpecialException with code 10000 opens the
     * app-update dialog and stops there. An HTTP 401 closes the session instead of showing a
     * message. Other HTTP errors are converted so that they share the TallatoException message
     * handling.
     */
    protected void handleError(Throwable error) {
        if (isViewAttached()) {
            if (error instanceof TallatoSDK.SpecialException
                    && ((TallatoSDK.SpecialException) error).getErrorCode() == 10000) {
                this.getView().showAppUpdateDialog();
                return;
            }
            if (error instanceof TallatoException) {
                handleTallatoException((TallatoException) error);
            } else if (error instanceof HttpException) {
                HttpException he = (HttpException) error;
                if (he.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    this.getView().closeSession();
                } else {
                    handleTallatoException(TallatoException.fromHttpException(he));
                }
            } else {
                // Any throwable that is neither a TallatoException nor a retrofit HttpException
                // ends up here.
                this.getView().showDefaultErrorDialog();
            }
        }
    }

    /**
     * A status code of 10000 is the same update case as the special exception in handleError.
     * Otherwise a non-empty user-facing message is shown with its status code: for example, code
     * 400 with text "Invalid email" gives showErrorMessage(400, "Invalid email").
     */
    protected void handleTallatoException(TallatoException error) {
        if (isViewAttached()) {
            if (error.getStatusCode() == 10000) {
                this.getView().showAppUpdateDialog();
            } else if (error != null && !TextUtils.isEmpty(error.getUserFacingMessage())) {
                this.getView().showErrorMessage(error.getStatusCode(), error.getUserFacingMessage());
            } else {
                this.getView().showDefaultErrorDialog();
            }
        }
    }

    public void updateFormlyModel(Pair<Formly, String> modelObj) {
        formlyMap.put(modelObj.first.getKey(), modelObj.second.trim());
    }
}
