package standin.server;

/**
 * A chat message kept by the stand-in server (State.chatMessages, not seeded; ChatEndpoints): what
 * a chat screen saves (chatMessage/save) once JMessage sent it, and shows again as the chat's
 * history (chatMessage/detail). The fields are ChatMessageLibBean's, as the history rows carry them.
 */
public class ChatMessage {

    public long id;
    /** The sender's and the receiver's JMessage names as the app sends them, e.g. "c_1", "u_01". */
    public String fromUserId;
    public String fromUserName;
    public String toUserId;
    public String toUserName;
    public String msg;
    /** "1" a single chat and "1" a text, the only ones the app sends. */
    public String chatType;
    public String type;
    public long createTime;
}
