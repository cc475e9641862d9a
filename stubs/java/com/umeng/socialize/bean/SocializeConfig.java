// Stand-in for the Umeng social SDK, which no registry serves here: the platform lists are
// accepted and ignored; no SSO login runs, so getSsoHandler answers null.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
