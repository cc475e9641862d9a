// Stand-in for the Umeng social SDK, which no registry serves here: an SMS platform handler that
// does nothing.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
