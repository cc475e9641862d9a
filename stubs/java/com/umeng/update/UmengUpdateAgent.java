// Stand-in for the Umeng update SDK, which no registry serves here: there is no update server,
// so update does nothing and forceUpdate reports "no update" (status 1) to the listener at once.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, null);
        }
    }
}
