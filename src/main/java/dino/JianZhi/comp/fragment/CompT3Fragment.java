/*
 * Shows the company messages tab. Three rows open a feedback web page, the work message list and
 * the system message list. On creation, two DinoSyncTask subclasses fetch the latest messages of
 * type "PERSON" and "COMP" for the current user. Each parses its reply with
 * MainPro.getMessageFromJson into mJobInfosIndex2 and writes the first entry's content and a slice
 * of its publish time into its own pair of text views. The two requests run independently, so
 * either pair may fill first or stay unset.
 */
package dino.JianZhi.comp.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import dino.JianZhi.comp.MainCompActivity;
import dino.JianZhi.student.MessageDetailActivity;
import dino.JianZhi.student.WebViewDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompT3Fragment extends Fragment {
	private View t1Layout; // 图层
	public AccountManager accountModule;
	private ListView lvRecord;
	private MainCompActivity mainCompActivity;
	private ArrayList<JobInfo> mJobInfosIndex1 = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mJobInfosIndex2 = new ArrayList<JobInfo>();
	private LinearLayout ll1,ll2,ll3;
	private TextView tv1,tv2,tv3,tv4;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		t1Layout = inflater.inflate(R.layout.comp_t3_layout, container, false);
		// init needs the inflated layout to find its views and starts the network requests, so it
		// runs before the view is returned.
		init(t1Layout);
		return t1Layout;
	}
	private void init(View t1Layout) {
		mainCompActivity = (MainCompActivity) getActivity();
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
		
		accountModule = AccountManager.getInstance(mainCompActivity);
		// Both requests start together, each without a progress dialog, and neither waits for the
		// other.
		new SyncTaskSelectEmployUser1(mainCompActivity, 1, null).excute();
		new SyncTaskSelectEmployUser2(mainCompActivity, 1, null).excute();
	}
	
	private OnClickListener clickll1 = new OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(mainCompActivity, WebViewDetail.class);
			intent.putExtra("shopcode", "意见反馈");
			// A fixed page opened with flag "0", unlike the banner route in CompT1Fragment2, which
			// passes "1".
			intent.putExtra("shopaddr", "http://q.url.cn/s/Example0?_type=wpa");
			intent.putExtra("adid", "1");
			intent.putExtra("flag", "0");
			mainCompActivity.startActivity(intent);
			
		}};
		
	private OnClickListener clickll2 = new OnClickListener(){

		@Override
		public void onClick(View v) {
			// Rows 2 and 3 open the same activity and differ only in the "title" extra.
			Intent intent = new Intent(mainCompActivity,MessageDetailActivity.class);
			intent.putExtra("title", "工作消息");
			startActivity(intent);
		}};
		private OnClickListener clickll3 = new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainCompActivity,MessageDetailActivity.class);
				intent.putExtra("title", "系统消息");
				startActivity(intent);
			}};	
	private class SyncTaskSelectEmployUser1 extends DinoSyncTask {

		public SyncTaskSelectEmployUser1(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// Asks for "PERSON" messages with an empty first argument and the current user id; the
			// reply goes to processReceivedData.
			return new HttpRequest().getMessage("", accountModule.getUserInfoId(),  "PERSON", receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			try {
			StringBuffer total = new  StringBuffer();
				// Both tasks parse into the same list and read index 0, so tv1/tv2 show whatever
				// entry is first when this reply is handled.
				if(MainPro.getMessageFromJson(receivedData, mJobInfosIndex2, total) && mJobInfosIndex2.size() != 0) {
					tv1.setText(mJobInfosIndex2.get(0).newsContent);
					// substring(5, 10) keeps characters 5 through 9, so "abcdefghijkl" gives
					// "fghij"; a time shorter than 10 characters throws, and the catch leaves both
					// views unchanged.
					tv2.setText(mJobInfosIndex2.get(0).publishTime.substring(5, 10));
				}
			} catch (Exception e) {
			}

		}

		

	}
	private class SyncTaskSelectEmployUser2 extends DinoSyncTask {

		public SyncTaskSelectEmployUser2(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			// Identical to the "PERSON" request except for the "COMP" type, and its result fills
			// tv3 and tv4 instead.
			return new HttpRequest().getMessage("", accountModule.getUserInfoId(), "COMP", receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			try {
			StringBuffer total = new  StringBuffer();
				if(MainPro.getMessageFromJson(receivedData, mJobInfosIndex2, total) && mJobInfosIndex2.size() != 0) {
					tv3.setText(mJobInfosIndex2.get(0).newsContent);
					tv4.setText(mJobInfosIndex2.get(0).publishTime.substring(5, 10));

				}
			} catch (Exception e) {
			}

		}

		

	}
}
