/*
 * Main screen with a bottom tab bar that swaps a fragment into main_viewArea. Clicking one of five
 * tab layouts calls setTabSelection. setTabSelection resets every tab's icon and text colour,
 * highlights the chosen one, creates a fresh fragment and replaces the container contents in one
 * transaction. The fourth tab opens only when CallEntry holds a non-empty userinfoid; otherwise a
 * dialog offers to go to UserMain. Other code can post to myHandler to jump to the second tab.
 * Back goes through a double-press-to-exit check.
 */
package dino.JianZhi.comp;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Common.ActivityFun;
import dino.EasyPay.MainPro.ConfigManager;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;
import dino.JianZhi.comp.fragment.CompT1Fragment;
import dino.JianZhi.comp.fragment.CompT2Fragment;
import dino.JianZhi.comp.fragment.CompT3Fragment;
import dino.JianZhi.comp.fragment.CompT4Fragment;
import dino.JianZhi.comp.fragment.CompT5Fragment;
import dino.JianZhi.student.UserMain;

import java.util.Timer;
import java.util.TimerTask;

public class MainCompActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Keeps a reference to the activity so the anonymous dialog listeners can start UserMain and
	 * finish it; inside those listeners, this refers to the listener.
	 */
	private MainCompActivity mainActivity;
	// 负责加载Fragment的Layout布局
	private View mainT1Layout;
	private View mainT2Layout;
	private View mainT3Layout;
	private View mainT4Layout;
	private View mainT5Layout;

	// Fragment对应的图标
	private ImageView main_t1_image;
	private ImageView main_t2_image;
	private ImageView main_t3_image;
	private ImageView main_t4_image;

	/**
	 * Tab字体
	 */
	private TextView hud1;
	private TextView hud2;
	private TextView hud3;
	private TextView hud4;

	// Fragment
	private CompT1Fragment mainT1Fragment;
	private CompT2Fragment mainT2Fragment;
	private CompT3Fragment mainT3Fragment;
	private CompT4Fragment mainT4Fragment;
	private CompT5Fragment mainT5Fragment;

	private FragmentManager fragmentManager;

	/**
	 * Public, so code holding this activity can post a message to switch to the second tab.
	 * Created in onCreate, so it is null before then.
	 */
	public MyHandler myHandler;

	private ConfigManager mConfigManager;
	protected static final String APPURL = null;

	/**
	 * The no-arg constructor binds to the looper of the creating thread, which is the UI thread in
	 * onCreate. The Looper constructor lets a caller pick a looper explicitly.
	 */
	public class MyHandler extends Handler {
		public MyHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ignores msg.what and the payload: every message, whatever its content, selects index
			// 1.
			setTabSelection(1);
		}

		public MyHandler(Looper L) {
			super(L);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compmain);
		initViews();

		// fragmentManager must be assigned, and initViews must have run, before the first
		// setTabSelection, because that call begins a transaction and recolours the hud views.
		fragmentManager = getFragmentManager();
		mainActivity = this;
		// 第一次启动时选中第0个tab
		setTabSelection(0);
		myHandler = new MyHandler();
	}


	// 记录是否曾经提醒退出
	private boolean hinted = false;

	@Override
	public void onBackPressed() {
		// The base class gets first chance at Back; a true result means it consumed the press, so
		// the exit logic is skipped.
		if (super.processOnBackPressed()) {
			return;
		}
		// A second Back while hinted is still true finishes every tracked activity and then kills
		// the process with System.exit.
		if (hinted) {
			ActivityFun.finishAll();
			System.exit(0);
		} else {
			hinted = true;
			showToast(R.string.quit_hint);
			// Clears hinted after 2000 ms, so the two presses must fall within 2 s. The task runs
			// on the Timer's own thread and cancels the Timer so that thread ends.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					hinted = false;
					timer.cancel();
				}
			}, 2000);
		}
	}


	private void initViews() {
		mainT1Layout = findViewById(R.id.main_t1_layout);
		mainT2Layout = findViewById(R.id.main_t2_layout);
		mainT3Layout = findViewById(R.id.main_t3_layout);
		mainT4Layout = findViewById(R.id.main_t4_layout);
		mainT5Layout = findViewById(R.id.main_t5_layout);

		main_t1_image = (ImageView) findViewById(R.id.main_t1_image);
		main_t2_image = (ImageView) findViewById(R.id.main_t2_image);
		main_t3_image = (ImageView) findViewById(R.id.main_t3_image);
		main_t4_image = (ImageView) findViewById(R.id.main_t4_image);

		/**
		 * Tab字体
		 */
		hud1 = (TextView) findViewById(R.id.hud1);
		hud2 = (TextView) findViewById(R.id.hud2);
		hud3 = (TextView) findViewById(R.id.hud3);
		hud4 = (TextView) findViewById(R.id.hud4);

		mainT1Layout.setOnClickListener(this);
		mainT2Layout.setOnClickListener(this);
		mainT3Layout.setOnClickListener(this);
		mainT4Layout.setOnClickListener(this);
		mainT5Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tab mapping: t1→0, t2→1, t3→2, t4→3, t5→4. The t5 layout has no icon or label highlight
		// in setTabSelection.
		switch (v.getId()) {
			case R.id.main_t1_layout://发布
                setTabSelection(0);
                break;
            case R.id.hud1:
                setTabSelection(0);
                break;
            case R.id.main_t2_layout://管理
                setTabSelection(1);
                break;
            case R.id.hud2:
                setTabSelection(1);
                break;
            case R.id.main_t5_layout://学生
                setTabSelection(4);
                break;
            case R.id.main_t3_layout:
                setTabSelection(2);
                break;
            case R.id.hud3:
                setTabSelection(2);
                break;
            case R.id.main_t4_layout:
                // A null or empty userinfoid blocks the fourth tab; the current tab and its
                // highlight stay unchanged and a dialog is shown instead.
                if (CallEntry.getInstance().userinfoid != null
                        && !CallEntry.getInstance().userinfoid.equals("")) {
                    setTabSelection(3);
                } else {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle(R.string.home_guest_title);
                    mDialog.setMessage(getString(R.string.home_guest_message));

                    // The negative button only dismisses the dialog and leaves the user on the
                    // current tab.
                    mDialog.setNegativeButton(R.string.home_guest_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                    mDialog.setPositiveButton(R.string.home_guest_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    // The positive button starts UserMain and finishes this
                                    // activity, so Back from UserMain does not return here.
                                    Intent intent = new Intent(mainActivity,
                                            UserMain.class);
                                    startActivity(intent);
                                    mainActivity.finish();

                                }
                            });
                    mDialog.show();
                }

                break;
            // Repeats the t4 check and dialog for the hud4 id.
            case R.id.hud4:// 第四个Bar
                if (CallEntry.getInstance().userinfoid != null
                        && !CallEntry.getInstance().userinfoid.equals("")) {
                    setTabSelection(3);
                } else {
                    AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
                    mDialog.setTitle(R.string.home_guest_title);
                    mDialog.setMessage(getString(R.string.home_guest_message));

                    mDialog.setNegativeButton(R.string.home_guest_no,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                    mDialog.setPositiveButton(R.string.home_guest_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mainActivity,
                                            UserMain.class);
                                    startActivity(intent);
                                    mainActivity.finish();

                                }
                            });
                    mDialog.show();
                }
                break;
        }
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// A new fragment is created on every selection, including reselecting the current tab, so
		// any previous fragment state is lost. An index outside 0–4 commits only the hide steps,
		// leaving every tab looking unselected.
		switch (index) {

		case 0:
			// 改变控件的图片和文字颜色，并创建新的Fragment替换到界面上
			hud1.setTextColor(context.getResources().getColor(R.color.red2));
			main_t1_image.setImageResource(R.drawable.hud1s_2);
			mainT1Fragment = new CompT1Fragment();
			// replace removes whatever fragment is in main_viewArea and adds this one, so only one
			// tab's content is attached at a time.
			transaction.replace(R.id.main_viewArea, mainT1Fragment);
			break;

		case 1:
			hud2.setTextColor(context.getResources().getColor(R.color.red2));
			main_t2_image.setImageResource(R.drawable.hud2s);
			mainT2Fragment = new CompT2Fragment();
			transaction.replace(R.id.main_viewArea, mainT2Fragment);
			break;

		case 2:
			hud3.setTextColor(context.getResources().getColor(R.color.red2));
			main_t3_image.setImageResource(R.drawable.hud4s);
			mainT3Fragment = new CompT3Fragment();
			transaction.replace(R.id.main_viewArea, mainT3Fragment);
			break;
		case 3:
			hud4.setTextColor(context.getResources().getColor(R.color.red2));
			main_t4_image.setImageResource(R.drawable.hud5s);
			mainT4Fragment = new CompT4Fragment();
			transaction.replace(R.id.main_viewArea, mainT4Fragment);
			break;
		case 4:
			// Index 4 sets no colour or icon, so after clearSelection none of the four labelled
			// tabs appears selected.
			mainT5Fragment = new CompT5Fragment();
			transaction.replace(R.id.main_viewArea, mainT5Fragment);
			break;

			
		}
		// commit schedules the transaction on the UI thread rather than running it immediately.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		// Resets all four labels to p2_black and all four icons to their unselected drawables, so
		// setTabSelection only has to highlight one.
		hud1.setTextColor(context.getResources().getColor(R.color.p2_black));
		hud2.setTextColor(context.getResources().getColor(R.color.p2_black));
		hud3.setTextColor(context.getResources().getColor(R.color.p2_black));
		hud4.setTextColor(context.getResources().getColor(R.color.p2_black));
		main_t1_image.setImageResource(R.drawable.hud1_2);
		main_t2_image.setImageResource(R.drawable.hud2);
		main_t3_image.setImageResource(R.drawable.hud4);
		main_t4_image.setImageResource(R.drawable.hud5);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Each fragment field stays null until its tab is first selected, so the null checks avoid
		// hiding fragments that were never created.
		if (mainT1Fragment != null) {
			transaction.hide(mainT1Fragment);
		}
		if (mainT2Fragment != null) {
			transaction.hide(mainT2Fragment);
		}
		if (mainT3Fragment != null) {
			transaction.hide(mainT3Fragment);
		}
		if (mainT4Fragment != null) {
			transaction.hide(mainT4Fragment);
		}

	}

}
