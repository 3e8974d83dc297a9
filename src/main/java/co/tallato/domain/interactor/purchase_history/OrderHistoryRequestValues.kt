package co.tallato.domain.interactor.purchase_history

import co.tallato.domain.interactor.UseCase

/**
 * Request of OrderHistoryUseCase: which page of the orders (from 1), how many per page, and the
 * sort field and direction (for example "time_purchased", "DESC").
 */
class OrderHistoryRequestValues(
    val perPage: Int,
    val page: Int,
    val sortBy: String,
    val order: String
) : UseCase.RequestValues
