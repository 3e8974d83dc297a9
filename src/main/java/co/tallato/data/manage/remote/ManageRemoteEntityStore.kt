/*
 * Declares the remote operations for managing fare media that the repository forwards to. Most of
 * them are suspend functions that return a Response wrapper, while the autoload operations return
 * an rx Observable of BMResponse. An implementation must provide both styles, and a caller gets
 * coroutine or Rx handling depending on which method it calls.
 */
package co.tallato.data.manage.remote

import co.tallato.data.data_store.remote.RemoteEntityStore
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

/*
 * Class: ManageRemoteEntityStore manages data related to eFM management.
 *
 * */
interface ManageRemoteEntityStore : RemoteEntityStore {
    /**
     * Each suspend method here yields one Response per call and can only be called from a
     * coroutine or another suspend function.
     */
    suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard): Response<AddSmartCard>
    suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse>
    suspend fun createVirtualCardAsync(virtualCard: VirtualCard):Response<Data>

    /*
    * Fetches a page of transactions corresponding to a fare medium ID.
    * */
    suspend fun getTransactionsAsync(
        fareMediaId: String,
        pageIndex: Int?
    ) : Response<TransactionsResponse>

    /**
     * Save and update take a full PostAutoload body, while get and delete take only a fare medium
     * id. All four report through BMResponse rather than Response.
     */
    fun saveAutoload(postAutoload: PostAutoload): Observable<BMResponse>

    fun updateAutoload(postAutoload: PostAutoload): Observable<BMResponse>

    fun getAutoload(fareMediumId: String): Observable<BMResponse>

    fun deleteAutoload(fareMediumId: String): Observable<BMResponse>

    suspend fun getInitFareCappings(fareMediumId: String): Response<InitFareCappingData>

    suspend fun getInstitutionList(): Response<InstitutionListData>

    suspend fun checkUPassEligibility(
        institutionId: String,
        uPassEligibilityRequestData: UPassEligibilityRequestData
    ) : Response<UPassEligibilityResponseData>
}
