// Stand-in for the Umeng social SDK, which no registry serves here: share content that is only kept.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
