/*
 * Shows the current user's record list, fetched in the background and drawn by an
 * AdapterUserShareCash over mCashInfos. The intent's title chooses the record type sent to
 * HttpRequest.historycash and also which adapter constructor is used. Each onResume starts a
 * fetch, builds a fresh adapter over mCashInfos and attaches click and scroll listeners. When a
 * response parses, the task removes the loading footer and refreshes that adapter. The footer is
 * added once in onCreate and stays until a successful parse or the scroll limit removes it.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserShareCash;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompShareCash extends BaseActivity {
	/**
	 * List bound to every adapter built in onResume; MainPro.getCashFromJson receives this same
	 * list when a response arrives.
	 */
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
	private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();
	private ListView lvRecord;
	private AdapterUserShareCash mAdapter;
	private CashInfo mSelectCash;
	private String title;
	// 储存最后一条的位置，用作判断当前的index是不是最后一条
	private int lastVisibleIndex;
	public AccountManager accountModule;
	private final int MAXNUM = 10000;
	// 尾部
	private View footerView;
	private String tasktype;
	private String lasttaskid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_sharecash);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started on every resume, so returning to this screen requests the records again.
		new SyncTaskSelectCashDetail(context, 1, null).excute();
		if ("1元求才券明细".equals(title)) {
			mAdapter = new AdapterUserShareCash(context, title);
		} else {
			mAdapter = new AdapterUserShareCash(context);
		}
		mAdapter.setData(mCashInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 通过firstVisibleItem和visibleItemCount可以计算最后一行是否可见
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				// totalItemCount includes the footer row, so 10001 means 10000 data rows plus the
				// footer; at that count the loading footer is dropped.
				if (totalItemCount == 10001) {
					lvRecord.removeFooterView(footerView);
				}
			}
		});

		lasttaskid = null;
	}

	private void initViewRecord() {
		title = getIntent().getStringExtra("title");
		initTitle(title);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// Added here, before onResume calls setAdapter, so the footer is in place when the first
		// adapter is attached.
		lvRecord.addFooterView(footerView);
	}

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		@SuppressWarnings("rawtypes")
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {

		}
	};

	private class SyncTaskSelectCashDetail extends DinoSyncTask {
		@SuppressWarnings("static-access")
		public SyncTaskSelectCashDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			String type;
			// Two title literals map to their own type codes; any other title, including a missing
			// extra, falls through to the last code.
			if ("1元求才券明细".equals(title)) {
				type = "qcqjl";
			} else if ("账户明细".equals(title)) {
				type = "xjjl";
			} else {
				type = "jfjl";
			}
			return new HttpRequest().historycash(
					accountModule.getUserInfoId(), type, receive);
		}

		@Override
		protected void processReceivedData(JSONObject respJsonObj)
				throws Exception {
			StringBuffer lastTaskid = new StringBuffer();
			// On a false result the footer stays and the adapter is left unchanged.
			if (MainPro.getCashFromJson(respJsonObj, mCashInfos, lastTaskid)) {
				lvRecord.removeFooterView(footerView);
				mAdapter.setData(mCashInfos);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
