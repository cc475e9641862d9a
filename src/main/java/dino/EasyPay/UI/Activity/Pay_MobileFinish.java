/*
 * Takes a verification code for a mobile payment and submits it, with a 90-second countdown gating
 * the resend button. initView starts a background thread that decrements mResend once a second,
 * updates the label through runOnUiThread and, at zero, posts message 1 so mHandler enables
 * resend. Confirm validates the code and runs SyncTaskNext, which calls payOrder or payOrderSecond
 * depending on mStep; onNeedReput moves mStep to SECOND. A successful reply swaps the input area
 * for the result text, after which confirm finishes the activity. Resend calls payOrderCheck and
 * restarts the countdown, and onDestroy interrupts the thread and drops pending messages.
 */
package dino.EasyPay.UI.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.GlobalVar;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;

import org.json.JSONObject;

public class Pay_MobileFinish extends BaseActivity {
	/**
	 * FIRST is the initial submission; SECOND is used once onNeedReput has asked for the code
	 * again.
	 */
	private static final int FIRST = 1;
	private static final int SECOND = 2;
	
	/**
	 * Seconds left before resend; written by the countdown thread and read by the UI-thread label
	 * updates.
	 */
	private int mResend;
	/**
	 * Holds the latest countdown thread so onDestroy can interrupt it.
	 */
	private Thread mCountdownThread;
	private int mStep = FIRST;
	private String mCheckCode;
	/**
	 * Starts false, so resend taps are ignored until the first countdown reaches zero.
	 */
	private Boolean reSendFlag = false;
	
	private TextView tvTitle;
	private TextView tvResend;
	private TextView tvResult;
	private TextView tvNext;
	private TextView tvRemain;
	private TextView tvNote;
	private EditText etMsg;
	private LinearLayout llCheck;

	private OnClickListener clickOk = new OnClickListener() {
		public void onClick(View v) {
			// tvResult becomes visible only after a successful reply, so a second tap finishes the
			// activity instead of resubmitting.
			if(tvResult.getVisibility() == View.VISIBLE){
				GlobalVar.ShowResult = true;
				CallEntry.getInstance().setBackTome(true);
				finish();
				// Assigned after finish(), which still runs because finish() only requests the
				// close.
				CallEntry.getInstance().postString = pDealInfo.orderInfo.toJsonString();
			}else if (checkInput()){
				new SyncTaskNext(context, 0, progressDialog).excute();
			}else{
				showToast(R.string.err_mobile_checkcode);
			}
		}
	};
	
	private OnClickListener clickResend = new OnClickListener() {
		public void onClick(View v) {
			if (setNetWorkOnDisconnect()){	
				// While the countdown is running this flag is false and the tap does nothing.
				if(reSendFlag){
				new SyncTaskReSend(context, 0, progressDialog).excute();
				}
			}
		}
	};
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_mobile_finish);
		
		String sPostDate = getDefaultExtraString();
		int Ret = pDealInfo.getFromJson(sPostDate);
		if (Ret !=0 ) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		}else{
			initView();
		}
	}

	private void initView() {
		initTitle(R.string.pay_mobile);
		tvTitle = getTextView(R.id.tvTitle);
		tvResend = getTextView(R.id.tvResend, clickResend);
		tvNote = getTextView(R.id.tvNote);
		tvNote.setText(R.string.pay_mobile_msg_expire);//第一次进入
		tvResult = getTextView(R.id.tvResult);
		
		etMsg = (EditText) findViewById(R.id.etMsg);
		tvNext = getTextView(R.id.tvNext, clickOk);
		// Replaced by the see-result text once a reply succeeds.
		tvNext.setText("确认支付");
		
		tvRemain = getTextView(R.id.tvRemain);
		tvRemain.setVisibility(View.GONE);
		llCheck = getLinearLayout(R.id.llCheck);
		
		//重发倒计时开始
		mResend = 90;
		tvResend.setText(getString(R.string.pay_mobile_resends,mResend));
		// With mResend at 90 and 90 one-second iterations, the value goes 89, 88 … and reaches 0
		// on the last pass, about 90 s after the start.
		mCountdownThread = new Thread(new Runnable() {
		    @Override
		    public void run() {
		        for (int i = 0; i < 90; i++) {
		            try {
		                Thread.sleep(1000);
		                // Decremented on the background thread; the posted label update reads
		                // whatever value is current when it runs.
		                mResend--;
		                runOnUiThread(new Runnable() {
		                     @Override
		                     public void run() {
		                    	 tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
		                     }
		                });
		                // True only on the final iteration, so message 1 is sent once per
		                // countdown.
		                if ( mResend == 0){
		                	Message msg = new Message();
		                	msg.what = 1;
		                	mHandler.sendMessage(msg);
		                }
		            } catch (InterruptedException e) {
		                e.printStackTrace();
		                return;
		            }
		        }
		    }
		  });
		mCountdownThread.start();
	}

	@Override
	protected void onDestroy() {
		if (mCountdownThread != null) {
			mCountdownThread.interrupt();
		}
		// Removes a pending message 1 so the handler does not touch views after destruction.
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private class SyncTaskNext extends DinoSyncTask {
		String resultMessge = "";		
		int mRemain;
		
		public SyncTaskNext(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			// The branch is chosen when the request runs, so a reput between taps changes which
			// endpoint is used.
			if (mStep == SECOND) {
				return new HttpRequest().payOrderSecond(mCheckCode,pDealInfo.payid, pDealInfo.shopid, receive);
			} else {
				return new HttpRequest().payOrder(mCheckCode,pDealInfo.payid,pDealInfo.shopid, receive);
			}
		}
		
		/**
		 * Switches to SECOND so the next confirm uses payOrderSecond, shows errMsg or a default
		 * prompt when it is empty, and clears the input.
		 */
		protected void onNeedReput(String errMsg){
			mStep = SECOND;
			if (TextUtils.isEmpty(errMsg)){
				showToast(R.string.pay_mobile_reput);
			}else{
				showToast(errMsg);
			}
			tvNote.setText(R.string.pay_mobile_msg_expire);
			tvTitle.setText(R.string.pay_mobile_recheck);
			etMsg.setText("");			
		}

		
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			// resultmsg is optional; when it is absent or empty, tvResult keeps its layout text.
			if (receivedData.has("resultmsg")){
				resultMessge = receivedData.getString("resultmsg");
			}

			// Hiding llCheck and showing tvResult switches clickOk into its finish branch.
			goneView(llCheck);
			showView(tvResult);
			if (!TextUtils.isEmpty(resultMessge)){
				tvResult.setText(resultMessge);
			}
			tvNext.setText(R.string.pay_mobile_see_result);
			// The back view only sets setBackTome and finishes; it sets neither ShowResult nor
			// postString.
			getTextView(R.id.tvBack, new OnClickListener(){
				@Override
				public void onClick(View v) {
					CallEntry.getInstance().setBackTome(true);
					finish();
				}
			});
		}
	}
	
	private class SyncTaskReSend extends DinoSyncTask {
		public SyncTaskReSend(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			// mStep is sent so the resend matches the current stage.
			return new HttpRequest().payOrderCheck(pDealInfo, "1", mStep, receive);
		}
		
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			if (receivedData.has("resultmsg")){
				String msg = receivedData.getString("resultmsg");
				// A toast appears only when resultmsg is present and empty; a missing key gives no
				// toast.
				if(TextUtils.isEmpty(msg)){
					showToast("发送成功，请输入新的验证码");
				}
			}
			
			// Blocks resend again until the new countdown posts message 1.
			reSendFlag = false;
			tvResend.setBackgroundResource(R.drawable.btn_press_reg);
			mResend = 90;
			tvResend.setText(getString(R.string.pay_mobile_resends,mResend));
			// Overwrites mCountdownThread; resend is only enabled once the previous thread has
			// reached zero on its final iteration.
			mCountdownThread = new Thread(new Runnable() {
			    @Override
			    public void run() {
			        for (int i = 0; i < 90; i++) {
			            try {
			                Thread.sleep(1000);
			                mResend--;
			                runOnUiThread(new Runnable() {
			                     @Override
			                     public void run() {
			                    	 tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
			                     }
			                });
			                if ( mResend == 0){
			                	Message msg = new Message();
			                	msg.what = 1;
			                	mHandler.sendMessage(msg);
			                }
			            } catch (InterruptedException e) {
			                e.printStackTrace();
			                return;
			            }
			        }
			    }
			  });
			mCountdownThread.start();
		}
	}
	
	private boolean checkInput() {
		mCheckCode = etMsg.getText().toString().trim();
		// The pattern allows only 1 to 99 digits, so an empty code or one with letters fails.
		return StringFun.checkInput(mCheckCode, "[0-9]{1,99}");
	}
	
	/**
	 * Created on the main thread, so view changes here are safe; message codes other than 1 are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				tvResend.setBackgroundResource(R.drawable.btn_normal_reg);
				tvResend.setText(R.string.pay_mobile_resend);
				// Re-enables resend taps in clickResend.
				reSendFlag = true;
				break;
			}
		}
	};
	
}
