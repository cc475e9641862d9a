/*
 * Lets a student pick up to six job types from four server-supplied categories and save that
 * choice back to the server. onCreate starts a query task whose response fills four JobInfo lists
 * and makes dealProcess build a grid of tappable labels in four RelativeLayouts. A label's
 * selection is stored in two places: its boolean flag, and its JobInfo's userinfoid, which holds
 * the current user's id while the label is selected and null otherwise. The four click handlers
 * keep both in step and keep dznum, the shared count capped at six. The submit handler collects
 * the selected ids into one string for the save task, whose response opens a confirm popup that
 * leaves the screen.
 */
package dino.JianZhi.student;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.JobInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopSubmitDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class CustomJob extends BaseActivity {

	private RelativeLayout aLayout;
	private RelativeLayout aLayout2;
	private RelativeLayout aLayout3;
	private RelativeLayout aLayout4;
	private TextView tv_num;
	private TextView tvNext;

	/**
	 * Base id of the first category's labels; dealProcess pre-increments it for each label, so
	 * labels get 1001, 1002 and so on, and it ends holding the last id given. The other three
	 * bases, 2000 to 4000, keep ids distinct across categories while each category has fewer than
	 * 1000 labels.
	 */
	private int chk_id = 1000;
	private TextView textView = null;
	private int chk_id2 = 2000;
	private int chk_id3 = 3000;
	private int chk_id4 = 4000;
	/**
	 * Sizes of the four lists, copied after the server response; dealProcess uses them to size its
	 * arrays and loops.
	 */
	private int jzCount;
	private int sxCount;
	private int qzCount;
	private int ltCount;

	private RelativeLayout.LayoutParams relativeLayoutParams;
	/**
	 * Shown in tv_num until dealProcess writes the real count.
	 */
	private String num = "亲，已选5个了，\n还可以选1个哦！";
	/**
	 * Number of labels currently selected across all four categories; the click handlers keep it
	 * between 0 and 6.
	 */
	private int dznum = 0;
	/**
	 * The four category lists are filled by MainPro from the query response; a JobInfo whose
	 * userinfoid is non-null counts as selected.
	 */
	private ArrayList<JobInfo> mJzJobInfos = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mSxJobInfos = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mQzJobInfos = new ArrayList<JobInfo>();
	private ArrayList<JobInfo> mLtJobInfos = new ArrayList<JobInfo>();

	/**
	 * Each view array and flag array runs parallel to its list: index i is the label and flag of
	 * list entry i.
	 */
	private TextView[] textArray;
	private boolean[] textSelected;
	private TextView[] textArray2;
	private boolean[] textSelected2;
	private TextView[] textArray3;
	private boolean[] textSelected3;
	private TextView[] textArray4;
	private boolean[] textSelected4;

	/**
	 * Comma-joined taskTypeCfgId values that the save task sends; rebuilt on every submit tap.
	 */
	private String arraytaskTypeCfgId;

	/**
	 * Submit handler: gathers the ids of all selected job types from the four lists in category
	 * order, then saves, asking first if none are selected.
	 */
	private OnClickListener clicktvText = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int num;
			// Reset so that ids from an earlier tap are not appended a second time.
			arraytaskTypeCfgId = null;
			// An entry is taken only when its userinfoid equals the current user's id, which is
			// the mark the click handlers set on selection; with two such entries holding "a" and
			// "b" the result is "a,b".
			for (num = 0; num < mJzJobInfos.size(); num++) {
				if (mJzJobInfos.get(num).userinfoid != null) {
					if ((CallEntry.getInstance().userinfoid)
							.equals(mJzJobInfos.get(num).userinfoid)) {

						// The first match starts the string and later matches add a comma and the
						// id.
						if (arraytaskTypeCfgId != null
								&& arraytaskTypeCfgId != "") {
							arraytaskTypeCfgId = arraytaskTypeCfgId
									+ ","
									+ mJzJobInfos
											.get(num).taskTypeCfgId;
						} else {
							arraytaskTypeCfgId = mJzJobInfos
									.get(num).taskTypeCfgId;
						}
					}
				}
			}
			
			for (num = 0; num < mSxJobInfos.size(); num++) {
				if (mSxJobInfos.get(num).userinfoid != null) {
					if ((CallEntry.getInstance().userinfoid)
							.equals(mSxJobInfos.get(num).userinfoid)) {

						if (arraytaskTypeCfgId != null
								&& arraytaskTypeCfgId != "") {
							arraytaskTypeCfgId = arraytaskTypeCfgId
									+ ","
									+ mSxJobInfos
											.get(num).taskTypeCfgId;
						} else {
							arraytaskTypeCfgId = mSxJobInfos
									.get(num).taskTypeCfgId;
						}
					}
				}
			}
			
			for (num = 0; num < mQzJobInfos.size(); num++) {
				if (mQzJobInfos.get(num).userinfoid != null) {
					if ((CallEntry.getInstance().userinfoid)
							.equals(mQzJobInfos.get(num).userinfoid)) {

						if (arraytaskTypeCfgId != null
								&& arraytaskTypeCfgId != "") {
							arraytaskTypeCfgId = arraytaskTypeCfgId
									+ ","
									+ mQzJobInfos
											.get(num).taskTypeCfgId;
						} else {
							arraytaskTypeCfgId = mQzJobInfos
									.get(num).taskTypeCfgId;
						}
					}
				}
			}
			
			for (num = 0; num < mLtJobInfos.size(); num++) {
				if (mLtJobInfos.get(num).userinfoid != null) {
					if ((CallEntry.getInstance().userinfoid)
							.equals(mLtJobInfos.get(num).userinfoid)) {

						if (arraytaskTypeCfgId != null
								&& arraytaskTypeCfgId != "") {
							arraytaskTypeCfgId = arraytaskTypeCfgId
									+ ","
									+ mLtJobInfos
											.get(num).taskTypeCfgId;
						} else {
							arraytaskTypeCfgId = mLtJobInfos
									.get(num).taskTypeCfgId;
						}
					}
				}
			}

			// At least one job type is selected, so save without asking.
			if (arraytaskTypeCfgId != null && arraytaskTypeCfgId != "") {
				new SyncTasksetUserTaskTypeCfg(CustomJob.this,
						1, null).excute();
			} else {
				// Nothing is selected: a dialog asks for confirmation, and only its positive
				// button saves; the save then sends a null id list.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setCancelable(true);
				builder.setMessage("亲，您未定制任何岗位类别哦，确认提交吗？");
				builder.setPositiveButton("提交",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								new SyncTasksetUserTaskTypeCfg(CustomJob.this,
										1, null).excute();
							}
						});

				builder.setNegativeButton("我再想想",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}

		}
	};

	/**
	 * Tap handler for first-category labels: flips the tapped label's flag, then either accepts
	 * the selection or rolls it back when six are already chosen.
	 */
	private OnClickListener clickText = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Label ids start at 1001, so the id maps back to the list index: id 1003 gives 1003 -
			// 1000 - 1 = 2.
			int num = v.getId() - 1000 - 1;
			// The flag is flipped before the check, so a true flag here means the tap is a select
			// and false means a deselect.
			textSelected[num] = !textSelected[num];
			if (textSelected[num]) {
				// Six is the cap: with dznum at 6, a seventh select is refused.
				if (dznum >= 6) {
					showToast("您已选择6个了，不能再选了");
					// The flag is true at this point, so this sets it back to false and the label
					// keeps its unselected look.
					textSelected[num] = !textSelected[num] ? true : false;
				} else {
					dznum++;

					// Remaining choices are 6 minus the count; after the third select the prompt
					// reads 3 chosen and 3 left.
					int n = 6 - dznum;
					tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

					// Marks the entry as selected, which is what the submit handler later looks
					// for.
					mJzJobInfos.get(num).userinfoid = CallEntry.getInstance().userinfoid;
					// Entries with cfgLevel "1" use their own pair of backgrounds: dz7 when
					// selected and dz6 when not, against dz9 and dz5 for the rest.
					if ("1".equals(mJzJobInfos.get(num).cfgLevel)) {
						textArray[num].setBackgroundResource(R.drawable.dz7);
					} else {
						textArray[num].setBackgroundResource(R.drawable.dz9);
					}
					textArray[num].setTextColor(getResources().getColor(
							R.color.orange));
				}
			} else {
				// Deselect: lower the count, clear the mark and restore the unselected background
				// and black text.
				dznum--;

				int n = 6 - dznum;
				tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

				mJzJobInfos.get(num).userinfoid = null;
				if ("1".equals(mJzJobInfos.get(num).cfgLevel)) {
					textArray[num].setBackgroundResource(R.drawable.dz6);
				} else {
					textArray[num].setBackgroundResource(R.drawable.dz5);
				}
				textArray[num].setTextColor(getResources().getColor(
						R.color.black));
			}

		}
	};

	/**
	 * Same logic as clickText for the second category, whose ids start at 2001, so id 2003 maps to
	 * index 2.
	 */
	private OnClickListener clickText2 = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int num = v.getId() - 2000 - 1;
			textSelected2[num] = !textSelected2[num];
			if (textSelected2[num]) {
				if (dznum >= 6) {
					showToast("您已选择6个了，不能再选了");
					textSelected2[num] = !textSelected2[num] ? true : false;
				} else {
					dznum++;

					int n = 6 - dznum;
					tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

					mSxJobInfos.get(num).userinfoid = CallEntry.getInstance().userinfoid;
					if ("1".equals(mSxJobInfos.get(num).cfgLevel)) {
						textArray2[num].setBackgroundResource(R.drawable.dz7);
					} else {
						textArray2[num].setBackgroundResource(R.drawable.dz9);
					}
					textArray2[num].setTextColor(getResources().getColor(
							R.color.orange));
				}
			} else {
				dznum--;

				int n = 6 - dznum;
				tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

				mSxJobInfos.get(num).userinfoid = null;
				if ("1".equals(mSxJobInfos.get(num).cfgLevel)) {
					textArray2[num].setBackgroundResource(R.drawable.dz6);
				} else {
					textArray2[num].setBackgroundResource(R.drawable.dz5);
				}
				textArray2[num].setTextColor(getResources().getColor(
						R.color.black));
			}

		}
	};

	/**
	 * Same logic for the third category, whose ids start at 3001.
	 */
	private OnClickListener clickText3 = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int num = v.getId() - 3000 - 1;
			textSelected3[num] = !textSelected3[num];
			if (textSelected3[num]) {
				if (dznum >= 6) {
					showToast("您已选择6个了，不能再选了");
					textSelected3[num] = !textSelected3[num] ? true : false;
				} else {
					dznum++;

					int n = 6 - dznum;
					tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

					mQzJobInfos.get(num).userinfoid = CallEntry.getInstance().userinfoid;
					if ("1".equals(mQzJobInfos.get(num).cfgLevel)) {
						textArray3[num].setBackgroundResource(R.drawable.dz7);
					} else {
						textArray3[num].setBackgroundResource(R.drawable.dz9);
					}
					textArray3[num].setTextColor(getResources().getColor(
							R.color.orange));
				}
			} else {
				dznum--;

				int n = 6 - dznum;
				tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

				mQzJobInfos.get(num).userinfoid = null;
				if ("1".equals(mQzJobInfos.get(num).cfgLevel)) {
					textArray3[num].setBackgroundResource(R.drawable.dz6);
				} else {
					textArray3[num].setBackgroundResource(R.drawable.dz5);
				}
				textArray3[num].setTextColor(getResources().getColor(
						R.color.black));
			}

		}
	};

	/**
	 * Same logic for the fourth category, whose ids start at 4001.
	 */
	private OnClickListener clickText4 = new OnClickListener() {

		@Override
		public void onClick(View v) {

			int num = v.getId() - 4000 - 1;
			textSelected4[num] = !textSelected4[num];
			if (textSelected4[num]) {
				if (dznum >= 6) {
					showToast("您已选择6个了，不能再选了");
					textSelected4[num] = !textSelected4[num] ? true : false;
				} else {
					dznum++;

					int n = 6 - dznum;
					tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

					mLtJobInfos.get(num).userinfoid = CallEntry.getInstance().userinfoid;
					if ("1".equals(mLtJobInfos.get(num).cfgLevel)) {
						textArray4[num].setBackgroundResource(R.drawable.dz7);
					} else {
						textArray4[num].setBackgroundResource(R.drawable.dz9);
					}
					textArray4[num].setTextColor(getResources().getColor(
							R.color.orange));
				}
			} else {
				dznum--;

				int n = 6 - dznum;
				tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

				mLtJobInfos.get(num).userinfoid = null;
				if ("1".equals(mLtJobInfos.get(num).cfgLevel)) {
					textArray4[num].setBackgroundResource(R.drawable.dz6);
				} else {
					textArray4[num].setBackgroundResource(R.drawable.dz5);
				}
				textArray4[num].setTextColor(getResources().getColor(
						R.color.black));
			}

		}
	};

	/**
	 * Binds the four category containers and the count and submit views, then starts the query;
	 * the grid is built only when that response arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_job);
		initTitle("职场定制", "toF1");

		aLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		aLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
		aLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		aLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(num);
		tvNext = (TextView) findViewById(R.id.tvNext);

		tvNext.setOnClickListener(clicktvText);

		// The result is handled in SyncTaskqryUserTaskTypeCfg.processReceivedData, which ends by
		// calling dealProcess.
		new SyncTaskqryUserTaskTypeCfg(this, 1, null)
				.excute();
	}

	// Lays out the job type labels of each category in rows of four
	private void dealProcess() {

		// Screen width in pixels drives the label width and the gap between labels.
		int width = getWindowManager().getDefaultDisplay().getWidth();

		// Integer division makes each label about 10/45 of the width: with 720 px, 720 / 45 = 16
		// and 16 * 10 = 160.
		int textWidth = (width / 45) * 10;

		// Leftover width is split into five gaps, one before each of four labels and one at the
		// end: (720 - 4 * 160) / 5 = 16.
		int divideWidth = (width - 4 * textWidth) / 5;

		textArray = new TextView[jzCount];
		textSelected = new boolean[jzCount];

		textArray2 = new TextView[sxCount];
		textSelected2 = new boolean[sxCount];

		textArray3 = new TextView[qzCount];
		textSelected3 = new boolean[qzCount];

		textArray4 = new TextView[ltCount];
		textSelected4 = new boolean[ltCount];

		for (int i = 0; i < jzCount; i++) {
			textView = new TextView(this);
			textView.setId(++chk_id);
			textView.setText(mJzJobInfos.get(i).taskTypeName);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.dz5);
			textView.setTextSize(12);

			relativeLayoutParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Position within a row of four: 0 starts a new row.
			int t = (i) % 4;

			// The very first label is pinned to the top left of its container.
			if (i == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if (t == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
						chk_id - 4);
				relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id - 4);
			} else {
				relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,
						chk_id - 1);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
						chk_id - 1);
				relativeLayoutParams.setMargins(divideWidth, 0, 0, 0);
			}

			// Overrides the dz5 background set above for cfgLevel "1" entries.
			if ("1".equals(mJzJobInfos.get(i).cfgLevel))
			{
				textView.setBackgroundResource(R.drawable.dz6);
			}

			// An entry that comes back with a userinfoid set was saved as selected earlier, so it
			// starts highlighted and counts toward dznum.
			if (mJzJobInfos.get(i).userinfoid != null
					&& mJzJobInfos.get(i).userinfoid != "")
			{
				if ("1".equals(mJzJobInfos.get(i).cfgLevel))
				{
					textView.setBackgroundResource(R.drawable.dz7);
				} else {
					textView.setBackgroundResource(R.drawable.dz9);
				}
				textView.setTextColor(getResources().getColor(R.color.orange));
				textSelected[i] = true;
				dznum++;
			} else {
				textSelected[i] = false;
			}

			textView.setLayoutParams(relativeLayoutParams);
			aLayout.addView(textView);
			textArray[i] = textView;

			// All labels in a category share one handler, which finds the label from its view id.
			textView.setOnClickListener(clickText);
		}

		// The next three loops repeat this layout for the other categories, each in its own
		// container with its own id counter.
		for (int j = 0; j < sxCount; j++) {
			textView = new TextView(this);
			textView.setId(++chk_id2);
			textView.setText(mSxJobInfos.get(j).taskTypeName);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.dz5);
			textView.setTextSize(12);
			relativeLayoutParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			int t = (j) % 4;

			if (j == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if (t == 0) {

				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
						chk_id2 - 4);
				relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id2 - 4);
			} else {
				relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,
						chk_id2 - 1);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
						chk_id2 - 1);
				relativeLayoutParams.setMargins(divideWidth, 0, 0, 0);

			}

			if ("1".equals(mSxJobInfos.get(j).cfgLevel))
			{
				textView.setBackgroundResource(R.drawable.dz6);
			}

			if (mSxJobInfos.get(j).userinfoid != null
					&& mSxJobInfos.get(j).userinfoid != "")
			{
				if ("1".equals(mSxJobInfos.get(j).cfgLevel))
				{
					textView.setBackgroundResource(R.drawable.dz7);
				} else {
					textView.setBackgroundResource(R.drawable.dz9);
				}
				textView.setTextColor(getResources().getColor(R.color.orange));
				textSelected2[j] = true;
				dznum++;
			} else {
				textSelected2[j] = false;
			}

			textView.setLayoutParams(relativeLayoutParams);
			aLayout2.addView(textView);
			textArray2[j] = textView;

			textView.setOnClickListener(clickText2);
		}

		for (int k = 0; k < qzCount; k++) {
			textView = new TextView(this);
			textView.setId(++chk_id3);
			textView.setText(mQzJobInfos.get(k).taskTypeName);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.dz5);
			textView.setTextSize(12);
			relativeLayoutParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			int t = (k) % 4;

			if (k == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if (t == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
						chk_id3 - 4);
				relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id3 - 4);
			} else {
				relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,
						chk_id3 - 1);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
						chk_id3 - 1);
				relativeLayoutParams.setMargins(divideWidth, 0, 0, 0);

			}

			if ("1".equals(mQzJobInfos.get(k).cfgLevel))
			{
				textView.setBackgroundResource(R.drawable.dz6);
			}

			if (mQzJobInfos.get(k).userinfoid != null
					&& mQzJobInfos.get(k).userinfoid != "")
			{
				if ("1".equals(mQzJobInfos.get(k).cfgLevel))
				{
					textView.setBackgroundResource(R.drawable.dz7);
				} else {
					textView.setBackgroundResource(R.drawable.dz9);
				}
				textView.setTextColor(getResources().getColor(R.color.orange));
				textSelected3[k] = true;
				dznum++;
			} else {
				textSelected3[k] = false;
			}

			textView.setLayoutParams(relativeLayoutParams);
			aLayout3.addView(textView);
			textArray3[k] = textView;

			textView.setOnClickListener(clickText3);
		}

		for (int m = 0; m < ltCount; m++) {
			textView = new TextView(this);
			textView.setId(++chk_id4);
			textView.setText(mLtJobInfos.get(m).taskTypeName);
			textView.setTextColor(getResources().getColor(R.color.black));
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.dz5);
			textView.setTextSize(12);
			relativeLayoutParams = new RelativeLayout.LayoutParams(
					new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			int t = (m) % 4;

			if (m == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if (t == 0) {
				relativeLayoutParams.setMargins(0, 20, 0, 0);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT,
						chk_id4 - 4);
				relativeLayoutParams.addRule(RelativeLayout.BELOW, chk_id4 - 4);
			} else {
				relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,
						chk_id4 - 1);
				relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,
						chk_id4 - 1);
				relativeLayoutParams.setMargins(divideWidth, 0, 0, 0);
			}

			if ("1".equals(mLtJobInfos.get(m).cfgLevel))
			{
				textView.setBackgroundResource(R.drawable.dz6);
			}

			if (mLtJobInfos.get(m).userinfoid != null
					&& mLtJobInfos.get(m).userinfoid != "")
			{
				if ("1".equals(mLtJobInfos.get(m).cfgLevel))
				{
					textView.setBackgroundResource(R.drawable.dz7);
				} else {
					textView.setBackgroundResource(R.drawable.dz9);
				}
				textView.setTextColor(getResources().getColor(R.color.orange));
				textSelected4[m] = true;
				dznum++;
			} else {
				textSelected4[m] = false;
			}

			textView.setLayoutParams(relativeLayoutParams);
			aLayout4.addView(textView);
			textArray4[m] = textView;

			textView.setOnClickListener(clickText4);
		}

		// Shows the count of preselected entries counted in the loops, with the remaining
		// allowance.
		int n = 6 - dznum;
		tv_num.setText("亲，已选" + dznum + "个了，\n还可以选" + n + "个哦！");

		System.out.println("dznum:" + dznum);

	}

	/**
	 * Loads the user's job type setup and the available types, then builds the label grid.
	 */
	private class SyncTaskqryUserTaskTypeCfg extends DinoSyncTask {

		public SyncTaskqryUserTaskTypeCfg(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			HttpRequest httpRequest = new HttpRequest();
			// Sends the current user's id; receive is the inherited field that doInBackground
			// passes to the request, and processReceivedData receives the reply.
			return httpRequest.qryUserTaskTypeCfg(
					CallEntry.getInstance().userinfoid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			try {

				StringBuffer resultInfo = new StringBuffer();

				// MainPro splits the reply across the four lists and reports success; when it
				// returns false, no grid is built.
				if (MainPro.getTaskTypeCfgFromJson(receivedData, mJzJobInfos,
						mSxJobInfos, mQzJobInfos, mLtJobInfos, resultInfo)) {

					jzCount = mJzJobInfos.size();
					sxCount = mSxJobInfos.size();
					qzCount = mQzJobInfos.size();
					ltCount = mLtJobInfos.size();

					// dealProcess must run after the counts are set, because it sizes its arrays
					// and loops from them.
					dealProcess();
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Confirm button of the popup shown after a save: goes to the base activity's target and
	 * closes this screen.
	 */
	private OnClickListener clickConfirm = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityFun.SwitchTo(context,
					accountModule.getmTarget());
			finish();
		}
	};

	/**
	 * Saves the selected job type ids for the current user and then shows the confirm popup.
	 */
	private class SyncTasksetUserTaskTypeCfg extends DinoSyncTask {

		public SyncTasksetUserTaskTypeCfg(Context context, int msgid,
				MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {

			HttpRequest httpRequest = new HttpRequest();
			// Sends whatever the submit handler built, which is null when the user confirmed an
			// empty selection.
			return httpRequest.setUserTaskTypeCfg(
					CallEntry.getInstance().userinfoid, arraytaskTypeCfgId,
					receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData)
				throws Exception {

			try {
				// The popup's confirm button is what leaves this screen, through clickConfirm.
				PopSubmitDialog customDel = new PopSubmitDialog(context);
				customDel.setConfirm(clickConfirm);
				customDel.show();

				customDel
						.setMessage("你的蓝图已规划，空间站正进行精准对接，伯乐已在火速赶来途中！");
				// Sets this window to half transparency while the popup is up.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);

			} catch (Exception e) {
			}
		}

	}

}
