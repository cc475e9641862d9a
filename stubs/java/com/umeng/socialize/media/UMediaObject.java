// Stand-in for the Umeng social SDK, which no registry serves here: what UMSocialService.setShareMedia takes.
package com.umeng.socialize.media;

public interface UMediaObject {
}
