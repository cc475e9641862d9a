/*
 * Event payload holding one flag for whether the resume is hidden.
 */
package dino.model.bean.event;

/**
 * eventbus 发送我的简历是否是隐藏 true是隐藏
 */

public class ResumeHideBean {
    public boolean isHide;

    public ResumeHideBean(boolean isHide) {
        this.isHide = isHide;
    }
}
