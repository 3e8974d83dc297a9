/*
 * Declares one call that moves a pass to a named storage location and returns where it ended up.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.Response
import co.tallato.domain.model.ticket_storage.TransferPassResponse

interface TransferPassRepository : Repository {

    /** PUT /passes/{passUuid}/locations/{destination}. */
    suspend fun transferPass(passUuid: String, destination: String): Response<TransferPassResponse>
}
