/*
 * Lists the user's equipment orders from the server one page at a time. initViewRecord sets up the
 * list, the footer and a scroll listener, then requests the first page with a null cursor. Each
 * response is appended to mCashInfos, and the last orderInfoId becomes the cursor for the next
 * request. Reaching the footer while scrolling is idle loads the next page. Tapping a row opens
 * UserOrder2Detail with that entry.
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

/**
 * 领装备订单
 */
public class UserOrder2 extends BaseActivity {

	private ListView lvRecord;

	/**
	 * mCashInfos builds up across pages and backs the adapter; mCashInfosIndex is the buffer that
	 * getCashFromJson2 fills for one response.
	 */
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
	private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();
	private AdapterUserCash mAdapter;
	/**
	 * Paging cursor: null for the first request, then the orderInfoId of the last entry of the
	 * latest non-empty page.
	 */
	private String lastorderinfoid;
	private CashInfo mSelectCash;

	private View footerView;// 添加到列表最下面的点击加载更多
	/**
	 * Set in onScroll and compared with the adapter count in onScrollStateChanged.
	 */
	private int lastVisibleIndex;// 最后的索引
	private final int MAXNUM = 10000;

	public AccountManager accountModule;
	private String tasktype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_order2);

		accountModule = AccountManager.getInstance(context);

		initViewRecord();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViewRecord() {
		initTitle("领装备订单");

		lvRecord = (ListView) findViewById(R.id.lvRecord);

		// 最下面的加载更多
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
		lvRecord.addFooterView(footerView);

		mAdapter = new AdapterUserCash(context);
		mAdapter.setData(mCashInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		// 滚动到底部时加载下一页
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter count leaves out the footer, so the footer sits at position count.
				// With 10 rows the footer is at 10, and a lastVisibleIndex of 10 means the footer
				// is on screen, which triggers the next request.
				int itemLastIndex = mAdapter.getCount();
				if (lastVisibleIndex != MAXNUM && scrollState == SCROLL_STATE_IDLE
						&& itemLastIndex == lastVisibleIndex) {
					new SyncTaskSelectCashDetail(context, 1, null).excute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position of the last visible row, counting the footer.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				// 达到上限后移除加载更多，避免重复加载
				if (totalItemCount == 10001) {
					lvRecord.removeFooterView(footerView);
				}
			}
		});

		lastorderinfoid = null;

		new SyncTaskSelectCashDetail(context, 1, null).excute();
	}

	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list has no header, so the row position indexes mCashInfos directly.
			mSelectCash = mCashInfos.get(position);
			// The detail screen reads this entry back through getDefaultExtraString and
			// getFromJson.
			switchToTargetWithData(UserOrder2Detail.class, mSelectCash);
		}
	};

	private class SyncTaskSelectCashDetail extends DinoSyncTask {

		public SyncTaskSelectCashDetail(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Requests the page after lastorderinfoid for the current account's user id.
			return new HttpRequest()
					.getgoodorders(accountModule.getUserInfoId(), "", lastorderinfoid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			StringBuffer total = new StringBuffer();
			// 首先执行该方法判断参数是否正常
			if (MainPro.getCashFromJson2(receivedData, mCashInfosIndex, total)) {
				for (int i = 0; i < mCashInfosIndex.size(); i++) {
					mCashInfosIndex.get(i).goodsdesc = "详情";
				}

				// Fewer than 10 entries is taken as the last page. Removing the footer means the
				// count can no longer match the footer position, so scrolling stops loading; for
				// example, a page of 7 rows ends paging.
				if (mCashInfosIndex.size() == 0 || mCashInfosIndex.size() < 10)
					lvRecord.removeFooterView(footerView);

				// The cursor advances only when the page has entries, so an empty response keeps
				// the previous cursor.
				int n = mCashInfosIndex.size() - 1;
				if (n >= 0)
					lastorderinfoid = mCashInfosIndex.get(n).orderInfoId;

				// Entries are appended rather than replacing the list, so rows from earlier pages
				// stay on screen.
				for (int i = 0; i < mCashInfosIndex.size(); i++) {
					mCashInfos.add(mCashInfosIndex.get(i));
				}

				mAdapter.setData(mCashInfos);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
