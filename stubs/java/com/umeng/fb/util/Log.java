// Stand-in for the Umeng feedback SDK's log helper, which no registry serves here: forwards to
// android.util.Log.
package com.umeng.fb.util;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
