/*
 * Shows a fare medium's barcode as a QR code image in one row of a pass view. The constructor
 * inflates the row layout, binds its views and injects the event bus and identifiers repository.
 * For an "IMAGE" row, bindFareMedium shows the spinner and starts setupQRCode. That method
 * encrypts the barcode payload on a computation thread, then has Glide render the bytes on the
 * main thread. The spinner is hidden on success or failure, and a ready event is posted on
 * success. Pass binding does nothing in this row.
 */
package co.tallato.use_tickets.passview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.tallato.CustomerMobileApp;
import co.tallato.R;
import co.tallato.domain.model.fare_medium.FareMedium;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.glide.QRCodeImage;
import co.tallato.sdk.Pass;
import co.tallato.sdk.data.identifiers.IdentifiersRepository;
import co.tallato.sdk.model.config.RowType;
import co.tallato.sdk.payload_encryption.InitPayloadEncryption;
import co.tallato.use_tickets.UseTicketsEvents;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class ImageViewRowHolder extends BaseItemRowHolder {

    @BindView(R.id.image_item_pass_root) LinearLayout imageItemPassRoot;

    @BindView(R.id.image) ImageView image;
    /**
     * The id comes from co.tallato.cmta.R, not co.tallato.R. The inflated layout must contain
     * it, or the required binding throws.
     */
    @BindView(co.tallato.cmta.R.id.progressBar) ProgressBar progressBar;

    @Inject RxEventBus eventBus;
    @Inject IdentifiersRepository identifiersRepository;

    /**
     * Row configuration whose item key decides what bindFareMedium shows; only "IMAGE" is acted
     * on.
     */
    private final RowType imageRowType;

    ImageViewRowHolder(RowType imageRowType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_pass_view, parent, false));
        // Views are bound before anything reads them; a required id missing from the inflated
        // layout makes this call throw.
        ButterKnife.bind(this, rootView);

        this.imageRowType = imageRowType;

        // eventBus and identifiersRepository stay null until this injection, so setupQRCode needs
        // a fully constructed holder.
        initDependencies();
    }

    private void initDependencies(){
        CustomerMobileApp.Companion.getComponent().inject(this);
    }

    @Override
    public void bindPass(Pass pass, boolean hasCheckmark) {

    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void bindFareMedium(FareMedium fareMedium) {
        // getItem() must be non-null, because switching on a null String throws
        // NullPointerException; any value other than "IMAGE" leaves the row untouched.
        switch (imageRowType.getItem()){
            case "IMAGE": {
                image.setContentDescription(image.getContext().getString(R.string.fare_medium_img_content_desc_voonly));
                // The spinner stays visible until encryption fails or Glide reports failure or
                // success.
                progressBar.setVisibility(View.VISIBLE);
                setupQRCode(fareMedium);
                break;
            }
        }
    }

    private void setupQRCode(FareMedium fareMedium) {
        // The try block only covers building and subscribing the chain; exceptions thrown inside
        // the callable arrive at onError instead.
        try {
            InitPayloadEncryption initPayloadEncryption = new InitPayloadEncryption();
            // Encrypt the barcode payload off the main thread, then render it as a QR code
            rx.Observable.fromCallable(() -> initPayloadEncryption.getEncryptedPayload(
                    image.getContext(),
                    fareMedium.getBarcodePayload(),
                    confHelper.getQrCodeRefreshRate(),
                    identifiersRepository
            ))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<byte[]>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the image keeps whatever it showed before; only the
                            // spinner is hidden.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(byte[] encryptedPayload) {
                            // Memory and disk caches are both bypassed, so each call renders the
                            // freshly encrypted bytes instead of reusing an earlier QR bitmap.
                            Glide.with(image.getContext())
                                    .load(new QRCodeImage(encryptedPayload, confHelper.getBarcodeValidation()))
                                    .crossFade()
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .listener(new RequestListener<QRCodeImage, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, QRCodeImage model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide apply its normal error
                                            // handling to the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, QRCodeImage model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // The ready event goes out only after the QR image has
                                            // actually loaded.
                                            eventBus.postEvent(new UseTicketsEvents.InitQrCodeReady());
                                            progressBar.setVisibility(View.GONE);
                                            // False lets Glide set the drawable on the image view
                                            // with the cross-fade.
                                            return false;
                                        }
                                    })
                                    .into(image);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
