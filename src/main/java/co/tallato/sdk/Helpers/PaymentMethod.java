package co.tallato.sdk.Helpers;

import android.os.Parcelable;

/** Anything a user can pay with (card, wallet, PayPal, Google Pay, iDEAL, ...); passed between screens. */
public interface PaymentMethod extends Parcelable {
}
