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

    /** The account logged in with this request's token; for paths that need login. */
    public String account() {
        String account = sessions.accountOf(field("token"));
        if (account == null) {
            throw ApiError.loginExpired();
        }
        return account;
    }
}
