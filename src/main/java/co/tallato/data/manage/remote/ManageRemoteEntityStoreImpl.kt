/*
 * Fulfils the remote manage store by calling the two API clients held by the OvertureRestApiStore
 * base class. Suspend methods call coroutineOvertureApi and return its Response directly, with
 * nothing added. The autoload methods call the Rx-based overtureRestApi and compose the base
 * class's errorHandlingTransformer before returning. Error handling therefore differs by style:
 * only the Observable paths get the shared transformer, and suspend callers must inspect or catch
 * whatever the coroutine client gives them. The Application is used only in the base constructor
 * call.
 */
package co.tallato.data.manage.remote

import android.app.Application
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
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
import javax.inject.Inject
import rx.Observable

/*
 * Class: ManageRemoteEntityStoreImpl is a class responsible for implementing methods related to
 * eFM management.
 *
 * */
class ManageRemoteEntityStoreImpl @Inject constructor(
    application: Application,
    overtureRestApi: OvertureRestApi,
    coroutineOvertureApi: CoroutineOvertureApi
) : OvertureRestApiStore(application, overtureRestApi, coroutineOvertureApi), ManageRemoteEntityStore {
    /**
     * No transformer or try/catch wraps this or the other suspend calls, so any exception thrown
     * by the coroutine client reaches the caller unchanged.
     */
    override suspend fun linkExistingCardsAsync(linkExistingCard: LinkExistingCard): Response<AddSmartCard> {
        return coroutineOvertureApi.linkExistingCardsAsync(linkExistingCard)
    }

    override suspend fun getFareMediaCategoriesAsync(): Response<FareCategoryResponse> {
        return coroutineOvertureApi.getFareMediaCategoriesAsync()
    }

    override suspend fun createVirtualCardAsync(virtualCard: VirtualCard): Response<Data> {
        return coroutineOvertureApi.createVirtualCardAsync(virtualCard)
    }

    override suspend fun getTransactionsAsync(
        fareMediaId: String,
        pageIndex: Int?
    ): Response<TransactionsResponse> {
        // The user's token goes as the bearer header that the app's HTTP client adds to every
        // request, read on every call, so a token that changes between page requests is picked up.
        return coroutineOvertureApi.getTransactionsAsync(fareMediaId, pageIndex)
    }

    /**
     * compose applies errorHandlingTransformer to the raw Observable. Removing it would leave this
     * path without the error handling that the other autoload calls share.
     */
    override fun saveAutoload(postAutoload: PostAutoload): Observable<BMResponse> {
        return overtureRestApi.saveAutoload(postAutoload)
            .compose(errorHandlingTransformer)
    }

    override fun updateAutoload(postAutoload: PostAutoload): Observable<BMResponse> {
        return overtureRestApi.updateAutoload(postAutoload)
            .compose(errorHandlingTransformer)
    }

    override fun getAutoload(fareMediumId: String): Observable<BMResponse> {
        return overtureRestApi.getAutoload(fareMediumId)
            .compose(errorHandlingTransformer)
    }

    override fun deleteAutoload(fareMediumId: String): Observable<BMResponse> {
        return overtureRestApi.deleteAutoload(fareMediumId)
            .compose(errorHandlingTransformer)
    }

    override suspend fun getInitFareCappings(fareMediumId: String): Response<InitFareCappingData> {
        return coroutineOvertureApi.getInitFareCappings(fareMediumId)
    }

    override suspend fun getInstitutionList(): Response<InstitutionListData> {
        return coroutineOvertureApi.getInstitutionList()
    }

    override suspend fun checkUPassEligibility(
        institutionId: String,
        uPassEligibilityRequestData: UPassEligibilityRequestData
    ): Response<UPassEligibilityResponseData> {
        // The argument order matches the interface: the institution id first, then the eligibility
        // request body.
        return coroutineOvertureApi.checkUPassEligibility(institutionId, uPassEligibilityRequestData)
    }
}
