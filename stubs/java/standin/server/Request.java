package standin.server;

import java.util.Map;

/** One request to the stand-in server: its path and form fields, with the server's state. */
public class Request {

    public final String path;
    public final Map<String, String> fields;
    public final State state;
    public final Sessions sessions;

    Request(String path, Map<String, String> fields, State state, Sessions sessions) {
        this.path = path;
        this.fields = fields;
        this.state = state;
        this.sessions = sessions;
    }

    /** The field's value, or null when it was not sent. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The account signed in with this request's token; for paths that need login (else D0005). */
    public Account account() {
        String id = sessions.accountOf(field("token"));
        Account account = id == null ? null : state.account(Long.parseLong(id));
        if (account == null) {
            throw ApiError.loginExpired();
        }
        return account;
    }
}
