/*
 * Declares one call that sends a pass, named by its uuid, to the recipient in the request.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.common.BMResponse
import co.tallato.sdk.model.send_pass.SendPassRequest

import kotlinx.coroutines.Deferred

interface SendPassRepository : Repository {

    /** POST /v3.0/passes/{pass_uuid}/sendPass. */
    fun sendPassAsync(passUuid: String, sendPassRequest: SendPassRequest): Deferred<BMResponse>
}
