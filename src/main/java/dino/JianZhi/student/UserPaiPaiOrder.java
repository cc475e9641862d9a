/*
 * Lists order records in three tabs, buy, sell and auction, through AdapterUserCash.
 * switchFunction sets the accttype and cashname pair and queries again. SyncTaskSelectCashDetail
 * reads accttype when the request is sent and cashname when the reply arrives. onResume binds the
 * tabs, makes a new adapter over mCashInfos and queries with the current type. The loading footer
 * works as in the income list.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

/** 拍拍订单记录（购买、销售、拍卖） */
public class UserPaiPaiOrder extends BaseActivity {
	public AccountManager accountModule;
	private ListView lvRecord;
	private View footerView;// listview添加的加载页面
	private AdapterUserCash mAdapter;
	private int lastVisibleIndex;
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
	private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();

	private CashInfo mSelectCash;
	private String tasktype;
	private TextView tvbuy;
	private TextView tvsell;
	private TextView tvpms;

	private String lasttaskid;
	private LinearLayout llTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_paipaiorder);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tab listeners are rebound on every resume; the selected type survives because accttype
		// is a field.
		tvbuy = getTextView(R.id.tvbuy, switchFunction);
		tvsell = getTextView(R.id.tvsell, switchFunction);
		tvpms = getTextView(R.id.tvpms, switchFunction);
		llTab = getLinearLayout(R.id.llTab);
		// Queries with whichever accttype was last chosen, "00003" at first.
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
			// Taps on the footer row, or taps when setNetWorkOnDisconnect returns false, do
			// nothing.
			if (position < mCashInfos.size() && setNetWorkOnDisconnect()) {
				mSelectCash = mCashInfos.get(position);
				 switchToTargetWithData(UserPaiPaiOrder.class,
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
			// accttype is read when the request runs, so it follows the latest tab tap.
			return new HttpRequest().historycash(
					accountModule.getUserInfoId(), accttype, receive);
		}

		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			StringBuffer total = new StringBuffer();
			if (MainPro.getCashFromJson(receivedData, mCashInfos,
					total)) {

				lvRecord.removeFooterView(footerView);
				for (int j = 0; j < mCashInfos.size(); j++) {
					// cashname is read when the reply arrives, so rows take the label of the tab
					// current at that moment.
					mCashInfos.get(j).cashname = cashname;
				}

				mAdapter.setData(mCashInfos);
				mAdapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * Always changed together with accttype; "购买订单" pairs with "00003".
	 */
	private String cashname = "购买订单";

	private String accttype = "00003";
	private View.OnClickListener switchFunction = new View.OnClickListener() {
		public void onClick(View v) {
			
			if (v.getId() == R.id.tvbuy) {

				// setSelection receives child indices 0, 2 and 4 of llTab for the three tabs.
				setSelection(0, llTab);
				cashname = "购买订单";
				accttype = "00003";
			} else if (v.getId() == R.id.tvsell) {
				setSelection(2, llTab);
				cashname = "销售订单";
				accttype = "00004";
			} else if (v.getId() == R.id.tvpms) {

				setSelection(4, llTab);
				cashname = "拍卖订单";
				accttype = "00005";
			}


		// The adapter is refreshed with the list as it stands before the new query's reply
		// replaces its contents.
		mAdapter.setData(mCashInfos);
		mAdapter.notifyDataSetChanged();
		new SyncTaskSelectCashDetail(context, 1, null).excute();
		}
	};

}
