// Stand-in for the Easemob chat SDK, which no registry serves here: notification settings that
// the in-memory stand-in only keeps (it shows no notifications).
package com.easemob.chat;

public class EMChatOptions {
    private boolean notifyBySoundAndVibrate;
    private boolean noticeBySound;
    private boolean noticedByVibrate;
    private boolean useSpeaker;
    private boolean showNotificationInBackgroud;

    public void setNotifyBySoundAndVibrate(boolean value) {
        notifyBySoundAndVibrate = value;
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setUseSpeaker(boolean value) {
        useSpeaker = value;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackgroud = value;
    }
}
