// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves here: the WeChat
// API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
