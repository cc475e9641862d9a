package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply sent as it is, without the {code, message, data} envelope: the older endpoints' flat
 * {"result":"200"|"404","resultmsg":...} that the app still reads. A handler returns it instead of
 * the reply's data.
 */
public class FlatReply {

    final Map<String, Object> fields = new LinkedHashMap<>();

    /** Adds a field; returns this reply. */
    public FlatReply put(String name, Object value) {
        fields.put(name, value);
        return this;
    }
}
