/*
 * Inflates the ticket storage row binding with a ConfHelper, a TicketStorageData wrapping a Pass,
 * and a click handler. It then checks the title, the formatted expiry, the icon's tag and content
 * description, and that a tap on the icon passes the icon view and the same data object to the
 * handler.
 */
package co.tallato.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import co.tallato.AssetParser
import co.tallato.R
import co.tallato.base.BaseHandler
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.Pass
import co.tallato.sdk.model.ticket_storage.TicketStorageData
import co.tallato.sdk.model.ticket_storage.TicketStorageTargetType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * A ticket storage row (processed layout and the checked-in TicketStorageItemViewBindingImpl):
 * it shows the pass's label and expiry and the row's icon, and a tap on the icon hands the row to
 * the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketStorageItemViewBindingTest {

    @Test
    fun rowShowsThePassAndHandsItOverOnIconTap() {
        val context = RuntimeEnvironment.getApplication()
        // Gson builds the Pass from JSON, so only uuid and label_name are set on it.
        val pass = Gson().fromJson("{\"uuid\":\"p-1\",\"label_name\":\"Day Pass\"}", Pass::class.java)
        // clear() zeroes every calendar field, seconds and milliseconds included, before set, so
        // the expiry is exactly the given minute in the default time zone.
        pass.expiration = Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, 1, 14, 30) }
        val data = TicketStorageData(pass, TicketStorageTargetType.TYPE_CLOUD, R.drawable.ic_cloud_filled, "Move to cloud")
        var tapped: Pair<View, TicketStorageData?>? = null

        val binding = TicketStorageItemViewBinding.inflate(LayoutInflater.from(context))
        binding.confHelper = ConfHelper(context, AssetParser(context))
        binding.data = data
        binding.handler = object : BaseHandler<TicketStorageData> {
            override fun onClick(view: View, data: TicketStorageData?) {
                tapped = view to data
            }
        }
        binding.executePendingBindings()

        assertEquals("Day Pass", binding.ticketTitle.text.toString())
        assertEquals("Expires 05/01/2024 2:30 PM", binding.ticketExpiration.text.toString())
        // The icon is checked through its tag, which must equal the drawable resource id given in
        // the data.
        assertEquals(R.drawable.ic_cloud_filled, binding.ticketIcon.tag)
        assertEquals("Move to cloud", binding.ticketIcon.contentDescription)

        binding.ticketIcon.performClick()
        // assertSame checks identity: the handler must get this very view and data instance.
        assertSame(binding.ticketIcon, tapped?.first)
        assertSame(data, tapped?.second)
    }
}
