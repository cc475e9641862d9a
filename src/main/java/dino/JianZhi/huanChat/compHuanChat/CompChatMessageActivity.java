/*
 * Runs the employer's side of a one-to-one chat with a job seeker over the EMChatManager SDK, with
 * a résumé summary and hire, reject and no-show (放鸽子) actions above the message list. onCreate
 * reads the partner id and money values from the intent, registers an SDK event listener, and
 * starts server tasks for the employer's own name and photo, the partner's résumé, and the stock
 * phrases. Only when the profile task returns does the cached history load, and only that load
 * creates chatMessageAdapter and may send one default greeting. Until then incoming messages are
 * not shown and sent ones are not added to the list, though sent ones are still posted to the
 * server by saveChatMessage. The action buttons confirm in dialogs, then call the server through
 * DinoSyncTask subclasses that close the screen after a short delay; the listener is removed in
 * onDestroy.
 */
package dino.JianZhi.huanChat.compHuanChat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.ChatMessageLibBean;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.comp.CompPay;
import dino.JianZhi.huanChat.ChatMessageAdapter;
import dino.JianZhi.huanChat.ChatMessageBean;
import dino.JianZhi.huanChat.ChatOftenLanguageAdapter;
import dino.JianZhi.map.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 雇主回复消息
 */
public class CompChatMessageActivity extends BaseActivity implements View.OnClickListener {

    private Button btMessageSend;
    private EditText etMessageContent;
    private ListView lvMessageDialogue;
    private ListView lvOftenLanguage;

    private TextView tvName;
    private TextView tvCreditPoint;
    private TextView tvWorkerSex;
    private TextView tvWorkerAge;
    private TextView tvWorkerHeight;
    private TextView tvWorkerEducation;
    private TextView tvWorkerSchool;
    private TextView tvTaskTypeName;

    /**
     * Stock phrases as plain strings, filled from data by initOftenLanguageListView; positions
     * clicked in lvOftenLanguage index straight into it.
     */
    private List chatOftenLanguageList;
    /**
     * Rows shown by chatMessageAdapter. It is created in getCacheMessageData, so it is null until
     * the profile task returns; the code that adds rows elsewhere checks chatMessageAdapter first,
     * and that is only set after this list exists.
     */
    private ArrayList<ChatMessageBean> chatMessageList;
    /**
     * Stays null until SyncTaskChatMessageU2u finishes; the receive and send callbacks treat null
     * here as the signal to skip the on-screen update.
     */
    private ChatMessageAdapter chatMessageAdapter;
    /**
     * The partner's id from the "studentUserIndoId" extra. It is the peer for sending and the
     * filter for incoming messages. The résumé request upper-cases it and the history request
     * lower-cases it.
     */
    private String username;
    /**
     * Filled by SyncTaskGetUserCompInfo only when the response has the key; sendNewMessage turns a
     * still-null value into an empty string before using it.
     */
    private String compPhoto;
    /**
     * Filled by SyncTaskgetresume when present, and used as the partner's avatar on sent and
     * history rows.
     */
    private String resumePhoto;
    /**
     * Read from the intent and shown as it is; the résumé response does not change it.
     */
    private String education;

    /**
     * These are ChatMessageBean.type values: 0 for the employer's own message, 1 for the
     * partner's.
     */
    public final int SEND_TYPE = 0;
    public final int Accept_TYPE = 1;
    private JobInfo mJobInfo = new JobInfo();
    /**
     * Own id, lower-cased, set by the history task just before its request.
     */
    private String cacheCFrom;
    private String compName;
    private String studentName;
    /**
     * Sent as jobId with each message saved to the server; null if the extra was absent.
     */
    private String taskId;
    /**
     * Identifies the application in both the hire payment and the reject or no-show request.
     */
    private String userTaskId;
    /**
     * Amount string passed to payAccount; the payment dialog text shows surplusChatMoney instead.
     */
    private String realMoney;
    private String applytype;
    /**
     * When true, only tvFunction shows and the four action buttons are hidden; it defaults to
     * false.
     */
    private boolean isF3Enter;
    /**
     * Compared with surplusChatMoney in clickEmloy to choose between the pay dialog and the
     * recharge dialog.
     */
    private double remainingMoney;
    private double surplusChatMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_message_comp);
        // Runs first but on its own thread, so the rest of onCreate does not wait for the nickname
        // update.
        initIosPustSendName();

        Intent intent = getIntent();
        String studentUserIndoId = intent.getStringExtra("studentUserIndoId");
        education = intent.getStringExtra("education");
        applytype = intent.getStringExtra("applytype");
        taskId = intent.getStringExtra("taskId");
        userTaskId = intent.getStringExtra("userTaskId");
        realMoney = intent.getStringExtra("realMoney");
        isF3Enter = intent.getBooleanExtra("isF3Enter",false);
        remainingMoney = intent.getDoubleExtra("remainingMoney",-103);
        surplusChatMoney = intent.getDoubleExtra("surplusChatMoney",-104);
        // The listener and every task started below read username, so it is set before any of
        // them.
        username = studentUserIndoId;

        // Registered before any list exists; messages that arrive before the history task builds
        // the adapter are passed over by the adapter null check in the listener.
        receiveNewMessage();
        initChatView();
        initJobData();
        // Loads the stock phrases; nothing in this file orders this task relative to the profile
        // and résumé tasks.
        new SyncTaskGetComText (this,1,null).excute();
    }

    /**
     * 设置当前登录用户在 iOS 推送中显示的昵称
     */
    private void initIosPustSendName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sendMessageResumeName = accountModule.getCompName();
                // Only an exact empty string gets the placeholder; any other value, null included,
                // goes to the SDK unchanged.
                if ("".equals(sendMessageResumeName)) {
                    sendMessageResumeName = "未获取发送人姓名";
                }
                Log.d("main", "comp--设置当前登录用户的 iOS 推送昵称----" + sendMessageResumeName);
                // The boolean result is only logged; a failed update does not stop anything else
                // on the screen.
                boolean toIosState = EMChatManager.getInstance().updateCurrentUserNick(sendMessageResumeName);
                String toIosState2 = "comp--设置当前登录用户的 iOS 推送昵称----"+toIosState;
                Log.d("main", toIosState2);

            }
        }).start();
    }

    private void initJobData() {
        // The view fields must exist before SyncTaskgetresume returns, because its result handler
        // writes into tvName and the other résumé views.
        initJobView();
        new SyncTaskgetresume(this, 0, null).excute();
    }

    private void initJobView() {
        ImageView view = (ImageView) findViewById(R.id.iv_comp_job_icon_chat_message);
        tvName = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_name);
        // "1" puts the apply1 drawable to the right of the name; any other value, null included,
        // clears the drawables.
        if ("1".equals(applytype)) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tvCreditPoint = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_credit_point);
        tvWorkerSex = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_sex);
        tvWorkerAge = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_age);
        tvWorkerHeight = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_height);
        tvWorkerEducation = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_education);
        // education comes from the intent rather than the résumé response, so it shows before that
        // request returns.
        tvWorkerEducation.setText(education);
        tvWorkerSchool = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_worker_school);
        TextView view1 = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_star_1);
        TextView view2 = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_star_2);
        TextView view3 = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_star_3);
        TextView view4 = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_star_4);
        TextView view5 = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_star_5);
        tvTaskTypeName = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_task_type_name);

        TextView tvLookResume = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_look_resume);
        TextView tvEmploy = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_employ);
        TextView tvNoEmploy = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_no_employ);
        TextView tvFlee = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_flee);
        // All four actions go through onClick; the résumé link there only closes this screen.
        tvLookResume.setOnClickListener(this);
        tvEmploy.setOnClickListener(this);
        tvNoEmploy.setOnClickListener(this);
        tvFlee.setOnClickListener(this);

        LinearLayout llFunctionContainer = (LinearLayout) findViewById(R.id.ll_comp_job_icon_chat_message_function_container);
        TextView tvFunction = (TextView) findViewById(R.id.tv_comp_job_icon_chat_message_function);
        // Both states are set explicitly so neither layout relies on its XML default visibility.
        if (isF3Enter) {
            llFunctionContainer.setVisibility(View.GONE);
            tvFunction.setVisibility(View.VISIBLE);
        }else {
            tvFunction.setVisibility(View.GONE);
            llFunctionContainer.setVisibility(View.VISIBLE);
        }



    }

    // 初始化聊天界面
    private void initChatView() {
        lvMessageDialogue = (ListView) findViewById(R.id.lv_chat_message_container);
        etMessageContent = (EditText) findViewById(R.id.et_chat_message_content);
        btMessageSend = (Button) findViewById(R.id.bt_chat_message_send);
        btMessageSend.setOnClickListener(this);

        // Starts the chain profile, then history, then adapter, then the optional greeting. The
        // send button is already wired, but sent messages appear in the list only once that chain
        // ends.
        getStudentMessage();

        Button btOftenLanguage = (Button) findViewById(R.id.bt_chat_message_often_language);
        btOftenLanguage.setOnClickListener(this);
        lvOftenLanguage = (ListView) findViewById(R.id.lv_chat_message_often_language);
        // Focusing the input hides the stock-phrase list, so the keyboard and the list are not
        // open together; the stock-phrase button does the reverse.
        etMessageContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lvOftenLanguage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 判断 sp_compDefaultMessage 是否需要自动发送默认消息，根据是否是第一次进入雇主的消息界面
     */
    private void sendDefaultMessage() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("sp_compDefaultMessage", Context.MODE_PRIVATE);
        // A missing key reads as false, so nothing is sent unless the flag was stored as true.
        boolean compDefaultMessage = sharedPreferences.getBoolean("compDefaultMessage", false);
        if (compDefaultMessage) {
            affirmSendDefaultMessage();
        }
    }

    /**
     * 第一次进入雇主的消息界面，自动发送默认消息
     */
    private void affirmSendDefaultMessage() {
        String meg = "我们看到您的简历与上面的岗位非常匹配，方便交流一下吗？";
        sendNewMessage(username, meg);
        SharedPreferences sharedPreferences = this.getSharedPreferences("sp_compDefaultMessage", Context.MODE_PRIVATE);
        // Reset right after the send starts, so the greeting goes out once each time the flag is
        // set to true, whether or not the send then succeeds; commit writes synchronously.
        sharedPreferences.edit().putBoolean("compDefaultMessage", false).commit();
    }

    /**
     * Stock phrases from SyncTaskGetComText; stays null when the response has no "data" key.
     */
    private JSONArray data = null;

    // 初始化常用语view
    private void initOftenLanguageListView() throws JSONException {
        // Null and empty arrays both take the toast branch, which leaves lvOftenLanguage without
        // an adapter or item listener.
        if (data != null && data.length() > 0) {
            // A new list on each call, so a repeated load replaces the phrases instead of
            // appending to them.
            chatOftenLanguageList = new ArrayList();
            int dataSize = data.length();
            for (int y = 0; y < dataSize; y++) {
                chatOftenLanguageList.add(data.getString(y));
                android.util.Log.d("main", "comp--initOftenLanguageListView: " + data.getString(y));
            }

            ChatOftenLanguageAdapter chatOftenLanguageAdapter = new ChatOftenLanguageAdapter(this, chatOftenLanguageList);
            lvOftenLanguage.setAdapter(chatOftenLanguageAdapter);
            lvOftenLanguage.setOnItemClickListener(clickOftenLanguageItem);
        } else {
            ToastUtil.show(this, "常用语没有数据");
        }


    }

    AdapterView.OnItemClickListener clickOftenLanguageItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position maps directly into chatOftenLanguageList because this list, unlike the
            // reason popup, has no header view.
            String meg = (String) chatOftenLanguageList.get(position);
            sendNewMessage(username, meg);
            // Hidden as soon as the send starts; the phrase appears in the dialogue only when the
            // SDK reports success.
            lvOftenLanguage.setVisibility(View.GONE);
        }
    };

    // 初始化消息 list 集合，添加适配器
    private void initMessageListView() {
        // Only called from the profile task's result, so compPhoto and compName already hold
        // whatever that response gave when history rows get their icons.
        getCacheMessageData();
    }

    // 获取缓存数据
    private void getCacheMessageData() {
        // 消息数据
        chatMessageList = new ArrayList<>();

        //获取缓存数据
        new SyncTaskChatMessageU2u(this, 1, null).excute();

    }

    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private EMEventListener eventListener;

    // 接收新消息
    private void receiveNewMessage() {
        // Changes to the list below are posted with runOnUiThread, so the views are touched on the
        // UI thread whichever thread delivers the event.
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                switch (event.getEvent()) {
                    case EventNewMessage:  // 接收消息
                    {
                        // The values are copied into finals so the posted Runnable can read them;
                        // the formatted time is used only in the log.
                        EMMessage message = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage:  接收新消息 message :" + message);
                        final MessageBody body = message.getBody();
                        final EMMessage.Type type = message.getType();
                        final EMMessage.ChatType chatType = message.getChatType();
                        final long msgTime = message.getMsgTime();
                        final String from = message.getFrom();
                        final String to = message.getTo();
                        String formatedDateTime = getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
                        Log.d("main", " message body:" + body + "--type :" + type + "--ChatType :" + chatType + "--msgTime :" + msgTime + "--formatedDateTime :" + formatedDateTime + "--from :" + from + "--to :" + to);

                        // 在主线程中刷新消息，接收消息
                        CompChatMessageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Messages from any sender other than the current partner are
                                // ignored, so other conversations do not appear here; the id match
                                // ignores case.
                                if (!username.equalsIgnoreCase(from) || chatMessageAdapter == null) {
                                    return;
                                }
                                ChatMessageBean chatMessageBean = new ChatMessageBean();
                                String msgString = bodyToMsgString(body);
                                chatMessageBean.body = msgString;
                                // Accept_TYPE: only the partner's messages reach this point, so
                                // they are shown as the partner's bubble.
                                chatMessageBean.type = Accept_TYPE;
                                chatMessageBean.timestamp = msgTime;
                                chatMessageList.add(chatMessageBean);
                                chatMessageAdapter.notifyDataSetChanged();
                                lvMessageDialogue.setSelection(10000);
                            }
                        });


                        break;
                    }
                    // Delivery, command, read and conversation-list events are only logged and
                    // change nothing on screen.
                    case EventDeliveryAck:  //接收已发送回执
                    {
                        EMMessage message = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收已发送回执 message :" + message);
                        break;
                    }
                    case EventNewCMDMessage:  //接收透传消息
                    {
                        EMMessage message = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :" + message);
                        break;
                    }
                    case EventReadAck:  //接收已读回执
                    {
                        EMMessage message = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :" + message);
                        break;
                    }
                    case EventOfflineMessage:  //收离线消息
                    {
                        // Each message in the batch gets its own posted Runnable, and unlike a
                        // live message no setSelection call follows.
                        List<EMMessage> messages = (List<EMMessage>) event.getData();
                        for (int i = 0; i < messages.size(); i++) {
                            final EMMessage emMessage = messages.get(i);
                            Log.d("main", "EventNewMessage: 收离线消息 message :" + emMessage);

                            // 在主线程中刷新消息  收离线消息
                            CompChatMessageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same rule as for live messages: the sender must match the
                                    // partner and the adapter must already exist.
                                    if (!username.equalsIgnoreCase(emMessage.getFrom()) || chatMessageAdapter == null) {
                                        return;
                                    }
                                    final MessageBody body = emMessage.getBody();
                                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                                    String msgString = bodyToMsgString(body);
                                    chatMessageBean.body = msgString;
                                    chatMessageBean.type = Accept_TYPE;
                                    chatMessageBean.timestamp = emMessage.getMsgTime();
                                    chatMessageList.add(chatMessageBean);
                                    chatMessageAdapter.notifyDataSetChanged();
                                    Log.d("main", "EventNewMessage: 收离线消息 message :body--:" + body);
                                }
                            });
                        }
                        break;
                    }
                    case EventConversationListChanged:  // 通知会话列表通知event注册
                    {
                        EMMessage message = (EMMessage) event.getData();
                        Log.d("main", "EventNewMessage: 通知会话列表通知event注册（ message :" + message);
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // Pairs with the unregister call in onDestroy.
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in receiveNewMessage, using the stored instance.
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        super.onDestroy();
    }

    /**
     * 发送消息
     * 向该聊天对象（username）发送文本消息
     */
    public void sendNewMessage(String username, String content) {
        // 获取到与聊天人的会话对象。参数username为聊天人的userid或者groupid，后文中的username皆是如此
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        // 创建一条文本消息，如果要发送其他消息，只需要将下面的EMMessage.Type.TXT改成其他类型，例如图片为IMAGE
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // 设置消息body
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody txtBody = new TextMessageBody(content);
        message.addBody(txtBody);
        // 设置消息扩展属性（双方昵称与头像）
        if (compName == null) {
            compName = "";
        }
        if (compPhoto == null) {
            compPhoto = "";
        }
        if (studentName == null) {
            studentName = "";
        }
        if (resumePhoto == null) {
            resumePhoto = "";
        }
        // The message carries both parties' names and avatars: the employer's as the sender and
        // the current partner's as the receiver.
        message.setAttribute("fromUserName", compName);
        message.setAttribute("fromUserImage", compPhoto);
        message.setAttribute("toUserName", studentName);
        message.setAttribute("toUserImage", resumePhoto);
        Log.d("main", "sendNewMessa雇主发送消息扩展属性  --fromUserName" + compName + "  --fromUserImage" + compPhoto + "  --toUserName" + studentName + "  --toUserImage" + resumePhoto);
        message.setReceipt(username);
        // 把消息加入到某个会话中，在要刷新ui时，调用conversation.getAllMessages()获取所有消息刷新ui。
        conversation.addMessage(message);
        // 把消息发送给 username
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {

                final MessageBody body = message.getBody();
                final EMMessage.Type type = message.getType();
                final EMMessage.ChatType chatType = message.getChatType();
                final long msgTime = message.getMsgTime();
                final String from = message.getFrom();
                final String to = message.getTo();
                String formatedDateTime = getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
                Log.d("main", "sendNewMessage雇主成功发送消息 message -1-body:" + body + "-2-type :" + type + "-3-ChatType :" + chatType + "-4-msgTime :" + msgTime + "-5-formatedDateTime :" + formatedDateTime + "-6-from :" + from + "-7-to :" + to);

                // 在主线程中刷新消息
                CompChatMessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sent rows carry both avatars; history rows get the same pair in
                        // SyncTaskChatMessageU2u.
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        String msgString = bodyToMsgString(body);
                        chatMessageBean.body = msgString;
                        chatMessageBean.type = SEND_TYPE;
                        chatMessageBean.timestamp = msgTime;
                        chatMessageBean.sendIcon = compPhoto;
                        chatMessageBean.acceptIcon = resumePhoto;
                        // If the history has not loaded yet, the row is not added here, and the
                        // later adapter shows only what the history request returned.
                        if (chatMessageAdapter != null) {
                            chatMessageList.add(chatMessageBean);
                            chatMessageAdapter.notifyDataSetChanged();
                            lvMessageDialogue.setSelection(10000);
                        }
                        // saveChatMessage follows the adapter check rather than sitting inside it,
                        // so the server copy is written even when the row could not be shown.
                        Log.d("main", "sendNewMessage雇主成功发送消息 sendIcon :" + compPhoto + " --  acceptIcon" + resumePhoto);

                        //保存消息数据
                        saveChatMessage(message);
                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                Log.d("main", "sendNewMessage -- onErrorint i :" + i + "--, String s :" + s);
                // The box was cleared when the send started: an unsent message goes back into it.
                etMessageContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the text only while the box is still empty, so anything typed
                        // after pressing send is not overwritten.
                        if (etMessageContent.length() == 0) {
                            etMessageContent.setText(content);
                        }
                        showToast("消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                // Progress is only logged.
                Log.d("main", "sendNewMessage -- onProgressint i :" + i + "--, String s :" + s);

            }
        });
    }

    // 保存信息数据 至服务器
    private ChatMessageLibBean chatMessageBean;

    private void saveChatMessage(EMMessage message) {
        MessageBody body = message.getBody();
        EMMessage.Type type = message.getType();
        EMMessage.ChatType chatType = message.getChatType();
        long msgTime = message.getMsgTime();
        String from = message.getFrom();
        String to = message.getTo();
        String msgId = message.getMsgId();

        String formatedDateTime = getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
        Log.d("main", "sendNewMessage 保存数据的服务器 message -1-body:" + body + "-2-type :" + type + "-3-ChatType :" + chatType + "-4-msgTime :" + msgTime + "-5-formatedDateTime :" + formatedDateTime + "-6-from :" + from + "-7-to :" + to);

        // The bean is kept in a field; SyncTaskSaveChatMessage takes its own reference to it when
        // created, so a later message does not replace it.
        chatMessageBean = new ChatMessageLibBean();
        // The SDK message id becomes the record id, so each saved record is tied to one sent
        // message.
        chatMessageBean.id = msgId;
        chatMessageBean.timestamp = msgTime;
        chatMessageBean.to = to;
        chatMessageBean.from = from;
        // chatType and type are fixed at 1 for every message saved from this screen.
        chatMessageBean.chatType = 1;
        chatMessageBean.type = 1;
        chatMessageBean.fromAvatar = compPhoto;
        chatMessageBean.fromName = compName;
        chatMessageBean.toAvatar = resumePhoto;
        chatMessageBean.toName = studentName;
        chatMessageBean.jobId = taskId;
        String msgString = bodyToMsgString(body);
        // Uses the same body-to-text cut as the on-screen rows, so the saved text matches what is
        // displayed.
        chatMessageBean.msg = msgString;

        /** 保存消息 */
        new SyncTaskSaveChatMessage(this, 1, null).excute();

    }

    // 格式化时间
    public static String getFormatedDateTime(String pattern, long dateTime) {
        // Builds a new formatter per call, using the default locale and time zone; the result
        // starts with a space because the pattern passed in this file does.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        // Adding 0 leaves the millisecond value unchanged.
        return sDateFormat.format(new java.util.Date(dateTime + 0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_chat_message_often_language:

                // Hides the keyboard only when the input has focus. Clearing focus means a later
                // tap on the input fires the focus listener, which hides this list again.
                if (etMessageContent.hasFocus()) {
                    InputMethodManager inputManager =
                            (InputMethodManager) this.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etMessageContent.clearFocus();
                }
                lvOftenLanguage.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_chat_message_send:
                // The trimmed text is what gets sent. Blank or whitespace-only input only shows a
                // toast. The field is cleared at once, before the send is confirmed; a failed
                // send puts the message back.
                String meg = etMessageContent.getText().toString().trim();
                if (!TextUtils.isEmpty(meg)) {
                    Log.d("main", "发送消息  sendNewMessage username :" + username + " meg :" + meg);
                    sendNewMessage(username, meg);
                    etMessageContent.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "消息不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_comp_job_icon_chat_message_look_resume:
                // The résumé link closes this chat screen.
                finish();
                break;
            case R.id.tv_comp_job_icon_chat_message_employ:

                clickEmloy();
                break;
            case R.id.tv_comp_job_icon_chat_message_no_employ:
                clickNoEmploy();
                break;
            case R.id.tv_comp_job_icon_chat_message_flee:
                clickFlee();
                break;
            default:
                break;
        }
    }

    /**
     * 点击放鸽子
     */
    private void clickFlee() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(R.string.home_guest_title);
        mDialog.setMessage("是否对该人员做放鸽子处理");
        mDialog.setNegativeButton(R.string.message_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });

        mDialog.setPositiveButton(R.string.message_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                // Continues only when setNetWorkOnDisconnect returns true. state must be "10N"
                // before the task starts, because its doInBackground reads it.
                if (setNetWorkOnDisconnect()) {
                    state = "10N";
                    if (setNetWorkOnDisconnect()) {

                        // Since state is not "10X", the task resets usertaskresult to "G" before
                        // the request.
                        new SyncTaskiSemployUser(
                                context,
                                R.string.proc_get_compinfo, progressDialog)
                                .excute();

                    }

                }
            }
        });
        mDialog.show();

    }

    /**
     * 点击录用
     */
    private void clickEmloy() {
        // Payment is offered when the balance is at least the amount due. Equal values, such as
        // 50 and 50, take the payment branch. When neither extra was passed,
        // the defaults are -103 and -104, which also take the payment branch.
        if (remainingMoney >= surplusChatMoney) {
            // 需要支付
            AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
            mDialog.setTitle(R.string.home_guest_title);
            // The amount shown is surplusChatMoney, while SyncTaskpayAccount sends realMoney.
            mDialog.setMessage("录取需要支付剩余" + surplusChatMoney + "元赏金");
            mDialog.setNegativeButton(R.string.home_guest_wx_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });

            mDialog.setPositiveButton(R.string.home_guest_wx_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    // 点击支付
                    if (setNetWorkOnDisconnect()) {
                        // Pays through payAccount; on success the screen closes half a second
                        // later.
                        new SyncTaskpayAccount(context,
                                R.string.proc_get_compinfo, progressDialog)
                                .excute();

                    }

                }
            });
            mDialog.show();
        } else {
            // 去充值
            AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
            mDialog.setTitle(R.string.home_guest_title);
            android.util.Log.d("ssss", "clickEmloy: remainingMoney" + remainingMoney);
            android.util.Log.d("ssss", "clickEmloy: surplusChatMoney" + surplusChatMoney);
            mDialog.setMessage("账户余额不足以支付" + surplusChatMoney + "元赏金，请充值后再进行操作，是否马上充值？");
            mDialog.setNegativeButton(R.string.home_guest_wx_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });

            mDialog.setPositiveButton(R.string.home_guest_wx_recharge_ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    if (setNetWorkOnDisconnect()) {
                        // Opens CompPay on top of this screen. This activity stays open and
                        // remainingMoney keeps its intent value, so a later tap compares the same
                        // two numbers.
                        Intent intent = new Intent(CompChatMessageActivity.this, CompPay.class);
                        startActivity(intent);

                    }

                }
            });

            mDialog.show();

        }
    }

    /**
     * 点击未录取
     */
    private void clickNoEmploy() {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(R.string.home_guest_title);
        mDialog.setMessage("是否对该人员做不录用处理");
        mDialog.setNegativeButton(R.string.message_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });

        mDialog.setPositiveButton(R.string.message_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // 选择原因的弹框
                if (setNetWorkOnDisconnect()) {

                    if (setNetWorkOnDisconnect()) {
                        showPopupWindow();

                    }

                }
            }
        });
        mDialog.show();
    }

    /**
     * 雇主选择不雇用原因的弹框
     */
    private Map<String, String> mNoEmployMap = CallEntry.getInstance().mNoEmployMap;

    /**
     * Holds the map's keys in iteration order for the open popup; adapter rows and click positions
     * both index into it.
     */
    private ArrayList<String> mNoEmploy = new ArrayList<>();

    private void showPopupWindow() {
        // Cleared first so repeated openings do not duplicate the reasons.
        mNoEmploy.clear();
        Set<String> keySet = mNoEmployMap.keySet();
        for (String key : keySet) {
            mNoEmploy.add(key);

        }

        // 加载popupwindow的布局文件
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_list, null);

        // A full-size, non-focusable popup, shown centred over the decor view.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        mPopWindow.setContentView(contentView);
        ListView popListview = (ListView) contentView
                .findViewById(R.id.popupwindow_listview);
        PopListviewAdapter popListviewAdapter = new PopListviewAdapter();
        popListview.setAdapter(popListviewAdapter);

        View headerView = LayoutInflater.from(this).inflate(
                R.layout.item_popupwindow_list, null);
        TextView headerTextView = (TextView) headerView.findViewById(R.id.item_popupwindow_tv);
        headerTextView.setText("请选择不录用理由");
        headerTextView.setTextColor(Color.BLACK);
        // The header takes position 0, so reason i sits at list position i + 1, and clickItem
        // subtracts one.
        popListview.addHeaderView(headerView);
        popListview.setOnItemClickListener(clickItem);

        View rootview = getWindow().getDecorView();
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

    }

    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Position 0 is the header prompt and is ignored. Position 2, for example, selects
            // mNoEmploy.get(1). Its key goes into usertaskresult and state becomes "10X", which
            // stops SyncTaskiSemployUser from resetting it to "G".
            if (position != 0) {
                String s = mNoEmployMap.get(mNoEmploy.get(position - 1));
                usertaskresult = mNoEmploy.get(position - 1);
                state = "10X";
                new SyncTaskiSemployUser(context, R.string.proc_get_compinfo,
                        progressDialog).excute();

            }

        }
    };

    /**
     * 是否录取传值的字段
     */
    private String usertaskresult = "G";

    class PopListviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNoEmploy != null ? mNoEmploy.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mNoEmploy != null ? mNoEmploy.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CompChatMessageActivity.this).inflate(
                        R.layout.item_popupwindow_list, null);
            }
            TextView tvPop = (TextView) convertView
                    .findViewById(R.id.item_popupwindow_tv);
            // Shows the label for the key at this row, while clickItem sends the key itself.
            tvPop.setText(mNoEmployMap.get(mNoEmploy.get(position)));

            return convertView;
        }

    }

    /**
     * Null until a dialog sets it: "10N" on the no-show path, "10X" on the reason list.
     */
    private String state;

    private class SyncTaskiSemployUser extends DinoSyncTask {

        public SyncTaskiSemployUser(Context context, int msgid
                , MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            WorkerInfo mWorkerInfo = new WorkerInfo();
            mWorkerInfo.userTaskId = userTaskId;
            android.util.Log.d("ssss", "doInBackground: taskId"+taskId);

            // Any state other than "10X" forces usertaskresult back to "G", so a reason picked
            // earlier does not carry into a no-show request.
            if (!"10X".equals(state)) {
                usertaskresult = "G";
            }
            return new HttpRequest().iSemployUser(mWorkerInfo, state,
                    usertaskresult, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {

            showToast(R.string.aply_finish);
            // Shows the toast first, then finishes the activity one second later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        }

    }

    private class SyncTaskpayAccount extends DinoSyncTask {

        public SyncTaskpayAccount(Context context, int msgid
                , MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {

            String type = "lyzf";
            // Pays from the employer's account (getCompInfoId) for this application, sending
            // realMoney and the fixed type string.
            return new HttpRequest().payAccount(
                    accountModule.getCompInfoId(),
                    userTaskId,
                    realMoney,
                    type, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {
            showToast("岗位悬赏金支付成功");

            // Closes the screen half a second after the success toast.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    finish();
                }
            }, 500);

        }

    }

    public void getStudentMessage() {
        new SyncTaskGetUserCompInfo(this, 1, null).excute();
    }

    /**
     * 获取个人资料信息
     */
    private class SyncTaskGetUserCompInfo extends DinoSyncTask {

        public SyncTaskGetUserCompInfo(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Requests the profile of the logged-in user by getUserInfoId; the photo and name it
            // returns become the sender fields of each later message.
            return new HttpRequest().getUserCompInfo(accountModule.getUserInfoId(), receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) {

            // initMessageListView sits inside the try after the two reads, so an exception from
            // either read skips the history load, and the adapter is then never built.
            try {
                // 雇主头像
                if (receivedData.has("compphoto")) {
                    compPhoto = receivedData.getString("compphoto");
                    android.util.Log.d("ssss", "processReceivedData: compPhoto-----" + compPhoto);
                }
                // 雇主名字
                if (receivedData.has("compname")) {
                    compName = receivedData.getString("compname");
                    android.util.Log.d("ssss", "processReceivedData: compName-----" + compName);
                }
                initMessageListView();  // 初始化消息 list 集合，添加适配器
            } catch (Exception e) {
                android.util.Log.d("Exception", "processReceivedData: " + e.toString());
            }


        }
    }

    private class SyncTaskGetComText extends DinoSyncTask {

        public SyncTaskGetComText(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            int role = 2;
            return new HttpRequest().comText(role, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {

            // When "data" is absent, data stays null and data.length() throws; the empty catch
            // takes it, and initOftenLanguageListView still runs and shows the no-data toast.
            try {
                // 雇主 常用语数据
                if (receivedData.has("data")) {
                    data = receivedData.getJSONArray("data");
                }
                android.util.Log.d("ssss", "processReceivedData:data.length() " + data.length());
            } catch (Exception e) {
            }
            initOftenLanguageListView();

        }
    }

    /**
     * 获取对方（求职者）的简历信息
     */
    private class SyncTaskgetresume extends DinoSyncTask {

        public SyncTaskgetresume(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Upper-cased for the résumé lookup, while the history request uses the lower-cased
            // form.
            String userinfoid = username.toUpperCase();
            return new HttpRequest().getresume(userinfoid, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {

            try {
                // Each field is optional; a missing key leaves that view with whatever text it
                // already had.
                if (receivedData.has("resumename")) {
                    studentName = receivedData.get("resumename").toString();
                    tvName.setText(studentName);
                    initTitle(studentName);
                }
                if (receivedData.has("resumephoto")) {
                    resumePhoto = receivedData.get("resumephoto").toString();

                }
                if (receivedData.has("creditPoint")) {
                    tvCreditPoint.setText(receivedData.get("creditPoint")
                            .toString());
                    android.util.Log.d("ssss", "processReceivedData: ------&&&&------- " + receivedData.get("creditPoint")
                            .toString());
                } else {
                    android.util.Log.d("ssss", "processReceivedData: ------&&&&-------   没有信用分");

                }
                if (receivedData.has("resumesex")) {
                    String sex = receivedData.get("resumesex").toString();
                    // Only the exact string "00001" shows 男; any other value shows 女.
                    if ("00001".equals(sex)) {
                        tvWorkerSex.setText("男");
                    } else {
                        tvWorkerSex.setText("女");
                    }
                }
                if (receivedData.has("resumebirth")) {
                    String birthday = receivedData.get("resumebirth").toString();
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Age is the current year minus the number in the first four characters of
                    // resumebirth; month and day are not used. A value shorter than four
                    // characters, or one not starting with digits, throws. That is caught here,
                    // so the age is left as it was and height, school and task type are still set.
                    try {
                        tvWorkerAge.setText(String.valueOf(currentYear - Integer.parseInt(birthday.substring(0, 4))) + "岁");
                    } catch (Exception e) {
                        System.out.println("e:" + e);
                    }
                }
                if (receivedData.has("height")) {
                    tvWorkerHeight.setText(receivedData.get("height").toString());
                }
                if (receivedData.has("school")) {
                    tvWorkerSchool.setText(receivedData.get("school").toString());
                }
                if (receivedData.has("taskTypeName")) {
                    tvTaskTypeName.setText(receivedData.get("taskTypeName").toString());
                } else {
                    // With no task type in the response, that view is hidden instead of left
                    // empty.
                    tvTaskTypeName.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // An exception at any step above skips every field after it.
                System.out.println("e:" + e);
            }

        }

    }

    /**
     * 获取缓存消息
     */
    private class SyncTaskChatMessageU2u extends DinoSyncTask {
        public SyncTaskChatMessageU2u(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);

        }

        @Override
        protected Integer doInBackground() {
            // Both ids are lower-cased for the history lookup, as the chat SDK's names are.
            cacheCFrom = CallEntry.getInstance().userinfoid.toLowerCase();
            String cacheCTo = username.toLowerCase();
            return new HttpRequest().u2u(cacheCFrom, cacheCTo, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            // Declared outside the try, so rows parsed before an error are still shown.
            ArrayList<ChatMessageBean> chatCacheMessageList = new ArrayList<>();
            try {
                // 缓存的聊天记录
                if (receivedData.has("data")) {
                    JSONArray cachedata = receivedData.getJSONArray("data");
                    int dataLen = cachedata.length();
                    for (int m = 0; m < dataLen; m++) {
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        JSONObject jsonObject = cachedata.getJSONObject(m);
                        //消息内容
                        if (jsonObject.has("msg")) {
                            String msg = jsonObject.getString("msg");
                            chatMessageBean.body = msg;
                        }
                        // 判断消息是雇主还是雇员发送
                        if (jsonObject.has("to")) {
                            String to = jsonObject.getString("to");
                            if (to.equalsIgnoreCase(username)) { // 雇主发送的消息
                                chatMessageBean.type = SEND_TYPE;
                            } else { // 雇员发送的消息
                                chatMessageBean.type = Accept_TYPE;
                            }
                        }
                        // 消息时间戳
                        if (jsonObject.has("timestamp")) {
                            long timestamp = jsonObject.getLong("timestamp");
                            chatMessageBean.timestamp = timestamp;
                        }
                        chatCacheMessageList.add(chatMessageBean);
                    }

                }
            } catch (Exception e) {
                android.util.Log.d("Exception", "processReceivedData: " + e.toString());
            }

            ChatMessageBean beanBean;
            // Walks the parsed rows backwards, so the server's first row is shown last: rows A, B,
            // C are appended as C, B, A.
            for (int p = chatCacheMessageList.size() - 1; p >= 0; p--) {
                beanBean = chatCacheMessageList.get(p);
                // Every history row gets both current avatars, whichever side sent it.
                beanBean.sendIcon = compPhoto;
                beanBean.acceptIcon = resumePhoto;
                chatMessageList.add(beanBean);
                android.util.Log.d("ssss", "processReceivedData: beanBean" + beanBean.toString());
            }

            // The adapter is built even when no history came back; from then on the live receive
            // and send callbacks can add rows.
            chatMessageAdapter = new ChatMessageAdapter(CompChatMessageActivity.this, chatMessageList);
            lvMessageDialogue.setAdapter(chatMessageAdapter);
            // Scrolls so the newest appended row is in view.
            lvMessageDialogue.setSelection(chatMessageList.size()); //滑动至底部
            // Runs only after the adapter exists, so the greeting's success callback can show it.
            sendDefaultMessage(); // 进入聊天界面时自动发送数据
        }
    }

    /**
     * 保存聊天消息
     */
    private class SyncTaskSaveChatMessage extends DinoSyncTask {
        private final ChatMessageLibBean savedBean = chatMessageBean;

        public SyncTaskSaveChatMessage(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Posts the bean captured when this task was created, not the field's current value.
            return new HttpRequest().chatMessage(savedBean, receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            try {
                // The server's reply is only logged; a failed save is not reported on screen.
                android.util.Log.d("main", "保存消息的服务器 状态 processReceivedData: receivedData :" + receivedData.toString());
            } catch (Exception e) {
            }
        }
    }

    // 从 MessageBody.toString() 中截取消息文本
    private String bodyToMsgString(MessageBody body) {
        // Keeps the text between the first five characters and the last one of the body's
        // toString. For example, a 12-character string yields its characters 5 through 10. A
        // string shorter than six characters makes substring throw.
        String bbb = body.toString();
        return bbb.substring(5, bbb.length() - 1);
    }
}
