package co.tallato.data.fare_medium

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import co.tallato.data.fare_medium.local.FareMediumDbHelper_Factory
import co.tallato.data.fare_medium.local.FareMediumLocalEntityStoreImpl_Factory
import co.tallato.data.fare_medium.remote.FareMediumRemoteEntityStoreImpl
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.model.common.BMResponse

import com.google.gson.Gson

import java.lang.reflect.Proxy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import rx.Observable

/**
 * The fare media cache: what the repository reads online is saved on the device and is what it
 * answers with once the network is gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FareMediumRepositoryImplTest {

    private lateinit var application: Application
    private lateinit var repository: FareMediumRepositoryImpl
    private val serverCalls = mutableListOf<String>()

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        val replies = mapOf(
                "getFareMedium" to FARE_MEDIA_REPLY,
                "getFareMediumContents" to FARE_CONTENTS_REPLY)
        val overtureRestApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OvertureRestApi::class.java)) { _, method, _ ->
            serverCalls.add(method.name)
            Observable.just(Gson().fromJson(replies.getValue(method.name), BMResponse::class.java))
        } as OvertureRestApi
        val coroutineOvertureApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoroutineOvertureApi::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as CoroutineOvertureApi
        repository = FareMediumRepositoryImpl(
                NetworkManager(application),
                FareMediumRemoteEntityStoreImpl(application, overtureRestApi, coroutineOvertureApi),
                FareMediumLocalEntityStoreImpl_Factory.newFareMediumLocalEntityStoreImpl(
                        application, FareMediumDbHelper_Factory.newFareMediumDbHelper(application)))
    }

    @Test
    fun fareMediaReadOnlineAreReadBackOffline() {
        val online = repository.getFareMediums().toBlocking().first()

        assertEquals(listOf("fm-1", "fm-2"), online.map { it.uuid })
        // The list comes back from the cache, stamped with the time it was saved.
        assertNotNull(online[0].lastDownloadTime)

        goOffline()
        val offline = repository.getFareMediums().toBlocking().first()

        assertEquals(listOf("getFareMedium"), serverCalls)
        assertEquals(online.map { it.uuid }, offline.map { it.uuid })
        val card = offline.first { it.uuid == "fm-1" }
        assertEquals("Commuter card", card.nickname)
        assertEquals(1250, card.storedValue)
        assertEquals("#004488", card.theme!!.backgroundColor)
        assertEquals("QR", card.barcodePayloadV2!!.barcodeType)
        assertNull(offline.first { it.uuid == "fm-2" }.theme)
    }

    @Test
    fun fareMediumContentsReadOnlineAreReadBackOffline() {
        repository.getFareMediums().toBlocking().first()
        val online = repository.getFareMediumContents("fm-1").toBlocking().first()
        assertEquals("1250", online.storedValue)
        assertEquals("00:30:00", online.transferTime)

        goOffline()
        val offline = repository.getFareMediumContents("fm-1").toBlocking().first()

        assertEquals("1250", offline.storedValue)
        assertEquals(listOf("Day pass", "Monthly pass"), offline.fares.mapNotNull { it.name }.sorted())
        assertEquals(true, offline.fares.first { it.uuid == "fare-2" }.isActive)
        // The transfer time is not cached.
        assertNull(offline.transferTime)
    }

    @Suppress("DEPRECATION")
    private fun goOffline() {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
    }

    private companion object {
        const val FARE_MEDIA_REPLY = """{"errors":[],"data":{"fare_mediums":[
            {"uuid":"fm-1","name":"Virtual card","nickname":"Commuter card","category":"virtual","type":1,
             "faremedia_id":"100200300","is_active_faremedium":true,"stored_value":1250,"state":1,
             "printed_card_number":"4000 1234","theme":{"uuid":"th-1","background_color":"#004488",
             "accent_color":"#FFAA00","primary_text_color":"#FFFFFF","secondary_text_color":"#DDDDDD"},
             "barcode_payload_v2":{"barcode_type":"QR","payload_type":"static","refresh_rate":"30",
             "payload_data":"abc123","media_scheme":"tallato","media_type":"virtual"}},
            {"uuid":"fm-2","name":"Physical card","nickname":null,"category":"physical","type":2,
             "faremedia_id":"100200301","is_active_faremedium":false,"stored_value":0,"state":2}]}}"""

        const val FARE_CONTENTS_REPLY = """{"errors":[],"data":{"transfer_time":"00:30:00",
            "fare_medium_contents":{"stored_value":"1250","fares":[
            {"uuid":"fare-1","fare_medium_uuid":"fm-1","name":"Day pass","is_active":false,"expiration":"2030-01-01T00:00:00Z"},
            {"uuid":"fare-2","fare_medium_uuid":"fm-1","name":"Monthly pass","is_active":true,"expiration":"2030-02-01T00:00:00Z"}]}}}"""
    }
}
