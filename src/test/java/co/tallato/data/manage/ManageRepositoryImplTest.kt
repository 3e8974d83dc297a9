/*
 * Runs ManageRepositoryImpl against dynamic-proxy APIs instead of a network, so its handling of
 * the reply envelope can be checked alone. repositoryAnswering makes every OvertureRestApi method
 * return the same parsed reply. Every CoroutineOvertureApi method throws instead, so a call routed
 * there surfaces as an UnsupportedOperationException. A TestSubscriber records what reaches the
 * caller.
 */
package co.tallato.data.manage

import android.app.Application

import co.tallato.data.manage.local.ManageLocalEntityStoreImpl
import co.tallato.data.manage.remote.ManageRemoteEntityStoreImpl
import co.tallato.data.net.CoroutineOvertureApi
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.manager.NetworkManager
import co.tallato.domain.error.TallatoException
import co.tallato.domain.model.common.BMResponse

import com.google.gson.Gson

import java.lang.reflect.Proxy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

import rx.Observable
import rx.observers.TestSubscriber

/**
 * A reply whose envelope carries errors reaches the caller as onError with the server's code and
 * message; a clean reply passes through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageRepositoryImplTest {

    private fun repositoryAnswering(reply: String): ManageRepositoryImpl {
        val application: Application = RuntimeEnvironment.getApplication()
        // The handler ignores the method and its arguments: each call gets Observable.just of the
        // reply, which Gson parses anew per call.
        val overtureRestApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OvertureRestApi::class.java)) { _, _, _ ->
            Observable.just(Gson().fromJson(reply, BMResponse::class.java))
        } as OvertureRestApi
        // The exception carries the name of the method that was called.
        val coroutineOvertureApi = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CoroutineOvertureApi::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as CoroutineOvertureApi
        return ManageRepositoryImpl(
                NetworkManager(application),
                ManageRemoteEntityStoreImpl(application, overtureRestApi, coroutineOvertureApi),
                ManageLocalEntityStoreImpl())
    }

    @Test
    fun envelopeErrorBecomesOnError() {
        val subscriber = TestSubscriber<BMResponse>()

        // Here the errors array has one entry and data is null; the repository must emit that
        // entry as the error instead of the response.
        repositoryAnswering("""{"errors":[{"code":50011,"message":"This card was reported lost"}],"data":null}""")
                .getAutoload("fm-1").subscribe(subscriber)

        // No onNext at all, so the failed reply is not emitted before the error.
        subscriber.assertNoValues()
        // single() fails the test unless exactly one error event arrived.
        val error = subscriber.onErrorEvents.single()
        assertTrue(error is TallatoException)
        assertEquals(50011, (error as TallatoException).statusCode)
        assertEquals("This card was reported lost", error.userFacingMessage)
    }

    @Test
    fun replyWithoutErrorsPassesThrough() {
        val subscriber = TestSubscriber<BMResponse>()

        // An empty errors array counts as a clean reply; data.success is read back to show that
        // the response itself reached the caller.
        repositoryAnswering("""{"errors":[],"server_time":"2020-05-01T10:00:00Z","data":{"success":true}}""")
                .deleteAutoload("fm-1").subscribe(subscriber)

        subscriber.assertNoErrors()
        subscriber.assertCompleted()
        assertEquals(true, subscriber.onNextEvents.single().data.success)
    }
}
