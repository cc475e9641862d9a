/*
 * Fills the messages screen. Three rows open a feedback web page, the work-message list and the
 * system-message list. Two background requests show the first message of each kind beside its row.
 * SyncTaskSelectEmployUser1 asks for PERSON messages and writes to tv1 and tv2, while
 * SyncTaskSelectEmployUser2 asks for STUDENT messages and writes to tv3 and tv4. Both are started
 * from init once the views and account module are ready, and both parse into mJobInfosIndex2.
 */
package dino.JianZhi.student.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.MessageDetailActivity;
import dino.JianZhi.student.WebViewDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainT3Fragment extends Fragment {

	private View t1Layout;

	private MainActivity mainActivity;

	public AccountManager accountModule;
	private ListView lvRecord;
	private LinearLayout ll1;
	private LinearLayout ll2;
	private LinearLayout ll3;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;

	private ArrayList<JobInfo> mJobInfosIndex1 = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mJobInfosIndex2 = new ArrayList<JobInfo>();
	/**
	 * Opens WebViewDetail for the feedback page; the extras carry its title, the page address and
	 * two fixed flag values.
	 */
	private View.OnClickListener clickll1 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mainActivity, WebViewDetail.class);
			intent.putExtra("shopcode", "意见反馈");
			intent.putExtra("shopaddr", "http://support.example/s/feedback?_type=wpa");
			intent.putExtra("adid", "1");
			intent.putExtra("flag", "0");
			mainActivity.startActivity(intent);
		}
	};
	/**
	 * Opens the message detail screen titled for work messages; clickll3 does the same for system
	 * messages, and only the title extra differs.
	 */
	private View.OnClickListener clickll2 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(mainActivity, MessageDetailActivity.class);
			intent.putExtra("title", "工作消息");
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll3 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(mainActivity, MessageDetailActivity.class);
			intent.putExtra("title", "系统消息");
			startActivity(intent);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.main_t3_layout, container, false);
		init(t1Layout);
		return t1Layout;
	}

	private void init(View t1Layout) {
		mainActivity = ((MainActivity) getActivity());
		lvRecord = (ListView) t1Layout.findViewById(R.id.lvRecord);
		ll1 = (LinearLayout) t1Layout.findViewById(R.id.ll1);
		ll2 = (LinearLayout) t1Layout.findViewById(R.id.ll2);
		ll3 = (LinearLayout) t1Layout.findViewById(R.id.ll3);
		ll1.setOnClickListener(clickll1);
		ll2.setOnClickListener(clickll2);
		ll3.setOnClickListener(clickll3);
		tv1 = (TextView) t1Layout.findViewById(R.id.tv1);
		tv2 = (TextView) t1Layout.findViewById(R.id.tv2);
		tv3 = (TextView) t1Layout.findViewById(R.id.tv3);
		tv4 = (TextView) t1Layout.findViewById(R.id.tv4);
		// Must be set before the tasks start, since their doInBackground reads the user id from
		// it.
		accountModule = AccountManager.getInstance(mainActivity);

		// The two requests run independently and either may finish first; each one touches only
		// its own pair of text views.
		new SyncTaskSelectEmployUser1(mainActivity, 1, null).excute();
		new SyncTaskSelectEmployUser2(mainActivity, 1, null).excute();
	}


	private class SyncTaskSelectEmployUser1 extends DinoSyncTask {

		public SyncTaskSelectEmployUser1(Context context, int msgid,
										 MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			// Sends an empty first argument, the user id and the PERSON category; the reply is
			// parsed in processReceivedData.
			return new HttpRequest().getMessage("", accountModule.getUserInfoId(), "PERSON", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Any parse error, including a publishTime shorter than ten characters, is swallowed
			// and leaves the text views as they were.
			try {
				StringBuffer total = new StringBuffer();
				if (MainPro.getMessageFromJson(receivedData, mJobInfosIndex2, total) == true) {
					if (mJobInfosIndex2.size() == 0) {

					} else {
						tv1.setText(mJobInfosIndex2.get(0).newsContent);
						// Characters 5 to 9 of publishTime; for a yyyy-MM-dd HH:mm:ss string this
						// is the MM-dd part.
						tv2.setText(mJobInfosIndex2.get(0).publishTime.substring(5, 10));
					}
				}
			} catch (Exception e) {

			}
		}
	}

	private class SyncTaskSelectEmployUser2 extends DinoSyncTask {

		public SyncTaskSelectEmployUser2(Context context, int msgid,
										 MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			// Same request as the PERSON task, but for the STUDENT category.
			return new HttpRequest().getMessage("", accountModule.getUserInfoId(), "STUDENT", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			try {
				StringBuffer total = new StringBuffer();
				// Same parsing and error handling as the PERSON task; the first message's content
				// and short time go to tv3 and tv4.
				if (MainPro.getMessageFromJson(receivedData, mJobInfosIndex2, total) == true) {
					if (mJobInfosIndex2.size() == 0) {

					} else {
						tv3.setText(mJobInfosIndex2.get(0).newsContent);
						tv4.setText(mJobInfosIndex2.get(0).publishTime.substring(5, 10));
					}
				}
			} catch (Exception e) {

			}
		}
	}

}
