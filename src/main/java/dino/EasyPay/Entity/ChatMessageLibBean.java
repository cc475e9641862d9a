/*
 * Plain mutable record of one stored chat message, with public fields and no logic, so callers
 * fill and read it directly.
 */
package dino.EasyPay.Entity;

/**
 * 聊天消息存储实体
 */

public class ChatMessageLibBean {
    /**
     * 消息id
     */
    public String id;

    /**
     * 消息类型
     */
    public int type;

    /**
     * 会话类型
     */
    public int chatType;

    /**
     * 消息内容
     */
    public String msg;

    /**
     * 接收者
     */
    public String to;

    /**
     * Recipient display details sit beside the id, with nothing checking that they match it.
     */
    public String toName;

    public String toAvatar;

    /**
     * 发送者
     */
    public String from;

    public String fromName;

    public String fromAvatar;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 如果是工作消息，需要填入关联工作id
     */
    public String jobId;
}
