/*
 * A referral worker row that inflates its layout in the constructor and fills it in setData. It
 * shows a numbered name line with level, a masked phone number, a school or company line chosen by
 * user type, points and registration time. setData also keeps the unmasked number in a field that
 * the call and SMS listeners read when tapped, so those buttons only work after setData. Both
 * listeners start activities through the context given to the constructor.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

public class Item_refeeManage extends RelativeLayout {
	// 手机
	private String workerPhone;
	// 操作的Context
	private Context mContext;

	public Item_refeeManage(Context context) {
		super(context);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.item_refee_manage, this,
				true);
	}

	public void setData(WorkerInfo info) {

		// A null or empty name is replaced by a fixed label; val1 always leads the line.
		if (info.workerName != null && !"".equals(info.workerName)) {
			((TextView) findViewById(R.id.tvWorkerName)).setText(info.val1
					+ ". " + info.workerName + " (" + info.userlevel + ")");
		} else {
			((TextView) findViewById(R.id.tvWorkerName)).setText(info.val1
					+ ". " + "未实名" + " (" + info.userlevel + ")");
		}
		// Characters 3 to 6 are starred, so "13812345678" shows as "138****5678"; the unmasked
		// number is stored for the buttons.
		String phone = Item_refeeManage.getStarString(info.workerPhone, 3, 7);
		workerPhone = info.workerPhone;
		((TextView) findViewById(R.id.tvWorkerPhone)).setText("电话:" + phone);

		// The extra block is hidden for STUDENT and shown for every other type, whether or not
		// school is filled. A null usertype counts as non-student, since "STUDENT".equals(null) is
		// false.
		LinearLayout llSchoolCon = (LinearLayout) findViewById(R.id.ll_school_con);
		if (info.school != null && !"".equals(info.school)) {
			if ("STUDENT".equals(info.usertype)) {
				((TextView) findViewById(R.id.tvWorkerSex)).setText("学校:"
						+ info.school);
				llSchoolCon.setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.tvWorkerSex)).setText("企业:"
						+ info.school);
				llSchoolCon.setVisibility(View.VISIBLE);
			}
		} else {
			if ("STUDENT".equals(info.usertype)) {
				((TextView) findViewById(R.id.tvWorkerSex)).setText("学校:未实名");
				llSchoolCon.setVisibility(View.GONE);
			} else {
				((TextView) findViewById(R.id.tvWorkerSex)).setText("企业:未实名");
				llSchoolCon.setVisibility(View.VISIBLE);
			}
		}

		((TextView) findViewById(R.id.tvWorkerPoint))
				.setText("" + info.point);

		((TextView) findViewById(R.id.phone)).setOnClickListener(clickphone);

		((TextView) findViewById(R.id.sms)).setOnClickListener(clicksms);

		((TextView) findViewById(R.id.tvRegtime)).setText("注册："+info.regtime);
	}
	/**
	 * 用*替换指定位置的字符串
	 *
	 * @param content
	 *            字符串
	 * @param begin
	 *            开始替换的位置
	 * @param end
	 *            结束替换的位置
	 * @return 替换后的字符串
	 */
	private static String getStarString(String content, int begin, int end) {
		// Any bad range returns the input unchanged; end must be strictly below the length, so a
		// 7-character number is shown unmasked.
		if (begin >= content.length() || begin < 0) {
			return content;
		}
		if (end >= content.length() || end < 0) {
			return content;
		}
		if (begin >= end) {
			return content;
		}
		String starStr = "";
		for (int i = begin; i < end; i++) {
			starStr = starStr + "*";
		}
		return content.substring(0, begin) + starStr
				+ content.substring(end, content.length());

	}

	// 电话的点击事件
	private OnClickListener clickphone = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// ACTION_CALL places the call directly, which on Android needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ workerPhone));
			mContext.startActivity(intent);
		}
	};
	// 短信的点击事件
	private OnClickListener clicksms = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the stored
			// number.
			Uri smsToUri = Uri.parse("smsto:" + workerPhone);
			Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			mContext.startActivity(intent);
		}
	};

}
