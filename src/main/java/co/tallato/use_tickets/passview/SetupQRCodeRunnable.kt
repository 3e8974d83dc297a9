package co.tallato.use_tickets.passview

import co.tallato.sdk.QrBitmapFactory
import co.tallato.sdk.model.common.BarcodeValidationV2
import co.tallato.use_tickets.UseTicketsEvents
import co.tallato.widgets.util.hide

/**
 * Draws a fare medium's barcode (the server's V2 payload) in its row: Aztec when the payload asks
 * for it, a QR code otherwise.
 */
class SetupQRCodeRunnable(private val holder: SingleItemRowHolder, private val barcodeValidationV2: BarcodeValidationV2) : Runnable {

    override fun run() {
        val image = holder.image ?: return
        val payload = barcodeValidationV2.payloadData ?: return
        val size = if (image.width > 0) image.width else image.resources.displayMetrics.widthPixels / 2
        val bitmap = if (barcodeValidationV2.barcodeType.equals("AZTEC", ignoreCase = true))
            QrBitmapFactory.createAztec(payload, size, size)
        else
            QrBitmapFactory.createQr(payload, size, size, false)
        image.setImageBitmap(bitmap)
        holder.progressBar.hide()
        holder.eventBus.postEvent(UseTicketsEvents.InitQrCodeReady())
    }
}
