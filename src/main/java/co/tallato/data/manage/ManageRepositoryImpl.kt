/*
 * Implements the manage repository by passing each call straight to the remote entity store held
 * by the base RepositoryImpl. No caching, mapping or retry happens in between. Card linking,
 * virtual card creation, fare categories, transactions, fare capping, institutions and U-Pass
 * eligibility are suspend calls that return Response. The four autoload calls return rx Observable
 * streams instead. Callers must therefore await the first group inside a coroutine and subscribe
 * to the second. Results and errors come back from the store unchanged.
 */
package co.tallato.data.manage

import co.tallato.data.RepositoryImpl
import co.tallato.data.annotation.Local
import co.tallato.data.annotation.Remote
import co.tallato.data.manage.local.ManageLocalEntityStore
import co.tallato.data.manage.remote.ManageRemoteEntityStore
import co.tallato.data.net.manager.NetworkManager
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
import co.tallato.domain.repository.ManageRepository
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable

/**
 * A single instance is shared through injection. The Remote and Local qualifiers choose which
 * store bindings reach the base class, which exposes them as remoteStore and localStore.
 */
@Singleton
class ManageRepositoryImpl @Inject constructor(
    networkManager: NetworkManager,
    @Remote remoteStore: ManageRemoteEntityStore,
    @Local localStore: ManageLocalEntityStore
) : RepositoryImpl<ManageRemoteEntityStore, ManageLocalEntityStore>(networkManager, remoteStore, localStore),
    ManageRepository {
    override suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard): Response<AddSmartCard> {
        return remoteStore.linkExistingCardsAsync(linkExistingCard)
    }

    override suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse> {
        return remoteStore.getFareMediaCategoriesAsync()
    }

    override suspend fun createVirtualCardAsync(virtualCard: VirtualCard): Response<Data> {
        return remoteStore.createVirtualCardAsync(virtualCard)
    }

    /**
     * pageIndex may be null and is passed on untouched, so what a null page means is left to the
     * store.
     */
    override suspend fun getTransactionsAsync(
        fareMediaId: String,
        pageIndex: Int?
    ): Response<TransactionsResponse> {
        return remoteStore!!.getTransactionsAsync(fareMediaId, pageIndex)
    }

    /**
     * Unlike the suspend methods, the autoload methods hand back the store's Observable as it is,
     * for the caller to subscribe to.
     */
    override fun saveAutoload(postAutoload: PostAutoload): Observable<BMResponse> {
        return remoteStore.saveAutoload(postAutoload)
    }

    override fun updateAutoload(postAutoload: PostAutoload): Observable<BMResponse> {
        return remoteStore.updateAutoload(postAutoload)
    }

    override fun getAutoload(fareMediaId: String): Observable<BMResponse> {
        return remoteStore.getAutoload(fareMediaId)
    }

    override fun deleteAutoload(fareMediaId: String): Observable<BMResponse> {
        return remoteStore.deleteAutoload(fareMediaId)
    }

    override suspend fun getInitFareCappings(fareMediumId: String): Response<InitFareCappingData> {
        return remoteStore.getInitFareCappings(fareMediumId)
    }

    override suspend fun getInstitutionList(): Response<InstitutionListData> {
        return remoteStore.getInstitutionList()
    }

    /**
     * The institution id and the request body are both forwarded unchanged and in the same order.
     */
    override suspend fun checkUPassEligibility(
        institutionId: String,
        uPassEligibilityRequestData: UPassEligibilityRequestData
    ): Response<UPassEligibilityResponseData> {
        return remoteStore.checkUPassEligibility(institutionId, uPassEligibilityRequestData)
    }
}
