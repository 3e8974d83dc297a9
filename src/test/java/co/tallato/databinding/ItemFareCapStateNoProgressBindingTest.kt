/*
 * Inflates the fare-capping row binding, sets FareCappingBindingData, and after
 * executePendingBindings checks the text views and the progress bar. The data is set twice: first
 * with every text given, then with the description and status null.
 */
package co.tallato.databinding

import android.app.Application
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import co.tallato.domain.model.fare_capping.FareCappingBindingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A fare-capping row (processed layout and the checked-in ItemFareCapStateNoProgressBindingImpl)
 * shows the pot's type, status and description, and its bar counts the rides taken toward the cap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemFareCapStateNoProgressBindingTest {

    @Test
    fun rowShowsTheCapAndItsProgress() {
        val binding = ItemFareCapStateNoProgressBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        // The constructor takes, in order: the pass type, the description, the status span, the
        // rides taken and the ride count of the cap, which become progress 2 of max 3.
        binding.fareCapping = FareCappingBindingData("Daily cap", "Ride free for the rest of the day after 3 rides",
            SpannableStringBuilder("2 of 3 rides"), 2, 3)
        binding.executePendingBindings()

        assertEquals("Daily cap", binding.passTypeTextView.text.toString())
        assertEquals("2 of 3 rides", binding.statusTextView.text.toString())
        assertEquals("Ride free for the rest of the day after 3 rides", binding.descriptionTextView.text.toString())
        assertEquals(3, binding.progressBar.max)
        assertEquals(2, binding.progressBar.progress)

        // Rebinding the same views with new data: a null description is shown as an empty string,
        // and max and progress follow 10 and 9.
        binding.fareCapping = FareCappingBindingData("Weekly cap", null, null, 9, 10)
        binding.executePendingBindings()
        assertEquals(10, binding.progressBar.max)
        assertEquals(9, binding.progressBar.progress)
        assertEquals("", binding.descriptionTextView.text.toString())
    }
}
