/*
 * Signs the current user in to the Easemob chat service, then opens CompChatMessageActivity for
 * the job seeker named in the intent. onCreate lowercases the logged-in user's id to use as the
 * account name. It copies the job and money extras from its intent into fields and starts the
 * login at once. On success it loads the local groups and conversations, forwards every copied
 * extra to the chat screen and finishes. A bad-credentials error leads to account creation and a
 * second login; any other error shows a toast and closes the activity.
 */
package dino.JianZhi.huanChat.compHuanChat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

public class CompChatRegisterActivity extends BaseActivity{
    private String entiretyUserName;
    private String pwd;
    /**
     * The job seeker's id from the intent. It is lowercased before being passed on, matching the
     * lowercase account names used for login.
     */
    private String studentUserIndoId;
    private boolean isF3Enter;
    private String education;
    private String applytype;
    private String taskId;
    private String userTaskId;
    private String realMoney;
    private double remainingMoney;
    private double surplusChatMoney;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_register_activity_layout);
        String userId = CallEntry.getInstance().userinfoid;
        entiretyUserName = userId.toLowerCase();
        pwd = "1234";
        Log.d("main", "userinfoid :"+  entiretyUserName );

        accountModule = AccountManager.getInstance(this);
        Intent i = getIntent();
        // Every extra is copied into a field because the login callback runs later and builds a
        // fresh intent from these fields, not from the incoming one.
        isF3Enter              = i.getBooleanExtra("isF3Enter", false); //跳转标识
        studentUserIndoId      = i.getStringExtra("studentUserIndoId"); //求职者UserInfoId
        education              = i.getStringExtra("education"); //毕业状态
        applytype              = i.getStringExtra("applytype"); //申请类型
        taskId                 = i.getStringExtra("taskId");// 任务id
        userTaskId             = i.getStringExtra("userTaskId");// 用户任务id
        realMoney              = i.getStringExtra("realMoney");
        // -101 and -102 are the fallbacks when these extras are missing. They are forwarded as-is,
        // so CompChatMessageActivity receives the same fallback values.
        remainingMoney         = i.getDoubleExtra("remainingMoney", -101);
        surplusChatMoney       = i.getDoubleExtra("surplusChatMoney",-102);


        String logentiretyUserName = entiretyUserName.toLowerCase();
        // Login starts straight from onCreate. Unlike ChatRegisterActivity, no payload is parsed
        // or checked first.
        loginEMChat(logentiretyUserName, pwd);

    }

    private void loginEMChat(String userId, String pwd) { //登录聊天服务器
        EMChatManager.getInstance().login(userId, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                // The success work is posted with runOnUiThread so starting the next activity and
                // finish() happen on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", "登录聊天服务器成功！");
                        Intent intent = new Intent(CompChatRegisterActivity.this, CompChatMessageActivity.class);
                        // The id is lowercased so the chat screen addresses the peer in the same
                        // lowercase form used for account names.
                        String putStudentUserIndoId = studentUserIndoId.toLowerCase();
                        intent.putExtra("studentUserIndoId", putStudentUserIndoId);
                        intent.putExtra("education", education);
                        intent.putExtra("applytype", applytype);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("isF3Enter", isF3Enter);
                        intent.putExtra("userTaskId", userTaskId);
                        intent.putExtra("realMoney", realMoney);
                        intent.putExtra("remainingMoney", remainingMoney);
                        intent.putExtra("surplusChatMoney", surplusChatMoney);
                        startActivity(intent);
                        // Finishing after startActivity removes this screen, so leaving the chat
                        // screen does not return here.
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {

                Log.d("main", "登录聊天服务器失败！ 原因 -- message+ ：" + message );
                // Only these three exact messages count as an unregistered account. For example, a
                // network failure message falls to the else branch, shows a toast and ends the
                // activity.
                if (message.equals("invalid user name or password") || message.equals("invalid user or password") || message.equals("invalid password or username"))  //用户名未注册  注册
                {
                    Log.d("main", "用户名未注册 登录聊天服务器失败  正在注册");
                    // Registration logs in again on success, so a first-time user goes through
                    // login, then register, then login before reaching the chat screen.
                    registerEMChat(entiretyUserName, pwd);
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "登录聊天服务器失败: " + message, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void registerEMChat(final String username,final String pwd) {

        // createAccountOnServer runs on a separate thread to keep it off the main thread. Its
        // success and each failure are posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.d("main", "注册中");
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The retry uses the entiretyUserName field rather than the username
                            // parameter; both hold the same value here.
                            loginEMChat(entiretyUserName, pwd);
                        }
                    });


                } catch (final EaseMobException e) {
                    //注册失败
                    int errorCode=e.getErrorCode();
                    // The error code chooses the toast: network error, user already exists, no
                    // permission, or the exception message for any other code. None of these
                    // branches finishes the activity, so it stays open after a failed
                    // registration.
                    if(errorCode == -1001){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if(errorCode == -1015){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if(errorCode == -1021){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "注册失败，无权限！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }).start();

    }
}
