package co.tallato.authentication;

import co.tallato.sdk.mvp.MvpView;

/**
 * A screen of a server-driven (formly) form, as its presenter reports failures to it: BaseFormlyPresenter
 * picks one of these for each error.
 */
public interface BaseFormlyView extends MvpView {

    /** The server asks for a newer app (error 10000). */
    void showAppUpdateDialog();

    /** The session is no longer valid (HTTP 401). */
    void closeSession();

    /** A failure without a message for the user. */
    void showDefaultErrorDialog();

    /** A failure with the server's message for the user. */
    void showErrorMessage(int title, String content);
}
