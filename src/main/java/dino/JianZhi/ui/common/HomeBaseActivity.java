/*
 * Base home activity that adds QQ share result handling, a two-press back-to-exit rule, login to
 * the JMessage chat service, and opening a chat when a chat notification is tapped. onCreate
 * registers the activity as a JMessage event receiver and creates the share listener, and
 * onDestroy unregisters it. loginJMChat logs out, logs in, and on success updates the chat
 * profile. When the user does not exist it registers the account, and registration success calls
 * loginJMChat again. The defaultPwd field carries state between these calls: a wrong-password
 * result switches it to an alternate value and retries once, and a later successful login changes
 * the server password back to the default.
 */
package dino.JianZhi.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import dino.JianZhi.base.KKApplication;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;
import dino.model.utils.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:  主要用来处理QQ分享操作
 */
public abstract class HomeBaseActivity extends LocationBaseActivity{
    /**
     * Created in onCreate and passed to the Tencent SDK from onActivityResult, so results arriving
     * before onCreate would reach a null listener.
     */
    public QQShareIUiListener iUiListener;//QQ分享回调
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册接收极光聊天消息回调监听器
        JMessageClient.registerEventReceiver(this);
        iUiListener = new QQShareIUiListener();
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);//取消注册接收极光聊天消息回调监听
        super.onDestroy();
    }

    //QQ分享回调
    public class QQShareIUiListener implements IUiListener{
        QQShareIUiListener() {
        }

        @Override
        public void onComplete(Object o) {
        }
        @Override
        public void onError(UiError uiError) {
            // Errors are only logged; completion and cancel are ignored.
            Log.d("mylog", "onError: HomeBaseActivity _QQShare--分享异常" +
                    uiError.errorCode + " " + uiError.errorDetail+" "
                    + uiError.errorMessage);
        }
        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same forwarding as in BaseHomeFragment: every result goes to the SDK, and request 10100
        // with one of the three result codes also goes to handleResultData.
        Tencent.onActivityResultData(requestCode,resultCode,data, iUiListener);
        if(requestCode == 10100) {
            if(resultCode == 10103 ||
                    resultCode == 10104||resultCode == 11103) {
                Tencent.handleResultData(data, iUiListener);
            }
        }
    }

    /**
     * 下面兩個退出頁面需要用到
     */
    private ShoppingCanGoBackListent shoppingCanGoBackListent;//购物相关页面使用的退出onKeyDown回调
    public void setShoppingCanGoBackListent(ShoppingCanGoBackListent shoppingCanGoBackListent){
        this.shoppingCanGoBackListent = shoppingCanGoBackListent;
    }
    public interface ShoppingCanGoBackListent{
        boolean shoppingCanGoBack();
    }
    /**
     * True for 2 seconds after the first back press; a second press inside that window exits.
     */
    private boolean mIsExit;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // If the listener returns true, the page is assumed to have handled back and
                // nothing else happens; a false return or no listener at all falls through to the
                // exit check.
                if (shoppingCanGoBackListent != null) {
                    boolean b = shoppingCanGoBackListent.shoppingCanGoBack();
                    if (!b){
                        doubleClickExit();
                    }
                } else {
                    doubleClickExit();
                }
                // Back is always reported as consumed, so the default back behaviour never runs
                // from here.
                isExit = true;
                break;
            default:
                isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }
    /**
     * 退出的时候：连续点击2次  退出应用操作
     */
    public void doubleClickExit() {
        // Second press within the window: finishes every activity the application tracks in
        // activityList, then this one; a null or empty list just finishes this activity.
        if (mIsExit) {
            KKApplication application = (KKApplication) getApplication();
            List<Activity> activityList = application.activityList;
            if (activityList != null) {
                if (activityList.size() == 0) {
                    finish();
                } else {
                    for (Activity activity : activityList) {
                        activity.finish();
                    }
                    finish();
                }
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "再按一次返回退出小蜂找事", Toast.LENGTH_SHORT).show();
            mIsExit = true;
            //使用Handler 在2s中之后将mIsExit置为false（表示未连点2次） 待再点一次后把应用杀死
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 2000);

        }
    }

    /**
     * 登录极光IM聊天
     * chatLoginId  聊天id
     * chatLoginName  聊天名字
     * chatLoginIcon  聊天头像
     */
    private String defaultPwd = "123456";
    public void loginJMChat(final String chatLoginId, final String chatLoginName, final String chatLoginIcon) {
        String userName = chatLoginId;//登录极光IM账号
        // Ids of exactly three characters are rewritten by splitting on the underscore, for
        // example "a_b" becomes "a_0b"; the result is four characters long, so a later call with
        // it is not rewritten again.
        if (chatLoginId.length() == 3) {
            String[] split = chatLoginId.split("_");
            userName = split[0].concat("_0").concat(split[1]);
        }
        final String s = userName;
        //主动登出
        JMessageClient.logout();
        // Cleared first so the flag is only true again when this login callback reports code 0.
        instanceLonginAccount.chatLoginSuccess=false;
        JMessageClient.login(s, defaultPwd, new BasicCallback() {
            @Override
            public void gotResult(int code, final String desc) {
                Log.d("mylog", LOGTAG + "HomeBaseActivity_登录极光IM_gotResult: chatLoginId:" + s +
                        " chatLoginName:" + chatLoginName + " chatLoginIcon:" + chatLoginIcon+" code: " + code + " -- " + desc);
                /**
                 * 返回码	含义
                 * 0	登录成功
                 * 801003	用户名不存在
                 * 801004	用户密码错误
                 */
                switch (code) {
                    case 0:
                        //修改聊天密码
                        if (!"123456".equals(defaultPwd)) {
                            String oldPwd = defaultPwd;
                            defaultPwd = "123456";
                            JMessageClient.updateUserPassword(oldPwd, "123456", new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {
                                    Log.d("mylog", LOGTAG + "HomeBaseActivity_登录极光IM_gotResult: 更新密码  code: " + i + " -- " + s);
                                }
                            });
                        }
                        //设置应用服的名字和头像到极光IM
                        String userType = instanceLonginAccount.userType;
                        String compNameOrTrueName = "";
                        String compPhotoOrPhoto = "";
                        if ("0".equals(userType)) {
                            compNameOrTrueName = (String) SPUtils.get(HomeBaseActivity.this, SPUtils.comp_resume_or_true_name, "");
                            compPhotoOrPhoto = (String) SPUtils.get(HomeBaseActivity.this, SPUtils.comp_photo, "");
                        } else if ("1".equals(userType)) {
                            compNameOrTrueName = (String) SPUtils.get(HomeBaseActivity.this, SPUtils.student_resume_or_true_name, "");
                            compPhotoOrPhoto = (String) SPUtils.get(HomeBaseActivity.this, SPUtils.student_photo, "");
                        }
                        // The chat profile is updated in place: the nickname is always replaced,
                        // and the extras are replaced by a map holding only avatarImage when an
                        // icon is given.
                        UserInfo myInfo = JMessageClient.getMyInfo();
                        String avatarImage = myInfo.getExtra("avatarImage");
                        Log.d("mylog", "gotResult: 头像 avatarImage：" + avatarImage);
                        myInfo.setNickname(chatLoginName);
                          if(!TextUtils.isEmpty(chatLoginIcon)){
                              HashMap<String,String> map = new HashMap();
                              map.put("avatarImage", chatLoginIcon);
                              myInfo.setUserExtras(map);
                          }
                        // Sends all profile fields; the result is only logged and does not affect
                        // the success flag below.
                        JMessageClient.updateMyInfo(UserInfo.Field.all, myInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int code, String desc) {
                                Log.d("mylog", "gotResult: 更新用户信息 updateMyInfo chatLoginName "+chatLoginName+" chatLoginIcon "+chatLoginIcon+" code:"+code+" -- "+desc);
                            }
                        });

                        // Set without waiting for the profile update above to finish.
                        instanceLonginAccount.chatLoginSuccess = true;//极光IM聊天登录成功
                        loginJMChatSuccess();
                        break;
                    case 801003:
                        // An unknown user name leads to registration with the already rewritten
                        // name and the current password; registerJMChat logs in again when it
                        // succeeds.
                        registerJMChat(s, chatLoginName, chatLoginIcon);
                        break;
                    case 801004:
                        // The first wrong-password result with the default password retries once
                        // with the alternate one; a wrong-password result with the alternate
                        // password resets to the default and shows the error, so the retry cannot
                        // repeat.
                        if ("123456".equals(defaultPwd)) {
                            defaultPwd = "11111";
                            loginJMChat(chatLoginId, chatLoginName, chatLoginIcon);
                        } else {
                            defaultPwd = "123456";
                            showToastShort(HomeBaseActivity.this,"登录聊天服务器失败"+code+" -- "+desc);
                        }
                        break;
                    case 871310:
                        // This code is only logged, with no toast.
                        Log.d("mylog", "JMessageClient   gotResult: 登录聊天服务器失败___   无网络 " + code + " -- " + desc);
                        break;
                    default:
                        showToastShort(HomeBaseActivity.this,"登录聊天服务器失败"+code+" -- "+desc);
                        break;
                }
            }
        });
    }

    //极光IM登录成功
    public void loginJMChatSuccess(){

    }
    /**
     * 注册到极光IM
     * userName    极光IM的账号
     * chatLoginName    聊天账号的名字
     * chatLoginIcon    聊天账号的头像
     */
    public void registerJMChat(final String userName,
                               final String chatLoginName, final String chatLoginIcon) {
        // Applies the same three-character rewrite as loginJMChat, for example "a_b" becomes
        // "a_0b".
        String jmUserName = userName;
        if (userName.length() == 3) {
            String[] split = userName.split("_");
            jmUserName = split[0].concat("_0").concat(split[1]);
        }
        final String finalJmUserName = jmUserName;
        RegisterOptionalUserInfo registerOptionalUserInfo = new RegisterOptionalUserInfo();
        // An empty chat name falls back to the account name as the nickname.
        String sNickName = TextUtils.isEmpty(chatLoginName) ? finalJmUserName : chatLoginName;
        registerOptionalUserInfo.setNickname(sNickName);
        if(!TextUtils.isEmpty(chatLoginIcon)){
            HashMap<String,String> map = new HashMap<String,String>();
            map.put("avatarImage",chatLoginIcon);
            registerOptionalUserInfo.setExtras(map);
        }
        final String finalNickname = sNickName;
        // Registers with whichever password defaultPwd currently holds.
        JMessageClient.register(finalJmUserName, defaultPwd, registerOptionalUserInfo, new BasicCallback() {
            @Override
            public void gotResult(final int i, final String s) {
                //返回码在附录Server Code列表中查询
                Log.d("mylog", LOGTAG+"HomeBaseActivity_注册极光IM_gotResult:  昵称 "+finalNickname+" 头像 "+chatLoginIcon+" code "+i+" -- "+s);
                switch (i){
                    case 0:
                        // A successful registration logs in straight away with the registered name
                        // and nickname.
                        loginJMChat(finalJmUserName,finalNickname,chatLoginIcon);
                        break;
                    default:
                        showToastShort(HomeBaseActivity.this,"注册聊天服务器失败"+i+" -- "+s);
                        break;
                }
            }
        });
    }

    //消息通知栏点击回调
    public void onEvent(NotificationClickEvent event) {
        final Message message = event.getMessage();
        Log.d("mylog", LOGTAG+"onEvent: NotificationClickEvent message "+message);
        UserInfo fromUser = message.getFromUser();
        String userName = fromUser.getUserName();
        String nickname = fromUser.getNickname();
        // The local display name comes from the company name for user type "0" and from the
        // personal name for "1"; any other type passes an empty string.
        String userType = instanceLonginAccount.userType;
        String fromnickname="";
        if("0".equals(userType)){
            fromnickname=instanceLonginAccount.compNameTwo;
        }else if("1".equals(userType)){
            fromnickname=instanceLonginAccount.nameTwo;
        }
        StudentChatMessageActivity.starChatMessageActivity(this,userName,nickname,fromnickname);

    }
}
