/*
 * Runs the retailer searches for SelectRetailerFragment and publishes every outcome through one
 * LiveData. Either search first posts Loading, then runs the matching use case in uiScope and
 * posts the Result it returns. The observer therefore sees a loading state followed by either the
 * store list or a failure.
 */
package co.tallato.incomm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.payments.GetRetailersWithAddressUseCase
import co.tallato.domain.interactor.payments.GetRetailersWithLocationUseCase
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.incomm.IncommStoreListResponse
import co.tallato.helpers.ConfHelper
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The retailers that take cash for an order, near a position or near an address, within
 * {@link #RADIUS_MILES}.
 */
class SelectRetailerViewModel : BaseViewModel() {

    @Inject
    lateinit var getRetailersWithLocationUseCase: GetRetailersWithLocationUseCase

    @Inject
    lateinit var getRetailersWithAddressUseCase: GetRetailersWithAddressUseCase

    @Inject
    lateinit var configHelper: ConfHelper

    private val _retailers = MutableLiveData<Result<IncommStoreListResponse>>()
    val retailers: LiveData<Result<IncommStoreListResponse>> = _retailers

    fun searchByLocation(latitude: Double, longitude: Double, orderUuid: String?) {
        // Loading is set before the coroutine starts, so the spinner appears at once. If a second
        // search starts while one is still running, whichever finishes last writes the final
        // value.
        _retailers.value = Result.Loading
        uiScope.launch {
            _retailers.value = getRetailersWithLocationUseCase(
                GetRetailersWithLocationUseCase.Params(latitude, longitude, RADIUS_MILES, orderUuid ?: ""))
        }
    }

    fun searchByAddress(address: String, orderUuid: String?) {
        _retailers.value = Result.Loading
        uiScope.launch {
            _retailers.value = getRetailersWithAddressUseCase(
                GetRetailersWithAddressUseCase.Params(address, RADIUS_MILES, orderUuid ?: ""))
        }
    }

    companion object {
        const val RADIUS_MILES = 10.0
    }
}
