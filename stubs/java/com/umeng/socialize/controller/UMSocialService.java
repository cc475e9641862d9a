// Stand-in for the Umeng social SDK, which no registry serves here: keeps the share content it
// is given, and openShare does nothing (no share panel, no platform).
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private UMediaObject shareMedia;
    private String shareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void openShare(Activity activity, boolean forceShowPanel) {
    }
}
