/*
 * Base activity for screens that read a card through a headset card reader and pass the results to
 * overridable hooks. onCreate builds a Handler and an observer. The observer forwards reader state
 * changes and decoded card numbers to that Handler as messages, and posts error toasts to it, so
 * the hooks run on the Handler's thread. onResume creates and starts a new CardReader with the
 * observer, and onPause pauses and releases it. SwipeService is started in onCreate and stopped in
 * onDestroy.
 */
package dino.EasyPay.HeadSet.LeShua14;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.Toast;

import dino.EasyPay.HeadSet.LeShua.CardInfo;
import dino.EasyPay.HeadSet.LeShua.SwipeService;
import dino.EasyPay.HeadSet.LeShua14.CardReader.CardReaderObserver;
import dino.EasyPay.HeadSet.LeShua14.CardReader.ERROR;
import dino.EasyPay.HeadSet.LeShua14.CardReader.STATE;
import dino.EasyPay.UI.Base.BaseActivity;

public class CardReaderBaseActivity extends BaseActivity{
	private static final String TAG = CardReaderBaseActivity.class.getSimpleName();
	private static final boolean isAppendLog = false;
	private static final int VIBRATE_TIME = 100;

	/**
	 * Message codes for mHandler: code 0 carries the card number String, code 1 carries a STATE.
	 */
	private static final int CARDREADER_CARD_NUMBER = 0;
	private static final int CARDREADER_SWITCH_INDICATOR = 1;

	private CardReader rt;

	private Handler mHandler;

	private Toast toast;

	/**
	 * Holds the last decoded card; it is set to null when decoding throws.
	 */
	protected CardInfo ci;

	protected void handlePlugIn() {
	}

	protected void handlePlugOut() {
	}

	/**
	 * Cancels the previous toast so that a quick series of feedback messages replaces one another
	 * instead of queuing up.
	 */
	protected void handleSwipeFeedBack(String text, ERROR err) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	protected void handleCardNumber(String CardNumber) {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_TIME);
	}

	protected CardReader.CardReaderObserver observer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, so it exists before onResume hands the observer to a CardReader.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case CARDREADER_CARD_NUMBER:
					handleCardNumber((String) msg.obj);
					break;
				case CARDREADER_SWITCH_INDICATOR:
					STATE state = (STATE) msg.obj;
					switch (state) {
					case PREPARED:
						handlePlugIn();
						break;
					case UNPREPARED:
						handlePlugOut();
						break;
					// States other than PREPARED and UNPREPARED are ignored.
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		};

		observer = new CardReaderObserver() {
			@Override
			public void onStatusChange(STATE state) {
				Message msg = mHandler.obtainMessage(CARDREADER_SWITCH_INDICATOR, state);
				msg.sendToTarget();
			}

			@Override
			public void onDataReturned(StringBuilder data) {
				// A decoding failure shows up as an IllegalStateException, which clears ci and
				// asks for another swipe.
				try {
					String out = MathHelper.decodeCardInformation(data);
					ci = new CardInfo(out);
					Message msg = mHandler.obtainMessage(CARDREADER_CARD_NUMBER, ci.getCardNumber());
					msg.sendToTarget();
				} catch (IllegalStateException ex) {
					ci = null;
					makeToast("未识别，请快速平稳刷卡", ERROR.UN_RESOLVED);
					appendLog(ex.getMessage());
				}
			}

			@Override
			public void onErrorFeedback(ERROR err) {
				switch (err) {
				case TOO_SLOW:
					makeToast("刷卡太慢，请重新刷", err);
					appendLog("Too Slow");
					break;
				case TOO_FAST:
					makeToast("刷卡太快，请重新刷", err);
					appendLog("Too Fast");
					break;
				case UN_RESOLVED:
					makeToast("刷卡不够平稳，请重新刷", err);
					appendLog("Unresolved data");
					break;
				// NOT_DEFINE and any unlisted error queue a toast and then close the activity.
				case NOT_DEFINE:
				default:
					makeToast("系统严重错误，请重启程序", err);
					finish();
					break;
				}
			}
		};

		Intent intent = new Intent(this, SwipeService.class);
		startService(intent);
	}

	private void makeToast(final String text, final ERROR err) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				handleSwipeFeedBack(text, err);
			}
		});
	}

	private void appendLog(String s) {
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			// A fresh reader is made on every resume. An IllegalStateException finishes the
			// activity, while a false start only shows a toast.
			rt = new CardReader();
			rt.setCardReaderObserver(observer);
			if (!rt.start()) {
				makeToast("初始化失败", ERROR.NOT_DEFINE);
				appendLog("Cannot initialize the Cardreader");
			}
		} catch (IllegalStateException e) {
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Clearing rt lets the next onResume build a new reader and makes a repeated pause
		// harmless.
		if (rt != null) {
			rt.pause();
			rt.release();
			rt = null;
		}
	}

	@Override
	protected void onDestroy() {
		debug("stopService 14");
		stopService(new Intent(this, SwipeService.class));
		super.onDestroy();

	}

}
