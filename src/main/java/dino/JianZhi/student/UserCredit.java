/*
 * Shows the user's credit score on a disabled SeekBar with a floating label, plus six detail rows
 * that each open their own detail screen. onResume queries the score and six values.
 * processReceivedData stores them in point and tv1–tv6 and fills the labels, then runs three steps
 * in order. setMoveTextView creates the floating label once; getChildenLayoutParams reads the left
 * margin of the parent's first child and attaches the SeekBar listener; setSeekBarValues maps the
 * score onto the bar and places the label. The row listeners pass the stored tv1–tv6 strings on as
 * the "point" extra.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.TextMoveLayout;
import dino.JianZhi.R;

import org.json.JSONObject;

public class UserCredit extends BaseActivity {
	public AccountManager accountModule;
	private String realnameidentstate;
	private String bankcardidentstate;
	private String studentidentstate;
	private RelativeLayout ll1;
	private RelativeLayout ll2;
	private RelativeLayout ll3;
	private RelativeLayout ll4;
	private RelativeLayout ll5;
	private RelativeLayout ll6;
	private LinearLayout llxy;
	private LinearLayout llPoint;
	private TextView tv12;
	private TextView tv22;
	private TextView tv32;
	private TextView tv42;
	private TextView tv52;
	private TextView tv62;
	private TextView xinyong;
	private TextView creditpoints;
	private TextView mTvMax;
	private String realnameidentstateName;
	private String bankcardidentstateName;
	private String studentidentstateName;
	private String tv1;
	private String tv2;
	private String tv3;
	private String tv4;
	private String tv5;
	private String tv6;
	private int point;
	private int screenWidth;
	private LinearLayout mParentView;
	private SeekBar mSeekbar = null;
	private TextPaint mPaint;
	private TextMoveLayout textMoveLayout; 
	private TextView moveText; 
	private int mLeftMargin ;
	private ViewGroup.LayoutParams layoutParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_credit);
		initTitle("小蜂信用");

		accountModule = AccountManager.getInstance(this);
		ll1 = (RelativeLayout) findViewById(R.id.ll11);
		ll2 = (RelativeLayout) findViewById(R.id.ll21);
		ll3 = (RelativeLayout) findViewById(R.id.ll31);
		ll4 = (RelativeLayout) findViewById(R.id.ll41);
		ll5 = (RelativeLayout) findViewById(R.id.ll51);
		ll6 = (RelativeLayout) findViewById(R.id.ll61);
		llxy = (LinearLayout) findViewById(R.id.llxy);
		
		ll1.setOnClickListener(clickll1);
		ll2.setOnClickListener(clickll2);
		ll3.setOnClickListener(clickll3);
		ll4.setOnClickListener(clickll4);
		ll5.setOnClickListener(clickll5);
		ll6.setOnClickListener(clickll6);	
		llxy.setOnClickListener(clickxinyong);	
		tv12 = (TextView) findViewById(R.id.tv12);
		tv22 = (TextView) findViewById(R.id.tv22);
		tv32 = (TextView) findViewById(R.id.tv32);
		tv42 = (TextView) findViewById(R.id.tv42);
		tv52 = (TextView) findViewById(R.id.tv52);
		tv62 = (TextView) findViewById(R.id.tv62);
		xinyong=(TextView) findViewById(R.id.xinyong);
		xinyong.setOnClickListener(clickxinyong);
		creditpoints = (TextView) findViewById(R.id.creditpoints);
		// Score shown until a response with creditPoint arrives; 300 is also the offset that maps
		// scores onto the bar.
		point=300;
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth(); 

		initView();

	}

	/**
	 * tv1 stays null until a response has carried val1; until then this extra is null.
	 */
	private View.OnClickListener clickll1 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit1.class);
			intent.putExtra("point", tv1);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll2 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit2.class);
			intent.putExtra("point", tv2);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll3 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit3.class);
			intent.putExtra("point", tv3);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll4 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit4.class);
			intent.putExtra("point", tv4);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll5 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit5.class);
			intent.putExtra("point", tv5);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickll6 = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, UserCredit6.class);
			intent.putExtra("point", tv6);
			startActivity(intent);
		}
	};
	/**
	 * Both the llxy row and the xinyong label use this listener to open a WebViewDetail page with
	 * fixed extras.
	 */
	private View.OnClickListener clickxinyong = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(UserCredit.this, WebViewDetail.class);
			intent.putExtra("shopcode", "信用攻略");
			intent.putExtra("shopaddr", "http://mp.weixin.qq.com/s/i2jk3mMw_47bR6jJ8DvZjQ");
			intent.putExtra("adid", "1");
			intent.putExtra("flag", "0");
			startActivity(intent);
		}
	};

	protected void onResume() {
		super.onResume();
		// Runs on every resume, with message id 1 and no progress dialog, so returning from a
		// detail screen refreshes the score.
		new SyncTaskqryCreditPoint(this, 1, null).excute();
	}

	// 查询信用分及各项明细
	private class SyncTaskqryCreditPoint extends DinoSyncTask {
		public SyncTaskqryCreditPoint(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);

		}

		@Override
		protected Integer doInBackground() {
			return new HttpRequest().qryCreditPoint(accountModule.getUserInfoId(), "0", receive);
		}

		@Override
		protected void processReceivedData(JSONObject data) throws Exception {
			{
				// Any exception inside, such as a non-numeric creditPoint or a JSON error, is
				// printed and ends the update, so the labels and the bar after that point keep
				// their earlier state.
				try {
					// Each key is optional; when one is missing, its field and label keep their
					// earlier value.
					if (data.has("creditPoint"))
						point = Integer.parseInt(data.getString("creditPoint").toString());
					if (data.has("val1")) {
						tv1 = data.getString("val1").toString();
						tv12.setText(data.getString("val1").toString());
					}
					if (data.has("val2")) {
						tv2 = data.getString("val2").toString();
						tv22.setText(data.getString("val2").toString());
					}
					if (data.has("val3")) {
						tv3 = data.getString("val3").toString();
						tv32.setText(data.getString("val3").toString());
					}
					if (data.has("val4")) {
						tv4 = data.getString("val4").toString();
						tv42.setText(data.getString("val4").toString());
					}
					if (data.has("val5")) {
						tv5 = data.getString("val5").toString();
						tv52.setText(data.getString("val5").toString());
					}
					if (data.has("val6")) {
						tv6 = data.getString("val6").toString();
						tv62.setText(data.getString("val6").toString());
					}
					creditpoints.setText(String.valueOf(point));
					// Order matters: setSeekBarValues measures moveText, which setMoveTextView
					// must have created, and adds mLeftMargin, which getChildenLayoutParams must
					// have read.
					setMoveTextView();
					getChildenLayoutParams();
					setSeekBarValues();
					
				} catch (Exception e) {
					System.out.println("" + e);
				}
			}

		}
	}
	private void initView() {
		
		mSeekbar = (SeekBar) findViewById(R.id.seekbar);
		mParentView = (LinearLayout) findViewById(R.id.ll_parent); 
		mTvMax= (TextView) findViewById(R.id.tv_max);

	}

	/**** 设置SeekBar监听事件的实现类 的方法 ****/
	private class  OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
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
	 * Creates the label on the first response only, so it is added to the TextMoveLayout once and
	 * reused afterwards.
	 */
	private void setMoveTextView() {
		if (moveText ==null)
		{
			moveText = new TextView(this);
			moveText.setText("300");
			moveText.setTextColor(getResources().getColor(R.color.orange2));//设置字体颜色
			moveText.setTextSize(12);
			moveText.setPadding(40, 0, 0, 0);
			// The label gets the full screen width and a height of 50.
			layoutParams=new ViewGroup.LayoutParams(screenWidth,50);
			textMoveLayout = (TextMoveLayout) findViewById(R.id.textLayout); 
		    textMoveLayout.addView(moveText,layoutParams); 
		}
	   
	}
	public void setSeekBarValues() {
		
		mTvMax.setText("1000+");
		// Disabled so the user cannot drag it; the bar only displays the score.
		mSeekbar.setEnabled(false);
		mSeekbar.setMax(700);
		// Scores 300..1000 map to progress 0..700, and ProgressBar clamps values outside that
		// range, so a score of 250 gives 0 and 1200 gives 700. Example: score 650 gives progress
		// 350.
		mSeekbar.setProgress(point-300);
		if(mPaint==null)
			mPaint = new TextPaint();
		// The width measured is that of the text still shown, which is replaced only after
		// positioning.
		float measureText = mPaint.measureText(moveText.getText().toString().trim());
		Rect bounds = mSeekbar.getProgressDrawable().getBounds();
		// The track width is taken from the progress drawable's bounds here, and integer division
		// happens before half the text width is subtracted. For example, progress 350 gives half
		// the track width, minus half the text width.
		float cix=(mSeekbar.getProgress() * bounds.width() / mSeekbar.getMax())-(measureText / 2.0f);
		// The label's left edge is the first child's left margin plus the centred offset; layout()
		// places it directly, without a layout pass.
		int left = (int) (mLeftMargin+cix);
		moveText.layout(left, 20, screenWidth, 80);
		// The label shows progress plus 300, so a clamped score shows the clamped value, e.g. 1000
		// for a score of 1200.
		moveText.setText(String.valueOf(mSeekbar.getProgress()+300));
		
	}
	/****  设置滚动的TextView的 滚动情况  的方法 ****/
	private void setMoveTextLayout() {

	
		if(mPaint==null)
			mPaint = new TextPaint();
		

		float measureText = mPaint.measureText(moveText.getText().toString().trim());

		Rect bounds = mSeekbar.getProgressDrawable().getBounds();
		// Same position rule as setSeekBarValues, but multiplying before dividing. With a track
		// width of 600 and progress 350 of 700, 600*350/700 = 300, and half the text width is then
		// subtracted.
		float cix=(bounds.width() * mSeekbar.getProgress() / mSeekbar.getMax())-(measureText / 2.0f);
		
		int left = (int) (mLeftMargin+cix);
		moveText.layout(left, 20, screenWidth, 80);
		moveText.setText(String.valueOf(mSeekbar.getProgress()+300));
	}

/**** 得到 LinearLayout 中第一个子控件的左边距的方法 ****/
	private void getChildenLayoutParams(){
		
		View child = mParentView.getChildAt(0);
		// The cast needs the first child of ll_parent to carry margin layout params; otherwise the
		// ClassCastException is caught in processReceivedData.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
		
		mLeftMargin = lp.leftMargin;
		
		// A new listener is attached on each response, replacing the previous one. It is attached
		// before setSeekBarValues, so a progress change from that setProgress call also runs
		// setMoveTextLayout.
		mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());//绑定接口
	}
}
