// Stand-in for the JPush Android SDK, which no registry serves here: no push service runs, so
// init and setAlias return at once and do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
