package co.tallato.sdk.model.ticket_storage

/** Where a pass is moved to: the destination of PUT /passes/{uuid}/locations/{destination}. */
enum class TicketStorageTargetType(val destination: String) {
    TYPE_CLOUD("cloud"),
    TYPE_DEVICE("device")
}
