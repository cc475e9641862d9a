/*
 * Shows a worker-detail layout. onCreate inflates it, and initView looks up the ten worker
 * TextViews, wires the tvNext button and starts SyncTaskSelectEmployUser. That task requests the
 * resume for the current user's id through the accountModule inherited from BaseActivity. The next
 * button checks mWorkerInfo.state and shows a toast for any state other than "10D".
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserUnDetail extends BaseActivity {
    private TextView iiWorkerPhone, iiWorkerName, iiWorkerSchool, iiWorkerSex, iiWorkerAge,
			iiWorkerHeight, iiWorkerJobType, iiWorkerDetail, iiWorkerState, iiWorkerTask;
	private WorkerInfo mWorkerInfo = new WorkerInfo();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_undetail);
		initView();
	}
	
	private void initView() {
		initTitle(R.string.worker_detail);
		iiWorkerPhone = (TextView) findViewById(R.id.iiWorkerPhone);
		iiWorkerName = (TextView) findViewById(R.id.iiWorkerName);
		iiWorkerSchool = (TextView) findViewById(R.id.iiWorkerSchool);
		iiWorkerSex = (TextView) findViewById(R.id.iiWorkerSex);
		iiWorkerAge = (TextView) findViewById(R.id.iiWorkerAge);
		iiWorkerHeight = (TextView) findViewById(R.id.iiWorkerHeight);
		iiWorkerJobType = (TextView) findViewById(R.id.iiWorkerJobType);
		iiWorkerDetail = (TextView) findViewById(R.id.iiWorkerDetail);
		iiWorkerState = (TextView) findViewById(R.id.iiWorkerState);
		iiWorkerTask = (TextView) findViewById(R.id.iiWorkerTask);
		getTextView(R.id.tvNext, clickNext);
		// Started from initView, so the request goes out only after every label has been looked
		// up.
		new SyncTaskSelectEmployUser(context, R.string.job_querybalance, progressDialog).excute();
	}
	private View.OnClickListener clickNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Comparing from the literal treats a null state as not matching, so the toast is
			// shown instead of a NullPointerException.
			if (!"10D".equals(mWorkerInfo.state)) {
				showToast(R.string.payamount_err);
			}
		}
	};
	
	private class SyncTaskSelectEmployUser extends DinoSyncTask {
		public SyncTaskSelectEmployUser(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Returns HttpRequest's status code as the task result; the user id comes from the
			// inherited accountModule.
			return new HttpRequest().getresume(accountModule.getUserInfoId(), receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {
		}
	}
}
