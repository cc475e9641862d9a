/*
 * Holds one chat message row for the local store and mixes two groups of fields. The store group
 * is code, createTime, user ids and names, and isDelete. The message group is the message's own
 * id, timestamp, from, to, chatType, type and msg. It also carries a job id and both parties'
 * avatars and display names. Every field is public and mutable.
 */
package dino.model.bean.im;

/**
 * 本地消息缓存bean（目前时间标签类，透传消息类不缓存）
 */
public class ChatMessageLibBean {
    /**
     * 作为本地库主键，命名为code
     */
    public String  code;
    public long    createTime;
    public String  fromUserId;
    public String  fromUserName;
    /**
     * 标签，0未删除；1已删除
     */
    public String  isDelete;
    public String  toUserId;
    public String  toUserName;

    /**
     * These fields describe the message itself and are kept apart from the store fields above,
     * where code serves as the key.
     */
    public String id;// 消息id，由环信生成
    public long   timestamp;// 消息发送时间戳
    public String to;// 消息接收方，如果接收方是群组，则为群组id
    public String from;// 消息发送方
    public int    chatType;// 会话类型, 可以是单聊，群聊和聊天室
    /**
     * type (int) - 消息类型, 可以是txt, img, audio, video和file
     */
    public int    type;

    /**
     * msg (String) - 文本消息内容
     */
    public String msg;

    /**
     * jobId : 12
     */
    public String jobId;

    /**
     * 发送方和接收方的头像、昵称
     */

    public String fromAvatar;
    public String fromName;
    public String toAvatar;
    public String toName;

    /**
     * 目前时间标签和邀请面试卡片使用未读计数
     */
    public int    unReadMsgCnt = 0;//消息未读计数，在存储时置为0

    /**
     * Prints every field in declaration order, including unReadMsgCnt, so a logged row shows both
     * the store fields and the message fields.
     */
    @Override
    public String toString() {
        return "ChatMessageLibBean{" +
                "code='" + code + '\'' +
                ", createTime=" + createTime +
                ", fromUserId='" + fromUserId + '\'' +
                ", fromUserName='" + fromUserName + '\'' +
                ", isDelete='" + isDelete + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", toUserName='" + toUserName + '\'' +
                ", id='" + id + '\'' +
                ", timestamp=" + timestamp +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", chatType=" + chatType +
                ", type=" + type +
                ", msg='" + msg + '\'' +
                ", jobId='" + jobId + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", fromName='" + fromName + '\'' +
                ", toAvatar='" + toAvatar + '\'' +
                ", toName='" + toName + '\'' +
                ", unReadMsgCnt=" + unReadMsgCnt +
                '}';
    }
}
