// Stand-in for the Easemob chat SDK, which no registry serves here: there are no groups in the
// in-memory stand-in, so loadAllGroups does nothing.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
