package co.tallato.data.fare_medium

import android.app.Application

import co.tallato.data.ServerBackedData
import co.tallato.data.fare_medium.local.FareMediumDbHelper_Factory
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl_Factory
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.data.manage.ManageRepositoryImpl
import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.domain.model.manage.LinkExistingCard
import co.tallato.domain.model.manage.VirtualCard

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The fare media cache: what the repository reads from the server is saved on the device and is
 * what it answers with once the network is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FareMediumRepositoryImplTest {

    private lateinit var data: ServerBackedData
    private lateinit var repository: FareMediumRepositoryImpl

    @Before
    fun setUp() {
        data = ServerBackedData(RuntimeEnvironment.getApplication(), "rider@example.com")
        val application = data.application
        // The local store and its database helper are built through their generated _Factory
        // methods, each over the same application.
        repository = FareMediumRepositoryImpl(
                data.networkManager,
                FareMediumRemoteEntityStoreImpl(application, data.overtureRestApi, data.coroutineOvertureApi),
                FareMediumLocalEntityStoreImpl_Factory.newFareMediumLocalEntityStoreImpl(
                        application, FareMediumDbHelper_Factory.newFareMediumDbHelper(application)))
        // The rider's cards: a new virtual card and a linked physical card holding $15.00.
        val manage = ManageRepositoryImpl(data.networkManager,
                ManageRemoteEntityStoreImpl(application, data.overtureRestApi, data.coroutineOvertureApi),
                ManageLocalEntityStoreImpl())
        // runBlocking keeps setUp from returning until both card calls finish, so the cards exist
        // on the server before any test reads.
        runBlocking {
            manage.createVirtualCardAsync(VirtualCard(fareMediaId = "cat-reduced", nickname = "Phone card"))
            manage.linkExistingCardsAsync(LinkExistingCard(cardNumber = "6019440000000018", nickname = "Blue card", securityCode = "4821"))
        }
    }

    @After
    fun tearDown() {
        data.stop()
    }

    @Test
    fun fareMediaReadOnlineAreReadBackOffline() {
        // toBlocking().first() subscribes and waits for the first list the repository's Observable
        // emits.
        val online = repository.getFareMediums().toBlocking().first()

        // The nicknames are compared as sets, so the order in which the cards come back does not
        // matter here.
        assertEquals(setOf("Phone card", "Blue card"), online.map { it.nickname }.toSet())
        // The list comes back from the cache, stamped with the time it was saved.
        assertNotNull(online[0].lastDownloadTime)

        // From here on the repository sees no active network.
        data.goOffline()
        val offline = repository.getFareMediums().toBlocking().first()

        // The uuids are compared as ordered lists, so the offline read must also keep the online
        // order.
        assertEquals(online.map { it.uuid }, offline.map { it.uuid })
        val physical = offline.first { it.nickname == "Blue card" }
        assertEquals("6019440000000018", physical.printedCardNumber)
        // storedValue on the fare medium is an Int in cents: 1500 is the $15.00 on the linked
        // card.
        assertEquals(1500, physical.storedValue)
        val virtual = offline.first { it.nickname == "Phone card" }
        assertEquals("#2E7D32", virtual.theme!!.backgroundColor)
        // A virtual card's barcode is cached with it.
        assertNotNull(virtual.barcodePayloadV2!!.payloadData)
    }

    @Test
    fun fareMediumContentsReadOnlineAreReadBackOffline() {
        val card = repository.getFareMediums().toBlocking().first().first { it.nickname == "Blue card" }
        // The contents are fetched by the uuid of the Blue card taken from the list just read.
        val online = repository.getFareMediumContents(card.uuid).toBlocking().first()
        // The contents give storedValue as the String "1500", unlike the Int on the fare medium
        // itself.
        assertEquals("1500", online.storedValue)

        data.goOffline()
        val offline = repository.getFareMediumContents(card.uuid).toBlocking().first()

        assertEquals("1500", offline.storedValue)
        // The fares are matched by uuid as sets, so their order may differ between the two reads.
        assertEquals(online.fares.map { it.uuid }.toSet(), offline.fares.map { it.uuid }.toSet())
        // The transfer time is not cached.
        assertNull(offline.transferTime)
    }

    @Test
    fun fareMediumContentsStayCachedWhenTheCardsAreReadAgain() {
        val card = repository.getFareMediums().toBlocking().first().first { it.nickname == "Blue card" }
        repository.getFareMediumContents(card.uuid).toBlocking().first()
        // The card list is read again after the contents are cached; the offline read below must
        // still find those contents.
        repository.getFareMediums().toBlocking().first()

        data.goOffline()
        assertEquals("1500", repository.getFareMediumContents(card.uuid).toBlocking().first().storedValue)
    }
}
