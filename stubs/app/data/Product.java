package app.data;

/**
 * Stand-in for the trip-planner library's product (outside code, not served): a kind of transport
 * (rail, tram, bus) with its display name and colour.
 */
public class Product {
    private final String key;
    private final String name;
    private final int color;

    public Product(String key, String name, int color) {
        this.key = key;
        this.name = name;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
