// Stand-in for the Easemob chat SDK, which no registry serves here: receives the events of the
// in-memory EMChatManager stand-in.
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
