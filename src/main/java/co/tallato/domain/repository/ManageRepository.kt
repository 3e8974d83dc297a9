/*
 * Declares the operations behind managing fare media: autoload records, virtual card creation,
 * linking existing cards, transaction history, fare categories, institutions, U-Pass eligibility
 * and initial fare capping data. Autoload calls return rx Observables of BMResponse. Every other
 * call is a suspend function whose Response payload is nullable, so callers must handle an empty
 * result.
 */
package co.tallato.domain.repository

import co.tallato.domain.model.autoload.PostAutoload
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Response
import co.tallato.domain.model.fare_medium.TransactionsResponse
import co.tallato.domain.model.init_fare_capping.InitFareCappingData
import co.tallato.domain.model.manage.AddSmartCard
import co.tallato.domain.model.manage.FareCategoryResponse
import co.tallato.domain.model.manage.InstitutionListData
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.UPassEligibilityRequestData
import co.tallato.domain.model.manage.UPassEligibilityResponseData
import co.tallato.domain.model.manage.VirtualCard

import rx.Observable

interface ManageRepository : Repository {

    /**
     * Reads and deletes go by fare media id alone. Save and update take a full PostAutoload body.
     */
    fun getAutoload(fareMediaId: String): Observable<BMResponse>

    fun saveAutoload(postAutoload: PostAutoload): Observable<BMResponse>

    fun updateAutoload(postAutoload: PostAutoload): Observable<BMResponse>

    fun deleteAutoload(fareMediaId: String): Observable<BMResponse>

    suspend fun createVirtualCardAsync(virtualCard: VirtualCard): Response<Data?>

    /**
     * A null pageIndex lets the caller leave the page unspecified.
     */
    suspend fun getTransactionsAsync(fareMediaId: String, pageIndex: Int?): Response<TransactionsResponse?>

    suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard): Response<AddSmartCard?>

    suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse?>

    suspend fun getInstitutionList(): Response<InstitutionListData?>

    /**
     * Needs both the fare medium UUID and a request body carrying the eligibility details.
     */
    suspend fun checkUPassEligibility(fareMediumUuid: String, uPassEligibilityRequestData: UPassEligibilityRequestData): Response<UPassEligibilityResponseData?>

    suspend fun getInitFareCappings(fareMediumId: String): Response<InitFareCappingData?>
}
