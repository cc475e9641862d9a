/*
 * Shows one job's details and lets the user recommend a worker for it by name and phone number.
 * onCreate parses the job from the default extra string and closes with a toast if parsing fails;
 * otherwise initView fills the job fields, shows one banner image and watches the phone field.
 * When the phone field reaches 11 characters, SyncTaskgetuserinfo looks up that number and fills
 * in or clears the name. Tapping next runs checkInput, then SyncTaskiCommitOrder posts the
 * referral with the current user's id, and a dialog then offers to dial the referred number or
 * cancel; both choices finish the activity.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class JobRefeeDetail extends BaseActivity {
	// 控件
	private Item_input iiWorkerName;
	private Item_input iiWorkerPhone;
	private LinearLayout llRoot;
	private ImageCycleView mAdView;
	private String truename;

	public AccountManager accountModule;
	private ConfigManager mConfigManager;
	private JobInfo mJobInfo = new JobInfo();// 兼职信息
	private WorkerInfo mWorkerInfo = new WorkerInfo();// 工作者信息
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private ArrayList<String> mImagePath = new ArrayList<String>();
	private ArrayList<String> mImageType = new ArrayList<String>();
	public int stype = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_jobrefee);
		String jobString = getDefaultExtraString();
		// getFromJson returns 0 on success; any other value shows the error toast and finishes
		// before initView, so the views are never filled from bad data.
		int result = mJobInfo.getFromJson(jobString);
		if (result != 0) {
			showToast(getString(R.string.err_postdata, className));
			finish();
		} else
			initView();
	}

	private void initView() {
		// 初始化标题头
		initTitle(R.string.job_refee);
		getTextView(R.id.tvNext, clickNext);
		accountModule = AccountManager.getInstance(context);
		// 获取输入控件
		getLinearLayout(R.id.llInput1);
		iiWorkerName = (Item_input) findViewById(R.id.iiWorkerName);
		iiWorkerName.setName(R.string.worker_name,
				R.string.hint_workerreferee_name);
		iiWorkerPhone = (Item_input) findViewById(R.id.iiWorkerPhone);
		iiWorkerPhone.setName(R.string.worker_phone,
				R.string.hint_workerreferee_phone);
		// 设置手机号文本框的输入类型
		iiWorkerPhone.setInputType(Item_input.NUM);

		// 添加手机号文本变化监听，手机号是11位时自动匹配
		iiWorkerPhone.setTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The lookup only fires when an edit leaves exactly 11 characters; reaching 12 or
				// more does nothing, and each separate edit that lands on 11 starts a new query.
				if (s.toString().length() == 11) {
					new SyncTaskgetuserinfo(context,
							R.string.proc_query, progressDialog).excute();
				}
			}
		});

		llRoot = getLinearLayout(R.id.llRoot);
		accountModule = AccountManager.getInstance(context);
		// Only the first entry of each shared CallEntry list is copied, so the banner holds at
		// most one image; if those lists are empty, get(0) throws, the catch swallows it and the
		// banner is left unset.
		try {
			mAdView = (ImageCycleView) findViewById(R.id.ad_view);
			mImagePath.add(CallEntry.getInstance().mImagePath.get(0));
			mImageTitle.add(CallEntry.getInstance().mImageTitle.get(0));
			mImageUrl.add(CallEntry.getInstance().mImageUrl.get(0));

			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle,
						mAdCycleViewListener, stype);
			}
		} catch (Exception ex) {
		}
		// 设置列表值
		((TextView) findViewById(R.id.tvJobName)).setText(mJobInfo.taskName);
		((TextView) findViewById(R.id.tvJobSethod))
				.setText(mJobInfo.taskPropertyName);
		System.out.println("taskPropertyName:" + mJobInfo.taskPropertyName);
		((TextView) findViewById(R.id.tvJobType))
				.setText(mJobInfo.taskTypeName);
		// The badge background is chosen by exact match on the property name; any other name keeps
		// the layout's default background.
		if (("兼职").equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list1);
		} else if (("全职").equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list2);
		} else if (("实习").equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list3);
		} else if (("猎头").equals(mJobInfo.taskPropertyName)) {
			((TextView) findViewById(R.id.tvJobSethod))
					.setBackgroundResource(R.drawable.hub_list5);
		}
		((TextView) findViewById(R.id.tvJobSettle))
				.setText(mJobInfo.settlementPeriodName);
		((TextView) findViewById(R.id.tvMoney)).setText(new  StringBuilder().append(mJobInfo.money).append(mJobInfo.unit).toString());
		((TextView) findViewById(R.id.tvArea)).setText(mJobInfo.taskArea);
		// Characters 0-3, 5-6 and 8-9 of each date are read as year, month and day and joined with
		// dots, with " ~ " between the two dates; a date shorter than 10 characters or a null one
		// throws, and the catch leaves the date view unset.
		try {
			((TextView) findViewById(R.id.tvDate)).setText(
					new StringBuilder().append(mJobInfo.startDate.substring(0, 4)).append(".")
					.append(mJobInfo.startDate.substring(5, 7)).append(".").append(mJobInfo.startDate.substring(8, 10))
					.append(" ~ ").append(mJobInfo.endDate.substring(0, 4)).append(".")
					.append(mJobInfo.endDate.substring(5, 7)).append(".").append(mJobInfo.endDate.substring(8, 10))
					.toString());
		} catch (Exception ex) {
		}
	}

	// 点击事件
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Input is validated first, and the request is only sent when setNetWorkOnDisconnect
			// returns true.
			if (!checkInput())
				return;

			if (setNetWorkOnDisconnect())
				new SyncTaskiCommitOrder(context,
						R.string.proc_get_compinfo, progressDialog).excute();
		}
	};
	private class SyncTaskiCommitOrder extends DinoSyncTask {

		public SyncTaskiCommitOrder(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// The referral carries the user's id, the job's taskId and the name and phone exactly
			// as typed in the two fields.
			return new HttpRequest().commitorderhr(accountModule.getUserInfoId(), mJobInfo.taskId, 
					iiWorkerName.getValue(), iiWorkerPhone.getValue(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Both buttons dismiss the dialog and finish the activity; the positive one first
			// opens the dialer with the referred number filled in, and ACTION_DIAL does not place
			// the call by itself.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setCancelable(true);
			builder.setMessage(R.string.refeeaply_finish);
			builder.setPositiveButton("打电话", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					String phone = iiWorkerPhone.getValue();
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					finish();
				}
			});

			builder.show();
		}
	}
	// 按手机号获取用户信息
	private class SyncTaskgetuserinfo extends DinoSyncTask {

		public SyncTaskgetuserinfo(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getuserinfo(iiWorkerPhone.getValue(),
					receive);

		}

		/**
		 * 找到用户时填入其真实姓名，否则清空姓名
		 */
		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// An empty or null userinfoid means no user has this number, so the name is cleared;
			// otherwise truename fills it. If either key is absent, getString throws out of this
			// method.
			String JobInfoId = receivedData.getString("userinfoid");

			if (JobInfoId == null || "".equals(JobInfoId)) {
				iiWorkerName.setValue("");
			} else {
				iiWorkerName.setValue(receivedData.getString("truename"));
			}

		}
	}

	/**
	 * Checks run in order: phone present, phone format, name present, name format. The first
	 * failure shows its toast and returns false, so later checks are skipped.
	 */
	private boolean checkInput() {
		String checkstr = iiWorkerPhone.getValue();
		if (TextUtils.isEmpty(checkstr)) {
			showToast(R.string.err_contactnumber);
			return false;
		} else {
			String str = checkstr;
			// The phone must be exactly 11 digits, start with 1, and have 3, 4, 5, 7 or 8 as its
			// second digit; a number beginning 13 followed by nine digits passes, and one
			// beginning 12 fails.
			String regExp = "^[1][34578][0-9]{9}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(str);
			if (false == m.find()) {

				showToast("请正确输入11位手机号码");
				return false;
			} else {
				checkstr = iiWorkerName.getValue();
				if (TextUtils.isEmpty(checkstr)) {
					showToast(R.string.err_workername);
					return false;
				} else {
					if (!checkstr.matches("[\u4e00-\u9fa5]{2,4}")) {
						showToast("姓名由2到4个汉字组成");
						return false;
					}
				}
				mWorkerInfo.workerName = checkstr;
			}
		}
		mWorkerInfo.workerPhone = accountModule.getAccount().toString();
		return true;
	}

	/**
	 * The tapped position indexes mImageTitle and mImageUrl, which hold at most the one copied
	 * banner entry; the title is sent as "shopcode" and the URL as "shopaddr".
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			// 跳转至web
			Intent intent = new Intent();
			intent.setClass(context, WebViewDetail.class);
			intent.putExtra("shopcode", mImageTitle.get(position));
			intent.putExtra("shopaddr", mImageUrl.get(position));
			context.startActivity(intent);
		}
	};
}
