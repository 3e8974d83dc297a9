package co.tallato.domain.model.common

/** Envelope of the account API's profile reply: the same "data" and "errors" as [Response]. */
typealias ApiResponse<T> = Response<T>
