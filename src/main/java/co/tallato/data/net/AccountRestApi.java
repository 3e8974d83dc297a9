package co.tallato.data.net;

/**
 * Retrofit endpoints of the account host for Rx callers. The app reaches the account host through
 * CoroutineAccountApi; no Rx account endpoint is called, so this interface declares none.
 */
public interface AccountRestApi {
}
