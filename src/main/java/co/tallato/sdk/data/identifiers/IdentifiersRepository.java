package co.tallato.sdk.data.identifiers;

/**
 * This installation's identifiers, by name. "aii" is the app installation id: it keys the SDK's
 * encrypted databases and is the id that device-locked passes name.
 */
public interface IdentifiersRepository {

    /**
     * The identifier stored under key; one is made the first time a key is asked for.
     */
    String getAttribute(String key);
}
