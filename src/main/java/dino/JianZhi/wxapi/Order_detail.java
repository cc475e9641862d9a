/*
 * Shows the current login's order once payment is done, as six caption rows that are filled from a
 * server reply. initView builds the rows and starts two background tasks in a chain.
 * SyncTaskComfirmAccount confirms the account with the login's order code. From its
 * processReceivedData it starts SyncTaskQueryPayState, which asks for the pay state of the same
 * order code and writes the reply into the rows. The next button only closes the screen.
 */
package dino.JianZhi.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_list;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class Order_detail extends BaseActivity {

    private View llResult, svOrder;
    /**
     * Rows are built in code rather than in the layout, so the order of the addView calls below
     * sets their order on screen.
     */
    private Item_list ilName, ilOrderNo, ilRemark, ilAmount, ilState, ilDate;
    private TextView tvNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);

        initView();
    }

    private void initView() {
        initTitle(R.string.order_detail);
        svOrder = getView(R.id.svOrder, null);
        llResult = getView(R.id.llResult, null);

        ilName = new Item_list(context);
        ilOrderNo = new Item_list(context);
        ilRemark = new Item_list(context);
        ilAmount = new Item_list(context);
        ilState = new Item_list(context);
        ilDate = new Item_list(context);

        ilName.setCaption(R.string.pay_mobile_confirm_name);
        ilOrderNo.setCaption(R.string.pay_mobile_id);
        ilRemark.setCaption(R.string.pay_mobile_remark);
        ilAmount.setCaption(R.string.pay_mobile_confirm_total);
        ilState.setCaption(R.string.pay_mobile_state);
        ilDate.setCaption(R.string.pay_mobile_date);

        LinearLayout llOrder = getLinearLayout(R.id.llOrder);

        ilName.hideRightIcon();// 隐藏ITEM右边引导图标
        ilOrderNo.hideRightIcon();
        ilRemark.hideRightIcon();
        ilAmount.hideRightIcon();
        ilState.hideRightIcon();
        ilDate.hideRightIcon();

        // Only the date row hides its divider, because it is added last and so has no row below
        // it.
        ilDate.hideDivider();

        // Display order from top to bottom is name, order number, remark, amount, state and date.
        llOrder.addView(ilName);
        llOrder.addView(ilOrderNo);
        llOrder.addView(ilRemark);
        llOrder.addView(ilAmount);
        llOrder.addView(ilState);
        llOrder.addView(ilDate);

        tvNext = getTextView(R.id.tvNext, clickNext);

        // Rows stay blank until the second task in the chain fills them.
        new SyncTaskComfirmAccount(context, R.string.job_querybalance, progressDialog).excute();// 开始确认账户
    }

    private View.OnClickListener clickNext = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * 确认账户，成功后查询支付状态
     */
    private class SyncTaskComfirmAccount extends DinoSyncTask {

        public SyncTaskComfirmAccount(Context context, int msgid, MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            // The integer result is handed back to DinoSyncTask, which decides whether
            // processReceivedData runs.
            int result = new HttpRequest().ConfirmAccount(accountModule.getCurrentLogin().sOrderCode, receive);
            return result;
        }

        @Override
        protected void processReceivedData(JSONObject json) throws Exception {
            // The confirmation's JSON is not read. Starting the query here means it never begins
            // before the confirmation's reply is processed, and both tasks share one progress
            // dialog.
            new SyncTaskQueryPayState(context, R.string.proc_get_orderno, progressDialog).excute();// 开始查询支付状态
        }
    }

    /**
     * 查询支付状态并显示订单信息
     */
    private class SyncTaskQueryPayState extends DinoSyncTask {

        public SyncTaskQueryPayState(Context context, int msgid, MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            // Queries with the same order code as the confirmation, so both requests refer to one
            // order.
            int result = new HttpRequest().queryPayById(accountModule.getCurrentLogin().sOrderCode, "YOUR_MERCHANT_ID", receive);
            return result;
        }

        @Override
        protected void processReceivedData(JSONObject json) throws Exception {
            // The name is a fixed label, and the order number comes from the local login rather
            // than from the reply.
            ilName.setName("账户充值");
            ilOrderNo.setName(accountModule.getCurrentLogin().sOrderCode);
            // For example, "1250" becomes 12.5 and "100" becomes "1.0". A value that is not a
            // number throws NumberFormatException out of processReceivedData.
            if (json.has("amount")) {
                // 金额单位为分
                ilAmount.setName(String.valueOf(Double.parseDouble(json.getString("amount")) / 100));
            }
            // Each key is optional, and a missing key leaves its row blank.
            if (json.has("orderdesc")) {
                ilRemark.setName(json.getString("orderdesc"));
            }
            if (json.has("statedate")) {
                ilDate.setName(json.getString("statedate"));
            }
            if (json.has("statename")) {
                ilState.setName(json.getString("statename"));
            }
        }
    }

}
