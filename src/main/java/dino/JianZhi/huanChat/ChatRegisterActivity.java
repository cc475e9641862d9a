/*
 * Signs the current user in to the Easemob chat service, then opens the chat screen for a job.
 * onCreate builds a lowercase account name from the logged-in user's id and parses the job passed
 * in the intent. Only after that does it start the login. On success the local groups and
 * conversations are loaded and the parsed JobInfo is handed to ChatMessageActivity. A
 * bad-credentials error leads to creating the account on the server and logging in again; any
 * other login error shows a toast and closes the activity.
 */
package dino.JianZhi.huanChat;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class ChatRegisterActivity extends BaseActivity {
    private String entiretyUserName;
    private String pwd;
    /**
     * Filled by initJobData from the intent's JSON and forwarded to the chat screen, changed only
     * by lowercasing compuserid.
     */
    private JobInfo mJobInfo = new JobInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_register_activity_layout);
        String userId = CallEntry.getInstance().userinfoid;
        // The account name is lowercased here and the peer id is lowercased on login success, so
        // both sides use the same lowercase form.
        entiretyUserName = userId.toLowerCase();
        pwd = "1234";
        Log.d("main", "userinfoid :"+  entiretyUserName );

        // Login starts from inside initJobData, after the job has parsed, so a bad payload closes
        // the activity without contacting the chat server.
        initJobData();

    }

    private void initJobData() {
        String jobString = getDefaultExtraString();
        int result = mJobInfo.getFromJson(jobString);
        // A non-zero result from getFromJson is treated as a parse failure. The return after
        // finish() keeps the login from starting anyway.
        if(result != 0) {
            showToast(getString(R.string.err_postdata, className));
            finish();
            return;
        }

        loginEMChat(entiretyUserName, pwd);
    }

    private class SyncTaskSelectJobDetail extends DinoSyncTask {
        public SyncTaskSelectJobDetail(Context context, int msgid, MyProgressDialog pd) {
            super(context, msgid, pd);
        }

        @Override
        protected Integer doInBackground() {
            String userInfoId = "54E55903BD86425496D02F730884FD7B";
            String taskId = "50105760CF124EE9924F9B9B54F8B5D7";
            return new HttpRequest().selectJobDetail(userInfoId,taskId,receive);
        }

        @Override
        protected void processReceivedData(JSONObject jd) throws Exception {

        }
    }

    private void getJobDetail() {
        SyncTaskSelectJobDetail task = new SyncTaskSelectJobDetail(this,1,null);
        task.excute();
    }

    private void loginEMChat(String userId, String pwd) { //登录聊天服务器
        EMChatManager.getInstance().login(userId, pwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                // The success work is posted with runOnUiThread so navigation and finish() run on
                // the main thread, whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", entiretyUserName + "--登录聊天服务器成功！");
                        // Only a non-null compuserid is lowercased; a null one is passed through
                        // unchanged.
                        if (mJobInfo.compuserid != null) {
                            mJobInfo.compuserid = mJobInfo.compuserid.toLowerCase();
                        }
                        // finish() after switching removes this screen, so leaving the chat screen
                        // does not come back here.
                        switchToTargetWithData(ChatMessageActivity.class, mJobInfo);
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
                // Only these three exact messages are read as an unregistered account and lead to
                // registration. Any other message ends the activity with a toast.
                if (message.equals("invalid user name or password") || message.equals("invalid user or password") || message.equals("invalid password or username"))  //用户名未注册  注册
                {
                    Log.d("main", "用户名未注册 登录聊天服务器失败  正在注册");
                    // On success, registration runs the login again, so a first-time user goes
                    // through login, then register, then login.
                    registerEMChat(entiretyUserName, pwd);
                }
                else {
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

        // Account creation runs on its own thread so that call stays off the main thread. Every
        // outcome is reported back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Log.d("main", "注册中");
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The retry uses the entiretyUserName field, not the username
                            // parameter; here both hold the same value.
                            loginEMChat(entiretyUserName, pwd);
                        }
                    });


                } catch (final EaseMobException e) {
                    //注册失败
                    int errorCode=e.getErrorCode();
                    // Each failure code maps to a toast: network error, user already exists, no
                    // permission, or otherwise the exception's own message. None of these branches
                    // calls finish(), so the activity stays open after a failed registration.
                    if(errorCode==-1001){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                            }
                        });}
                    else if(errorCode==-1015){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "用户已存在！", Toast.LENGTH_SHORT).show();
                            }
                        });}
                    else if(errorCode==-1021){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "注册失败，无权限！", Toast.LENGTH_SHORT).show();
                            }
                        });}
                    else{
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });}
                }
            }
        }).start();

    }
}
