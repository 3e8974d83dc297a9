/*
 * Drives the timetable screen as a chain of loads through SchedulesViewModel: agencies, then the
 * first agency's origin stops, then destinations for the selected origin, then trips for the
 * selected pair on the chosen day. Each LiveData observer feeds the next step, and the spinner
 * listeners and day buttons restart the chain from their own point. Between steps the state is
 * held in agencyId, the two spinner adapters and the mutable day Calendar. Each step exits early
 * while agencyId is still null.
 */
package co.tallato.schedules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import co.tallato.CustomerMobileApp
import co.tallato.R
import co.tallato.base.BaseMvvmFragment
import co.tallato.domain.model.schedules.Schedule
import co.tallato.widgets.util.createViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The timetable: the agency's origin stops, the stops reachable from the origin, and the trips
 * between them on a day (today first; the previous and next day buttons change it). Without a
 * schedule database yet, it says so.
 */
class SchedulesActivityFragment : BaseMvvmFragment() {

    private lateinit var viewModel: SchedulesViewModel
    private lateinit var originAdapter: OriginDestinationSpinnerAdapter
    private lateinit var destinationAdapter: OriginDestinationSpinnerAdapter
    private var agencyId: String? = null
    /**
     * Starts at the moment the fragment is created and is shifted in place by changeDay, so the
     * chosen day lasts as long as the fragment instance.
     */
    private val day: Calendar = Calendar.getInstance()

    override fun onInject() {
        CustomerMobileApp.component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_schedules, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel { CustomerMobileApp.appComponent.schedulesViewModel }
        originAdapter = OriginDestinationSpinnerAdapter(requireContext())
        destinationAdapter = OriginDestinationSpinnerAdapter(requireContext())
        origin().adapter = originAdapter
        destination().adapter = destinationAdapter
        // Selecting an origin reloads destinations, and selecting a destination reloads trips.
        // onNothingSelected does the same, which clears the dependent lists when a spinner
        // empties.
        origin().onItemSelectedListener = selection { loadDestinations() }
        destination().onItemSelectedListener = selection { loadSchedules() }
        view.findViewById<Button>(R.id.schedules_previous_day).setOnClickListener { changeDay(-1) }
        view.findViewById<Button>(R.id.schedules_next_day).setOnClickListener { changeDay(1) }
        showDay()

        viewModel.agenciesLiveData.observe(viewLifecycleOwner, Observer { agencies ->
            val agency = agencies.firstOrNull()
            agencyId = agency?.id
            view.findViewById<TextView>(R.id.schedules_agency).text = agency?.name
            view.findViewById<TextView>(R.id.schedules_empty).setText(
                    if (agency == null) R.string.schedules_not_downloaded else R.string.schedules_no_trips)
            agency?.let { viewModel.loadOriginStops(it.id) }
        })
        viewModel.originStopsLiveData.observe(viewLifecycleOwner, Observer {
            originAdapter.setStops(it)
            loadDestinations()
        })
        viewModel.destinationStopsLiveData.observe(viewLifecycleOwner, Observer {
            destinationAdapter.setStops(it)
            loadSchedules()
        })
        viewModel.schedulesLiveData.observe(viewLifecycleOwner, Observer { showSchedules(it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { handleError(it) })
    }

    override fun onResume() {
        super.onResume()
        // The database may have been replaced by an update since the screen was last shown.
        viewModel.loadAgencies()
    }

    override fun setUpColors() {
        view?.setBackgroundColor(confHelper.getBackgroundThemeBackgroundColor())
    }

    private fun loadDestinations() {
        val agency = agencyId ?: return
        // A negative position, as with an empty spinner, counts as no origin, which clears
        // destinations and trips instead of loading.
        val from = origin().selectedItemPosition.takeIf { it >= 0 }?.let { originAdapter.getItem(it) }
        if (from == null) {
            destinationAdapter.setStops(emptyList())
            showSchedules(emptyList())
        } else {
            viewModel.loadDestinationStops(agency, from.id)
        }
    }

    private fun loadSchedules() {
        val agency = agencyId ?: return
        val from = origin().selectedItemPosition.takeIf { it >= 0 }?.let { originAdapter.getItem(it) }
        val to = destination().selectedItemPosition.takeIf { it >= 0 }?.let { destinationAdapter.getItem(it) }
        if (from == null || to == null) {
            showSchedules(emptyList())
        } else {
            // Locale.US keeps the yyyyMMdd digits the same whatever the device locale.
            viewModel.loadSchedules(agency, from.id, to.id, SimpleDateFormat("yyyyMMdd", Locale.US).format(day.time))
        }
    }

    private fun changeDay(days: Int) {
        // Adding to DAY_OF_MONTH rolls over months and years, so stepping forward from a month's
        // last day reaches the next month's first.
        day.add(Calendar.DAY_OF_MONTH, days)
        showDay()
        loadSchedules()
    }

    private fun showDay() {
        view?.findViewById<TextView>(R.id.schedules_date)?.text =
                SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(day.time)
    }

    private fun showSchedules(schedules: List<Schedule>) {
        // Rows are rebuilt from scratch: old rows are removed before new ones are added, and the
        // empty-state text is visible only for an empty list.
        val list = view?.findViewById<LinearLayout>(R.id.schedules_list) ?: return
        list.removeAllViews()
        schedules.forEach { schedule ->
            list.addView(TextView(requireContext()).apply {
                // A departure of 08:05:00 and an arrival of 09:40:00 show as 08:05 and 09:40; a
                // null time shows as an empty string.
                text = getString(R.string.schedules_trip, time(schedule.departureTime), time(schedule.arrivalTime))
                textSize = 16f
                setPadding(0, 12, 0, 12)
                setTextColor(confHelper.getBackgroundThemePrimaryTextColor())
            })
        }
        view?.findViewById<TextView>(R.id.schedules_empty)?.visibility = if (schedules.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A GTFS time (HH:MM:SS) as HH:MM. */
    private fun time(gtfsTime: String?): String = gtfsTime?.take(5).orEmpty()

    /**
     * requireView throws when there is no view, so these helpers are only for use while the view
     * exists.
     */
    private fun origin(): Spinner = requireView().findViewById(R.id.schedules_origin)

    private fun destination(): Spinner = requireView().findViewById(R.id.schedules_destination)

    private fun selection(onSelected: () -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected()

        override fun onNothingSelected(parent: AdapterView<*>?) = onSelected()
    }
}
