package co.tallato.domain.interactor.ticket_history

import co.tallato.domain.interactor.UseCase

/**
 * Request of TicketHistoryUseCase: the page size and pass status of the first page, or the
 * next-page URL the previous page returned.
 */
class TicketHistoryRequestValues(
    val perPage: Int,
    val status: String,
    val nextPageUrl: String?
) : UseCase.RequestValues
