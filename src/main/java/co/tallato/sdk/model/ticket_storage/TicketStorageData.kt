package co.tallato.sdk.model.ticket_storage

import co.tallato.sdk.Pass

/**
 * A row of the ticket storage screen: the pass, where a tap moves it (target), the icon shown and
 * its spoken description. iconCustomMessage is set for a pass that cannot move, and says why.
 */
data class TicketStorageData(
    val pass: Pass? = null,
    val target: TicketStorageTargetType? = null,
    val iconResource: Int = 0,
    val contentDescription: String? = null,
    val iconCustomMessage: String? = null
)
