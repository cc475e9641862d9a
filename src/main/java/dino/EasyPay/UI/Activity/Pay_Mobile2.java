/*
 * Confirms a payment before it is handed on. It rebuilds pDealInfo from the JSON extra and closes
 * at once if parsing fails. Otherwise it shows the item name, order number, amount, fee, total,
 * remark and detail. Editing the amount or the fee recomputes the total as their sum through
 * StringFun.plus. Next copies the fields into pDealInfo.orderInfo and switches to the target given
 * by CallEntry. Status reports from the Tempus payment plugin reach callInfo and are passed
 * through mHandler.
 */
package dino.EasyPay.UI.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.tempus.tftpay.pluginlib.ITempusCallInfo;
import cn.tempus.tftpay.pluginlib.TempusPayHelper;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.Entity.OrderInfo;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;

public class Pay_Mobile2 extends BaseActivity implements OnClickListener,ITempusCallInfo
{
    private Item_input iiName, iiOrderId, iiAmount,iiFee,iiTotal,iiRemark,iiDetail,iiResult;
    private  TempusPayHelper th;
	private LinearLayout llInput;
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_mobile2);

        String dealString = getDefaultExtraString();
        int result = pDealInfo.getFromJson(dealString);

        // Any non-zero result from getFromJson counts as a parse failure. The toast names this
        // class and the activity finishes.
        if (result != 0)
        {
            showToast(getString(R.string.err_postdata, className));
            this.finish();
        }
        else
            initView();
        
    }

	private void initView()
    {
        initTitle(R.string.pay_mobile_confirm);
        getTextView(R.id.tvNext, clickNext);
        llInput=getLinearLayout(R.id.llInput);
        iiName = addItemInputToParent(R.string.pay_mobile_confirm_name, 0, null, llInput);
        // A fixed default name is shown when the order has no item name.
        iiName.setValue(TextUtils.isEmpty(pDealInfo.orderInfo.itemName)?"移动订单支付":pDealInfo.orderInfo.itemName);
        iiName.setEditable(false);
        iiOrderId = addItemInputToParent(R.string.pay_mobile_confirm_id, 0, null, llInput);
		iiOrderId.setEditable(false);
		iiOrderId.setValue(pDealInfo.orderno);
		iiAmount=addItemInputToParent(R.string.pay_mobile_confirm_amount, 0, null, llInput);
		iiAmount.setValue(pDealInfo.orderInfo.amount);
		iiFee=addItemInputToParent(R.string.pay_mobile_confirm_fee, 0, null, llInput);
		// The fee starts at "0.00" and the total starts at the amount, so both begin equal to
		// amount plus zero.
		iiFee.setValue("0.00");
		iiFee.setOnValueChangedListener(onFeeChanged);
		iiAmount.setOnValueChangedListener(onAmoutChanged);
		iiTotal=addItemInputToParent(R.string.pay_mobile_confirm_total, 0, null, llInput);
		iiTotal.setEditable(false);
		iiTotal.setValue(pDealInfo.orderInfo.amount);
		iiRemark=addItemInputToParent(R.string.pay_mobile_remark, 0, null, llInput);
		iiRemark.setValue(pDealInfo.orderInfo.remark);
		iiDetail=addItemInputToParent(R.string.pay_mobile_confirm_detail, 0, null, llInput);
    }
	
	private View.OnClickListener clickNext = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			
			// checkInput writes the fields into pDealInfo.orderInfo before it is sent on. If it
			// fails, the incomplete-data toast is shown and nothing is sent.
			if (checkInput(pDealInfo.orderInfo))
			{
				
				hideInput();
				
				switchToTargetWithData(CallEntry.getInstance().getTarget(), pDealInfo);

			}
			else
				showToast(R.string.err_mobile_immcomplete);

		}
	};
	
	private Item_input.onValueChangedListener onAmoutChanged = new Item_input.onValueChangedListener()
	{
		
		@Override
		public void onValueChanged(String value)
		{
			// Only the fee is normalized to two decimals. The new amount is passed to
			// StringFun.plus as typed. An empty amount shows an error and leaves the total as it
			// was.
			String fee=iiFee.getValue();;
			if (!TextUtils.isEmpty(fee))
            {
                fee = StringFun.getFormatValue(fee, 2);
            }
			if(TextUtils.isEmpty(value)){
				showToast(R.string.err_amount);
			}else{
				iiTotal.setValue(StringFun.plus(value, fee));
			}
		}
	};
	
	private Item_input.onValueChangedListener onFeeChanged = new Item_input.onValueChangedListener()
	{
		
		@Override
		public void onValueChanged(String value)
		{
			// Mirrors onAmoutChanged. The fee is normalized first, and an empty or unformattable
			// fee shows an error without changing the total.
			if(!TextUtils.isEmpty(value)){
				value=StringFun.getFormatValue(value, 2);
			}
			if(TextUtils.isEmpty(value)){
				showToast(R.string.err_amount);
			}else{
				iiTotal.setValue(StringFun.plus(value, iiAmount.getValue()));
			}
		}
	};
	
	/**
	 * Succeeds only with a non-empty name and a fee that still formats to non-empty. Amount, total
	 * and detail are copied as shown in the fields.
	 */
	private boolean checkInput(OrderInfo payInfo)
	{
		boolean result = false;
		String itemName=iiName.getValue();
				if(!TextUtils.isEmpty(itemName)){
					String fee=StringFun.getFormatValue(iiFee.getValue(), 2);
					if (!TextUtils.isEmpty(fee)){
						String total=iiTotal.getValue();
						String detail=iiDetail.getValue();
						payInfo.itemName=itemName;
						payInfo.fee=fee;
						payInfo.total=total;
						payInfo.amount=iiAmount.getValue();
						payInfo.detail=detail;
						result=true;
					}
				}
		return result;
	}
	private Handler mHandler =new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			// Statuses -1 to 4 write the message text. Any other status is ignored.
			switch(msg.what){
			case -1:
				iiResult.setValue((String)msg.obj);
				break;
			case 0:
				iiResult.setValue((String)msg.obj);
				break;
			case 1:
				iiResult.setValue((String)msg.obj);
				break;
			case 2:
				iiResult.setValue((String)msg.obj);
				break;
			case 3:
				iiResult.setValue((String)msg.obj);
				break;
			case 4:
				iiResult.setValue((String)msg.obj);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void callInfo(int status, String message,String callbackparameters) {
		// obtainMessage puts the status in what and the message in obj. sendToTarget then runs
		// handleMessage on the handler's looper rather than on the caller's thread.
		mHandler.obtainMessage(status, message).sendToTarget();
	}
}
