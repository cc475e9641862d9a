/*
 * Shows a paged list of the users the current user has recommended, with a header giving the total
 * recommended and the number who have logged in. onCreate requests the first page with a null
 * cursor and adds a loading footer. Each reply appends its page to mWorkerInfos and moves the
 * cursor lastuserinfoid to the last row's id. The scroll listener requests the next page when
 * scrolling stops with the footer as the last visible item. Each task copies the cursor when it is
 * created and drops its reply if the cursor has moved since. The footer is removed on a short
 * page, an empty result or a failed parse.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import dino.EasyPay.UI.Adapter.AdapterRefeeManage;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐好友列表
 */
public class RefeeCompManageActivity extends BaseActivity {
	private ArrayList<WorkerInfo> mWorkerInfos = new ArrayList<WorkerInfo>();
	/**
	 * Holds each reply's page after getRefeeFromJson fills it, before the rows are appended to
	 * mWorkerInfos.
	 */
	private ArrayList<WorkerInfo> mWorkerInfosIndex = new ArrayList<WorkerInfo>();

	private AdapterRefeeManage mAdapter;

	public AccountManager accountModule;
	private ListView lvRecord;
	private View footerView;
	private LinearLayout llEmpty;
	private TextView tvEmpty;
	private WorkerInfo mSelectWorker;
	private String lastuserinfoid;
	/**
	 * Index of the last visible list item, footer included. For example, first 0 with 11 visible
	 * gives 10, which equals a 10-row adapter count, so the footer is showing.
	 */
	private int lastVisibleIndex;
	/**
	 * Load cap. No more pages are requested once lastVisibleIndex reaches it, and the footer is
	 * removed when the list holds MAXNUM rows plus the footer.
	 */
	private final int MAXNUM = 10000;
	private TextView tvNbr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refee_compmanage);
		accountModule = AccountManager.getInstance(context);
		tvNbr=(TextView)findViewById(R.id.tvNbr);
		initViewRecord();
		mAdapter = new AdapterRefeeManage(context);
		mAdapter.setData(mWorkerInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		// 设置滚动监听事件
		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemLastIndex = mAdapter.getCount();

				if (lastVisibleIndex == MAXNUM) {// 做加载最大数限制
				} else {
					// The list must be idle and the footer must be the last visible item;
					// scrolling without reaching the end triggers nothing.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& itemLastIndex == lastVisibleIndex) {
						new SyncTaskSelectEmployUser(context, 1, null)
								.excute();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 这里的lastVisibleIndex就是最后可见项的索引，
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				if (totalItemCount == MAXNUM + 1) {
					lvRecord.removeFooterView(footerView);
				}
			}
		});
		// A null cursor asks for the first page.
		lastuserinfoid = null;
		mAdapter.notifyDataSetChanged();
		lvRecord.addFooterView(footerView);
		new SyncTaskSelectEmployUser(context, 1, null).excute();
	}

	/**
	 * 列表数据初始化
	 */
	private void initViewRecord() {
		initTitle(R.string.refee_Manage);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
		llEmpty = (LinearLayout) findViewById(R.id.ll_recommend_bg_empty);
		tvEmpty = (TextView) findViewById(R.id.tv_recommend_bg_empty);
	}

	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};
	/**
	 * item点击
	 */
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			setNetWorkOnDisconnect();
		}
	};

	/**
	 * 获取推荐的用户
	 */
	private class SyncTaskSelectEmployUser extends DinoSyncTask {
		/**
		 * The field initializer reads the cursor when the task is built, not when its request
		 * runs.
		 */
		private final String cursor = lastuserinfoid;

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			HttpRequest req = new HttpRequest();
			return req.selectRefeeUser(
					accountModule.getUserInfoId(), cursor, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// Suppose two idle events start two tasks with cursor "A", and the first reply moves
			// the cursor to "B". The second reply then sees "A" ≠ "B" and returns, so the page is
			// not appended twice.
			if (!TextUtils.equals(cursor, lastuserinfoid)) {
				return;
			}
			try {
				StringBuffer total = new StringBuffer();
				// A missing nbr or val1, or a non-numeric nbr, throws into the catch below, which
				// removes the footer so no further load can trigger.
				String nbr = receivedData.getString("nbr");
				String val1 =receivedData.getString("val1");
				int parseIntNbr=Integer.parseInt(nbr);
				// A total of 0 hides the list and shows the empty-state message instead.
				if(parseIntNbr==0){
					lvRecord.setVisibility(View.GONE);
					llEmpty.setVisibility(View.VISIBLE);
					tvEmpty.setText("好友空空如也，快呼朋引伴推荐好友注册");
				}else{
					lvRecord.setVisibility(View.VISIBLE);
					llEmpty.setVisibility(View.GONE);
				}
				tvNbr.setText("共推荐:"+nbr+"人,已登录"+val1+"人");
				boolean isMove = MainPro.getRefeeFromJson(receivedData,
						mWorkerInfosIndex, total);
				if (isMove) {
					// A page with fewer than 10 rows is treated as the last one, so the footer
					// goes and no further load triggers.
					if (mWorkerInfosIndex.size() < 10) {
						lvRecord.removeFooterView(footerView);
					}
					// 获取最后一条的索引
					int n = mWorkerInfosIndex.size() - 1;
					// 获取最后一条userInfoId
					lastuserinfoid = mWorkerInfosIndex.get(n).userInfoId;

					// 添加Json数据在List
					for (int i = 0; i < mWorkerInfosIndex.size(); i++) {
						mWorkerInfos.add(mWorkerInfosIndex.get(i));
					}
					mAdapter.setData(mWorkerInfos);
					mAdapter.notifyDataSetChanged();
				} else {
					// getRefeeFromJson reported no rows, so loading stops.
					lvRecord.removeFooterView(footerView);
				}

			} catch (Exception e) {
				lvRecord.removeFooterView(footerView);
			}
		}
	}
}
