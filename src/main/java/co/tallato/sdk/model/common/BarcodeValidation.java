package co.tallato.sdk.model.common;

import com.google.gson.annotations.SerializedName;

/**
 * The barcode a pass is validated with: its payload (already encoded by the server), what kind of
 * payload it is ("ENCRYPTED PAYLOAD", "KAPSCH PAYLOAD", "UIC-NL PAYLOAD", "IATA", ...), the code
 * ("QR" or "AZTEC") and the seconds between refreshes, as text.
 */
public class BarcodeValidation {

    @SerializedName("payload_data")
    private String payloadData;

    @SerializedName("payload_type")
    private String payloadType;

    @SerializedName("barcode_type")
    private String barcodeType;

    @SerializedName("refresh_rate")
    private String refreshRate;

    public String getPayloadData() {
        return payloadData;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public String getRefreshRate() {
        return refreshRate;
    }

    public void setRefreshRate(String refreshRate) {
        this.refreshRate = refreshRate;
    }
}
