package backend;

/**
 * Kpi endpoints of the stand-in backend.
 */
public class KpiApi {

    public static void register(final BackendServer s) {
    }
}
