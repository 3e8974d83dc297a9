package co.tallato.use_tickets.passview

import co.tallato.sdk.QrBitmapFactory
import co.tallato.use_tickets.UseTicketsEvents
import co.tallato.widgets.util.hide
import rx.Observer

/**
 * Draws a fare medium's encrypted INIT payload as a QR code in its row once it is ready, and tells
 * the screen (which then goes to full brightness).
 */
class SetupQRCodeObserver(private val view: SingleItemRowHolder) : Observer<ByteArray> {

    override fun onNext(payload: ByteArray) {
        val image = view.image ?: return
        val size = if (image.width > 0) image.width else image.resources.displayMetrics.widthPixels / 2
        image.setImageBitmap(QrBitmapFactory.createQr(String(payload, Charsets.ISO_8859_1), size, size, false))
        view.progressBar.hide()
        view.eventBus.postEvent(UseTicketsEvents.InitQrCodeReady())
    }

    override fun onError(e: Throwable) {
        view.progressBar.hide()
    }

    override fun onCompleted() {}
}
