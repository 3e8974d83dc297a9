package co.tallato.use_tickets;

/**
 * A fragment of the use-tickets screen that has its own back navigation.
 */
public interface BackHandler {

    /** True lets the activity go back as usual; false pops the fragment back stack instead. */
    boolean onBackPressed();
}
