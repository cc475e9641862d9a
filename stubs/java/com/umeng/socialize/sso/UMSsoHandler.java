// Stand-in for the Umeng social SDK, which no registry serves here: a platform handler; adding it
// and the SSO result callback do nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
