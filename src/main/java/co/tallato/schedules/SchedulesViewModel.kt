/*
 * Exposes read-only LiveData for agencies, origin stops, destination stops and trips, plus one for
 * errors. Each is filled by a coroutine in uiScope that calls one schedule use case. Every load
 * goes through data, which turns a Result into a plain list. A failure publishes its first BMError
 * to the error stream and yields an empty list, so the matching list is cleared rather than left
 * stale.
 */
package co.tallato.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.tallato.base.BaseViewModel
import co.tallato.domain.interactor.schedules.GetAgenciesUseCase
import co.tallato.domain.interactor.schedules.GetDestinationStops
import co.tallato.domain.interactor.schedules.GetOriginStops
import co.tallato.domain.interactor.schedules.GetSchedules
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.Result
import co.tallato.domain.model.schedules.Agency
import co.tallato.domain.model.schedules.Schedule
import co.tallato.domain.model.schedules.Stop
import kotlinx.coroutines.launch

/**
 * The schedules of the downloaded GTFS database: its agencies, an agency's origin stops, the stops
 * reachable from an origin, and the trips between two stops on a day.
 */
class SchedulesViewModel(
        private val getOriginStops: GetOriginStops,
        private val getDestinationStops: GetDestinationStops,
        private val getSchedules: GetSchedules,
        private val getAgenciesUseCase: GetAgenciesUseCase
) : BaseViewModel() {

    private val agencies = MutableLiveData<List<Agency>>()
    private val originStops = MutableLiveData<List<Stop>>()
    private val destinationStops = MutableLiveData<List<Stop>>()
    private val schedules = MutableLiveData<List<Schedule>>()
    private val error = MutableLiveData<BMError>()

    /**
     * The mutable holders stay private so only this class writes them; observers get the read-only
     * views.
     */
    val agenciesLiveData: LiveData<List<Agency>> get() = agencies
    val originStopsLiveData: LiveData<List<Stop>> get() = originStops
    val destinationStopsLiveData: LiveData<List<Stop>> get() = destinationStops
    val schedulesLiveData: LiveData<List<Schedule>> get() = schedules
    val errorLiveData: LiveData<BMError> get() = error

    /**
     * Each load returns its launched Job and may overlap earlier ones; the stream keeps whichever
     * assignment happens last.
     */
    fun loadAgencies() = uiScope.launch { agencies.value = data(getAgenciesUseCase(Unit)) }

    fun loadOriginStops(agencyId: String) = uiScope.launch { originStops.value = data(getOriginStops(agencyId)) }

    fun loadDestinationStops(agencyId: String, originStopId: String) = uiScope.launch {
        destinationStops.value = data(getDestinationStops(GetDestinationStops.Params(agencyId, originStopId)))
    }

    /** date as yyyyMMdd. */
    fun loadSchedules(agencyId: String, originStopId: String, destinationStopId: String, date: String) = uiScope.launch {
        schedules.value = data(getSchedules(GetSchedules.Params(agencyId, originStopId, destinationStopId, date)))
    }

    private fun <T> data(result: Result<List<T>>): List<T> = when (result) {
        is Result.Success -> result.data.orEmpty()
        is Result.Failure -> {
            // Only the first error is published; bmError must not be empty, or first() throws.
            error.value = result.bmError.first()
            emptyList()
        }
        // Loading also yields an empty list, which keeps the when exhaustive without a default
        // branch.
        Result.Loading -> emptyList()
    }
}
