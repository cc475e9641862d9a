package dino.JianZhi.huanChat;

public class ChatMessageBean {
    public final int SEND_TYPE = 0; // 发送
    public final int Accept_TYPE = 1; //接受

    public String form; //发送者
    public String to; //接受者
    public String body; //消息内容
    public long timestamp; //时间戳
    public int type;
    public String acceptIcon; //接受者头像
    public String sendIcon; //发送者头像
}
