/*
 * Base screen for headset card swiping: a CardReader is built and started on each resume and
 * released on pause, while a SwipeService runs from create until destroy. Reader callbacks are
 * relayed through a Handler, so the overridable hooks for plug-in, plug-out, swipe feedback and a
 * parsed card run on that handler's thread. Decoded data becomes the shared ci field, or null when
 * it cannot be parsed.
 */
package dino.EasyPay.HeadSet.LeShua;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import dino.EasyPay.HeadSet.LeShua.CardReader.ERROR;
import dino.EasyPay.HeadSet.LeShua.CardReader.STATE;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.PopToast;

public class CardReaderBaseActivity extends BaseActivity {

	private static final String TAG = CardReaderBaseActivity.class
			.getSimpleName();
	private static final int CARDREADER_CARD_NUMBER = 0;
	private static final int CARDREADER_SWITCH_INDICATOR = 1;
	private static final int VIBRATE_TIME = 400;
	private static final boolean isAppendLog = false;

	/**
	 * Created in onCreate before the observer, because every observer callback posts to it.
	 */
	private Handler mHandler;
	protected CardReader.CardReaderObserver observer;
	private CardReader rt;
	private PopToast toast;
	/**
	 * Last parsed card, written from the reader callback and set to null when decoding or parsing
	 * throws.
	 */
	protected CardInfo ci;

	protected void handlePlugIn() {
	}

	protected void handlePlugOut() {
	}

	protected void handleSwipeFeedBack(String message, ERROR error) {
		toast = new PopToast(this, message);
		toast.show();
	}

	/**
	 * Runs on the handler's thread after a card is parsed; by default it only vibrates for
	 * VIBRATE_TIME milliseconds.
	 */
	protected void handleCardNumber() {
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(VIBRATE_TIME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mHandler = new MyHandler(this);
		this.observer = new CardReader.CardReaderObserver() {

			@Override
			public void onStatusChange(STATE status) {
				Message msg = mHandler.obtainMessage(CARDREADER_SWITCH_INDICATOR, status);
				msg.sendToTarget();
			}

			@Override
			public void onDataReturned(StringBuilder data) {
				String out;
				try {
					// An IllegalStateException from decoding, or from CardInfo when the text has
					// no '=', lands in the catch and is reported as UN_RESOLVED.
					out = MathHelper.decodeCardInformation(data);
					ci = new CardInfo(out);
					Message msg = mHandler.obtainMessage(CARDREADER_CARD_NUMBER, ci);
					msg.sendToTarget();
				} catch (IllegalStateException e) {
					ci = null;
					makeToast("未识别，请快速平稳刷卡",ERROR.UN_RESOLVED);
					appendLog(e.getMessage());
				}
			}

			@Override
			public void onErrorFeedback(ERROR err) {
				switch (err) {
				case TOO_SLOW:
					makeToast("刷卡太慢，请重新刷卡",err);
					appendLog("Too Slow");
					break;
				case TOO_FAST:
					makeToast("刷卡太快，请重新刷卡",err);
					appendLog("Too Fast");
					break;
				case UN_RESOLVED:
					makeToast("刷卡不够平稳，请重新刷卡",err);
					appendLog("Unresolved data");
					break;

				// Any other error kind, including NOT_DEFINE, is treated as fatal and closes the
				// activity.
				default:
					makeToast("系统严重错误，请重启程序",err);
					finish();
					break;
				}
			}
		};
		startService(new Intent(this, SwipeService.class));
	}

	private void makeToast(final String message, final ERROR error) {
		// Posting makes handleSwipeFeedBack run on the handler's looper, whatever thread the
		// reader callback came from.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				handleSwipeFeedBack(message, error);
			}
		});
	}

	private void appendLog(String message) {
		if (isAppendLog) {
			Log.e(TAG, message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A new reader for each resume; if the constructor throws IllegalStateException the
			// activity finishes, while a false start only shows a toast.
			this.rt = new CardReader(this);
			this.rt.setCardReaderObserver(observer);
			if (!this.rt.start()) {
				makeToast("初始化失败",ERROR.NOT_DEFINE);
				appendLog("Cannot initialize the Cardreader");
			}
		} catch (IllegalStateException e) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause, then release, then drop the reference, so the next onResume builds a new reader.
		if (this.rt != null) {
			this.rt.pause();
			this.rt.release();
			this.rt = null;
		}
	}

	@Override
	protected void onDestroy() {
		debug("stopService 15");
		stopService(new Intent(this, SwipeService.class));
		super.onDestroy();
	}

	private static class MyHandler extends Handler {
		private CardReaderBaseActivity activity;

		public MyHandler(CardReaderBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (this.activity != null) {
				switch (msg.what) {
				case CARDREADER_CARD_NUMBER:
					activity.handleCardNumber();
					break;
				case CARDREADER_SWITCH_INDICATOR:
					// Only UNPREPARED and PREPARED map to hooks; any other state is ignored.
					switch ((STATE) msg.obj) {
					case UNPREPARED:
						activity.handlePlugOut();
						break;
					case PREPARED:
						activity.handlePlugIn();
						break;
					}
					break;
				}
			}
		}
	}
}
