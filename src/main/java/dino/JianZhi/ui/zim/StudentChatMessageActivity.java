/*
 * Runs a one-to-one text chat screen between the logged-in company or student account and one
 * peer. onCreate works out the sender's user name and avatar, then requests page 1 of stored
 * history. connectNet02toMainActivity turns that page into chatMessageList, oldest first with time
 * markers, and installs the adapter; scrolling to the top fetches older pages through loadMoreData
 * and connectNet03toMainActivity. Incoming JMessage events and send results append rows through
 * addTimeType, which shares notShowTime to space the time markers. Each sent message is also
 * posted to the server by netSaveData.
 */
package dino.JianZhi.ui.zim;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.comp.activity.CompShowResumeDetails;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.core.factory.ThreadPoolProxyFactory;
import dino.core.proxy.ThreadPoolProxy;
import dino.model.bean.ChatMessageUserNewBean;
import dino.model.bean.im.ChatMessageLibBean;
import dino.model.constant.ConstantUrl;
import dino.model.utils.ImTimeUtils;
import dino.model.utils.SPUtils;
import dino.model.utils.TimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentChatMessageActivity extends ChatLoginActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Starts this screen for one peer; the first extra is the peer's chat user name, a prefix plus
     * id such as the u_142 shown in initIntentData, and it is lowercased there.
     */
    public static void starChatMessageActivity(Context context, String toUsername_Userinfoid, String toName, String sendName) {
        Intent intent = new Intent(context, StudentChatMessageActivity.class);
        intent.putExtra("toUsername", toUsername_Userinfoid);
        intent.putExtra("toName", toName);
        intent.putExtra("sendName", sendName);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        // The toUsername extra must be present, because toLowerCase is called on it directly.
        // Every later comparison, request and icon URL uses this lowercased form.
        toUsername = intent.getStringExtra("toUsername").toLowerCase();  //u_142
        if (toUsername.length() == 3) { // a 1-digit id: JMessage knows the name zero-padded, as loginJMChat registers it
            // For example u_5 becomes u_05; names of any other length are kept as they are.
            toUsername = toUsername.replace("_", "_0");
        }
        toName = intent.getStringExtra("toName");
        sendName = intent.getStringExtra("sendName");//资料 姓名|名字
    }

    /**
     * Package-visible so SaveMessageCallBack can scroll it after a send.
     */
    ListView lvMessageDialogue;  //会话列表
    private EditText etMessageContent;
    private Button btMessageSend;

    /**
     * Null until connectNet02toMainActivity handles the first history page; SaveMessageCallBack,
     * receiveJMessage and sendMessageSuccessSave check for null before adding rows.
     */
    ArrayList<ChatMessageBean> chatMessageList;
    ChatMessageAdapter chatMessageAdapter;

    private List<String> configurationData;
    /**
     * The conversation key from jointCode. It is set in initChatMessageListData and reused by
     * loadMoreData, so every page asks for the same conversation.
     */
    private String chatMessageDetailCode;  //发送方 加 接收方

    private ListView lv_configuration_list_view;

    /**
     * Row types stored in ChatMessageBean.type: SEND_TYPE for this account's messages and
     * Accept_TYPE for the peer's; time markers use ChatMessageBean.TIME_TYPE instead.
     */
    public final int SEND_TYPE = 0;
    public final int Accept_TYPE = 1;
    String sendMessageResumeName;//发送人的 简历姓名
    String toName; //接收方的人名
    /**
     * Built in onCreate as c_ plus the company id or u_ plus the user id, lowercased; it is only
     * set for user types 0 and 1.
     */
    private String fromUsername;

    /**
     * Order matters: sendName, fromUsername and the avatar must be set before
     * initChatMessageListData, because its jointCode splits fromUsername.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_chat_message);
        // Registers this object with JMessage so the onEvent and onEventMainThread methods below
        // receive message events.
        JMessageClient.registerEventReceiver(this);//registerJMessageReceiver
        KKApplication kkApplication = (KKApplication) getApplication();
        List<Activity> studentChatMessageActivityList = kkApplication.studentChatMessageActivityList;
        // Finishes every earlier chat screen tracked by the application and leaves this one as the
        // only entry in that list.
        if (studentChatMessageActivityList != null) {
            if (studentChatMessageActivityList.size() > 0) {
                for (int i = 0; i < studentChatMessageActivityList.size(); i++) {
                    Activity activity = studentChatMessageActivityList.get(i);
                    activity.finish();
                }
            }
            studentChatMessageActivityList.clear();
            studentChatMessageActivityList.add(this);
        }
        // User type 0 sends as a company and 1 as a student; each branch prefers the stored resume
        // name over the sendName extra when one is stored.
        String userType = instanceLonginAccount.userType;
        if ("0".equals(userType)) {
            String comp_resume_or_true_name = (String) SPUtils.get(this, SPUtils.comp_resume_or_true_name, "");
            if (!TextUtils.isEmpty(comp_resume_or_true_name)) {
                sendName = comp_resume_or_true_name; //如果 有企业得简历 用 简历  得姓名 作为 发送人得 名称
            }
            fromUsername = "c_" + instanceLonginAccount.compIdTwo;  //发送方  企业
            fromUsername = fromUsername.toLowerCase();  //c_53
            sendIconToLocality = (String) SPUtils.get(this, SPUtils.comp_photo, "");
            // A stored photo that is empty or shorter than 10 characters is replaced by the
            // derived icon URL, e.g. iconBasePath plus c_53 plus .jpg.
            if (TextUtils.isEmpty(sendIconToLocality) || sendIconToLocality.length() < 10) {
                sendIconToLocality = ConstantUrl.getInstance().iconBasePath + fromUsername + ".jpg";
            }
        } else if ("1".equals(userType)) {
            fromUsername = "u_" + instanceLonginAccount.userIdTwo;  //发送方 学生
            fromUsername = fromUsername.toLowerCase();  //u_151
            String student_resume_or_true_name = (String) SPUtils.get(this, SPUtils.student_resume_or_true_name, "");
            if (!TextUtils.isEmpty(student_resume_or_true_name)) {
                sendName = student_resume_or_true_name; //如果 有学生得简历 用 简历  得姓名 作为 发送人得 名称
            }
            sendIconToLocality = (String) SPUtils.get(this, SPUtils.student_photo, "");
            if (TextUtils.isEmpty(sendIconToLocality) || sendIconToLocality.length() < 10) {
                sendIconToLocality = ConstantUrl.getInstance().iconBasePath + fromUsername + ".jpg";
            }
        }
        // The single conversation is only opened after a successful chat login. Otherwise the
        // screen shows a toast and finishes; finish() does not leave onCreate, so the setup below
        // still runs.
        if (instanceLonginAccount.chatLoginSuccess) {
            addSingleConversation(toUsername);
        } else {
            showToastShort(this, "登录聊天服务器失败 chatLoginSuccess==fale ");
            finish();
        }


        ll_top_container = (LinearLayout) findViewById(R.id.student_chat_message_ll_top_container);
        // keyHeight is a third of the screen height, e.g. 1920 px gives 640. onLayoutChange treats
        // a larger jump of the container's bottom edge as the keyboard opening.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        // initChatView must come first, because the history response and the quick-phrase setup
        // both use the views it looks up.
        initChatView();
        initChatMessageListData();
        init_configuration_list_data();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout listener on the top container drives the keyboard detection in
        // onLayoutChange.
        ll_top_container.addOnLayoutChangeListener(this);
    }

    /**
     * Runs on a pool thread. An empty or null sendName is first replaced with a placeholder, then
     * the Easemob chat manager is asked to use it as the current user's push nickname. The boolean
     * result and any exception are only logged.
     */
    private void initEMIosPush() {
        ThreadPoolProxy normalThreadPoolProxy = ThreadPoolProxyFactory.getNormalThreadPoolProxy();
        normalThreadPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                Log.d("mylog", "run: " + Thread.currentThread().getName());
                //设置当前登录用户的 iOS 推送昵称
                if (sendName == null || "".equals(sendName)) {
                    sendName = "未获取发送人姓名";
                }
                Log.d("mylog", "student--设置当前登录用户的 iOS 推送昵称----" + sendName);
                try {
                    boolean b = false;
                    EMChatManager instance = EMChatManager.getInstance();
                    if (instance != null) {
                        b = instance.updateCurrentUserNick(sendName);
                    }
                    String s;
                    if (b) {
                        s = "student--设置当前登录用户的 iOS 推送昵称----true";
                    } else {
                        s = "student--设置当前登录用户的 iOS 推送昵称----false";
                    }
                    Log.d("mylog", s);
                } catch (Exception e) {
                    Log.d("mylog", "run: 设置当前登录用户的 iOS 推送昵称 --" + e.toString());
                }
            }
        });
    }

    private void initChatView() {
        lvMessageDialogue = (ListView) findViewById(R.id.lv_chat_message_container);  //会话列表

        etMessageContent = (EditText) findViewById(R.id.et_chat_message_content);
        btMessageSend = (Button) findViewById(R.id.bt_chat_message_send);
        btMessageSend.setOnClickListener(this);
        Button btOftenLanguage = (Button) findViewById(R.id.bt_chat_message_often_language);
        btOftenLanguage.setOnClickListener(this);

        lv_configuration_list_view = (ListView) findViewById(R.id.lv_chat_message_often_language);


        // Gaining focus hides the quick-phrase list and jumps toward the newest rows, so the
        // phrase list and the keyboard are not shown together.
        etMessageContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d("mylog", "onFocusChange: hasFocus true");
                    lv_configuration_list_view.setVisibility(View.GONE);
                    if (lvMessageDialogue != null) {
                        int childCount = lvMessageDialogue.getChildCount();
                        Log.d("mylog", "onFocusChange: childCount " + childCount);
                        // A large index is used to move to the newest rows whatever the list size
                        // is.
                        lvMessageDialogue.setSelection(1000);
                    }
                } else {
                    Log.d("mylog", "onFocusChange: hasFocus false");
                }
            }
        });


        // 设置滚动监听器
        lvMessageDialogue.setOnScrollListener(onLvScrollListener);

        //顶部加载条目布局对象
        headerView = LayoutInflater.from(this).inflate(R.layout.recycler_view_test_item_footer, null, false);
    }


    /**
     * Drives paging: onScroll starts loadMoreData when the top row is visible.
     */
    AbsListView.OnScrollListener onLvScrollListener = new AbsListView.OnScrollListener() {

        // 滚动状态发生改变时
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.d("ssss", "onScrollStateChanged: scrollState " + scrollState);
        }

        // 滑动过程
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            Log.d("ssss", "onScrollStateChanged: firstVisibleItem " + firstVisibleItem + " visibleItemCount " + visibleItemCount + " totalItemCount " + totalItemCount);

            // 当前正在请求网络数据并且没有加载完成  或者没有数据 不处理滚动  已经是最后一页
            if (loadMoreEnd || firstVisibleItem != 0 || isLoading || totalItemCount < pageSize) {
                return;
            }
            // 开始加载下一页数据
            isLoading = true;
            Log.d("mylog", "onScroll: 触发 加载数据");
            // 添加顶部加载条目布局对象

            lvMessageDialogue.addHeaderView(headerView);  //顶部

            // isLoading stays true and the header stays in place until connectNet03toMainActivity
            // clears both.
            loadMoreData();
        }


    };

    /**
     * Loading row shown as a list header while an older page is fetched.
     */
    private View headerView;
    private boolean isLoading;
    /**
     * Set when any history response comes back empty and never cleared, so paging stops for the
     * life of this screen.
     */
    private boolean loadMoreEnd;
    private LinearLayout ll_top_container;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Used both as the page size requested from the server and as the minimum row count before
     * paging starts.
     */
    private int pageSize = 10; // 当前页面条目数
    /**
     * Starts at 2 because initChatMessageListData always fetches page 1 itself.
     */
    private int loadMoreDataPageNo = 2; // 要加载数据的页号

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // 加载更多数据
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", String.valueOf(loadMoreDataPageNo));
        requestMap.put("pageSize", String.valueOf(pageSize));
        requestMap.put("code", chatMessageDetailCode);
        String requestUrl = "chatMessage/detail.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER03, requestMap, requestUrl, this);
        // The page number advances as soon as the request is issued, not when its answer arrives.
        // For example, the first scroll asks for page 2 and leaves 3 for the next one.
        loadMoreDataPageNo++;
    }

    /**
     * Handles an older page by inserting its rows above the current ones, then clears the loading
     * state set in onScroll.
     */
    @Override
    public void connectNet03toMainActivity(String success) {
        Log.d("mylog", "onScroll:  加载数据 结束");
        isLoading = false;
        lvMessageDialogue.removeHeaderView(headerView);  //顶部

        ArrayList<ChatMessageBean> chatCacheMessageList = new ArrayList<>();
        Gson gson = new Gson();
        // The response must parse to an object with a non-null data field. A null or empty result
        // marks the end of history.
        ChatMessageUserNewBean chatMessageUserNewBean = gson.fromJson(success, ChatMessageUserNewBean.class);
        ChatMessageUserNewBean.DataBean dataData = chatMessageUserNewBean.data;
        List<ChatMessageLibBean> data = dataData.result;
        if (data != null && data.size() != 0) {
            if (data.get(0) != null) {
                for (ChatMessageLibBean bean : data) {
                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                    chatMessageBean.body = bean.msg;
                    // A row addressed to the peer was sent by this account; every other row is
                    // treated as received.
                    if (bean.toUserId.equals(toUsername)) {  //发送
                        chatMessageBean.type = SEND_TYPE;//发送
                    } else {  //接收
                        chatMessageBean.type = Accept_TYPE;//接收
                    }
                    chatMessageBean.timestamp = bean.createTime;
                    chatCacheMessageList.add(chatMessageBean);
                }
                // Resetting notShowTime makes the oldest message of this page open with a time
                // marker. Afterwards notShowTime reflects this page's messages, not the newest
                // live one.
                notShowTime = -1;
                int po = 0;
                // The server lists newest first, so walking backwards inserts oldest first from
                // index 0. Example: oldest message A gets a marker and B does not. The marker goes
                // to 0, po becomes 1, A goes to 1, po becomes 2, and B goes to 2.
                for (int p = chatCacheMessageList.size() - 1; p >= 0; p--) {
                    ChatMessageBean beanBean = chatCacheMessageList.get(p);
                    beanBean.sendIcon = sendIconToLocality;
                    beanBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
                    //添加聊天时间条目
                    long timestamp = beanBean.timestamp;
                    int sizeBefore = chatMessageList.size();
                    addTimeType(po, timestamp);
                    // Moves po past a marker that was just inserted, so the message lands right
                    // after its own marker.
                    po += chatMessageList.size() - sizeBefore;
                    chatMessageList.add(po++, beanBean);//往第po位添加
                }

                //聊天列表聊天项发生改变， 通知适配器更新数据
                chatMessageAdapter.notifyDataSetChanged();
                //滚动到加载之前的第一条聊天项
                lvMessageDialogue.setSelection(this.pageSize);
            } else {
                Log.d("mylog", "connectNet03toMainActivity: data.get(0) " + String.valueOf(data.get(0)));
            }
        } else {  //返回空数据 或null
            //修改分页加载状态
            loadMoreEnd = true;
            Log.d("mylog", "onResponse: data == null");
        }
    }

    /**
     * JMessage calls onEvent off the main thread, so each row goes through receiveJMessage, which
     * switches to the UI thread. Each offline text message from the peer becomes a received row,
     * in the order JMessage returns them.
     */
    public void onEvent(OfflineMessageEvent event) {
        //获取事件发生的会话对象
        event.getConversation();
        List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表


        for (int i = 0; i < newMessageList.size(); i++) {
            Message message = newMessageList.get(i);
            // Skips non-text content and anything not from the peer; user names are compared
            // exactly against the lowercased toUsername.
            if (!(message.getContent() instanceof TextContent)
                    || !toUsername.equals(message.getFromUser().getUserName())) {
                continue;
            }
            TextContent textContent = (TextContent) message.getContent();
            String text = textContent.getText();
            Log.d("mylog", "onEvent 离线消息 : " + text + " __ " + message.toString());
            String newMessageListString = String.valueOf(message.getId());
            long createTime = message.getCreateTime();
            receiveJMessage(text, newMessageListString, createTime);
        }

    }

    public void onEventMainThread(MessageEvent event) {
        Message msg = event.getMessage();
        if (msg.getContent() instanceof TextContent) {
            TextContent textcontent = (TextContent) msg.getContent();
            textcontent.getText();
        }
    }

    /**
     * Called by JMessage for each online message. It first resets the unread count of
     * singleConversation, then passes only text messages from the peer to receiveJMessage.
     */
    public void onEvent(MessageEvent event) {
        singleConversation.resetUnreadCount();
        //获取消息
        Message msg = event.getMessage();
        Log.d("mylog", "onEvent: 接收消息 msg " + msg.toString());
        UserInfo fromUser = msg.getFromUser();
        // An empty toUsername skips all handling, so messages from other conversations are
        // ignored.
        if (!TextUtils.isEmpty(toUsername)) {//防止 有 其他端的 聊天消息 报错
            if (toUsername.equals(fromUser.getUserName())) {
                switch (msg.getContentType()) {
                    case text:
                        //处理文字消息
                        TextContent textContent = (TextContent) msg.getContent();
                        String text = textContent.getText();
                        Log.d("mylog", "onEvent 接收消息 : " + text + " __ " + msg.toString());
                        String newMessageListString = String.valueOf(msg.getId());
                        long createTime = msg.getCreateTime();
                        receiveJMessage(text, newMessageListString, createTime);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a received row on the UI thread. Messages that arrive before
     * connectNet02toMainActivity has built the list and adapter are dropped, not queued.
     */
    private void receiveJMessage(String text, String id, long createTime) {
        final String finalText = text;
        final long finalCreateTime = createTime;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //创建收到消息--这里是文本
                if (chatMessageList == null || chatMessageAdapter == null) {
                    return;
                }
                ChatMessageBean chatMessageBean = new ChatMessageBean();
                chatMessageBean.body = finalText;
                chatMessageBean.type = Accept_TYPE;
                chatMessageBean.timestamp = finalCreateTime;
                chatMessageBean.sendIcon = sendIconToLocality;
                chatMessageBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
                //添加聊天时间条目
                long timestamp = chatMessageBean.timestamp;
                addTimeType(timestamp);
                chatMessageList.add(chatMessageBean);
                //聊天列表聊天项发生改变， 通知适配器更新数据
                chatMessageAdapter.notifyDataSetChanged();
                //滚动到最后一条聊天项
                lvMessageDialogue.setSelection(10000);
            }
        });
    }


    /**
     * Registers an Easemob event listener. Every event first calls newMsgRemind. Only new and
     * offline messages add rows; delivery, read, command and conversation events are only logged.
     */
    private void receiveNewMessage() {
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {

            @Override
            public void onEvent(EMNotifierEvent event) {
                newMsgRemind();
                switch (event.getEvent()) {
                    case EventNewMessage:
                        final EMMessage message = (EMMessage) event.getData();
                        final MessageBody body = message.getBody();
                        final EMMessage.Type type = message.getType();
                        EMMessage.ChatType chatType = message.getChatType();
                        final long msgTime = message.getMsgTime();
                        String from = message.getFrom();
                        String to = message.getTo();
                        String msgId = message.getMsgId();
                        String formatedDateTime = TimeUtil.getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
                        Log.d("main", "formatedDateTime :" + formatedDateTime);
                        Log.d("main", "EventNewMessage:  接收新消息 message body:" + body + "--type :" + type + "--ChatType :" + chatType + "--msgTime :" + msgTime + "--from :" + from + "--to :" + to + "---msgId" + msgId);
                        // Unlike receiveJMessage, this path has no null checks, so chatMessageList
                        // and chatMessageAdapter must already exist when the event arrives.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //创建收到消息--这里是文本
                                ChatMessageBean chatMessageBean = new ChatMessageBean();
                                String msgString = bodyToMsgString(body);
                                chatMessageBean.body = msgString;
                                chatMessageBean.type = Accept_TYPE;
                                chatMessageBean.timestamp = msgTime;//本地时间戳
                                chatMessageBean.sendIcon = sendIconToLocality;
                                chatMessageBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
                                //添加聊天时间条目
                                addTimeType(chatMessageBean.timestamp);
                                chatMessageList.add(chatMessageBean);
                                //聊天列表聊天项发生改变， 通知适配器更新数据
                                chatMessageAdapter.notifyDataSetChanged();
                                //滚动到最后一条聊天项
                                lvMessageDialogue.setSelection(10000);
                            }
                        });
                        break;
                    case EventDeliveryAck:
                        EMMessage message_a = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收已发送回执 message :" + message_a);
                        break;
                    case EventNewCMDMessage:
                        EMMessage message_b = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :" + message_b);
                        break;
                    case EventReadAck:
                        EMMessage message_c = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :" + message_c);
                        break;
                    case EventOfflineMessage:
                        // Each offline message is posted as its own Runnable, in list order. None
                        // of them scrolls the list.
                        List<EMMessage> messages = (List<EMMessage>) event.getData();
                        for (int i = 0; i < messages.size(); i++) {
                            final EMMessage emMessage = messages.get(i);
                            Log.d("main", "EventNewMessage: 收离线消息 message :" + emMessage);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //创建收到消息--这里是文本
                                    MessageBody body = emMessage.getBody();
                                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                                    String msgString = bodyToMsgString(body);
                                    chatMessageBean.body = msgString;
                                    chatMessageBean.timestamp = emMessage.getMsgTime();
                                    chatMessageBean.type = Accept_TYPE;
                                    chatMessageBean.sendIcon = sendIconToLocality;
                                    chatMessageBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
                                    //添加聊天时间条目
                                    addTimeType(chatMessageBean.timestamp);
                                    chatMessageList.add(chatMessageBean);
                                    //聊天列表聊天项发生改变， 通知适配器更新数据
                                    chatMessageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                    case EventConversationListChanged:
                        EMMessage message_e = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 通知会话列表通知event注册（ message :" + message_e);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Reads the text back from the content's JSON under the key text; a parse error or a missing
     * key leaves it empty. The row is always added when the list exists, but the server copy is
     * saved only when the adapter exists too.
     */
    private void sendMessageSuccessSave(Message singleTextMessage) {
        String s = singleTextMessage.toString();
        Log.d("mylog", "sendMessageSuccessSave: 成功发送消息 toString " + s);
        String text = "";
        MessageContent content = singleTextMessage.getContent();
        String toJson = content.toJson();  //{"text":"..."}
        try {
            JSONObject toJsonObject = new JSONObject(toJson);
            if (toJsonObject.has("text")) {
                text = toJsonObject.getString("text");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long createTime = singleTextMessage.getCreateTime();
        //创建发送的消息--这里是文本
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.body = text;
        chatMessageBean.type = SEND_TYPE;
        chatMessageBean.timestamp = createTime;
        chatMessageBean.sendIcon = sendIconToLocality;
        chatMessageBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";

        if (chatMessageList != null) {
            //添加聊天时间条目
            addTimeType(chatMessageBean.timestamp);
            chatMessageList.add(chatMessageBean);
            if (chatMessageAdapter != null) {
                //聊天列表聊天项发生改变， 通知适配器更新数据
                chatMessageAdapter.notifyDataSetChanged();
                //滚动到最后一条聊天项
                lvMessageDialogue.setSelection(10000);
                saveChatJMessage(text, String.valueOf(singleTextMessage.getId()), createTime);
            }
        }

    }

    /**
     * Builds the stored form of a sent message. netSaveData reads only msg from it and takes the
     * other request fields from this activity.
     */
    private void saveChatJMessage(String text, String msgId, long createTime) {
        ChatMessageLibBean chatMessageBean = new ChatMessageLibBean();
        chatMessageBean.id = msgId;
        chatMessageBean.timestamp = createTime;
        chatMessageBean.to = toUsername;
        chatMessageBean.from = fromUsername;
        chatMessageBean.chatType = 1;
        chatMessageBean.type = 1;//text
        chatMessageBean.msg = text;
        chatMessageBean.fromAvatar = sendIconToLocality;
        chatMessageBean.fromName = sendMessageResumeName;
        chatMessageBean.toAvatar = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
        chatMessageBean.toName = toName;

        netSaveData(chatMessageBean);
    }

    /**
     * Turns on the Easemob notification options again on every event: sound, vibration, speaker
     * playback and background notices.
     */
    private void newMsgRemind() {
        Log.d("main", "newMsgRemind: ");
        EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
        boolean notifyBySoundAndVibrate = true;
        chatOptions.setNotifyBySoundAndVibrate(notifyBySoundAndVibrate);
        //true ，表示为收到新消息发出通知时有声音
        chatOptions.setNoticeBySound(true);
        //true ，是否为收到新消息发出通知时震动
        chatOptions.setNoticedByVibrate(true);
        //true ，是否为收到新消息发出通知时使用默认扬声器播放声音
        chatOptions.setUseSpeaker(true);
        //true ，是否为后台运行时收到新消息发出通知
        chatOptions.setShowNotificationInBackgroud(true);
    }



    /**
     * Creates a single text message for the lowercased user name and sends it; gotResult handles
     * the result. If createSingleTextMessage returns null, this is only logged and nothing is
     * sent.
     */
    public void sendNewMessage(String username, String content) {
        username = username.toLowerCase();  //c_56 --- u_151 用户名强制小写

        Message singleTextMessage = JMessageClient.createSingleTextMessage(username, "", content);


        final String finalUsername = username;

        if (singleTextMessage == null) {
            Log.d("mylog", "sendNewMessage: 创建会话失败  singleTextMessage==null  ");
        } else {
            singleTextMessage.setOnSendCompleteCallback(new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {
                    Log.d("mylog", "gotResult 消息发送结果监听 是否成功 : " + i + " -- " + s);
                    // 0 means the message was sent, so its row is shown and saved. 898002 is the
                    // case that the comment below describes. Every other code is ignored.
                    switch (i) {
                        case 0:
                            sendMessageSuccessSave(singleTextMessage);
                            break;
                        case 898002:
                            //接收方未注册时先注册 再重发一次
                            registerJMChat(finalUsername, toName);
                            // theOneRegister is never reset, so over the life of this screen only
                            // the first 898002 leads to a resend, even for later messages.
                            if (!theOneRegister) {
                                theOneRegister = true;
                                // The resend builds a new message with its own callback, so a
                                // success then goes through case 0 as usual.
                                sendNewMessage(finalUsername, content);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            JMessageClient.sendMessage(singleTextMessage);
        }
    }

    private boolean theOneRegister = false;

    /**
     * Posts the message to chatMessage/save.jhtml. The answer arrives in toMainActivity, which
     * only logs it. The user ids and names come from this activity, and chatType and type are
     * fixed at 1.
     */
    final void netSaveData(ChatMessageLibBean chatMessageBean) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("toUserId", toUsername);
        requestMap.put("fromUserId", fromUsername);
        requestMap.put("msg", chatMessageBean.msg);
        requestMap.put("fromUserName", sendName);
        requestMap.put("toUserName", toName);

        requestMap.put("chatType", "1");
        requestMap.put("type", "1");
        String requestUrl = "chatMessage/save.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);
    }

    @Override
    public void toMainActivity(String success) {  //网络请求成功
        Log.d("main", "toMainActivity: 保存消息成功");
    }

    //    改成接口数据形式
    private void initChatMessageListData() {
        // Shows the progress dialog, which connectNet02toMainActivity dismisses once page 1
        // arrives.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", String.valueOf(pageSize));
        // The code is computed once here and kept for the later pages requested by loadMoreData.
        chatMessageDetailCode = jointCode();
        requestMap.put("code", chatMessageDetailCode);
        String requestUrl = "chatMessage/detail.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
    }

    /**
     * Builds the same key whichever side opens the chat by putting the smaller numeric id first.
     * Example: u_142 and c_53 give c_53u_142, because 142 is at least 53; equal ids put
     * fromUsername first.
     */
    private String jointCode() {
        Log.d("mylog", "jointCode: 消息接收人的id " + toUsername + " 发送方 " + fromUsername);
        // Both names must hold an underscore followed by a number, because split[1] and
        // Integer.parseInt fail otherwise.
        String[] split = toUsername.split("_");
        String toId = split[1];
        String[] split1 = fromUsername.split("_");
        String fromId = split1[1];
        String result;
        if (Integer.parseInt(toId) >= Integer.parseInt(fromId)) {
            result = fromUsername + toUsername;
        } else {
            result = toUsername + fromUsername;

        }
        return result; //code 取 id小的在前
    }

    /**
     * Builds the first page. It replaces chatMessageList, converts the server's newest-first rows,
     * appends them oldest first with time markers, and then installs the adapter on the UI thread.
     */
    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // A fresh list is created even for an empty response, so live messages can still be added
        // afterwards.
        chatMessageList = new ArrayList<>();

        ArrayList<ChatMessageBean> chatCacheMessageList = new ArrayList<>();
        Gson gson = new Gson();
        ChatMessageUserNewBean chatMessageUserNewBean = gson.fromJson(success, ChatMessageUserNewBean.class);
        ChatMessageUserNewBean.DataBean dataData = chatMessageUserNewBean.data;
        List<ChatMessageLibBean> data = dataData.result;  //是倒叙 最近的在头
        if (data != null && data.size() != 0) {
            if (data.get(0) != null) {
                for (ChatMessageLibBean bean : data) {
                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                    chatMessageBean.body = bean.msg;
                    if (bean.toUserId.equals(toUsername)) {  //发送
                        chatMessageBean.type = SEND_TYPE;//自己
                    } else {  //接收
                        chatMessageBean.type = Accept_TYPE;//对方
                    }
                    chatMessageBean.timestamp = bean.createTime;
                    chatCacheMessageList.add(chatMessageBean);
                }
                // Walks the cache backwards so the oldest message is appended first and the newest
                // ends at the bottom.
                for (int p = chatCacheMessageList.size() - 1; p >= 0; p--) {
                    ChatMessageBean beanBean = chatCacheMessageList.get(p);
                    //添加聊天时间条目
                    long timestamp = beanBean.timestamp;
                    addTimeType(timestamp);
                    beanBean.sendIcon = sendIconToLocality;
                    beanBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + toUsername + ".jpg";
                    chatMessageList.add(beanBean);  //逆序添加 最近的消息在下面
                }
            } else {
                Log.d("mylog", "connectNet02toMainActivity: data.get(0) " + String.valueOf(data.get(0)));
            }
        } else {  //返回空数据 或null
            //修改分页加载状态
            loadMoreEnd = true;
            Log.d("mylog", "onResponse: data == null");
        }


        // The adapter is created here, so live-message handlers that check for it add nothing
        // until this has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatMessageAdapter = new ChatMessageAdapter(StudentChatMessageActivity.this, chatMessageList);
                chatMessageAdapter.setOnClickAcceptIconListener(new ChatMessageAdapter.OnClickAcceptIconListener() {
                    @Override
                    public void onClickAcceptIcon() {
                        Log.d("mylog", "onClickAcceptIcon: toUsername " + toUsername);
                        // Only names containing u_ lead to a resume page. A non-numeric id leaves
                        // userIdLong at 0, so nothing opens.
                        if (toUsername.contains("u_")) {
                            String[] split = toUsername.split("_");
                            String userId = split[1];
                            Log.d("mylog", "onClickAcceptIcon: userId " + userId);
                            long userIdLong = 0;
                            try {
                                userIdLong = Long.parseLong(userId);
                            } catch (Exception e) {

                            }
                            if (userIdLong > 0) {
                                CompShowResumeDetails.statyCompShowResumeDetailsActivity(StudentChatMessageActivity.this, 35, userIdLong);
                            }
                        }
                    }
                });
                lvMessageDialogue.setAdapter(chatMessageAdapter);
                //滚动到最后一条数据  显示
                lvMessageDialogue.setSelection(chatMessageList.size());
                customProgressDialog.dismissDialog();
            }
        });
    }

    /**
     * Earliest timestamp at which the next message gets a time marker. A value of zero or less
     * means the next message always gets one.
     */
    private long notShowTime = -1L;
    /**
     * 120001 ms, just over two minutes.
     */
    private int intervalTime = 120001; //间隔多少毫秒后 显示时间

    //每隔一段时间 在列表末尾添加时间类型条目
    final void addTimeType(long timestamp) {
        // Appends at the end of the list, so chatMessageList must not be null.
        addTimeType(chatMessageList.size(), timestamp);
    }

    /**
     * The marker is inserted at index po: the end of the list for live messages, or a place above
     * the list for older pages.
     */
    private void addTimeType(int po, long timestamp) {
        String todayOrYesterday = "";
        // Example: the first message at 1,000,000 sets notShowTime to 1,120,001 and gets a marker.
        // A message at 1,100,000 gets none. One at 1,130,000 passes the second check, gets a
        // marker and moves notShowTime to 1,250,001.
        if (notShowTime <= 0) {
            notShowTime = intervalTime + timestamp;
            todayOrYesterday = ImTimeUtils.getTodayOrYesterday(timestamp);//格式化时间
        }
        if (notShowTime <= timestamp) {
            notShowTime = intervalTime + timestamp;
            todayOrYesterday = ImTimeUtils.getTodayOrYesterday(timestamp);//格式化时间
        }
        // A marker is added only when one of the two checks fired; its text comes from
        // ImTimeUtils.getTodayOrYesterday.
        if (!TextUtils.isEmpty(todayOrYesterday)) {
            ChatMessageBean chatMessageBean = new ChatMessageBean();
            chatMessageBean.type = chatMessageBean.TIME_TYPE;//时间
            //今天 | 昨天
            chatMessageBean.timeString = todayOrYesterday;
            chatMessageList.add(po, chatMessageBean);//第 po位置
            Log.d("mylog", "addTimeType: chatMessageBean " + chatMessageBean.toString());
        }

    }

    private void init_configuration_list_data() {
        configurationData = new ArrayList<String>();  //初始化 数据源
        String userType = instanceLonginAccount.userType;
        // Quick phrases depend on the account type: company wording for 0, student wording for 1,
        // and an empty list for any other type.
        if ("0".equals(userType)) {
            configurationData.add("你对我们这个岗位还有什么需要了解的吗？");
            configurationData.add("你方便什么时候过来面试？");
            configurationData.add("对不起，目前你与这个岗位暂时不适合。");
        } else if ("1".equals(userType)) {

            configurationData.add("关于我的简历，你还有什么需要了解的吗？");
            configurationData.add("我什么时候方便到贵公司面试？");
            configurationData.add("对不起，目前岗位暂时不适合。");
        }
        ChatOftenLanguageAdapter chatOftenLanguageAdapter = new ChatOftenLanguageAdapter(this,
                configurationData);  //适配器 初始化;
        lv_configuration_list_view.setAdapter(chatOftenLanguageAdapter);
        lv_configuration_list_view.setOnItemClickListener(click_configuration_list_view_Item);

        // The notification check runs each time the screen is created.
        checkoutNotificationManagerCompat();
    }

    private void checkoutNotificationManagerCompat() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean isOpened = manager.areNotificationsEnabled();
        //未打开消息通知
        if (!isOpened) {
            // The count is kept under jmanager_notification and grows on every visit while
            // notifications are off. The dialog appears at counts 0, 10 and 99, that is on the
            // 1st, 11th and 100th such visit.
            int jManagerCount = (int) SPUtils.get(this, "jmanager_notification", 0);
            if (jManagerCount == 0) {
                showNotificationManagerDiolg();
            } else if (jManagerCount == 10) {
                showNotificationManagerDiolg();
            } else if (jManagerCount == 99) {
                showNotificationManagerDiolg();
            }
            jManagerCount++;
            SPUtils.put(this, "jmanager_notification", jManagerCount);
        }
    }


    /**
     * The dialog cannot be cancelled by back or outside touches. The positive button opens this
     * app's details page in system settings; the neutral button only closes the dialog.
     */
    private void showNotificationManagerDiolg() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        String notificationManagerAlert = getString(R.string.notification_manager_alert);
        alertDialog.setMessage(notificationManagerAlert);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "取消", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        if (!isFinishing()) {
            alertDialog.show();
        }
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);//拿到你的确定键
        //未显示的对话框没有按钮
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(this, R.color.xiaofeng_orange));
        }


    }


    /**
     * Tapping a phrase sends it at once, without using the text field, and then hides the list.
     */
    AdapterView.OnItemClickListener click_configuration_list_view_Item = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String meg = configurationData.get(position);
            sendNewMessage(toUsername, meg);
            lv_configuration_list_view.setVisibility(View.GONE);
            if (lvMessageDialogue != null) {
                lvMessageDialogue.setSelection(1000);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_chat_message_often_language:  //常用语
                // Hides the keyboard and clears focus only when the field has focus, then shows
                // the phrase list in its place.
                if (etMessageContent.hasFocus()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                    //隐藏输入法
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etMessageContent.clearFocus();
                }
                lv_configuration_list_view.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_chat_message_send:  //发送文本信息
                // Whitespace-only input is rejected after trimming. The field is cleared as soon
                // as the send is started, before its result arrives.
                String meg = etMessageContent.getText().toString().trim();
                if (!TextUtils.isEmpty(meg)) {
                    Log.d("main", "发送消息  sendNewMessage username :" + toUsername + " meg :" + meg);
                    sendNewMessage(toUsername, meg);
                    etMessageContent.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "消息不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        super.connectNetFailed(call, e);
    }

    /**
     * Drops the first five characters and the last one of the body's toString. For example, a
     * 12-character string yields characters 5 to 10; a string shorter than six characters throws.
     */
    final String bodyToMsgString(MessageBody body) {
        String bbb = body.toString();
        return bbb.substring(5, bbb.length() - 1);
    }

    @Override
    protected String offerActivityTitle() {
        // The screen title is the peer's name from the toName extra.
        return toName;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A drop of the container's bottom edge by more than keyHeight counts as the keyboard
        // opening, e.g. 1800 to 1000 with keyHeight 640. A zero value on either side is skipped.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {//输入法弹起
            if (chatMessageList != null && chatMessageList.size() > 0) {
                // An index past the last row is used to move to the newest message.
                lvMessageDialogue.setSelection(chatMessageList.size() + 2);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            //输入法收起
        }
    }

    /**
     * Creates the dialog lazily and shows it only while the screen is not finishing.
     */
    private void showCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        if(!isFinishing()){
            customProgressDialog.showDialog();

        }
    }
    /**
     * Shows failedDes on the UI thread. Dismissing the dialog in any way finishes the screen,
     * because the listener is attached to the same dialog after show.
     */
    private void showToImNetFailedDialog(String failedDes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(StudentChatMessageActivity.this).create();
                alertDialog.setMessage(failedDes);
                if (!isFinishing()) {
                    alertDialog.show();
                }
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        });
    }
}
