/*
 * Abstract activity base that signs users in to two chat services and keeps the shared chat state
 * for its subclasses. For the Easemob service, loginEMChat tries to log in and falls through to
 * registerEMChat on two known error codes; registration runs on a pool thread and reports back on
 * the UI thread. For the JMessage service, registerJMChat registers a normalized user id with a
 * nickname and optional avatar, and addSingleConversation loads or creates the one-to-one
 * conversation in singleConversation. Subclasses set toUsername, sendIconToLocality and sendName
 * before calling these methods.
 */
package dino.JianZhi.ui.zim;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.core.factory.ThreadPoolProxyFactory;
import dino.core.proxy.ThreadPoolProxy;

import java.util.HashMap;
import java.util.List;

public abstract class ChatLoginActivity extends NetWorkTwoBaseActivity {
    /**
     * Shared password passed to the Easemob login, the Easemob registration and the JMessage
     * registration, so all three must agree.
     */
    private String defaultPwd = "11111";
    public String toUsername;
    /**
     * Avatar value; registerJMChat attaches it as the avatarImage extra only when it is non-empty.
     */
    public String sendIconToLocality;
    public String sendName;
    /**
     * Set by addSingleConversation and non-null after it returns.
     */
    public Conversation singleConversation;


    /**
     * 添加单个会话
     */
    public void addSingleConversation(String toUs) {
        // A null lookup result means no conversation exists yet, so one is created, and the field
        // always ends up holding a conversation.
        singleConversation = JMessageClient.getSingleConversation(toUs,"");
        // 若指定的会话不存在，则创建一个新的会话
        if (singleConversation == null) {
            Log.d("mylog", "gotResult: 登录极光 成功 创建与对方pelon的会话 toUsername " + toUs);
            singleConversation = Conversation.createSingleConversation(toUs, "");
        }else{
            Log.d("mylog", "gotResult: 登录极光 成功 获取与对方pelon的会话 toUsername " + toUs);
        }
        //获取未读消息数
        int unReadMsgCnt = singleConversation.getUnReadMsgCnt();
        Log.d("mylog", "gotResult: 获取单个会话未读消息数 unReadMsgCnt " + unReadMsgCnt);
        //获取全部消息
        List<Message> allMessage = singleConversation.getAllMessage();
        for (int i = 0; i < allMessage.size(); i++) {
            Message message = allMessage.get(i);

        }
    }

    /**
     * 登陆环信 聊天服务器
     */
    public void loginEMChat(final String userName){
        // Both outcomes arrive through the callback, so nothing after this call may assume the
        // login has finished.
        EMChatManager.getInstance().login(userName ,defaultPwd ,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loading groups and conversations is posted to the UI thread, so it only starts
                // once login has succeeded.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("mylog","登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                Log.d("mylog","登录聊天服务器失败！"+code+" -- "+message);
                Log.d("main", "EMError.INVALID_PASSWORD_USERNAM--  :-1005");

                // Only -1005 and -1023 lead to registration with the same user name and password;
                // any other code is logged and dropped. Registration does not try the login again
                // afterwards.
                switch(code){
                    case -1005:
                    case -1023:
                        //登陆失败 ==> 注册
                        Log.d("mylog","去注册 聊天服务器！");
                        registerEMChat(userName,defaultPwd);
                        break;
                }

            }
        });
    }

    /**
     * -------------------------------------------- 极光IM那边的服务器 ↓ begin
     * 注册极光 登陆IM
     *
     * @param userNameId 用户名
     */
    public void registerJMChat(final String userNameId, String nicheame) {
        String finalUserNameId = userNameId;
        // Three-character ids are treated as "x_y" and get a 0 inserted after the underscore, e.g.
        // "7_5" splits into ["7","5"] and becomes "7_05". Other lengths pass through unchanged.
        if (userNameId.length() == 3) {
            String[] uname = userNameId.split("_");
            finalUserNameId = uname[0].concat("_0").concat(uname[1]);
        }

        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        // An empty nickname falls back to the normalized id, e.g. nicheame "" with id "7_5" gives
        // nickname "7_05".
        final String finalName = TextUtils.isEmpty(nicheame) ? finalUserNameId : nicheame;
        info.setNickname(finalName);
        if (!TextUtils.isEmpty(sendIconToLocality)) {
            HashMap<String, String> icon = new HashMap<>();
            icon.put("avatarImage", sendIconToLocality);
            info.setExtras(icon);
        }
        // The result code and message are only logged, so a failed registration is not surfaced to
        // the user.
        JMessageClient.register(finalUserNameId, defaultPwd, info, new BasicCallback() {
            @Override
            public void gotResult(final int status, final String msg) {
                Log.d("mylog", "ChatLoginActivity_注册极光IM_gotResult:  昵称 " + finalName + " 头像 "+ sendIconToLocality + " code " + status + " -- " + msg);
            }
        });
    }

    /**
     * ----------------------------------------------- 极光IM那边的服务器 ↑ end
     */


    /**
     * 注册环信 聊天服务器
     */
    private void registerEMChat(final String userName, final String password) {
        // Account creation is a blocking call, so it runs on a pool thread, and any UI work is
        // posted back through runOnUiThread.
        ThreadPoolProxy normalThreadPoolProxy = ThreadPoolProxyFactory.getNormalThreadPoolProxy();
        normalThreadPoolProxy.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer(userName, password);
                    Log.d("mylog", "正在注册 聊天服务器！");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    int errorCode = e.getErrorCode();
                    String imError = "";
                    // Known codes map to a readable reason that is only logged; unknown codes
                    // leave it empty. The toast shows a fixed text either way.
                    switch (errorCode) {
                        case -1015:
                            imError = "用户已存在！";
                            break;
                        case -1021:
                            imError = "注册失败，无权限！";
                            break;
                        case -1001:
                            imError = "网络异常，请检查网络！";
                            break;
                    }
                    final String finalImError = imError;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToastShort(ChatLoginActivity.this, "注册聊天服务器失败--");
                            Log.d("mylog", "注册聊天服务器失败--ChatLoginActivity--" + finalImError);
                        }
                    });


                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d("mylog", "注册聊天服务器--成功！");
                    }
                });
            }
        });
    }


}
