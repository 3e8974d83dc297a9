package app.data;

/**
 * Stand-in for the trip-planner library's tariff information (outside code, not served): one
 * fare, ticket or fare link, and the trip it was opened for.
 */
public class TariffInfo {
    public String title;
    public ContentType type;
    /** The host app's ticket (product) id for a fare that can be bought there. */
    public String ticketId;
    /** The address of outside content. */
    public String url;
    /** Price in cents, -1 for none. */
    public int price = -1;
    public Connection connection;
    public app.data.realtime.RealtimeInfo realtimeInfo;

    public TariffInfo(String title, ContentType type) {
        this.title = title;
        this.type = type;
    }
}
