/*
 * Display record for one chat row: sender, receiver, body, avatars and time. The three constants
 * give the type values 0 for a sent message, 1 for a received one and 2 for a time row.
 */
package dino.JianZhi.ui.zim;

public class ChatMessageBean {
    public int type;
    public String body;
    public String form;
    public String to;
    public long timestamp;
    public String sendIcon;
    public String acceptIcon;
    /**
     * These are instance fields rather than static, so each object carries them and toString
     * prints them.
     */
    public final int SEND_TYPE = 0;//发送消息的类型
    public final int Accept_TYPE = 1;//收到消息的类型
    public final int TIME_TYPE = 2;//时间的类型
    public String timeString;


    @Override
    public String toString() {
        return "ChatMessageBean{" +
                "type=" + type +
                ", body='" + body + '\'' +
                ", form='" + form + '\'' +
                ", to='" + to + '\'' +
                ", timestamp=" + timestamp +
                ", sendIcon='" + sendIcon + '\'' +
                ", acceptIcon='" + acceptIcon + '\'' +
                ", SEND_TYPE=" + SEND_TYPE +
                ", Accept_TYPE=" + Accept_TYPE +
                ", TIME_TYPE=" + TIME_TYPE +
                ", timeString='" + timeString + '\'' +
                '}';
    }
}
