package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * A key the server hands out for signing barcode payloads on the device (GET /private_keys): its
 * id as named in the payload, the key as base64 PKCS#8 and its algorithm ("EC", "RSA").
 */
public class PrivateKey {

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("key")
    private String key;

    @SerializedName("algorithm")
    private String algorithm;

    public PrivateKey() {
    }

    public PrivateKey(String keyId, String key, String algorithm) {
        this.keyId = keyId;
        this.key = key;
        this.algorithm = algorithm;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getKey() {
        return key;
    }
}
