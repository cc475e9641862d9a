package dino.model.bean.im;

public class CacheChatMessageListBean {

    /**
     * id : 1488273584539
     * chatType : 1
     */

    public String id;
    public int chatType;
    public String from;
    public String to;
    /**
     * timestamp is a long, because values the size of the sample id above, 1488273584539, would
     * overflow an int.
     */
    public long timestamp;
    public String msg;
    /**
     * type (int) - 消息类型, 可以是txt, img, audio, video和file
     */
    public int type;

    /**
     * 发送方昵称和头像
     */
    public String fromName;
    public String fromAvatar;
    /**
     * 接收方昵称和头像
     */
    public String toName;
    public String toAvatar;

}
