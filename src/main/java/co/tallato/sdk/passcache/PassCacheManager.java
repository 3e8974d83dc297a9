package co.tallato.sdk.passcache;

import android.util.LruCache;

import co.tallato.sdk.Pass;

/**
 * The passes read from the pass cache database lately, in memory, by uuid. After the server
 * changed passes (an activation, a purchase) it is emptied so the next read goes to the database.
 */
public final class PassCacheManager {

    private static final int MAX_PASSES = 200;

    private static final PassCacheManager INSTANCE = new PassCacheManager();

    private final LruCache<String, Pass> passes = new LruCache<>(MAX_PASSES);

    private PassCacheManager() {
    }

    public static PassCacheManager get() {
        return INSTANCE;
    }

    /** The pass kept under uuid, or null. */
    public Pass getPass(String uuid) {
        return passes.get(uuid);
    }

    public void putPass(Pass pass) {
        passes.put(pass.getUuid(), pass);
    }

    public void evictAll() {
        passes.evictAll();
    }
}
