/*
 * Response wrapper holding a success flag, an error text and the list of chat messages.
 */
package dino.JianZhi.ui.zim;

import dino.model.bean.im.ChatMessageLibBean;

import java.util.List;

public class ChatMessageOutLibBean {
    public List<ChatMessageLibBean> data;
    public boolean success;
    public String error;
}
