/*
 * Shows one job applicant's details to the company that posted the job, and lets it hire the
 * applicant, reject them with a reason, mark them as a no-show, re-interview them or pay early.
 * onCreate parses the worker JSON from the intent extra into mWorkerInfo, then initView fills the
 * views and picks the visible buttons from the application state code. Two background queries also
 * start from there: the account balance, and the applicant's earlier evaluations. Click handlers
 * set the shared fields state, type and usertaskresult before starting a DinoSyncTask whose
 * doInBackground reads them, so those fields must be set before excute is called.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 申请详情
 */
public class ApplydetailActivity extends BaseActivity {
	/**
	 * Filled once in onCreate from the JSON extra; every handler and background task reads
	 * applicant and task data from here.
	 */
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	/**
	 * tvll2 is the placeholder shown when the evaluation reply has no first evaluation date;
	 * tvNext3 and tvNext4 are the early-pay and no-show buttons, and tvNextAnew is re-interview.
	 */
	private TextView tvNext, tvNext2, tvNext3, tvNext4, tvNextAnew,tvll2;// 邀约,不录用
	private TextView statedate,statedate2;//用工日期
	private TextView taskTypeName,taskTypeName2;//岗位类型
	private TextView taskName,taskName2;//岗位
	private LinearLayout ll1, ll2,llEmployManageContainer;
	private LinearLayout hisCertificate;//证书
	private TextView tv1, tv2, tv3, tv4, tv5,tv21, tv22, tv23, tv24, tv25;//分数值
	private TextView iiWorkerName, iiWorkerSex, iiWorkerEducation,
			iiWorkerSchool, iiWorkerAge, iiWorkerHeight, iiWorkerPhone,
			iiWorkerState, iiWorkerWage, iiWorkerArea, iiWorkerDetail;
	/**
	 * Stays 0 until SyncTaskselectAccountBalance's reply arrives, so a hire tap before then
	 * compares the amount against 0.
	 */
	private double remainingMoney = 0; // 账号余额
	/**
	 * state is the code sent with iSemployUser (10X reject, 10N no-show, 10Z re-interview); type
	 * is the payment kind sent to payAccount, set to lyzf by the hire button.
	 */
	private String state,type;//处理状态、支付方式
	/**
	 * Holds the keys of mNoEmployMap in the map's iteration order; showPopupWindow rebuilds it so
	 * that list row i matches key i.
	 */
	private ArrayList<String> mNoEmploy = new ArrayList<String>();;// 不录用理由
	/**
	 * Shared map from the CallEntry singleton: each key is the reason code sent to the server, and
	 * each value is the text shown in the popup list.
	 */
	private Map<String, String> mNoEmployMap = CallEntry.getInstance().mNoEmployMap;
	/**
	 * Keeps the last reason key picked in the popup; until one is picked it stays G, and that is
	 * what the no-show and re-interview requests send.
	 */
	private String usertaskresult = "G";// 岗位处理结果
	private String TAG = "ApplydetailActivity";
	/**
	 * A new window is built on each call to showPopupWindow; clickItem dismisses it once a reason
	 * row is tapped.
	 */
	private PopupWindow mPopWindow;// 不录用理由菜单

	/**
	 * getFromJson returning 0 is treated as success; any other result shows the transfer-error
	 * toast and closes the screen, and initView runs only on success because it reads
	 * mWorkerInfo's fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applydetail);
		String jobString = getDefaultExtraString();  //接收岗位信息（列表传递过来的）
		Log.d(TAG, "String jobString --:" + jobString.toString());
		int result = mWorkerInfo.getFromJson(jobString);
		Log.d(TAG, "int result--:" + result);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));  //"应用{0}数据传递错误！"
			finish();
		} else {
			initView();
		}
		// Started after the parse check on both paths, with message id 1 and no progress dialog,
		// so the balance loads without a visible spinner.
		new SyncTaskselectAccountBalance(this, 1,
				null).excute();
	}

	/**
	 * Binds the views and click handlers, fills the profile from mWorkerInfo, sets button
	 * visibility per state, and finally starts the evaluation query, which writes into views bound
	 * here.
	 */
	private void initView() {
		initTitle(R.string.apply_detail);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerEducation = (TextView) findViewById(R.id.iiWorkerEducation);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerWage = (TextView) findViewById(R.id.iiWorkerWage);
		iiWorkerArea = (TextView) findViewById(R.id.iiWorkerArea);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		hisCertificate = (LinearLayout) findViewById(R.id.his_certificate);//证书按钮
		hisCertificate.setOnClickListener(clickHisCertificate);
		tvNext = (TextView) findViewById(R.id.tvNext);//邀约按钮
		tvNext.setOnClickListener(clickNext);
		tvNext2 = (TextView) findViewById(R.id.tvNext2);//不录用按钮
		tvNext2.setOnClickListener(clickNext2);
		tvNext3 = (TextView) findViewById(R.id.tvNext3);//提前模拟支付
		tvNext3.setOnClickListener(clickNext3);
		tvNext4 = (TextView) findViewById(R.id.tvNext4);//放鸽子
		tvNext4.setOnClickListener(clickNext4);
		iiWorkerName.setText(mWorkerInfo.workerName);
		// An applytype of 1 puts the apply1 icon at the right end of the name; the four drawable
		// arguments are left, top, right and bottom.
		if ("1".equals(mWorkerInfo.applytype)) {
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.apply1, 0);
		} else {
			iiWorkerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		iiWorkerSex.setText(mWorkerInfo.workerSex);
		// In state 10A the number is hidden until an interview is notified. clickphone and
		// clicksms refuse in this state, and in 10X and 10N, as well.
		if ("10A".equals(mWorkerInfo.state)) {
			iiWorkerPhone.setText("通知面试后，可查看联系方式");
		} else {
			iiWorkerPhone.setText(mWorkerInfo.workerPhone);
		}
		// 以当前年份减去出生年份计算年龄
		iiWorkerAge
				.setText(String
						.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(mWorkerInfo.workerAge
								.substring(0, 4))) + "岁");
		iiWorkerSchool.setText(mWorkerInfo.school);
		// Height gets a cm suffix; the address below joins province, city and area with no
		// separator between them.
		iiWorkerHeight.setText(mWorkerInfo.workerHeight + "cm");
		iiWorkerEducation.setText(mWorkerInfo.workerEducation);
		iiWorkerState.setText("任职状态：" + mWorkerInfo.workerJobState);
		iiWorkerWage.setText("期望薪资：" + mWorkerInfo.workerWage);
		iiWorkerArea.setText("现居住地：" + mWorkerInfo.province + mWorkerInfo.city
				+ mWorkerInfo.area);
		iiWorkerDetail.setText(mWorkerInfo.workerDetail);
		((TextView)findViewById(R.id.phone)).setOnClickListener(clickphone);
		((TextView)findViewById(R.id.sms)).setOnClickListener(clicksms);
		// These views make up the evaluation section and stay at their layout defaults until
		// SyncTaskSelectEmployUser's reply fills them.
		tvll2=(TextView)findViewById(R.id.tvll2); 
		statedate = (TextView)findViewById(R.id.statedate);
		statedate2 = (TextView)findViewById(R.id.statedate2);
		taskTypeName = (TextView)findViewById(R.id.taskTypeName);
		taskTypeName2 = (TextView)findViewById(R.id.taskTypeName2);
		taskName = (TextView)findViewById(R.id.taskName);
		taskName2 = (TextView)findViewById(R.id.taskName2);
		tv1 = (TextView)findViewById(R.id.tv1); 
		tv2 = (TextView)findViewById(R.id.tv2); 
		tv3 = (TextView)findViewById(R.id.tv3); 
		tv4 = (TextView)findViewById(R.id.tv4); 
		tv5 = (TextView)findViewById(R.id.tv5); 
		tv21 = (TextView)findViewById(R.id.tv21); 
		tv22 = (TextView)findViewById(R.id.tv22); 
		tv23 = (TextView)findViewById(R.id.tv23); 
		tv24 = (TextView)findViewById(R.id.tv24); 
		tv25 = (TextView)findViewById(R.id.tv25); 
		ll1 = (LinearLayout)findViewById(R.id.ll1); 
		ll2 = (LinearLayout)findViewById(R.id.ll2); 
		llEmployManageContainer = (LinearLayout) findViewById(R.id.employ_manage_container);
		tvNextAnew = (TextView) findViewById(R.id.tv_next_anew);//重新面试
		tvNextAnew.setOnClickListener(clickNextAnew);
		
		
		// Each known state sets only the buttons it needs, and unknown states keep the layout's
		// visibility. In 10A, reject and early pay are shown, while hire, no-show and re-interview
		// are hidden.
		if ("10A".equals(mWorkerInfo.state)) {
			tvNext.setVisibility(View.GONE);
			tvNext2.setVisibility(View.VISIBLE);
			tvNext3.setVisibility(View.VISIBLE);
			tvNext4.setVisibility(View.GONE);
			tvNextAnew.setVisibility(View.GONE);
		}
		// In 10Z, hire, reject and no-show are shown, and early pay and re-interview are hidden;
		// the phone number was already shown above.
		if ("10Z".equals(mWorkerInfo.state)) {
			tvNext.setVisibility(View.VISIBLE);
			tvNext2.setVisibility(View.VISIBLE);
			tvNext3.setVisibility(View.GONE);
			tvNext4.setVisibility(View.VISIBLE);//放鸽子
			tvNextAnew.setVisibility(View.GONE);
		}
		// In 10X, only re-interview is shown among the buttons set here, and the phone text is
		// replaced again because the earlier branch showed the number; tvNext3 is not touched, so
		// it keeps its layout visibility.
		if ("10X".equals(mWorkerInfo.state)) {
			tvNext.setVisibility(View.GONE);
			tvNext2.setVisibility(View.GONE);
			tvNext4.setVisibility(View.GONE);
			tvNextAnew.setVisibility(View.VISIBLE);
			iiWorkerPhone.setText("通知面试后，可查看联系方式");
		}
		// In 10N, every action button is hidden and the phone number is replaced by the notice
		// text.
		if ("10N".equals(mWorkerInfo.state)) {
			tvNext.setVisibility(View.GONE);
			tvNext2.setVisibility(View.GONE);
			tvNext3.setVisibility(View.GONE);
			tvNext4.setVisibility(View.GONE);
			tvNextAnew.setVisibility(View.GONE);
			iiWorkerPhone.setText("通知面试后，可查看联系方式");
		}
		// Runs last so that every view its reply handler writes to has already been bound.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance,
				progressDialog).excute();
	}

	/**
	 * 重新面试
	 */
	View.OnClickListener clickNextAnew = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("是否对该人员进行重新面试？");
			mDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			mDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The confirm button sets no state here, because SyncTaskNextAnew sets state
					// to 10Z itself before sending.
					if (setNetWorkOnDisconnect()) {
						new SyncTaskNextAnew(context, R.string.proc_get_compinfo,
								progressDialog).excute();
					}
				}
			});
			mDialog.show();
		}
	};

	/**
	 * 拨打电话
	 */
	private View.OnClickListener clickphone = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// These are the same three states in which initView hides the number; in any other
			// state ACTION_CALL dials straight away without the dialer, which on Android needs the
			// CALL_PHONE permission.
			if("10A".equals(mWorkerInfo.state) || "10X".equals(mWorkerInfo.state) || "10N".equals(mWorkerInfo.state)){
				showToast("请点击通知面试后方可查看联系方式");
			}else{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ mWorkerInfo.workerPhone));
			startActivity(intent);
			}
		}
	};
	/**
	 * 发短信
	 */
	private View.OnClickListener clicksms = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Uses the same state gate as clickphone; an smsto URI with ACTION_SENDTO opens a
			// messaging app with the number already filled in.
			if("10A".equals(mWorkerInfo.state) || "10X".equals(mWorkerInfo.state) || "10N".equals(mWorkerInfo.state)){
				showToast("请点击通知面试后方可查看联系方式");
			}else{
			Uri smsToUri = Uri
					.parse("smsto:" + mWorkerInfo.workerPhone);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(intent);
			}
		}
	};

	/**
	 * 点击邀约
	 */
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The 10F written to state is not part of the payment request below; payAccount
			// receives type, which is lyzf here.
			state = "10F";
			type = "lyzf";//录用
			String tt = mWorkerInfo.amount;
				// amount has to be a numeric string; a null or non-numeric value makes
				// Double.parseDouble throw before any dialog is shown.
				double surplusMoney = Double.parseDouble(tt);
				// A balance equal to the amount is enough to pay. For example, balance 100 and
				// amount 100 goes to the payment dialog.
				if (remainingMoney >= surplusMoney) {
				AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
				mDialog.setTitle(R.string.home_guest_title);
				// The message prints the parsed double, so an amount of 100 is shown as 100.0.
				mDialog.setMessage("录取需要支付剩余"+surplusMoney+"元赏金");
					mDialog.setNegativeButton(R.string.home_guest_wx_no,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					mDialog.setPositiveButton(R.string.home_guest_wx_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The payment request sends realMoney, while the balance check
									// above used amount.
									if (setNetWorkOnDisconnect()) {
										new SyncTaskpayAccount(context,
												R.string.proc_get_compinfo,
												progressDialog).excute();
									}
								}
							});
					mDialog.show();

				} else {
					AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
					mDialog.setTitle(R.string.home_guest_title);
					// This branch prints the raw amount string. For example, a balance of 80 and
					// an amount of 100 land here.
					mDialog.setMessage("账户余额不足以支付"+mWorkerInfo.amount+"元赏金"+"，请充值后再进行操作，是否马上充值？");
					mDialog.setNegativeButton(R.string.home_guest_wx_no,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					mDialog.setPositiveButton(R.string.home_guest_wx_recharge_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (setNetWorkOnDisconnect()) {
										// The balance is only queried from onCreate, so after
										// returning from CompPay remainingMoney keeps its earlier
										// value until the screen is opened again.
										Intent intent = new Intent(ApplydetailActivity.this, CompPay.class);	
										startActivity(intent);								
									}
								}
							});
					mDialog.show();
				}

			}
	};
	
	/**
	 * 查看证书
	 */
	private View.OnClickListener clickHisCertificate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ApplydetailActivity.this,
					HisCertificateActivity.class);
			// HisCertificateActivity gets the applicant's id under the extra key userInfoId.
			intent.putExtra("userInfoId", mWorkerInfo.userInfoId);
			startActivity(intent);
		}
	};
	/**
	 * 点击不录用
	 */
	private View.OnClickListener clickNext2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("是否对该人员做不录用处理");
			mDialog.setNegativeButton(R.string.message_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton(R.string.message_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (setNetWorkOnDisconnect()) {
								// Only state is set here; the request itself starts from clickItem
								// once a reason has been picked in the popup.
								state = "10X";
								if (setNetWorkOnDisconnect()) {
									showPopupWindow();
								}
							}
						}
					});
			mDialog.show();
		}
	};

	/**
	 * Position 0 is the header row added in showPopupWindow, so a reason row at position p maps to
	 * mNoEmploy.get(p - 1); tapping position 2 picks the second key. Tapping the header does
	 * nothing, and the popup stays open.
	 */
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position != 0) {
				String s = mNoEmployMap.get(mNoEmploy.get(position - 1));// s为key对应的value
				// The popup closes before the request starts; usertaskresult then holds the chosen
				// key, which SyncTaskiSemployUser sends along with state 10X.
				mPopWindow.dismiss();
				usertaskresult = mNoEmploy.get(position - 1);
				new SyncTaskiSemployUser(context, R.string.proc_get_compinfo,
						progressDialog).excute();
			}
		}
	};

	/**
	 * 提前模拟放赏
	 */
	private View.OnClickListener clickNext3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Parsing and then converting back turns 50 into 50.0 for PayOneMoneyActivity; this
			// screen closes right after that activity is started.
			String tt = mWorkerInfo.amount;
			double surplusMoney = Double.parseDouble(tt);
			PayOneMoneyActivity.startPayOneMoneyActivity(ApplydetailActivity.this, mWorkerInfo.realMoney, String.valueOf(surplusMoney), mWorkerInfo.userTaskId);
			finish();
		}
	};
	/**
	 * 放鸽子处理
	 */
	private View.OnClickListener clickNext4 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
			mDialog.setTitle(R.string.home_guest_title);
			mDialog.setMessage("是否对该人员做放鸽子处理");
			mDialog.setNegativeButton(R.string.message_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			mDialog.setPositiveButton(R.string.message_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (setNetWorkOnDisconnect()) {
								// usertaskresult is not reset here, so it sends G unless a reject
								// reason was picked earlier on this same screen.
								state = "10N";
								if (setNetWorkOnDisconnect()) {
									new SyncTaskiSemployUser(context,R.string.proc_get_compinfo, progressDialog).excute();
								}
							}
						}
					});
			mDialog.show();
		}
	};
	
	//显示不录用理由菜单
	private void showPopupWindow() {
		//不录用理由
		mNoEmploy.clear();
		// Rebuilding the list from the key set on each show keeps the adapter's rows and
		// clickItem's indexes in the same order.
		Set<String> keySet = mNoEmployMap.keySet();
		for (String key : keySet) {
			mNoEmploy.add(key);
		}
		// 1.得到PopupWindow的布局文件并初始化
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_list, null);
		// 2.实例化PopupWindow
		mPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		// 3.设置PopupWindow的View
		mPopWindow.setContentView(contentView);

		// The popup is as large as the screen and is created with focusable set to false.
		ListView popListview = (ListView) contentView
				.findViewById(R.id.popupwindow_listview);
		PopListviewAdapter popListviewAdapter = new PopListviewAdapter();
		popListview.setAdapter(popListviewAdapter);

		// The header reuses the row layout with a black prompt; it takes position 0, which shifts
		// every reason row down by one.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.item_popupwindow_list, null);
		TextView headerTextView = (TextView) headerView
				.findViewById(R.id.item_popupwindow_tv);
		headerTextView.setText("请选择不录用理由");
		headerTextView.setTextColor(Color.BLACK);
		popListview.addHeaderView(headerView);
		popListview.setOnItemClickListener(clickItem);
		// Shown over this screen's window: a freshly inflated layout has no window to show it in.
		View rootview = getWindow().getDecorView();
		// The window's decor view is used as the anchor for this popup.
		mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

	}
	//对不录用理由进行绑定，即手机端界面的展示
	class PopListviewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mNoEmploy != null ? mNoEmploy.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mNoEmploy != null ? mNoEmploy.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the row position; clickItem reads positions, not ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ApplydetailActivity.this)
						.inflate(R.layout.item_popupwindow_list, null);
			}
			TextView tvPop = (TextView) convertView
					.findViewById(R.id.item_popupwindow_tv);
			tvPop.setText(mNoEmployMap.get(mNoEmploy.get(position)));
			return convertView;
		}
	}
	//提交录用处理结果（不录用、放鸽子）
	private class SyncTaskiSemployUser extends DinoSyncTask {

		public SyncTaskiSemployUser(Context context, int msgid,
									MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().iSemployUser(mWorkerInfo, state,
					usertaskresult, receive);
		}

		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			showToast(R.string.aply_finish);
			// The one-second delay gives the toast time to appear before finish closes the screen.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}

	//重新面试
	private class SyncTaskNextAnew extends DinoSyncTask {

		public SyncTaskNextAnew(Context context, int msgid,
									MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Unlike the other paths, state is set inside doInBackground; it then sends the same
			// request as SyncTaskiSemployUser, but with 10Z.
			state = "10Z";
			return new HttpRequest().iSemployUser(mWorkerInfo, state,
					usertaskresult, receive);
		}

		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			showToast(R.string.aply_finish);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}
	//判断是否需要展示用工数据：断定提交评价
	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Looks up the applicant's evaluation data by userInfoId; the reply handler reads the
			// keys statedate, statedate2, taskTypeName, taskTypeName2, taskname, taskname2, score
			// and score2.
			return new HttpRequest().getresume(mWorkerInfo.userInfoId, receive);
		}

		//注意点：有可能提交了一次评价，有可能提交了两次评价，当而且可以提交两次评价的情况下，看第一次评价的相关值在不在
		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			try {
				// A statedate key marks a first evaluation: it shows ll1 and hides the tvll2
				// placeholder. ll2 is shown only when a second date is present.
				if (receivedData.has("statedate")) {
					tvll2.setVisibility(View.GONE);//根据岗位评价状态展示相关用工情况的展示
					ll1.setVisibility(View.VISIBLE);
					statedate.setText(receivedData.get("statedate").toString());
				}else{
					tvll2.setVisibility(View.VISIBLE);//根据岗位评价状态展示相关用工情况
				}
				if (receivedData.has("statedate2")) {
					ll2.setVisibility(View.VISIBLE);
					statedate2.setText(receivedData.get("statedate2").toString());
				}
				if (receivedData.has("taskTypeName")) {
					taskTypeName						//岗位类型
							.setText(receivedData.get("taskTypeName").toString());
				}
				if (receivedData.has("taskTypeName2")) {
					taskTypeName2							//岗位类型
							.setText(receivedData.get("taskTypeName2").toString());
				}
				if (receivedData.has("taskname")) {   //岗位
					taskName						
							.setText(receivedData.get("taskname").toString());
				}
				if (receivedData.has("taskname2")) {   //岗位
					taskName2						
							.setText(receivedData.get("taskname2").toString());
				}
				/** 用户级--第2个评价值展示   **/
				if (receivedData.has("score2")) {
					// The value is read as a string and then parsed, so both 3 and "3" give 3,
					// which shows tv21 to tv23 and hides tv24 and tv25. Values outside 0 to 5
					// leave the stars unchanged.
					int score2 =Integer.valueOf(receivedData.get("score2").toString());
					if (score2 == 0) { 
						tv21.setVisibility(View.GONE);
						tv22.setVisibility(View.GONE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score2 == 1) {							
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.GONE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score2 == 2) {						
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.GONE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					} else if (score2 == 3) {							
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.GONE);
						tv25.setVisibility(View.GONE);
					}else if (score2 == 4) {		
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.VISIBLE);
						tv25.setVisibility(View.GONE);
					}else if (score2 == 5) {							
						tv21.setVisibility(View.VISIBLE);
						tv22.setVisibility(View.VISIBLE);
						tv23.setVisibility(View.VISIBLE);
						tv24.setVisibility(View.VISIBLE);
						tv25.setVisibility(View.VISIBLE);
					}
				}
				
				/** 用户级--第一个评价展示   **/
				if (receivedData.has("score")) {
					// Same star logic for the first evaluation; for example, a score of 5 shows
					// tv1 to tv5.
					int score =Integer.valueOf(receivedData.get("score").toString());
					if (score == 0) { 
						tv1.setVisibility(View.GONE);
						tv2.setVisibility(View.GONE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 1) {							
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.GONE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 2) {						
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					} else if (score == 3) {							
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
					}else if (score == 4) {		
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.GONE);
					}else if (score == 5) {							
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				// A failure, such as a non-integer score, is printed here, and the fields after
				// the failing one are left as they were.
				System.out.println("e:" + e);
			}
		}
	}

	//支付岗位悬赏金
	private class SyncTaskpayAccount extends DinoSyncTask {

		public SyncTaskpayAccount(Context context, int msgid,
								  MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The company id comes from the base class's accountModule; the request carries
			// realMoney and the type that clickNext set.
			return new HttpRequest().payAccount(accountModule.getCompInfoId(),
					mWorkerInfo.userTaskId, mWorkerInfo.realMoney, type, receive);
		}

		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			showToast("岗位悬赏金支付成功");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}

	/**
	 * 查询账号余额
	 */
	private class SyncTaskselectAccountBalance extends DinoSyncTask {

		public SyncTaskselectAccountBalance(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().selectAccountBalance(
					accountModule.getCompInfoId(), receive);
		}

		@Override
		protected void processReceivedData(final JSONObject receivedData)
				throws Exception {
			if (receivedData.get("accountbalance") != null) {
				// The balance arrives as a string and is parsed, so 250.5 becomes 250.5 for
				// clickNext's comparison against amount.
				String scashValue1 = receivedData.get("accountbalance").toString();
				remainingMoney = Double.parseDouble(scashValue1);
			} else {
				remainingMoney = 0;
			}

			String frozenmoney = receivedData.get("frozenmoney").toString();
			String point = receivedData.get("point").toString();
		}
	}
}
