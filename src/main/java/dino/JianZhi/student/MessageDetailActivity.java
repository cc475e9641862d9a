/*
 * Shows a paged list of messages for the current user. The title passed in the intent picks
 * newsType: "STUDENT" for the system-message title and "PERSON" for any other. Pages come from
 * SyncTaskSelectEmployUser, which uses lastnewsid as its cursor, so the first request is sent with
 * null. Each later request is sent when scrolling stops and the loading footer is the last visible
 * row. Each page is appended to mJobInfos and shown through the adapter. The footer is removed
 * once a page holds fewer than 10 entries or a response cannot be read, and that stops further
 * loading.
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
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterMessageList;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {

	// 控件
	private ListView lvRecord;
	private View footerView;
	private String title;
	private String newsType;

	public AccountManager accountModule;
	private AdapterMessageList mAdapter;
	private ArrayList<JobInfo> mJobInfos = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mJobInfosIndex = new ArrayList<JobInfo>();
	private String lastnewsid;
	private JobInfo mSelectJob;
	private int lastVisibleIndex; // 最后的可视项索引
	private final int MAXNUM = 10000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		accountModule = AccountManager.getInstance(context);
		title = getIntent().getStringExtra("title");
		initTitle(title);
		if(("系统消息").equals(title)){
			newsType = "STUDENT";
			}
			else{
			newsType = "PERSON";
			}
		initViewRecord();
		// 绑定适配器
		mAdapter = new AdapterMessageList(context);
		mAdapter.setData(mJobInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);

		lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With the footer attached, it sits at the index equal to the adapter count. For
				// example, with 10 messages the footer is index 10; if the first visible row is 5
				// and 6 rows are visible, lastVisibleIndex is 10 and a new page is requested.
				// After the footer is removed, the last row is count - 1 and no further request is
				// made.
				int itemLastIndex = mAdapter.getCount();
				if (lastVisibleIndex != MAXNUM
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& itemLastIndex == lastVisibleIndex) {
					new SyncTaskSelectEmployUser(context, 1, null).excute();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				if (totalItemCount == 10001) {
					lvRecord.removeFooterView(footerView);
				}
			}
		});
		lastnewsid = null;
		mAdapter.notifyDataSetChanged();
		lvRecord.addFooterView(footerView);
		new SyncTaskSelectEmployUser(context, 1, null).excute();
	}

	private void initViewRecord() {
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setOnClickListener(clickfooterView);
	}

	// 点击更多
	private View.OnClickListener clickfooterView = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (setNetWorkOnDisconnect()) {
			}
		}
	};

	private class SyncTaskSelectEmployUser extends DinoSyncTask {

		// The cursor this request was issued with.
		private final String cursor = lastnewsid;

		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			return new HttpRequest().getMessage(cursor,accountModule.getUserInfoId(),
					newsType, receive);

		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			// A page for a cursor that has already been consumed is dropped.
			if (cursor == null ? lastnewsid != null : !cursor.equals(lastnewsid)) {
				return;
			}
			try {

				StringBuffer total = new StringBuffer();
				JSONArray array = receivedData.getJSONArray(
						"rowsData");

				if (array == null) {
					lvRecord.removeFooterView(footerView);
					showToast("暂无消息");
				}
				boolean result = MainPro.getMessageFromJson(receivedData,
						mJobInfosIndex, total);

				if (result) {
					// A page with fewer than 10 entries is taken to be the last one, and removing
					// the footer stops scroll-triggered loading.
					if (mJobInfosIndex.size() == 0|| mJobInfosIndex.size() < 10) {
						lvRecord.removeFooterView(footerView);
					}

					// The next cursor is the newsId of the last parsed entry. If no entries were
					// parsed, get(-1) throws, and the catch below removes the footer and shows the
					// no-messages toast.
					int n = mJobInfosIndex.size() - 1;
					lastnewsid = mJobInfosIndex.get(n).newsId;
					for (int i = 0; i < mJobInfosIndex.size(); i++) {
						mJobInfos.add(mJobInfosIndex.get(i));
					}

					mAdapter.setData(mJobInfos);
					mAdapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				// Any failure while reading the response, including a missing "rowsData" key, ends
				// paging the same way as an empty result.
				lvRecord.removeFooterView(footerView);
				showToast("暂无消息");
			}
		}
	}

}
