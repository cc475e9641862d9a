// Stand-in for the Easemob chat SDK, which no registry serves here: a text body whose toString()
// is txt:"<message>", the form the callers cut the text out of.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
