// Stand-in for the Easemob chat SDK, which no registry serves here: init and setDebugMode do
// nothing; the chat itself is the in-memory EMChatManager stand-in.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
    }
}
