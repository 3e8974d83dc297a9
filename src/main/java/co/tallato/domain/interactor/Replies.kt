@file:JvmName("Replies")

package co.tallato.domain.interactor

import co.tallato.domain.error.TallatoException
import co.tallato.domain.model.common.BMResponse
import co.tallato.domain.model.common.Response

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import rx.Observable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The reply's payload; a reply carrying errors fails with its first one. */
fun <T> Response<T>.dataOrThrow(): T? {
    errors?.firstOrNull()?.let { throw TallatoException.fromError(it) }
    return data
}

/** The reply itself; a reply carrying errors fails with its first one. */
fun BMResponse.throwIfErrors(): BMResponse {
    errors?.firstOrNull()?.let { throw TallatoException.fromError(it) }
    return this
}

/**
 * An Observable that starts the call when subscribed to, waits for it on the subscribing thread
 * (the use case's thread scheduler) and emits its result once.
 */
fun <T> fromDeferred(call: () -> Deferred<T>): Observable<T> =
    Observable.fromCallable { runBlocking { call().await() } }

/** Like fromDeferred, for a suspending call. */
fun <T> fromSuspend(call: suspend () -> T): Observable<T> =
    Observable.fromCallable { runBlocking { call() } }

/** Suspends until the Observable's first item (or its error); cancelling unsubscribes. */
suspend fun <T> Observable<T>.awaitFirst(): T = suspendCancellableCoroutine { continuation ->
    val subscription = first().subscribe(
        { continuation.resume(it) },
        { continuation.resumeWithException(it) }
    )
    continuation.invokeOnCancellation { subscription.unsubscribe() }
}
