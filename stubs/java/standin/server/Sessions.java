package standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Login sessions of the stand-in server: token -> account, for a limited time. */
public class Sessions {

    /** How long a token lives, in seconds (the login reply's expiresIn). */
    public static final long EXPIRES_IN = 7L * 24 * 60 * 60;

    private static class Session {
        final String account;
        final long expiresAt;

        Session(String account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Session> byToken = new HashMap<>();

    /** Issues a new token for the account (its Account.id as a string; request.account() finds it). */
    public synchronized String issue(String account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, new Session(account, System.currentTimeMillis() + EXPIRES_IN * 1000));
        return token;
    }

    /** The token's account, or null when the token is unknown or expired. */
    public synchronized String accountOf(String token) {
        Session session = token == null ? null : byToken.get(token);
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return session.account;
    }

    /** Ends the token's session (logout; tests use it for an expired login). */
    public synchronized void end(String token) {
        byToken.remove(token);
    }
}
