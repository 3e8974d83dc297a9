package app.data;

/**
 * Stand-in for the trip-planner library's line entry (outside code, not served): a line name with
 * its product, as listed in a leg's product line.
 */
public class LineEntry {
    private final String name;
    private final Product product;

    public LineEntry(String name, Product product) {
        this.name = name;
        this.product = product;
    }

    public String getName() {
        return name;
    }

    public Product getProduct() {
        return product;
    }
}
