/*
 * Collects a receiver name, contact number and delivery address and submits them to the server as
 * a shipping address for the logged-in user. Tapping the next button runs checkInput. That check
 * copies the three inputs into the receiver, contactnumber and receiveadd fields.
 * SyncTaskcommitshippingaddr starts only when the check passes and the network check succeeds, and
 * its background step reads those same fields. On a successful reply it shows a confirmation toast
 * and closes the screen a second later.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 添加收货地址
 * 
 * @ClassName: UserAddShip
 */
public class UserAddShip extends BaseActivity
{

    /**
     * Looked up in onCreate and read by the background task for the user id sent with the address.
     */
    public AccountManager accountModule;
    private LinearLayout  llRoot;

    private Item_input    iiReceiver, iicontactnumber, iireceiveadd;
    /**
     * Filled by checkInput and read later by the submit task, so a passing check must set them
     * before the task starts.
     */
    private String        receiver, contactnumber, receiveadd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_addship);

        accountModule = AccountManager.getInstance(context);

        initView();
    }

    private void initView()
    {
        // title
        initTitle(R.string.user_addship);
        getTextView(R.id.tvNext, clickNext);

        LinearLayout llInput1 = getLinearLayout(R.id.llInput1);
        iiReceiver = (Item_input) findViewById(R.id.iiReceiver);
        iiReceiver.setName(R.string.user_receiver, R.string.hint_user_receiver);

        iicontactnumber = (Item_input) findViewById(R.id.iicontactnumber);
        iicontactnumber.setName(R.string.user_contactnumber, R.string.hint_user_contactnumber);

        // The address row is created in code and attached to llInput1, while the other two rows
        // come from the layout.
        iireceiveadd = addItemInputToParent(R.string.user_receiveadd, R.string.hint_user_receiveadd, null, llInput1);
        iireceiveadd.setrlInput(400);

        llRoot = getLinearLayout(R.id.llRoot);
    }

    private View.OnClickListener clickNext = new View.OnClickListener()
                                      {
                                          @Override
                                          public void onClick(View v)
                                          {
                                              // Short-circuit order matters: the network check
                                              // runs only after the inputs pass, and the task
                                              // starts only when both return true.
                                              if (checkInput() && setNetWorkOnDisconnect())
                                              {
                                                  new SyncTaskcommitshippingaddr(context, R.string.proc_get_compinfo,
                                                          progressDialog).excute();
                                              }
                                          }
                                      };

    // 输入检查
    private boolean checkInput()
    {
        // Checks the fields in a fixed order and stops at the first empty one with a single error
        // toast. Later fields are not read then, so their stored values may be left over from an
        // earlier tap. Returns true only when all three are non-empty: an empty contact number
        // gives err_contactnumber and false even if the address is filled.
        boolean bCheck = false;
        {

            // 收货人姓名
            receiver = iiReceiver.getValue();
            if (TextUtils.isEmpty(receiver))
            {
                showToast(R.string.err_receiver);
            }
            else
            {
                contactnumber = iicontactnumber.getValue();
                if (TextUtils.isEmpty(contactnumber))
                {
                    showToast(R.string.err_contactnumber);
                }
                else
                {
                    receiveadd = iireceiveadd.getValue();
                    if (TextUtils.isEmpty(receiveadd))
                    {
                        showToast(R.string.err_receiveadd);
                    }
                    else
                    {
                        bCheck = true;
                    }
                }
            }
        }
        return bCheck;
    }

    private class SyncTaskcommitshippingaddr extends DinoSyncTask
    {
        public SyncTaskcommitshippingaddr(Context context, int msgid, MyProgressDialog dialog)
        {
            super(context, msgid, dialog);
        }

        @Override
        protected Integer doInBackground()
        {
            // 请求服务器数据
            HttpRequest jsonRequest = new HttpRequest();
            // Sends the user id with the three values captured by checkInput at tap time.
            return jsonRequest.commitshippingaddr(accountModule.getUserInfoId(), receiver, contactnumber, receiveadd,
                    receive);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData) throws Exception
        {
            // The finish call is posted to run 1000 ms later rather than at once, so the toast
            // shows before the screen closes.
            showToast(R.string.updateship_finish);
            // 处理返回的结果
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    finish();
                }
            }, 1000);
        }
    }
}
