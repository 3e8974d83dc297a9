package co.tallato.sdk;

import com.google.gson.annotations.SerializedName;

/** The order line a pass was bought with; price in the currency's minor units. */
public class OrderItem {

    @SerializedName("order_uuid")
    private String orderUuid;

    @SerializedName("price")
    private int price;

    public String getOrderUuid() {
        return orderUuid;
    }

    public int getPrice() {
        return price;
    }
}
