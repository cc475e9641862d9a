/*
 * Lists the goods that can be bought with points. onCreate sets up the list with a loading footer
 * and starts one background request. MainPro.getMdseFromJson parses the JSON reply into a staging
 * list, which is then appended to the list the adapter shows. Tapping a row passes the chosen item
 * to UserExPointDetail.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.MdseInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserMdse;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserExPoint extends BaseActivity {
	private ListView lvRecord;
	private AdapterUserMdse mAdapter;
	/**
	 * Backs the adapter; mMdseInfosIndex below receives each parsed reply before its items are
	 * appended here.
	 */
	private ArrayList<MdseInfo> mMdseInfos = new ArrayList<MdseInfo>();
	private ArrayList<MdseInfo> mMdseInfosIndex = new ArrayList<MdseInfo>();
	private int lastVisibleIndex;
	private View footerView;
	private MdseInfo mSelectMdse;
	private String lastmdseid;
	public AccountManager accountModule;
	private final int MAXNUM=10000;
	private String tasktype;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_expoint);
		accountModule = AccountManager.getInstance(context);
		initViewRecord();
		new SyncTaskSelectPoint(context, 1, null).excute();
	}

	private void initViewRecord() {
		initTitle(R.string.user_point);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		// The footer stays as a loading row until a reply parses successfully.
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		lvRecord.addFooterView(footerView);
		mAdapter = new AdapterUserMdse(context);
		mAdapter.setData(mMdseInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		lastmdseid = null;
	}
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps count only when setNetWorkOnDisconnect returns true, and any exception while
			// opening the detail is swallowed.
			try {
				if (setNetWorkOnDisconnect()) {
					// Before data arrives the only row is the footer, so an empty list makes the
					// tap do nothing. Once loaded the footer is removed, so position indexes
					// straight into mMdseInfos.
					if (mMdseInfos.size() == 0) {
					} else {
						mSelectMdse = mMdseInfos.get(position);
						switchToTargetWithData(UserExPointDetail.class,
								mSelectMdse);
					}
				}
			} catch (Exception e) {
			}
		}
	};
	private class SyncTaskSelectPoint extends DinoSyncTask {
		public SyncTaskSelectPoint(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		protected Integer doInBackground() {
			return new HttpRequest().selectPoint(
					accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
			StringBuffer total=new StringBuffer();
			// If parsing reports false nothing changes, and the footer stays with the list empty.
			if (MainPro.getMdseFromJson(receivedData, mMdseInfosIndex,total)) {

				lvRecord.removeFooterView(footerView);
				int num = mMdseInfosIndex.size() - 1;
				// Keeps the id of the last item received.
				lastmdseid =  mMdseInfosIndex.get(num).mdseInfoId;
				for (int i = 0; i < mMdseInfosIndex.size(); i++) {
					mMdseInfos.add(mMdseInfosIndex.get(i));
				}
				mAdapter.setData(mMdseInfos);
				mAdapter.notifyDataSetChanged();
			}
		}

	}
}
