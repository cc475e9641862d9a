// Stand-in for the Umeng social SDK, which no registry serves here: a QQ platform handler that
// does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
