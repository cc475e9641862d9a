package dino.JianZhi.student;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;
import dino.JianZhi.student.fragment.MainT1Fragment;
import dino.JianZhi.student.fragment.MainT2Fragment;
import dino.JianZhi.student.fragment.MainT2Fragment_NewMatch;
import dino.JianZhi.student.fragment.MainT3Fragment;
import dino.JianZhi.student.fragment.MainT5Fragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Older student home: five tabs (home, jobs, matched jobs, messages, me) over one content area.
 * Each tab switch builds its fragment anew. The fragments reach back through showToast,
 * switchToTargetWithData, setSelection and myHandler. Guests (MainStartActivity) and signed-in
 * students (UserMain) both come here, so the home loads the dictionaries that the job lists and
 * details read from CallEntry (getNoteDict type "login", as the company login WorkerMain2 does)
 * and shows its first tab once they are in.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAB_HOME = 0;
	private static final int TAB_JOBS = 1;
	private static final int TAB_MATCH = 2;
	private static final int TAB_MESSAGES = 3;
	private static final int TAB_ME = 4;

	private static final int COLOR_SELECTED = Color.rgb(0xE8, 0x4E, 0x40);
	private static final int COLOR_NORMAL = Color.rgb(0x33, 0x33, 0x33);

	/** Any message posted here (the home tab's 消息中心 entries) opens the messages tab. */
	public Handler myHandler;

	private LinearLayout llTabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_student_tabs);

		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				setTabSelection(TAB_MESSAGES);
			}
		};

		llTabs = getLinearLayout(R.id.student_main_tabs);
		getTextView(R.id.student_main_tab1, this);
		getTextView(R.id.student_main_tab2, this);
		getTextView(R.id.student_main_tab3, this);
		getTextView(R.id.student_main_tab4, this);
		getTextView(R.id.student_main_tab5, this);

		new SyncTaskNoteDict(this, 1, null).excute();
	}

	/** Loads the dictionaries into CallEntry, then shows the home tab. */
	private class SyncTaskNoteDict extends DinoSyncTask {
		public SyncTaskNoteDict(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().getNoteDictType("login", receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			JSONArray rows = receivedData.getJSONArray("rowsData");
			CallEntry entry = CallEntry.getInstance();
			entry.mJobState = new ArrayList<String>();
			entry.mUnit = new ArrayList<String>();
			entry.mSettlementPeriod = new ArrayList<String>();
			entry.mTaskProperty = new ArrayList<String>();
			entry.mEducation = new ArrayList<String>();
			entry.mTaskType = new HashMap<String, String>();
			entry.mStudentDescribe = new HashMap<String, String>();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				String colName = row.optString("colName");
				if ("JOBSTATE".equals(colName)) {
					entry.mJobState.add(row.optString("val1Desc"));
				} else if ("UNIT".equals(colName)) {
					entry.mUnit.add(row.optString("val1Desc"));
				} else if ("SETTLEMENT_PERIOD".equals(colName)) {
					entry.mSettlementPeriod.add(row.optString("val1Desc"));
				} else if ("TASK_PROPERTY".equals(colName)) {
					entry.mTaskProperty.add(row.optString("val1Desc"));
				} else if ("EDUCATION".equals(colName)) {
					entry.mEducation.add(row.optString("val1Desc"));
				} else if ("TASK_TYPE".equals(colName)) {
					entry.mTaskType.put(row.optString("val1"), row.optString("val1Desc"));
				} else if ("APPRAISE_CODE".equals(colName)) {
					// The companies' evaluation words, which the evaluations tab (UserComment) shows.
					entry.mStudentDescribe.put(row.optString("val2"), row.optString("val2Desc"));
				}
			}
		}

		@Override
		protected void onSuccess() {
			setTabSelection(TAB_HOME);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_main_tab1:
			setTabSelection(TAB_HOME);
			break;
		case R.id.student_main_tab2:
			setTabSelection(TAB_JOBS);
			break;
		case R.id.student_main_tab3:
			setTabSelection(TAB_MATCH);
			break;
		case R.id.student_main_tab4:
			setTabSelection(TAB_MESSAGES);
			break;
		case R.id.student_main_tab5:
			setTabSelection(TAB_ME);
			break;
		}
	}

	/** Marks the tab and replaces the content with a new fragment of that tab. */
	private void setTabSelection(int index) {
		setSelection(index, llTabs);
		for (int i = 0; i < llTabs.getChildCount(); i++) {
			((TextView) llTabs.getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}

		Fragment fragment;
		switch (index) {
		case TAB_JOBS:
			fragment = new MainT2Fragment();
			break;
		case TAB_MATCH:
			fragment = new MainT2Fragment_NewMatch();
			break;
		case TAB_MESSAGES:
			fragment = new MainT3Fragment();
			break;
		case TAB_ME:
			fragment = new MainT5Fragment();
			break;
		default:
			fragment = new MainT1Fragment();
			break;
		}
		getFragmentManager().beginTransaction()
				.replace(R.id.student_main_content, fragment)
				.commitAllowingStateLoss();
	}
}
