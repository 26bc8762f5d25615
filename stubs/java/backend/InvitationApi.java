package backend;

/**
 * Invitation endpoints of the stand-in backend.
 */
public class InvitationApi {

    public static void register(final BackendServer s) {
    }
}
