// Stand-in for the Umeng feedback SDK, which no registry serves here: there is no feedback
// screen, so startFeedbackActivity does nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
