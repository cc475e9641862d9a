/*
 * Runs a one-to-one chat screen between the signed-in job seeker and the company user behind one
 * job, with a summary of the job above the chat. onCreate parses the job from the launch extras,
 * wires the views, starts the job-detail and resume requests, registers a chat event listener and
 * fetches the canned phrases, while a separate thread pushes the user's nickname to the chat SDK.
 * The resume response triggers the history request. The history response creates the adapter and
 * then may send a one-time default message, so incoming and sent rows reach the list only after
 * history has loaded. Each message sent through the chat SDK is also stored on the server, with
 * the job's details, once its send callback reports success. The screen also lets the user
 * recommend the job, share it, call the company and cancel the application.
 */
package dino.JianZhi.huanChat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.ChatMessageLibBean;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;
import dino.JianZhi.student.JobRefeeDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the chat partner, the job, the message rows and the sender's and company's names and
 * avatars as fields shared by the network tasks, the chat listener and the send path; each task
 * writes its results back into these fields.
 */
public class ChatMessageActivity extends BaseActivity implements View.OnClickListener{

    //聊天消息类型标识
    public final int SEND_TYPE =0;
    public final int Accept_TYPE =1;
    // 对象是谁
    private String toUsername;
    private TextView tvType;
    private TextView tvName;
    private TextView tvPayMethod;
    private TextView tvMoney;
    private TextView tvXsMoney;
    private TextView tvXsPoint;
    /**
     * Filled from the launch extras in initJobData and updated in place by the job-detail
     * response; its taskName, taskId and usertaskid feed messages, saves, sharing and cancelling.
     */
    private JobInfo mJobInfo =new JobInfo();
    private ListView lvMessageDialogue;
    private EditText etMessageContent;
    private Button btMessageSend;
    private ListView lvOftenLanguage;
    /**
     * Rows shown in the chat. A new list is made each time history is requested, and incoming,
     * offline and successfully sent messages are appended to it.
     */
    private ArrayList<ChatMessageBean> chatMessageList;
    /**
     * Null until the history response arrives; the event handlers and the send callback check it,
     * so rows that arrive before then are not added.
     */
    private ChatMessageAdapter chatMessageAdapter;
    /**
     * Last record built by saveChatMessage; SyncTaskSaveChatMessage copies this reference when it
     * is constructed, so a later save replacing the field does not change a task already created.
     */
    private ChatMessageLibBean chatMessageBean;
    /**
     * Sender's resume name and photo, set by the resume response; the first send turns a null
     * value into an empty string.
     */
    private String sendMessageResumeName;
    private String sendMessageResumePhoto;
    /**
     * Company avatar from the job-detail response; used as the accept icon of history and sent
     * rows and as the receiver image of outgoing messages.
     */
    private String compPhoto;
    /**
     * Canned phrases from SyncTaskGetComText; stays null if the response has no data array, which
     * initOftenLanguageListView reports with a toast.
     */
    private JSONArray data =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_message);

        initJobData();

        // The nickname update runs on its own thread, so the chat SDK call does not run on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 设置当前登录用户的 iOS 推送昵称
                String nickname = CallEntry.getInstance().truename;
                // Falls back to the account's string form when the real name is empty or the
                // placeholder "未实名", and to a fixed text when that is empty as well.
                if ("".equals(nickname)||"未实名".equals(nickname)) {
                    nickname = accountModule.getAccount().toString();
                }

                if ("".equals(nickname)) nickname = "未获取发送人姓名";
                Log.d("main", "student--设置当前登录用户的 iOS 推送昵称----"+nickname);
                // The result is only logged; a false return leaves the rest of the screen
                // unaffected.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(nickname);
                Log.d("main", "student--设置当前登录用户的 iOS 推送昵称----"+((updatenick==true)?("true"):("false")));
            }
        }).start();
        //获取常用语数据
        new SyncTaskGetComText(this,1,null).excute();
    }

    /**
     * 获取职位信息
     */
    private void initJobData(){
        // The extras string holds the job as JSON; a non-zero code from getFromJson shows an error
        // toast naming the class and closes the screen, and only code 0 goes on to build the
        // views.
        String jobString = getDefaultExtraString();
        int code =mJobInfo.getFromJson(jobString);
        if(code!=0){
            showToast(getString(R.string.err_postdata,className));
            finish();
        }else {
            //聊天对象为公司用户
            toUsername=mJobInfo.compuserid;
            Log.d("ssss", "initJobData: "+getClass()+" :"+toUsername);
            initJobView();
            initChatView();
            // Registers the chat listener, which onDestroy removes again.
            receiveNewMessage();
        }
    }

    /**
     * 职位相关控件
     */
    private void initJobView(){
        ImageView iv_job_icon =(ImageView)findViewById(R.id.iv_job_icon_chat_message);
        tvType=(TextView)findViewById(R.id.tv_job_type_chat_message);
        tvName=(TextView)findViewById(R.id.tv_job_name_chat_message);
        tvPayMethod =(TextView)findViewById(R.id.tv_job_pay_method_chat_message);
        tvMoney =(TextView)findViewById(R.id.tv_job_money_chat_message);
        tvXsMoney =(TextView)findViewById(R.id.tv_job_xs_money_chat_message);
        tvXsPoint =(TextView)findViewById(R.id.tv_job_xs_point_chat_message);
        // Starts the job-detail request; its handler writes into the text views found above, so
        // they are looked up first.
        getJobDetail();//请求职位详情的数据
        TextView tvRecommend =(TextView)findViewById(R.id.tv_chat_message_recommend);
        TextView tvShare =(TextView)findViewById(R.id.tv_chat_message_share);
        TextView tvPhoneToComp =(TextView)findViewById(R.id.tv_chat_message_phone_to_comp);
        TextView tvCancelApply =(TextView)findViewById(R.id.tv_chat_message_cancel_apply);

        tvRecommend.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvPhoneToComp.setOnClickListener(this);
        tvCancelApply.setOnClickListener(this);

        // The response to this request starts the history request, so the chat list depends on
        // this call.
        getEmployUser();//获取人才区域的数据,包括名字,头像等
    }

    /**
     * 获取工作详情,
     */

    private void getJobDetail() {
        new SyncTaskSelectJobDetail(this,1,null).excute();
    }

    /**
     * 获取人才用户的信息,包括名字,人才头像
     */
    private void getEmployUser(){
        new SyncTaskSelectEmployUser(this,1,null).excute();
    }

    /**
     * 聊天区域相关控件
     */
    private void initChatView() {
        lvMessageDialogue =(ListView)findViewById(R.id.lv_chat_message_container);
        etMessageContent =(EditText)findViewById(R.id.et_chat_message_content);
        btMessageSend =(Button)findViewById(R.id.bt_chat_message_send);
        btMessageSend.setOnClickListener(this);
        Button btOftenLanguage =(Button)findViewById(R.id.bt_chat_message_often_language);
        btOftenLanguage.setOnClickListener(this);
        lvOftenLanguage =(ListView)findViewById(R.id.lv_chat_message_often_language);
        // Focusing the input hides the phrase list, so the list closes when the user starts
        // typing.
        etMessageContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    //隐藏常用语区域
                    lvOftenLanguage.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 根据标记,默认发送一条消息
     */
    private void sendDefaultMessage(){
        // The flag lives in a private preferences file; a missing key reads as false, so nothing
        // is sent unless the flag was set to true.
        SharedPreferences sp = getSharedPreferences("sp_studentDefaultMessage", MODE_PRIVATE);
        boolean isFourmFouced = sp.getBoolean("studentDefaultMessage", false);
        if(isFourmFouced){
            affirmSendDefaultMessage();
        }
    }

    /**
     * 发送默认消息并清除标记
     */
    private void affirmSendDefaultMessage() {
        String username = toUsername;
        // Fixed self-introduction text sent to the company user.
        String meg ="我对贵司正在招聘的岗位很有兴趣，想毛遂自荐。";
        //发送消息后，跟新ui展示消息
        sendNewMessage(username,meg);
        SharedPreferences sp = getSharedPreferences("sp_studentDefaultMessage", MODE_PRIVATE);
        // The flag is cleared right after the send starts, whatever its outcome, so the default
        // message goes out at most once each time the flag is set; commit writes it synchronously.
        sp.edit().putBoolean("studentDefaultMessage",false).commit();
    }

    /**
     * Phrases as strings, in the same order as the adapter's data, so the item click handler can
     * index them by position.
     */
    private List chatOftenLanguageList;
    /**
     * 为listView 添加数据源
     * @throws JSONException
     */
    private void initOftenLanguageListView() throws JSONException {
        // With no phrases, only a toast is shown and any adapter already set on the list stays in
        // place.
        if(data==null||data.length()==0){
            ToastUtil.show(this,"常用语没有数据");
            return;
        }
        chatOftenLanguageList =new ArrayList();
            int dataSize= data.length();
            for (int y=0;y<dataSize;y++){
                // JSONArray.getString coerces non-string entries to their string form, so numbers
                // in the array also become phrases.
                chatOftenLanguageList.add(data.getString(y));
                android.util.Log.d("main", "comp--initOftenLanguageListView: "+data.getString(y));
            }
        ChatOftenLanguageAdapter chatOftenLanguageAdapter =new ChatOftenLanguageAdapter(this,chatOftenLanguageList);
        lvOftenLanguage.setAdapter(chatOftenLanguageAdapter);
        // The click listener is attached again each time phrases load.
        lvOftenLanguage.setOnItemClickListener(clickOftenLanguageItem);
    }

    AdapterView.OnItemClickListener clickOftenLanguageItem =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into chatOftenLanguageList, which was handed to the
            // adapter in the same order.
            String meg = (String) chatOftenLanguageList.get(position);
            String username = toUsername;
            //发送消息后，跟新ui展示消息
            sendNewMessage(username,meg);
            //隐藏常用语区域
            lvOftenLanguage.setVisibility(View.GONE);
        }
    };

/******************---- 从服务器获取与当前user的聊天记录*****************************/

    /**
     * 显示聊天记录
     */
    private void initMessageListView(){
        //获取缓存的聊天记录
        getCacheMessageData();
    }

    private void getCacheMessageData() {
        // Each history load starts with a fresh list, which the history handler then hands to a
        // new adapter.
        chatMessageList = new ArrayList<>();
        new SyncTaskChatMessageU2u(this,1,null).excute();
    }


    /**
     * Loads the stored conversation between the current user and the partner, turns it into rows
     * and installs the adapter. It runs after the resume response and before the default message.
     */
    private class SyncTaskChatMessageU2u extends DinoSyncTask {
        public SyncTaskChatMessageU2u(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Both ids are lowercased for the request, so userinfoid and toUsername must be
            // non-null here.
            String cacheCFrom = CallEntry.getInstance().userinfoid.toLowerCase();
            String cacheCTo = toUsername.toLowerCase();

            return new HttpRequest().u2u(cacheCFrom,cacheCTo,receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            // Rows collect in a local list first, so a parse failure keeps every row read before
            // the failing one and still lets the adapter be set up below.
            ArrayList<ChatMessageBean> chatCacheMessageList = new ArrayList<>();
            try {
                if(receivedData.has("data")){
                    JSONArray cachedata = receivedData.getJSONArray("data");
                    android.util.Log.d("ssss", "processReceivedData: caChedata"+cachedata.toString());
                    android.util.Log.d("ssss", "processReceivedData:data.length() "+cachedata.length());
                    int dataLen = cachedata.length();
                    for (int m=0;m<dataLen;m++){
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        JSONObject jsonObject = cachedata.getJSONObject(m);
                        if(jsonObject.has("msg")){
                            String msg = jsonObject.getString("msg");
                            chatMessageBean.body = msg;
                        }
                        // A row addressed to the partner was sent by this user, and any other
                        // recipient marks it as received; for example, a "to" equal to toUsername
                        // in any letter case gives SEND_TYPE. Rows without "to" keep whatever type
                        // a new ChatMessageBean has.
                        if(jsonObject.has("to")){
                            String to = jsonObject.getString("to");
                            if(to.equalsIgnoreCase(toUsername)){
                                chatMessageBean.type = chatMessageBean.SEND_TYPE;
                            }else {
                                chatMessageBean.type = chatMessageBean.Accept_TYPE;
                            }
                        }
                        if(jsonObject.has("timestamp")){
                            long timestamp = jsonObject.getLong("timestamp");
                            chatMessageBean.timestamp = timestamp;
                        }
                        chatCacheMessageList.add(chatMessageBean);
                    }
                }
            } catch (Exception e) {
                // 解析数据失败
                android.util.Log.d("Exception", "processReceivedData: "+e.toString());
            }
            // Rows are appended in reverse of the server order, so the last server row ends up
            // first in the list. Both icons are taken from the fields as they stand at this
            // moment.
            for (int p=chatCacheMessageList.size()-1;p>=0;p--){
                ChatMessageBean beanBean = chatCacheMessageList.get(p);
                beanBean.sendIcon = sendMessageResumePhoto;
                beanBean.acceptIcon = compPhoto;
                chatMessageList.add(beanBean);
                android.util.Log.d("ssss", "processReceivedData: beanBean"+beanBean.toString());
            }
            // 生成聊天记录数据集合,为适配器设置数据源
            chatMessageAdapter = new ChatMessageAdapter(ChatMessageActivity.this, chatMessageList);
            lvMessageDialogue.setAdapter(chatMessageAdapter);
            // Points the selection at the end of the list.
            lvMessageDialogue.setSelection(chatMessageList.size());
            // Runs only after the adapter is set, so the row for the default message can be added
            // when its send succeeds.
            sendDefaultMessage();
        }
    }

    /**
     * 取消报名
     */
    private class SyncTaskiCommitOrder extends DinoSyncTask {
        public SyncTaskiCommitOrder(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Cancels the application identified by the job's usertaskid; the status and type
            // codes are sent as fixed strings.
            String Ybmid = mJobInfo.usertaskid;
            String applystatus = "10R";
            String applytype = "1"; //1取消报名
            return new HttpRequest().iSemployUserYbm(Ybmid,applystatus,applytype,receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            // After the response, the user is told and the screen closes.
            showToast("已取消报名");
            finish();
        }
    }


    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private EMEventListener eventListener;

    /******************---- 接收新消息,不包括缓存处理*******************/
    private void receiveNewMessage(){
        // Every list change below is posted with runOnUiThread, because a ListView and its adapter
        // must be changed on the UI thread.
        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent emNotifierEvent) {
                // Event types not named in the switch pass through it without effect.
                switch (emNotifierEvent.getEvent()) {
                    case EventNewMessage: { // 接收新消息
                        // Most of the values read here only feed the log; body, msgTime and from
                        // are also used for the row and the sender check.
                        final EMMessage message = (EMMessage) emNotifierEvent.getData();
                        // 获取到message
                        final MessageBody body = message.getBody();
                        final EMMessage.Type type = message.getType();//消息类型
                        final EMMessage.ChatType chatType = message.getChatType();//ChatType: 单聊ChatType : Chat  群聊用groupchat
                        final long msgTime =message.getMsgTime();
                        String from =message.getFrom();
                        String to =message.getTo();
                        String msgId =message.getMsgId();
                        String formatedDateTime = getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
                        Log.d("main","formatedDateTime :"+formatedDateTime);
                        Log.d("main", "EventNewMessage:  接收新消息 "
                                +"message" +
                                " body:"+body+
                                "--type :"+type+
                                "--ChatType :"+chatType+
                                "--msgTime :"+msgTime +
                                "--from :"+from+
                                "--to :"+to+
                                "---msgId"+msgId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only messages from the current partner are shown, and none
                                // before history has installed the adapter; a message from anyone
                                // else, or one that arrives early, is not added on this screen.
                                if (!from.equalsIgnoreCase(toUsername) || chatMessageAdapter == null) {
                                    return;
                                }
                                //ChatMessageList 将这个实体存入进集合
                                ChatMessageBean chatMessageBean = new ChatMessageBean();
                                String msgString = bodyToMsgString(body);
                                chatMessageBean.body = msgString;
                                // Only the partner's messages reach this point; each is shown as
                                // received. Unlike history and sent rows, no icon fields are set.
                                chatMessageBean.type = chatMessageBean.Accept_TYPE;
                                chatMessageBean.timestamp = msgTime;
                                chatMessageList.add(chatMessageBean);
                                chatMessageAdapter.notifyDataSetChanged();
                                // 滚动到底部
                                lvMessageDialogue.setSelection(10000);
                            }
                        });
                        break;
                    }
                    // Delivery acknowledgements, command messages, read acknowledgements and
                    // conversation-list changes are only logged.
                    case EventDeliveryAck: { // 接收已发送回执
                        final EMMessage message = (EMMessage) emNotifierEvent.getData();
                        Log.d("main", "EventNewMessage: 接收已发送回执 message :"+message);
                        break;
                    }
                    case EventNewCMDMessage: { // 接收透传消息
                        final EMMessage message = (EMMessage) emNotifierEvent.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :"+message);
                        break;
                    }
                    case EventReadAck: { // 接收已读回执
                        final EMMessage message = (EMMessage) emNotifierEvent.getData();
                        Log.d("main", "EventNewMessage: 接收透传消息 message :"+message);
                        break;
                    }
                    case EventOfflineMessage: { // 接收离线消息
                        final List<EMMessage> messages = (List<EMMessage>) emNotifierEvent.getData();
                        // Each offline message gets its own UI runnable with the same partner and
                        // adapter checks as a new message; unlike that path, the list is not
                        // scrolled afterwards.
                        for (int i=0;i<messages.size();i++){
                            final EMMessage emMessage = messages.get(i);
                            Log.d("main", "EventNewMessage: 收离线消息 message :"+emMessage);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!emMessage.getFrom().equalsIgnoreCase(toUsername) || chatMessageAdapter == null) {
                                        return;
                                    }
                                    final MessageBody body = emMessage.getBody();
                                    //ChatMessageList 将这个实体存入进集合
                                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                                    String msgString = bodyToMsgString(body);
                                    chatMessageBean.body = msgString;
                                    chatMessageBean.timestamp = emMessage.getMsgTime();
                                    chatMessageBean.type = chatMessageBean.Accept_TYPE;
                                    chatMessageList.add(chatMessageBean);
                                    chatMessageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                    }
                    case EventConversationListChanged: { // 通知会话列表通知event注册
                        final EMMessage message = (EMMessage) emNotifierEvent.getData();
                        Log.d("main", "EventNewMessage: 通知会话列表通知event注册（ message :"+message);
                        break;
                    }
                }
            }
        };
        // Paired with the unregister call in onDestroy.
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching this activity's
        // list once it is being destroyed.
        EMChatManager.getInstance().unregisterEventListener(eventListener);
        super.onDestroy();
    }


    /**************************---- 发送新消息*******************************/

    /**
     * 发送文字消息
     *
     * @param username 消息接收方
     * @param content  消息字符串内容
     */
    public void sendNewMessage(String username, final String content) {
        username = username.toLowerCase();//环信用户名统一转为小写
        // The conversation is fetched under the lowercased name, so it matches the receipt set
        // below.
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);//ChatType: 单聊ChatType : Chat  群聊用groupchat

        //设置消息body
        final TextMessageBody txtBody = new TextMessageBody(content);
        message.addBody(txtBody);

        // Null name and photo fields are replaced with empty strings in the fields themselves, so
        // every setAttribute call gets a non-null value and rows built after the first send carry
        // an empty string rather than null.
        if (sendMessageResumeName == null) {
            sendMessageResumeName = "";
        }
        if (sendMessageResumePhoto == null) {
            sendMessageResumePhoto = "";
        }
        // The job title, not a company name, is sent as the receiver's name; here a null title
        // becomes an empty string only in the local variable.
        String compResumeName = mJobInfo.taskName;
        if (compResumeName == null) {
            compResumeName = "";
        }
        if (compPhoto == null) {
            compPhoto = "";
        }
        //设置消息扩展属性--fromUserName--fromUserImage--toUserName--toUserImage
        message.setAttribute("fromUserName", sendMessageResumeName);
        message.setAttribute("fromUserImage", sendMessageResumePhoto);
        message.setAttribute("toUserName", compResumeName);
        message.setAttribute("toUserImage", compPhoto);

        Log.d("main", "sendNewMessage人才发送消息扩展属性fromUserName :"+sendMessageResumeName+
                "  --fromUserImage"+sendMessageResumePhoto+
                "  --toUserName"+mJobInfo.taskName+
                "  --toUserImage"+compPhoto);

        //设置要发给谁,用户username或者群聊groupid
        message.setReceipt(username);
        //把消息加入到此会话对象中
        conversation.addMessage(message);
        // Copy of the lowercased name for the callback, because the reassigned parameter is not
        // effectively final and cannot be captured.
        final String finalUsername = username;
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //ChatMessageList 将这个实体存入进集合
                        ChatMessageBean chatMessageBean = new ChatMessageBean();
                        // The row text is taken from the local body object, the same one added to
                        // the message.
                        String msgString = bodyToMsgString(txtBody);
                        chatMessageBean.body = msgString;
                        chatMessageBean.type = chatMessageBean.SEND_TYPE;
                        // The timestamp is read from the message when the success callback runs.
                        chatMessageBean.timestamp = message.getMsgTime();
                        chatMessageBean.sendIcon = sendMessageResumePhoto;
                        chatMessageBean.acceptIcon = compPhoto;
                        // Without an adapter the row is not kept, but the server save below still
                        // runs.
                        if (chatMessageAdapter != null) {
                            chatMessageList.add(chatMessageBean);
                            chatMessageAdapter.notifyDataSetChanged();
                            // 滚动到底部
                            lvMessageDialogue.setSelection(10000);
                        }
                        Log.d("main", "sendNewMessage人才成功发送消息 -- onSuccess 接收to ："+finalUsername+" --内容 :"+content
                                +" --for :"+message.getFrom());
                        Log.d("main", "sendNewMessage人才成功发送消息 sendIcon :"+sendMessageResumePhoto+" --  acceptIcon"+compPhoto);

                        // 请求服务器,保存该条聊天记录
                        saveChatMessage(message);

                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                Log.d("main", "sendNewMessage -- onErrorint i :"+i+"--, String s :"+s);
                // The box was cleared when the send started: an unsent message goes back into it.
                etMessageContent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Text typed since the send is left alone and only an empty box is
                        // refilled; this also applies to phrase and default messages that never
                        // came from the box.
                        if (etMessageContent.length() == 0) {
                            etMessageContent.setText(content);
                        }
                        showToast("消息发送失败");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {
                Log.d("main", "sendNewMessage -- onProgressint i :"+i+"--, String s :"+s);
            }
        });
    }

    /**
     * 服务器保存聊天记录操作
     */
    private void saveChatMessage(final EMMessage message) {
        // Reads the message again for logging; only msgid, msgTime, to, from and the body reach
        // the saved record.
        final MessageBody body = message.getBody();
        final EMMessage.Type type = message.getType();//消息类型
        final EMMessage.ChatType chatType = message.getChatType();//ChatType: 单聊ChatType : Chat  群聊用groupchat
        final long msgTime =message.getMsgTime();
        String from =message.getFrom();
        String to =message.getTo();
        String msgid =message.getMsgId();
        String formatedDateTime = getFormatedDateTime(" yy-MM-dd HH:mm:ss", msgTime);
        //服务器保存数据
        Log.d("main", "保存数据的服务器 "
                +"message" +
                "-1-body:"+body+
                "-2-type :"+type+
                "-3-ChatType :"+chatType+
                "-4-msgTime :"+msgTime +
                "-5-formatedDateTime :"+formatedDateTime+
                "-6-from :"+from+
                "-7-to :"+to);
        // 保存的是当前条聊天记录
        chatMessageBean = new ChatMessageLibBean();
        chatMessageBean.id = msgid;
        chatMessageBean.timestamp = msgTime;
        chatMessageBean.to = to;
        chatMessageBean.from = from;
        // chatType and type are fixed at 1 for every saved message.
        chatMessageBean.chatType = 1;
        chatMessageBean.type = 1;
        String msgString = bodyToMsgString(body);
        chatMessageBean.msg = msgString;
        chatMessageBean.fromAvatar = sendMessageResumePhoto;
        chatMessageBean.fromName =sendMessageResumeName;
        chatMessageBean.toAvatar = compPhoto;

        // The receiver's name is the job title, matching the toUserName attribute sent with the
        // message, and jobId ties the record to the job.
        chatMessageBean.toName = mJobInfo.taskName;
        chatMessageBean.jobId = mJobInfo.taskId;

        //请求服务器,保存当前发送的消息
        new SyncTaskSaveChatMessage(this,1,null).excute();
    }

    /**
     * 保存聊天记录的网络请求
     */
    private class SyncTaskSaveChatMessage extends DinoSyncTask {
      /**
       * Captured when the task is constructed, right after saveChatMessage assigns the field, so
       * each task sends its own record.
       */
      private final ChatMessageLibBean savedBean = chatMessageBean;

      public SyncTaskSaveChatMessage(Context context, int msgid, MyProgressDialog dialog) {
          super(context, msgid, dialog);
      }
        @Override
        protected Integer doInBackground() {
            return new HttpRequest().chatMessage(savedBean,receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            // The response is only logged; a failed save changes nothing on screen.
            try {
                android.util.Log.d("main", "保存消息的服务器 状态 processReceivedData: receivedData :"+receivedData.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 时间格式转换
     * @param pattern
     * @param dateTime
     * @return
     */
    public static String getFormatedDateTime(String pattern, long dateTime) {
        // A new formatter is made on each call and uses the default locale and time zone; because
        // the callers' pattern starts with a space, their results start with one too.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime + 0));
    }

/******************************************---- 点击事件*******************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_chat_message_recommend: //推荐面试
                // Opens the recommend screen with the current job object.
                switchToTargetWithData(JobRefeeDetail.class,mJobInfo);
                break;
            case R.id.tv_chat_message_share: //分享好友
                // The share state is handed over through the CallEntry singleton, as a flag value
                // and the job's task id, before the share panel opens.
                CallEntry.getInstance().wxflag =2;
                CallEntry.getInstance().sharetaskid = mJobInfo.taskId;
                mController.openShare(ChatMessageActivity.this,false);
                break;
            case R.id.tv_chat_message_phone_to_comp: //打电话给公司
                clickToPhone();//打电话
                break;
            case R.id.tv_chat_message_cancel_apply: //取消报名
                // The cancellation request is sent at once, with no confirmation step.
                new SyncTaskiCommitOrder(this, 0, null).excute();
                break;
            case R.id.bt_chat_message_often_language: //常用语区域
                // toggleSoftInput flips the keyboard's state, so it is called only while the input
                // has focus, which is when the keyboard is taken to be open.
                if (etMessageContent.hasFocus()) { // 判断键盘是否打开
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    etMessageContent.clearFocus();
                }
                // 显示常用语集合
                lvOftenLanguage.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_chat_message_send: //发送
                // The trimmed text is sent, so input made only of whitespace counts as empty.
                String meg = etMessageContent.getText().toString().trim();
                if(!TextUtils.isEmpty(meg)){
                    Log.d("main","发送消息  sendNewMessage username :"+toUsername+" meg :"+meg);
                    sendNewMessage(toUsername,meg);
                    // The box is cleared as soon as the send starts; a failed send puts the
                    // message back.
                    etMessageContent.setText("");
                }else {
                    Toast.makeText(getApplicationContext(),"消息不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 打电话设置
     */
    private void clickToPhone() {
        // The company's phone is fetched on every click rather than kept.
        new SyncTaskGetUserCompInfo(this,1,null).excute();
    }

    /**
     * 根据用户名获取用户电话
     */
    private class SyncTaskGetUserCompInfo extends DinoSyncTask {
        public SyncTaskGetUserCompInfo(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // The company id is uppercased for this request, unlike the lowercased ids used for
            // chat and history.
            return new HttpRequest().getUserCompInfo(toUsername.toUpperCase(),receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            String phone ="";
            if(receivedData.has("usertel")){
                phone = receivedData.getString("usertel");
            }
            Log.d("ssss", "onClick: KKKKKKKKKKKKKKKKKphone"+phone);
            // An empty or missing usertel shows a toast and places no call.
            if ("".equals(phone)){
                ToastUtil.show(ChatMessageActivity.this,"雇主未留下电话");
                return;
            }else {
                // A number containing "bak" loses its first three characters; for example,
                // "bak123" becomes "123".
                if(phone.contains("bak")){
                    phone = phone.substring(3);
                }
                // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                Intent intent2 = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + phone));
                startActivity( intent2);
            }
        }
    }


    /**
     * 获取常用语数据
     */
    private class SyncTaskGetComText extends DinoSyncTask {
        public SyncTaskGetComText(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }
        @Override
        protected Integer doInBackground() {
            int role =1; //人才为1
            return new HttpRequest().comText(role,receive);
        }
        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            try {
                // A response without data leaves the field unchanged. If the field is still null,
                // the log line throws inside the try and is ignored, and the list setup below runs
                // either way.
                if(receivedData.has("data")){
                    ChatMessageActivity.this.data= receivedData.getJSONArray("data");
                }
                android.util.Log.d("ssss", "processReceivedData:data.length() "+ChatMessageActivity.this.data.length());
            } catch (Exception e) {
            }
            //初始化常用语listview的数据源
            initOftenLanguageListView();
        }
    }

    /**
     *更新职位信息
     */
    private class SyncTaskSelectJobDetail extends DinoSyncTask {
        public SyncTaskSelectJobDetail(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            String userinfoid =CallEntry.getInstance().userinfoid;
            String taskid = mJobInfo.taskId;
            return new HttpRequest().selectJobDetail(userinfoid,taskid,receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            android.util.Log.d("ssss", "processReceivedData: ");
            // getJSONArray throws when "data" is missing, which ends this handler; each entry
            // present overwrites the job fields and views in turn.
            JSONArray data = receivedData.getJSONArray("data");
            if(data!=null){
                for (int o=0;o<data.length();o++){
                    JSONObject jsonObject = data.getJSONObject(o);
                    if(jsonObject.has("money")){
                        mJobInfo.money = jsonObject.getString("money");
                    }
                    if(jsonObject.has("unit")){
                        mJobInfo.unit = jsonObject.getString("unit");

                    }
                    // Money and unit are shown together for every entry, even when neither key is
                    // present.
                    tvMoney.setText(mJobInfo.money+mJobInfo.unit);
                    if(jsonObject.has("taskname")){
                        mJobInfo.taskName = jsonObject.getString("taskname");
                        tvName.setText(mJobInfo.taskName);
                        // The job title also becomes the screen title.
                        initTitle(mJobInfo.taskName);//设置标题名字
                    }
                    if(jsonObject.has("xsmoney")){
                        mJobInfo.xsmoney = jsonObject.getString("xsmoney");
                        tvXsMoney.setText(mJobInfo.xsmoney+"元");
                    }
                    if(jsonObject.has("point")){
                        mJobInfo.point = jsonObject.getString("point");
                        tvXsPoint.setText(mJobInfo.point+"蜂币");
                    }
                    if(jsonObject.has("taskTypeName")){
                        mJobInfo.taskTypeName = jsonObject.getString("taskTypeName");
                        tvType.setText(mJobInfo.taskTypeName);
                    }
                    if (jsonObject.has("settlementperiod")) {
                        //结算周期编号从1开始,转为列表下标
                        ArrayList<String> mJobSettle = CallEntry.getInstance().mSettlementPeriod;
                        // Settlement codes count from 1; for example, "2" selects index 1 of the
                        // settlement list kept in CallEntry. A non-numeric code, or one outside
                        // the list's range, throws.
                        Integer position = Integer.valueOf(jsonObject.getString("settlementperiod"))-1;
                        mJobInfo.settlementPeriodName = mJobSettle.get(position);
                        tvPayMethod.setText(mJobInfo.settlementPeriodName);
                        mJobInfo.settlementPeriod = jsonObject.getString("settlementperiod");//结算周期
                    }
                    // The company avatar saved here is read later by history rows, sends and
                    // saves.
                    if(jsonObject.has("compphoto")){
                        //保存公司头像
                        compPhoto = jsonObject.getString("compphoto");

                    }

                }
            }
        }
    }

    /**
     * 更新人才信息
     */
    private class SyncTaskSelectEmployUser extends DinoSyncTask {
        public SyncTaskSelectEmployUser(Context context, int msgid, MyProgressDialog dialog) {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground() {
            // Loads the signed-in user's resume by the account's user info id.
            return new HttpRequest().getresume(accountModule.getUserInfoId(),receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception {
            try {
                if(receivedData.has("resumename")){
                    String resumename = receivedData.getString("resumename");
                    android.util.Log.d("ssss", "人才名称--resumename--"+resumename);
                    sendMessageResumeName = resumename;
                }
                if(receivedData.has("resumephoto")){
                    // get().toString() accepts a non-string photo value in its string form.
                    String resumePhoto = receivedData.get("resumephoto").toString();
                    android.util.Log.d("ssss", "人才头像--resumephoto--" + resumePhoto);
                    sendMessageResumePhoto = resumePhoto;
                }
            } catch (Exception e) {
                // On a parse failure a toast is shown; the history load below still runs
                // afterwards.
                System.out.println("e:"+e);
                ToastUtil.show(ChatMessageActivity.this.context,"获取头像失败");
            }
            //调用获取缓存聊天记录
            initMessageListView();
        }
    }

    /**
     * 将返回的body类型转成String
     * @param body
     * @return
     */
    private String bodyToMsgString(MessageBody body) {
        // Cuts the first five characters and the last one from the body's toString; for example, a
        // 12-character string keeps indexes 5 to 10. A string shorter than six characters makes
        // substring throw.
        String bbb = body.toString();
        return bbb.substring(5, bbb.length() - 1);
    }


    /**
     * 友盟分享服务
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

}
