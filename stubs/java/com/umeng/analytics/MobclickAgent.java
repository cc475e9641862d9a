// Stand-in for the Umeng analytics SDK, which no registry serves here: nothing is counted or
// sent, the calls return at once.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
