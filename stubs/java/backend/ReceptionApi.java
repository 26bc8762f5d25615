package backend;

/**
 * Reception endpoints of the stand-in backend.
 */
public class ReceptionApi {

    public static void register(final BackendServer s) {
    }
}
