/*
 * Lists goods for the current user in a single load. onCreate sets up the list with a loading
 * footer and starts one SyncTaskSelectMdse query; processReceivedData appends the parsed items,
 * removes the footer and redraws. Tapping a row opens UserGetPhysicalDetail with that item,
 * provided the network check passes.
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

public class UserGetPhysical extends BaseActivity {
	public AccountManager					accountModule;
	private MdseInfo						mSelectMdse;
	private ArrayList<MdseInfo>				mMdseInfos		= new ArrayList<MdseInfo>();				// 数据集合
	private ArrayList<MdseInfo>				mMdseInfosIndex	= new ArrayList<MdseInfo>();				// 临时数据集合
	private ListView						lvRecord;
	private View							footerView;
	private AdapterUserMdse					mAdapter;
	/**
	 * Set to the last item's id after a load, but the query passes only the user's id.
	 */
	private String							lastmdseid;

	private String							tasktype;

	private final int						MAXNUM			= 10000;
	private int								lastVisibleIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_getphysical);
		// 获得账户管理器
		this.accountModule = AccountManager.getInstance(this.context);
		initViewRecord();
		SyncTaskSelectMdse mTaskSelectMdse = new SyncTaskSelectMdse(context, 1, null);
		mTaskSelectMdse.excute();
	}

	/**
	 * 查询商品
	 */
	private class SyncTaskSelectMdse extends DinoSyncTask {
		public SyncTaskSelectMdse(Context context, int msgid, MyProgressDialog progressDialog) {
			super(context, msgid, progressDialog);
		}

		@Override
		protected Integer doInBackground() {
			// The query sends only the current user's id, so each run asks for the full set, not a
			// next page.
			return new HttpRequest().selectMdse(accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject resultJson) throws Exception {
			StringBuffer sbCompanyID = new StringBuffer();
			if (MainPro.getMdseFromJson(resultJson, mMdseInfosIndex, sbCompanyID)) {
				// Only one query is made, so the footer is removed after the first successful
				// parse.
				lvRecord.removeFooterView(footerView);
				int n = mMdseInfosIndex.size() - 1;
				// For an empty result n is -1, so get throws out of this method, which declares
				// throws Exception.
				lastmdseid = mMdseInfosIndex.get(n).mdseInfoId;
				for (int i = 0; i < mMdseInfosIndex.size(); i++) {
					mMdseInfos.add(mMdseInfosIndex.get(i));
				}
				mAdapter.setData(mMdseInfos);
				mAdapter.notifyDataSetChanged();

			}
		}
	}

	private void initViewRecord() {
		// 初始化标题栏// 设置视图文本值
		initTitle(R.string.user_mdse);
		lvRecord = (ListView) findViewById(R.id.lvRecord);
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		// The footer is added before setAdapter so it shows below the rows until the load ends.
		lvRecord.addFooterView(footerView);
		// 初始化列表记录查询的适配器
		mAdapter = new AdapterUserMdse(context);
		mAdapter.setData(mMdseInfos);
		lvRecord.setAdapter(mAdapter);
		lvRecord.setOnItemClickListener(clickItem);
		// Starts unset; it is only assigned once a load succeeds.
		lastmdseid = null;

	}

	/**
	 * 数据选项监听事件
	 */
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				if (setNetWorkOnDisconnect()) {// 没有网络修改提示
					// The size check skips taps on an empty list; a tap on the footer while items
					// exist gives a position equal to the size, so get throws and the empty catch
					// ignores the tap.
					if (mMdseInfos.size() != 0) {
						mSelectMdse = mMdseInfos.get(position);
						switchToTargetWithData(UserGetPhysicalDetail.class, mSelectMdse);
					}
				}
			} catch (Exception eee) {
			}

		}
	};

}
