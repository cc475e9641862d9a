// Stand-in for the Umeng social SDK, which no registry serves here: hands out a share service
// that shares nothing.
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
