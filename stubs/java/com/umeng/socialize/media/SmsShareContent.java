// Stand-in for the Umeng social SDK, which no registry serves here: share content that is only kept.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
