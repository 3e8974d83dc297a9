/*
 * Defines the voucher-code screen's contract and presenter. The presenter loads the voucher form
 * for the current organization and pushes it to the view, then posts the filled formlyMap and
 * tells the view on success. Every view call is guarded by isViewAttached, so results that arrive
 * after the view detaches are dropped, and errors from both requests go to the base presenter's
 * handleError. destroy clears subs, where both requests are kept.
 */
package co.tallato.authentication.voucher_code;

import java.util.List;

import co.tallato.authentication.BaseFormlyPresenter;
import co.tallato.authentication.FormlyForms;
import co.tallato.authentication.BaseFormlyView;
import co.tallato.domain.interactor.authentication.SubmitVoucherCode;
import co.tallato.domain.interactor.authentication.SubmitVoucherCodeRequestValues;
import co.tallato.domain.model.authentication.Formly;
import co.tallato.domain.model.common.Data;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxUtils;

import rx.SingleSubscriber;

/**
 * The voucher (offer) code step: the user enters a code the organization handed out and gets the
 * tickets it stands for (POST /offer_code).
 */
public interface VoucherCode {

    interface View extends BaseFormlyView {

        void setForms(List<Formly> forms);

        void submitVoucherCodeSuccessFull();

        void showLoading();

        void hideLoading();
    }

    class Presenter extends BaseFormlyPresenter<View> {

        private final SubmitVoucherCode submitVoucherCode;

        public Presenter(ConfHelper confHelper, RxUtils rxUtils, SubmitVoucherCode submitVoucherCode) {
            super(confHelper, rxUtils);
            this.submitVoucherCode = submitVoucherCode;
        }

        /** The voucher form as the organization's server describes it. */
        public void loadForms() {
            // Without an organization, the form is requested with a null uuid.
            subs.add(FormlyForms.INSTANCE.observable(FormlyForms.VOUCHER_CODE, confHelper.getOrganization() == null
                    ? null : confHelper.getOrganization().getUuid())
                    .compose(rxUtils.applySchedulers())
                    .subscribe(forms -> {
                        if (isViewAttached()) {
                            getView().setForms(forms);
                        }
                    }, this::handleError));
        }

        public void submitVoucherCode() {
            if (isViewAttached()) {
                // Loading shows before the request is sent; formlyMap is sent as it stands at the
                // moment of the call.
                getView().showLoading();
            }
            subs.add(submitVoucherCode.singleExecute(new SubmitVoucherCodeRequestValues(formlyMap),
                    new SingleSubscriber<Data>() {
                        @Override
                        public void onSuccess(Data value) {
                            if (isViewAttached()) {
                                getView().submitVoucherCodeSuccessFull();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            handleError(error);
                        }
                    }));
        }

        public void destroy() {
            subs.clear();
        }
    }
}
