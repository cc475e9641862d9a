/*
 * Shows the signed-in user's referral records in one list with two tabs: friends they referred
 * (REFEREE) and job referrals (JOB). The state field picks which adapter, backing lists, cursor
 * and fetch task are live, so the scroll listener and both tab handlers branch on it. Each tab
 * fetches pages in the background, adding each new batch to the tab's full list and refreshing
 * that tab's adapter. The next request is keyed on the last loaded item's id. A footer row marks
 * that more may load: scrolling to it triggers the next page, and a short or failed batch removes
 * it.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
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
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterHrUserInfoManage;
import dino.EasyPay.UI.Adapter.AdapterRefeeManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.map.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class RefeeManageActivity extends BaseActivity {
	public AccountManager accountModule;
	private TextView tvysq, tvyly, tvNbr;
	private LinearLayout llTab, llEmpty;
	private TextView tvEmpty;
	/**
	 * Paging cursors, one per tab: the id of the last row loaded so far, sent with the next
	 * request, or null to request the first page.
	 */
	private String lastuserinfoid,lastusertakid;
	/**
	 * Adapter position of the last visible row, set in onScroll, including the footer when it is
	 * shown.
	 */
	private int lastVisibleIndex;
	private View footerView;
	private ListView lvRecord;
	/**
	 * Each tab has two lists: the one without Index is the full list bound to the adapter, and the
	 * Index list receives each parsed batch before it is appended to the full list.
	 */
	private ArrayList<dino.EasyPay.Entity.WorkerInfo> mWorkerInfos = new ArrayList();
	private ArrayList<dino.EasyPay.Entity.WorkerInfo> mWorkerInfosIndex = new ArrayList();
	private ArrayList<dino.EasyPay.Entity.WorkerInfo> mWorkerInfos2 = new ArrayList();
	private ArrayList<dino.EasyPay.Entity.WorkerInfo> mWorkerInfosIndex2 = new ArrayList();
	private AdapterRefeeManage mAdapter;
	/**
	 * Row cap for the list: once the list holds this many rows plus the footer, onScroll drops the
	 * footer so no more pages are loaded.
	 */
	private final int MAXNUM = 10000;
	private AdapterHrUserInfoManage mAdapter2;
	private WorkerInfo mSelectWorker,mSelectWorker2;
	/**
	 * Selects the active tab and defaults to REFEREE; any value other than REFEREE routes scroll
	 * paging to the JOB adapter and task.
	 */
	private String state = "REFEREE";
	/**
	 * Must run before any adapter is set up, because it assigns lvRecord and footerView, which the
	 * tab setup code uses.
	 */
	private void initViewRecord() {
		initTitle(R.string.refee_Manage);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		llEmpty = (LinearLayout) findViewById(R.id.ll_recommend_bg_empty);
		tvEmpty = (TextView) findViewById(R.id.tv_recommend_bg_empty);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
		lvRecord.setOnItemClickListener(clickItem);
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once scrolling stops on the footer
				int itemLastIndex;
				if("REFEREE".equals(state))
					itemLastIndex = mAdapter.getCount();
				else
					itemLastIndex = mAdapter2.getCount();
				if (lastVisibleIndex != MAXNUM
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// With the footer attached, the footer's position equals the adapter count, so
					// this is true only when the footer is the last visible row. Example: 10 rows
					// plus footer, firstVisibleItem 5 and visibleItemCount 6 give lastVisibleIndex
					// 10, which matches a count of 10, so the next page is requested.
					if (itemLastIndex == lastVisibleIndex) 
					{
						if("REFEREE".equals(state))
							new SyncTaskSelectEmployUser(context, 1, null).excute();
						else
							new SyncTaskSelectEmployUser2(context, 1, null).excute();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				// totalItemCount includes the footer, so MAXNUM + 1 means the list holds the full
				// cap of rows.
				if (totalItemCount == (MAXNUM + 1)) {
					lvRecord.removeFooterView(footerView);
				}

			}
		});
	}
	/**
	 * Each tab click resets that tab from scratch with new lists, a new adapter and a null cursor.
	 * Then it requests page one, so returning to a tab reloads it rather than keeping earlier
	 * pages.
	 */
	private android.view.View.OnClickListener switchFunction = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tvysq) {
				setSelection(0, llTab);
				state = "REFEREE";
				mWorkerInfos = null;
				mWorkerInfos = new ArrayList();
				mWorkerInfosIndex = null;
				mWorkerInfosIndex = new ArrayList();
				mAdapter = new AdapterRefeeManage(context);
				mAdapter.setData(mWorkerInfos);
				lvRecord.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				// Removing before adding keeps a single footer even if an earlier page left it
				// attached.
				lvRecord.removeFooterView(footerView);
				lvRecord.addFooterView(footerView);
				lastuserinfoid = null;
				new SyncTaskSelectEmployUser(context, 1, null).excute();
			} else if (v.getId() == R.id.tvyly) {
				setSelection(1, llTab);
				state = "JOB";
				mWorkerInfos2 = null;
				mWorkerInfos2 = new ArrayList();
				mWorkerInfosIndex2 = null;
				mWorkerInfosIndex2 = new ArrayList();
				mAdapter2 = new AdapterHrUserInfoManage(context);
				mAdapter2.setData(mWorkerInfos2);
				lvRecord.setAdapter(mAdapter2);
				mAdapter2.notifyDataSetChanged();
				lvRecord.removeFooterView(footerView);
				lvRecord.addFooterView(footerView);
				lastusertakid = null;
				new SyncTaskSelectEmployUser2(context, 1, null).excute();
			}
		}
	};
	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			setNetWorkOnDisconnect();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refee_manage);
		accountModule = AccountManager.getInstance(context);
		Intent intent = getIntent();
		// A missing or empty state extra keeps the REFEREE default; an unrecognised non-empty
		// value falls through to the final branch, which resets it to REFEREE.
		if (intent.getStringExtra("state") != null
				&& !"".equals(intent.getStringExtra("state"))) 
		{
			state = intent.getStringExtra("state");
		}
		initViewRecord();
		tvNbr = (TextView) findViewById(R.id.tvNbr);
		tvysq = getTextView(R.id.tvysq,switchFunction);
		tvyly = getTextView(R.id.tvyly,switchFunction);
		llTab = getLinearLayout(R.id.llTab);
		if ("REFEREE".equals(state)) {
			// setSelection needs llTab, which is assigned just above, so the tab views must be
			// looked up first.
			setSelection(0, llTab);
			lastuserinfoid = null;
			mAdapter = new AdapterRefeeManage(context);
			mAdapter.setData(mWorkerInfos);
			lvRecord.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			lvRecord.addFooterView(footerView);
			new SyncTaskSelectEmployUser(context, 1, null).excute();
		} else if ("JOB".equals(state)) {
			setSelection(1, llTab);
			mWorkerInfos2 = null;
			mWorkerInfos2 = new ArrayList();
			mWorkerInfosIndex2 = null;
			mWorkerInfosIndex2 = new ArrayList();
			mAdapter2 = new AdapterHrUserInfoManage(context);
			mAdapter2.setData(mWorkerInfos2);
			lvRecord.setAdapter(mAdapter2);
			mAdapter2.notifyDataSetChanged();
			lvRecord.removeFooterView(footerView);
			lvRecord.addFooterView(footerView);
			lastusertakid = null;
			new SyncTaskSelectEmployUser2(context, 1, null).excute();
		} else {
			state = "REFEREE";
			setSelection(0, llTab);
			lastuserinfoid = null;
			mAdapter = new AdapterRefeeManage(context);
			mAdapter.setData(mWorkerInfos);
			lvRecord.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			lvRecord.addFooterView(footerView);
			new SyncTaskSelectEmployUser(context, 1, null).excute();
		}
	}

	/**
	 * Loads one page of referred friends for the current user, starting after lastuserinfoid, and
	 * feeds the JSON reply to processReceivedData.
	 */
	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog progress) {
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().selectRefeeUser(
					accountModule.getUserInfoId(), lastuserinfoid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			try {
				StringBuffer total = new StringBuffer();
				String val1 = receivedData.getString("val1");
				String nbr = receivedData.getString("nbr");
				// A non-numeric nbr throws here and lands in the catch, which removes the footer.
				int parseIntNbr = Integer.parseInt(nbr);
				// A zero total swaps the list for the empty-state panel; any other value shows the
				// list again.
				if (parseIntNbr == 0) {
					lvRecord.setVisibility(View.GONE);
					llEmpty.setVisibility(View.VISIBLE);
					tvEmpty.setText("好友空空如也，快呼朋引伴推荐好友注册");
				}else {
					lvRecord.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.GONE);
				}
				tvNbr.setText("共推荐:" + nbr + "人,已登录" + val1 + "人");
				// When parsing succeeds, the batch in mWorkerInfosIndex is appended to
				// mWorkerInfos and its last entry's id becomes the cursor for the next request.
				if (MainPro.getRefeeFromJson(receivedData, mWorkerInfosIndex,
						total)) {
					System.out.println("size:"+mWorkerInfosIndex.size());
					// Fewer than 10 entries is read as the last page, so the footer goes and
					// scrolling cannot trigger another load. An empty batch also takes this
					// branch, and then get(-1) below throws into the catch.
					if(mWorkerInfosIndex.size()<10)
					{
						lvRecord.removeFooterView(footerView);
					}
					int n = mWorkerInfosIndex.size() - 1;
					lastuserinfoid = mWorkerInfosIndex.get(n).userInfoId;
					for (int i = 0; i < mWorkerInfosIndex.size(); i++) {
						mWorkerInfos.add(mWorkerInfosIndex.get(i));
					}
					mAdapter.setData(mWorkerInfos);
					mAdapter.notifyDataSetChanged();
				} else {
					lvRecord.removeFooterView(footerView);
				}
			} catch (Exception e) {
				// Any failure stops paging by dropping the footer; the toast appears only when a
				// batch had already been parsed.
				lvRecord.removeFooterView(footerView);
				if (mWorkerInfosIndex.size() != 0) {
					ToastUtil.show(RefeeManageActivity.this, "Exception"
							+ e.toString());
				}
			}
		}

	}

	/**
	 * The job-referral version of the task above: it uses lastusertakid as the cursor and adds an
	 * extra count, val2, to the summary line.
	 */
	private class SyncTaskSelectEmployUser2 extends DinoSyncTask {

		public SyncTaskSelectEmployUser2(Context context, int msgid,
				MyProgressDialog progress) {
			super(context, msgid, progress);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().selectJobReferee(
					accountModule.getUserInfoId(), lastusertakid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			
			try 
			{				
				StringBuffer total = new StringBuffer();
				String val1 = receivedData.getString("val1");
				String val2 = receivedData.getString("val2");
				String nbr = receivedData.getString("nbr");
				int parseIntNbr = Integer.parseInt(nbr);
				if (parseIntNbr == 0) {
					lvRecord.setVisibility(View.GONE);
					llEmpty.setVisibility(View.VISIBLE);
					tvEmpty.setText("推荐岗位空空如也，快分享给好友加入伯乐行列吧");
				}else {
					lvRecord.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.GONE);
				}
				tvNbr.setText("共推荐:" + nbr + "人,其中面试中" + val1 + "人,录用" + val2 + "人");
				if (MainPro.getRefeeFromJson(receivedData, mWorkerInfosIndex2, total)) 
				{
					if(mWorkerInfosIndex2.size()<10)
					{
						lvRecord.removeFooterView(footerView);
					}
					int n = mWorkerInfosIndex2.size() - 1;
					// This tab pages on userTaskId rather than userInfoId, so its cursor advances
					// separately from the friends tab.
					lastusertakid = mWorkerInfosIndex2.get(n).userTaskId;
					for (int i = 0; i < mWorkerInfosIndex2.size(); i++) {
						mWorkerInfos2.add(mWorkerInfosIndex2.get(i));
					}
					mAdapter2.setData(mWorkerInfos2);
					mAdapter2.notifyDataSetChanged();
				} 
				else 
				{
					lvRecord.removeFooterView(footerView);
				}
			} 
			catch (Exception e) 
			{
				// Failures here only stop paging and show no message.
				lvRecord.removeFooterView(footerView);
			}
		}
	}
}
