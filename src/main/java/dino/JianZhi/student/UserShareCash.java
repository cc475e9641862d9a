/*
 * Lists the user's cash history for the record type in the "type" extra, under the "title" extra.
 * Each onResume starts SyncTaskSelectCashDetail, then binds a new AdapterUserShareCash over
 * mCashInfos. The task fills that same list through MainPro.getCashFromJson and refreshes the
 * adapter. A loading footer is added once in initViewRecord and removed after a successful load or
 * when the row count reaches its cap.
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
import dino.EasyPay.UI.Adapter.AdapterUserShareCash;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserShareCash extends BaseActivity {
	public AccountManager accountModule;
	private String type,title,tasktype,lasttaskid;
	private CashInfo mSelectCash;
	private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
	private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();
	private AdapterUserShareCash mAdapter;
	private ListView lvRecord;
	private View footerView;
	private int lastVisibleIndex;
	/**
	 * Upper bound on listed rows; onScroll compares the total, which includes the footer, against
	 * MAXNUM + 1.
	 */
	private final int MAXNUM=0x2710;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_sharecash);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
	}
	
    @Override
	protected void onResume()
	{
		super.onResume();
		// Runs with no progress dialog and reloads on every return to the screen.
		new SyncTaskSelectCashDetail(context, 1, null).excute();
		mAdapter = new AdapterUserShareCash(context);
		// A fresh adapter over the same mCashInfos list is set on each resume.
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
				// Index of the last row on screen: a first visible item of 3 with 5 visible gives
				// 7.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
				// 条目数达到上限（含加载中的页脚）时移除页脚
				if(totalItemCount==(MAXNUM+1)){
					lvRecord.removeFooterView(footerView);
				}
			}
		});
		lasttaskid=null;
	}
    
    private void initViewRecord()
    {
    	title = getIntent().getStringExtra("title");
    	type=getIntent().getStringExtra("type");
    	initTitle(title);
		lvRecord = (ListView)findViewById(R.id.lvRecord);
       	// The footer is added here, before onResume sets any adapter, because older ListView
       	// versions accept footers only before setAdapter.
       	footerView = LayoutInflater.from(this).inflate(R.layout.loading,null);
        lvRecord.addFooterView(footerView);
    }
    
    private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
    };
 
    private class SyncTaskSelectCashDetail extends DinoSyncTask
    {
		public SyncTaskSelectCashDetail(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
            HttpRequest request = new HttpRequest();
            return request.historycash(accountModule.getUserInfoId(), type,receive);
		}
		
		@Override
		protected void processReceivedData(JSONObject json) throws Exception {
			StringBuffer taskid = new StringBuffer();

			// The footer is removed and the list refreshed only when getCashFromJson reports
			// success; otherwise the loading footer stays.
			if (MainPro.getCashFromJson(json,mCashInfos, taskid)) {
				lvRecord.removeFooterView(footerView);
				mAdapter.setData(mCashInfos);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
