package co.tallato.sdk.data.identifiers.local;

import android.content.Context;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Hands out identifiers. An identifier that was never asked for is made on the spot (a random
 * UUID) and stored, so every later call, in this run or the next, gets the same value.
 */
@Singleton
public class IdentifiersLocalEntityStoreImpl {

    private final IdentifiersDaoImpl dao;

    @Inject
    public IdentifiersLocalEntityStoreImpl(IdentifiersDaoImpl dao, Context appContext) {
        this.dao = dao;
        SQLiteDatabase.loadLibs(appContext);
    }

    public synchronized String getAttribute(String key) {
        String value = dao.getAttribute(key);
        if (value == null) {
            value = UUID.randomUUID().toString();
            dao.insertAttribute(key, value);
        }
        return value;
    }
}
