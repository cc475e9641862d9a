/*
 * Builds a student home tab with an image banner, a grid of twelve tappable tiles, a credit-points
 * row and a read-only seek bar that plots the user's credit score. onCreateView inflates the
 * layout, and init wires every view, takes the banner lists from the CallEntry singleton and
 * starts a credit-point query. When that query answers, its handler creates the floating score
 * label, reads the bar's left margin and then sets the bar, in that order, because the positioning
 * code needs both the label and the margin. Banner and tile taps launch WebViewDetail or other
 * activities, and some banner taps also report the tap to the server.
 */
package dino.JianZhi.student.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.CustomWidget.ImageCycleView;
import dino.EasyPay.UI.CustomWidget.MD5Hash;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.TextMoveLayout;
import dino.JianZhi.R;
import dino.JianZhi.student.MainActivity;
import dino.JianZhi.student.UserCredit;
import dino.JianZhi.student.WebViewDetail;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the click listener for all twelve tiles and the credit-points row, dispatching on the
 * view id in onClick.
 */
public class MainT5Fragment extends Fragment implements View.OnClickListener {

	public AccountManager accountModule;
	private View t1Layout;

	private ConfigManager mConfigManager;

	private WorkerInfo mWorkerInfo = new WorkerInfo();
	/**
	 * The five banner lists are parallel: entry i of each describes the same banner. init replaces
	 * them with the lists CallEntry holds, so the fragment reads the same objects as the
	 * singleton.
	 */
	public ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private ArrayList<String> mImagePath = new ArrayList<String>();
	private ArrayList<String> mImageId = new ArrayList<String>();
	private ArrayList<String> mImageType = new ArrayList<String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public int stype = 1;
	private ImageCycleView mAdView;
	/**
	 * Credit score shown on the bar. The bar covers 300 to 1000, so its progress is point minus
	 * 300.
	 */
	private int point;
	private LinearLayout llPoint;

	protected ProgressDialog dialog;
	private LinearLayout l1;
	private LinearLayout l2;
	private LinearLayout l3;
	private LinearLayout l4;
	private LinearLayout l5;
	private LinearLayout l6;
	private LinearLayout l7;
	private LinearLayout l8;
	private LinearLayout l9;
	private LinearLayout l10;
	private LinearLayout l11;
	private LinearLayout l12;
	private MainActivity mainActivity;
	/**
	 * Id of the last tapped type "2" banner. It is set just before SyncTaskbanneradvertise starts
	 * and read by that task's doInBackground.
	 */
	private String adid;
	private int lastVisibleIndex;
	private String lasttaskid;
	private TextView noData;
	private int position;
	private String sortType;

	private TextMoveLayout textMoveLayout;
	private ViewGroup.LayoutParams layoutParams;
	private TextView moveText;
	private int screenWidth;
	private final int MAXNUM = 10000;
	private boolean foolflag = true;
	private ProgressDialog progDialog = null;
	private SeekBar mSeekbar = null;
	private LinearLayout mParentView;
	private TextView mTvMax;
	// 以这个对象去测量文本的宽度，这样可以根据文本的宽度去计算位置
	private TextPaint mPaint;
	// 当前光标的leftMargin
	private int mLeftMargin;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t1Layout = inflater.inflate(R.layout.main_t5_layout, container, false);
		init(t1Layout);
		// Created after init, because init is what assigns mainActivity; before that the field is
		// null.
		dialog = new ProgressDialog(mainActivity);
		dialog.setCanceledOnTouchOutside(false);
		return t1Layout;
	}

	private void init(View t1Layout) {
		mainActivity = (MainActivity) this.getActivity();
		accountModule = AccountManager.getInstance(mainActivity);
		l1 = (LinearLayout) t1Layout.findViewById(R.id.l1);
		l2 = (LinearLayout) t1Layout.findViewById(R.id.l2);
		l3 = (LinearLayout) t1Layout.findViewById(R.id.l3);
		l4 = (LinearLayout) t1Layout.findViewById(R.id.l4);
		l5 = (LinearLayout) t1Layout.findViewById(R.id.l5);
		l6 = (LinearLayout) t1Layout.findViewById(R.id.l6);
		l7 = (LinearLayout) t1Layout.findViewById(R.id.l7);
		l8 = (LinearLayout) t1Layout.findViewById(R.id.l8);
		l9 = (LinearLayout) t1Layout.findViewById(R.id.l9);
		l10 = (LinearLayout) t1Layout.findViewById(R.id.l10);
		l11 = (LinearLayout) t1Layout.findViewById(R.id.l11);
		l12 = (LinearLayout) t1Layout.findViewById(R.id.l12);
		llPoint = (LinearLayout) t1Layout.findViewById(R.id.llPoint);

		l1.setOnClickListener(this);
		l2.setOnClickListener(this);
		l3.setOnClickListener(this);
		l4.setOnClickListener(this);
		l5.setOnClickListener(this);
		l6.setOnClickListener(this);
		l7.setOnClickListener(this);
		l8.setOnClickListener(this);
		l9.setOnClickListener(this);
		l10.setOnClickListener(this);
		l11.setOnClickListener(this);
		l12.setOnClickListener(this);
		llPoint.setOnClickListener(this);
		// 广告页面初始化
		mAdView = (ImageCycleView) t1Layout.findViewById(R.id.ad_view);
		// These are plain reference assignments, so later changes CallEntry makes to these lists
		// are seen here.
		mImagePath = CallEntry.getInstance().mImagePath;
		mImageTitle = CallEntry.getInstance().mImageTitle;
		mImageUrl = CallEntry.getInstance().mImageUrl;
		mImageId = CallEntry.getInstance().mImageId;
		mImageType = CallEntry.getInstance().mImageType;

		// The banner is filled only when titles exist, and any exception from setImageResources is
		// swallowed, so a bad banner list leaves the rest of the tab working.
		try {
			if (mImageTitle.size() != 0) {
				mAdView.setImageResources(mImagePath, mImageTitle,
						mAdCycleViewListener, stype);
			}
		} catch (Exception e) {

		}
		mConfigManager = new ConfigManager(mainActivity);
		// Default score used until the credit query answers. It is also the bar's lowest value and
		// maps to progress 0.
		point = 300;
		screenWidth = mainActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		initView();
		// setMoveTextView, getChildenLayoutParams and setSeekBarValues are called only from this
		// task's response handler.
		new SyncTaskqryCreditPoint(mainActivity, 1, null).excute();
	}

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		public void onImageClick(int position, View imageView) {
			try {
				// Type "2" banners report the tap and then open the link externally through
				// ACTION_VIEW. Every other type opens inside WebViewDetail with the banner's
				// title, link and id, plus flag "1".
				if ("2".equals(mImageType.get(position))) {
					adid = mImageId.get(position);
					new SyncTaskbanneradvertise(mainActivity, 1, null)
							.excute();
					Uri uri = Uri.parse(mImageUrl.get(position));
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);

				} else {
					Intent intent = new Intent();
					intent.setClass(mainActivity, WebViewDetail.class);
					intent.putExtra("shopcode", mImageTitle.get(position));
					intent.putExtra("shopaddr", mImageUrl.get(position));
					intent.putExtra("adid", mImageId.get(position));
					intent.putExtra("flag", "1");
					mainActivity.startActivity(intent);
				}

			} catch (Exception e) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", mImageTitle.get(position));
				intent.putExtra("shopaddr", mImageUrl.get(position));
				intent.putExtra("adid", mImageId.get(position));
				intent.putExtra("flag", "1");
				mainActivity.startActivity(intent);
			}

		}

	};

	private void initView() {
		mSeekbar = (SeekBar) t1Layout.findViewById(R.id.seekbar);
		mParentView = (LinearLayout) t1Layout.findViewById(R.id.ll_parent);
		mTvMax = (TextView) t1Layout.findViewById(R.id.tv_max);

	}

	private void setMoveTextView() {

		// Builds the floating score label, starting at "300", and adds it to textMoveLayout with
		// the full screen width and a height of 50.
		moveText = new TextView(mainActivity);
		moveText.setText("300");
		moveText.setTextColor(getResources().getColor(R.color.orange2));
		moveText.setTextSize(12);
		moveText.setPadding(40, 0, 0, 0);
		layoutParams = new ViewGroup.LayoutParams(screenWidth, 50);
		textMoveLayout = (TextMoveLayout) t1Layout
				.findViewById(R.id.textLayout);
		textMoveLayout.addView(moveText, layoutParams);
	}

	public void setSeekBarValues() {
		mTvMax.setText("1000+");
		// Disabled so the user cannot drag it; progress changes only through this method.
		mSeekbar.setEnabled(false);
		// A max of 700 covers scores 300 to 1000. A score of 650 gives progress 350. A score above
		// 1000 or below 300 is clamped by SeekBar to 700 or 0.
		mSeekbar.setMax(700);
		mSeekbar.setProgress(point - 300);
		if (mPaint == null) {
			mPaint = new TextPaint();
		}
		float width = mPaint.measureText(moveText.getText().toString().trim());
		Rect bounds = mSeekbar.getProgressDrawable().getBounds();

		// The label's left edge is the thumb's share of the drawable width, minus half the text
		// width to centre it, plus the parent's left margin. With width 700, progress 350, text
		// width 20 and margin 30: 700*350/700 = 350, then 350 - 10 + 30 = 370. The product is
		// divided as an int before the float subtraction.
		int speed = (int) ((bounds.width() * mSeekbar.getProgress()) / mSeekbar.getMax()
				- width / 2f + mLeftMargin);
		moveText.layout(speed, 20, screenWidth, 80);
		// The text is derived back from progress, so a clamped score is shown as 300 or 1000.
		moveText.setText(mSeekbar.getProgress() + 300 + "");
	}

	/**
	 * 动态设置文本左边位置
	 */
	private void setMoveTextLayout() {
		// The paint is created once and shared with setSeekBarValues.
		if (mPaint == null) {
			mPaint = new TextPaint();
		}
		float width = mPaint.measureText(moveText.getText().toString().trim());
		Rect bounds = mSeekbar.getProgressDrawable().getBounds();

		// Uses the same position formula as setSeekBarValues and runs on every progress change
		// reported to OnSeekBarChangeListenerImp.
		int speed = (int) ((bounds.width() * mSeekbar.getProgress()) / mSeekbar
				.getMax() - width / 2f + mLeftMargin);

		moveText.layout(speed, 20, screenWidth, 80);
		moveText.setText(mSeekbar.getProgress() + 300 + "");
	}

	/**
	 * 获得滑动块两边的布局的边距
	 */
	private void getChildenLayoutParams() {
		// The first child of ll_parent must carry MarginLayoutParams, or this cast throws. Its
		// leftMargin shifts the label so it lines up with the start of the bar.
		View childAt = mParentView.getChildAt(0);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt
				.getLayoutParams();
		mLeftMargin = layoutParams.leftMargin;
		// The listener is attached before setSeekBarValues calls setProgress, so that call also
		// repositions the label.
		mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());

	}

	// 处理所有可点击图片按钮点击事件
	@Override
	public void onClick(View v) {
		// One Intent serves every case except l5, which builds its own.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.l1:
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", "蜂狂抽奖");
				intent.putExtra("shopaddr",
						"http://vote.example/lottery/index?id=9616469a-e26d-45e1-a7aa-53b22f4f53dc");
				mainActivity.startActivity(intent);
				break;
			case R.id.l2:
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", "蜂抢红包");
				intent.putExtra("shopaddr",
						"http://vote.example/rd/topic/1");
				mainActivity.startActivity(intent);
				break;
			case R.id.l3:
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", "蜂拥拉票");
				intent.putExtra("shopaddr",
						"http://vote.example?id=9e74e4de-35b3-4b2e-9701-69ae7f9fc1ca");
				mainActivity.startActivity(intent);
				break;
			case R.id.l4:
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", "蜂玩乐园");
				intent.putExtra("shopaddr", "http://games.example");
				mainActivity.startActivity(intent);
				break;
			case R.id.l5:
				mConfigManager = new ConfigManager(mainActivity);
				String account = mConfigManager
						.getString("USER_ACCOUNT");
				String psw = mConfigManager.getString("USER_PASSWORD");
				// When no password is stored, the openid from CallEntry is hashed in its place.
				if (psw == null || "".equals(psw)) {

					psw = CallEntry.getInstance().openid;
				}
				// Keeps only the part of shopurl before its first '?', or the whole string if it
				// has none. It then appends the account as l and the lowercase MD5 hex of the
				// password as p.
				String[] strs = CallEntry.getInstance().shopurl.split("\\?");
				MD5Hash m = new MD5Hash();
				String shop = strs[0] + "?l=" + account + "&p="
						+ m.getMD5ofStr(psw).toLowerCase();
				intent = new Intent();
				intent.setClass(mainActivity, WebViewDetail.class);
				intent.putExtra("shopcode", "蜂币商城");
				intent.putExtra("shopaddr", shop);
				mainActivity.startActivity(intent);

				break;

			// Tiles l6 to l12 each show the same toast and start nothing.
			case R.id.l6:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;
			case R.id.l7:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;
			case R.id.l8:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;

			case R.id.l9:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;

			case R.id.l10:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;

			case R.id.l11:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;

			case R.id.l12:
				mainActivity.showToast("功能未上线，敬请期待！");
				break;

			// The credit-points row opens UserCredit with no extras.
			case R.id.llPoint:
				intent.setClass(mainActivity, UserCredit.class);
				mainActivity.startActivity(intent);
				break;
		}
	}

	private class OnSeekBarChangeListenerImp implements
			SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Because the bar is disabled, this fires only for progress set in code.
			setMoveTextLayout();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

	}

	/**
	 * 请求
	 */

	private class SyncTaskbanneradvertise extends DinoSyncTask {
		public SyncTaskbanneradvertise(Context context, int msgId,
				MyProgressDialog dialog) {
			super(context, msgId, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Sends the current user id and the adid recorded in onImageClick.
			return new HttpRequest().banneradvertise(
					accountModule.getUserInfoId(), adid, receive);
		}

		@Override
		protected void processReceivedData(JSONObject jsonObj) throws Exception {
			try {
				// A val1 field in the reply is shown in a reward toast. A reply without it shows
				// nothing, and any error is ignored.
				if (jsonObj.has("val1")) {
					mainActivity.showToast("您已获得" + jsonObj.getString("val1")
							+ "蜂币奖励！");
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * 请求
	 */

	private class SyncTaskqryCreditPoint extends DinoSyncTask {
		public SyncTaskqryCreditPoint(Context context, int msgId,
				MyProgressDialog dialog) {
			super(context, msgId, dialog);
		}

		@Override
		protected Integer doInBackground() {
			// Queries the current user's credit points.
			return new HttpRequest().qryCreditPoint(
					accountModule.getUserInfoId(), "0", receive);
		}

		@Override
		protected void processReceivedData(JSONObject jsonObj) throws Exception {
			try {
				// A missing creditPoint leaves point at its earlier value (300 on first load) but
				// still builds the label and bar. A non-numeric value makes parseInt throw, and
				// because the exception is swallowed, the three setup calls are skipped.
				if (jsonObj.has("creditPoint")) {
					point = Integer.parseInt(jsonObj.getString("creditPoint")
							.toString());
				}
				setMoveTextView();
				getChildenLayoutParams();
				setSeekBarValues();

			} catch (Exception e) {

			}

		}
	}

}
