/*
 * Screen for asking for an advance against a credit limit, repaid in installments. At start, and
 * again after each edit of the amount field, it fetches the signed-in user's installment plans and
 * limit. It then shows up to ten radio rows with per-period and total amounts computed from the
 * typed amount, and keeps one plan as the current choice. Tapping a row moves the choice to the
 * plan whose generated title matches that row. Submitting checks the amount against the last
 * fetched limit, then posts the amount with the chosen plan's period count and rate, and closes
 * the screen one second after success.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PayRadioGroup;
import dino.EasyPay.UI.CustomWidget.PayRadioPurified;
import dino.EasyPay.UI.CustomWidget.PopRadio;
import dino.JianZhi.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserGetCredit extends BaseActivity{
	private Item_input iiMoney;
	private TextView cashValue1, cashValue2;
	/**
	 * Preset amounts from BankAndCardManager, listed by the popup; a picked entry is copied into
	 * the amount field.
	 */
	private String[] mMoneys;
	private PopRadio mPopGoods;
	private LinearLayout llRoot;
	private PayRadioPurified p1, p2, p3, p4, p5, p6, p7, p8, p9, p10;
	/**
	 * Plans from the latest fetch, in server order; index i is shown in row p(i+1), so only
	 * indices 0 to 9 ever get a row.
	 */
	private ArrayList<MdseInfo> mMdseInfos = new ArrayList<MdseInfo>();
	/**
	 * Plan sent on submit. It is replaced by the response handler and by the group listener, and
	 * stays the MdseInfo created here until one of them runs.
	 */
	private MdseInfo mdseInfos = new MdseInfo();
	/**
	 * Index into mMdseInfos of the chosen plan; it survives refetches so a user's pick is kept.
	 */
	private int mCheckedIndex = 0;
	/**
	 * Formats every money figure on the rows to two decimals, e.g. 420 becomes "420.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	private MdseInfo mMdseInfo = new MdseInfo();
	/**
	 * Limit as text from the last plan response; it stays "0" until the first one arrives.
	 */
	private String creditline = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_getcredit);
		accountModule = AccountManager.getInstance(this);
		initView();
		// Starts the first fetch. initView must run before it, because the result handler writes
		// to the views that initView looks up.
		new SyncTaskgetstagetypeinfo(context,1,null).excute();
	}

	private void initView() {
		initTitle(R.string.getcredit);
		getTextView(R.id.tvNext0, clickNext0);
		getTextView(R.id.tvNext1, clickNext1);
		cashValue1 = (TextView) findViewById(R.id.cash_value1);
		cashValue2 = (TextView) findViewById(R.id.cash_value2);
		getLinearLayout(R.id.llInput1);
		iiMoney = (Item_input) findViewById(R.id.iiMoney);
		iiMoney.setName(R.string.getcredit_cashmoney, R.string.hint_getcredit_cashmoney);
		iiMoney.setInputType(Item_input.NUM);
		// Every change to the amount, including one set by the preset popup, starts a new fetch,
		// so the per-period figures follow the typed amount.
		iiMoney.setTextChangedListener(watcher);
		mMoneys = BankAndCardManager.getmNormalMoney();
		llRoot = getLinearLayout(R.id.llRoot);
		p1 = (PayRadioPurified) findViewById(R.id.p1);
		p2 = (PayRadioPurified) findViewById(R.id.p2);
		p3 = (PayRadioPurified) findViewById(R.id.p3);
		p4 = (PayRadioPurified) findViewById(R.id.p4);
		p5 = (PayRadioPurified) findViewById(R.id.p5);
		p6 = (PayRadioPurified) findViewById(R.id.p6);
		p7 = (PayRadioPurified) findViewById(R.id.p7);
		p8 = (PayRadioPurified) findViewById(R.id.p8);
		p9 = (PayRadioPurified) findViewById(R.id.p9);
		p10 = (PayRadioPurified) findViewById(R.id.p10);
		PayRadioGroup group = (PayRadioGroup) findViewById(R.id.genderGroup);
		group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(PayRadioGroup group, final int checkedId) {
				final int radioButtonId = group.getCheckedRadioButtonId();
				// rl is the row now checked; its title is matched below against the title each
				// plan would get.
				PayRadioPurified rl = (PayRadioPurified) UserGetCredit.this.findViewById(radioButtonId);
				for (int i = 0; i < group.getChildCount(); i++) {
					PayRadioPurified view = (PayRadioPurified) group.getChildAt(i);
					// Each child gets the new checked id so it can update its own check image.
					view.setChangeImg(checkedId);
				}

			    for (int i = 0; i < mMdseInfos.size(); i++) {
				    // The choice moves only to a plan whose row title equals the tapped row's
				    // title. If none matches, the previous choice stays.
				    if(("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元").equals(rl.getTextTitle().toString())){
				    	mdseInfos = mMdseInfos.get(i);
				    	mCheckedIndex = i;
				    	break;
				    }
			    }
			}
		});

		
	}

  	
	private View.OnClickListener clickMoney= new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			hideInput();

			// The popup is built on first tap and then reused with the same preset list.
			if (mPopGoods == null) {
				mPopGoods = new PopRadio(context);
				mPopGoods.setData(mMoneys);
				mPopGoods.setOnItemClickListener(clickMoneys);
			}

			mPopGoods.show(llRoot);
		}

	};

	private AdapterView.OnItemClickListener clickMoneys = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mPopGoods.dismiss();
			// Setting the value fires the watcher, so picking a preset also refetches the plans.
			iiMoney.setValue(mMoneys[position]);
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// No progress dialog is passed, so these refetches run without one, unlike the submit
			// task.
			new SyncTaskgetstagetypeinfo(context,1,null).excute();
		}
	};

	private View.OnClickListener clickNext0 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String str = iiMoney.getValue().toString();
			if (str == null || "".equals(str)) {
				showToast("请输入预支金额！");
			} else if (Double.parseDouble(str) > Double.parseDouble(creditline)) {
				showToast("预支金额不能大于您的可领取额度！");
			} else {
				// Uses the inherited progressDialog, unlike the plan fetches.
				new SyncTaskchargeAccount(context, R.string.job_querybalance,
						progressDialog).excute();
			}
		}
	};
	private View.OnClickListener clickNext1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens UserCerti without checking or sending anything from this screen.
			ActivityFun.SwitchTo(context, UserCerti.class);
		}
	};
	private View.OnClickListener clickInput = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same refetch as the text watcher.
			new SyncTaskgetstagetypeinfo(context,1,null).excute();
		}

	};
	
	private View.OnClickListener clickJobMoney = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}

	};
	
	private class SyncTaskchargeAccount extends DinoSyncTask {

		public SyncTaskchargeAccount(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Reads the amount when the task runs. It is sent as raw field text, together with the
			// current choice's period count and rate; receive is inherited from DinoSyncTask.
			String strn = iiMoney.getValue().toString();
			/** 注册预支 */
			return new HttpRequest().wageadvances(
					accountModule.getUserInfoId(), strn, mdseInfos.stagetype,
					mdseInfos.servicerate, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// The toast shows first, and the screen finishes one second later through a Handler on
			// the calling thread.
			showToast(R.string.getcash_finish);
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					UserGetCredit.this.finish();
				}
			};
			handler.postDelayed(runnable, 1000);
		}

	}
	
	private class SyncTaskgetstagetypeinfo extends DinoSyncTask {

		public SyncTaskgetstagetypeinfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		/**
		 * Only the user id is sent. The amount never reaches this request; the rows' figures are
		 * computed locally from it in processReceivedData.
		 */
		@Override
		protected Integer doInBackground() {
			/** 预支分期 */
			return new HttpRequest().getinstallmentinfo(
					accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
            StringBuffer total = new StringBuffer();
            Double creditMoney = 0.0;
			// An empty or unparseable amount leaves creditMoney at 0.0 through the empty catch, so
			// every row then shows 0.00 per period and in total.
			try {
				if ((iiMoney.getValue().toString() != null)
						&& (iiMoney.getValue().toString() != "")) {
					creditMoney = Double.parseDouble(iiMoney.getValue().toString());
				} 
			} catch (Exception e) {
			}
			
			// getString throws if creditline is absent, which ends this handler before any row is
			// updated. The limit is shown exactly as the text received.
			creditline = receivedData.getString("creditline");
			cashValue2.setText(creditline);
			
			// Rows are filled only when getMdseFromJson returns true. The total buffer is passed
			// in but not read afterwards.
			if(MainPro.getMdseFromJson(receivedData, mMdseInfos, total)) {
				for (int i = 0; i < mMdseInfos.size(); i++) {
					// Only ten rows exist, so index 10 stops the loop and any further plans get no
					// row.
					if(i == 10) break;
					switch (i) {
					case 0:
						p1.setVisibility(View.VISIBLE);
						// This title must match the string built in the group listener character
						// for character, because a tapped row is mapped back to its plan by
						// comparing the two.
						p1.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						// Per period is amount / periods * (rate + 1), and the total is that times
						// periods. Example: amount 1200, stagetype 3 and rate 0.05 give 400 * 1.05
						// = 420.00 per period and 1260.00 in total.
						p1.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						// Only p1 gets its check image set here, and only while the choice is the
						// first plan; the other rows change their image only through the group
						// listener.
						if (mCheckedIndex == 0) p1.setCheckImg(true);
						// Until the user picks a plan, the first plan is checked and made the
						// current choice; later refreshes keep the plan the user picked.
						mdseInfos = mMdseInfos.get(mCheckedIndex < mMdseInfos.size() ? mCheckedIndex : 0);
						break;
					case 1:
						p2.setVisibility(View.VISIBLE);
						p2.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						// Rows 2 to 10 repeat row 1's title and figures for their own plan index
						// but leave the current choice alone.
						p2.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 2:
						p3.setVisibility(View.VISIBLE);
						p3.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p3.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 3:
						p4.setVisibility(View.VISIBLE);
						p4.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p4.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 4:
						p5.setVisibility(View.VISIBLE);
						p5.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p5.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 5:
						p6.setVisibility(View.VISIBLE);
						p6.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p6.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 6:
						p7.setVisibility(View.VISIBLE);
						p7.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p7.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 7:
						p8.setVisibility(View.VISIBLE);
						p8.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p8.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 8:
						p9.setVisibility(View.VISIBLE);
						p9.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p9.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					case 9:
						p10.setVisibility(View.VISIBLE);
						p10.setTextTitle("分" + mMdseInfos.get(i).stagetype + "期   分期服务费：" + mMdseInfos.get(i).servicemoney + "元");
						p10.setTextDesc("费率："+ mMdseInfos.get(i).servicerate + "   每期：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)) + "元   " +"付款总额：" + df.format((creditMoney / Double.parseDouble(mMdseInfos.get(i).stagetype)) * (Double.parseDouble(mMdseInfos.get(i).servicerate) + 1)* Double.parseDouble(mMdseInfos.get(i).stagetype)) + "元");
						break;
					default:
						break;
					}
				}
			} 
			
		
		}
	}

}
