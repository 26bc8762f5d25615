package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * The text messages the stand-in backend would have sent: the last verification code per mobile.
 * Tests read a code with lastCode; each code is also printed to stdout.
 */
public final class SmsOutbox {
    private static final Map<String, String> lastCodes = new HashMap<>();

    private SmsOutbox() {
    }

    static synchronized void send(String mobile, String code) {
        lastCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码: " + code);
    }

    /** The last code sent to that mobile, or null. */
    public static synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    static synchronized void clear() {
        lastCodes.clear();
    }
}
