/*
 * Lists the signed-in user's shipping addresses. onCreate builds the list with a loading footer
 * and starts SyncTaskgetshippingaddr, which requests the addresses for the user id. When the reply
 * parses into mAreaInfos, the footer is removed and the adapter redraws the rows. Tapping a row
 * stores that address in mSelectArea, and the tvNext button opens UserAddShip.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.AreaInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserArea;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserShip extends BaseActivity {
	public AccountManager accountModule;
	
	private View footerView;
	private ListView lvRecord;
	private AdapterUserArea mAdapter;
	private ArrayList<AreaInfo> mAreaInfos=new ArrayList<AreaInfo>();
	private AreaInfo mSelectArea;
	private String tasktype,lasttaskid;
	private int lastVisibleIndex;
	private final int MAXNUM=10000;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_ship);
		// Assigned before the fetch task starts, because its doInBackground reads the user id from
		// this field.
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
		new SyncTaskgetshippingaddr(context, R.string.job_querybalance, progressDialog).excute();
		
	}
	
	private void initViewRecord() {
		initTitle(R.string.user_area);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// The footer shows a loading row until the fetch succeeds and removes it. Inflating with a
		// null parent is enough because the ListView lays the footer out itself.
		footerView=LayoutInflater.from(this).inflate(R.layout.loading, null);
		// Added before setAdapter, since older Android versions accept footers only before an
		// adapter is set.
		lvRecord.addFooterView(footerView);
		
		mAdapter = new AdapterUserArea(context);
		// Hands over mAreaInfos, the same list the fetch task fills, so notifyDataSetChanged later
		// shows the parsed addresses.
		mAdapter.setData(mAreaInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		getTextView(R.id.tvNext, clickNext);
		
	}

	
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			ActivityFun.SwitchTo(context, UserAddShip.class);
			
		}
	};
	
	private AdapterView.OnItemClickListener clickItem=new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			// While the loading footer is present, it takes the position just past the last
			// address, so the size check ignores taps on it. With 3 addresses, the footer is
			// position 3 and 3 < 3 fails.
			if(setNetWorkOnDisconnect() && position < mAreaInfos.size()){
				mSelectArea = mAreaInfos.get(position);	
			}
		}
	 };
	 private class SyncTaskgetshippingaddr extends DinoSyncTask {
			public SyncTaskgetshippingaddr(Context context, int msgid,
					MyProgressDialog dialog) {
				super(context, msgid, dialog);
			}
			@Override
			protected Integer doInBackground() {
				
				// Returns HttpRequest's status code as the task result; the reply is handled in
				// processReceivedData.
				return new HttpRequest().getshippingaddr(accountModule.getUserInfoId(), receive);
			}

			@Override
			protected void processReceivedData(JSONObject receivedData)throws Exception {
				StringBuffer total = new StringBuffer();
				// On a false return the footer stays and the list is not refreshed, so the loading
				// row remains visible.
				if (MainPro.getAreaInfoFromJson(receivedData,
						mAreaInfos, total)) {
					
					lvRecord.removeFooterView(footerView);
					mAdapter.setData(mAreaInfos);
					mAdapter.notifyDataSetChanged();
					
					
				}
			}
		}
	 
}
