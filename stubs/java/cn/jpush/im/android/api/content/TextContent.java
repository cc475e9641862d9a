// Stand-in for the JMessage Android SDK, which no registry serves here: a text content whose
// toJson() is {"text":"..."}.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
        } catch (JSONException e) {
            // put only fails for a null key.
        }
        return json.toString();
    }
}
