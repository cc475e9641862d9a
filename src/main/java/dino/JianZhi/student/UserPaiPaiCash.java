/*
 * Lists income records fetched by historycash with type "00003" through AdapterUserCash. A loading
 * footer is added once in initViewRecord. It is removed when parsing succeeds or when the list
 * reaches MAXNUM + 1 items. Each onResume builds a new adapter over the shared mCashInfos and
 * queries again. Tapping a record reopens this activity with the chosen CashInfo.
 */
package dino.JianZhi.student;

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
import dino.EasyPay.UI.Adapter.AdapterUserCash;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/** 拍拍收入记录列表 */
public class UserPaiPaiCash extends BaseActivity {
	public AccountManager accountModule;
	private ListView lvRecord;
	private View footerView;// listview添加的加载页面
	private AdapterUserCash mAdapter;
	private int lastVisibleIndex;
	/**
	 * Shared by the adapter and the task; MainPro.getCashFromJson fills it in place.
	 */
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
	private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();

	private CashInfo mSelectCash;
	private String tasktype;


	private String lasttaskid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_paipaicash);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// processReceivedData uses mAdapter, which is assigned just below, before the reply can be
		// handled.
		new SyncTaskSelectCashDetail(context, 1, null).excute();

		mAdapter = new AdapterUserCash(context);
		mAdapter.setData(mCashInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// For example, firstVisibleItem 3 with 5 visible gives 7.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

				// With MAXNUM at 10000, this fires only at 10001 rows including the footer.
				if (totalItemCount == (MAXNUM + 1)) { // 当加载完所有数据后,移除掉加载页面
					lvRecord.removeFooterView(footerView);

				}

			}
		});
		lasttaskid = null;
	}

	/** 初始化记录界面 */
	private void initViewRecord() {

		String title = getIntent().getStringExtra("title");
		initTitle(title);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// 列表底部的加载布局
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// Added before onResume sets the adapter, because older ListView versions reject footers
		// added after setAdapter.
		lvRecord.addFooterView(footerView);
	}

	private final int MAXNUM = 10000;

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A position past the data is the footer row, which is ignored.
			if (position >= mCashInfos.size()) {
				return;
			}
			// The item opens only when setNetWorkOnDisconnect returns true.
			if (setNetWorkOnDisconnect()) {
				mSelectCash = mCashInfos.get(position);
				 switchToTargetWithData(UserPaiPaiCash.class,
				 mSelectCash);
			}
		}
	};

	private class SyncTaskSelectCashDetail extends DinoSyncTask {

		public SyncTaskSelectCashDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().historycash(
					accountModule.getUserInfoId(), "00003", receive);
		}

		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer total = new StringBuffer();
			// Only on a true result is the footer removed and the list relabelled.
			if (MainPro.getCashFromJson(receivedData, mCashInfos,
					total)) {

				lvRecord.removeFooterView(footerView);
				for (int j = 0; j < mCashInfos.size(); j++) {
					// Every record gets the same label, overwriting whatever the parser set.
					mCashInfos.get(j).cashname = "拍拍收入";
				}

				mAdapter.setData(mCashInfos);
				mAdapter.notifyDataSetChanged();

			}
		}
	}

}
