package co.tallato.use_tickets;

/**
 * Events posted on the app's event bus about the use-tickets screen.
 */
public final class UseTicketsEvents {

    private UseTicketsEvents() {
    }

    /** The passes changed elsewhere (activated, moved, sent): reload them now. */
    public static class ForceReload {
    }

    /** Reload the passes when the screen next shows. */
    public static class QueueReload {
    }

    /** A fare medium's QR code has been drawn (the screen goes to full brightness). */
    public static class InitQrCodeReady {
    }
}
