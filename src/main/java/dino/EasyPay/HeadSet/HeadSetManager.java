/*
 * Drives a card reader plugged into the headset jack. It watches headset plug broadcasts and
 * starts the reader's audio link. A background handshake then fetches version, KSN and random
 * values to derive a working key, and after that it loops on card reads, parsing the decrypted
 * track data into card number, expiry and card type. Background threads never call the listener
 * directly; they post message codes to mHeadSetHandler, which calls HeadSetInterface and chains
 * the next step. Music volume is raised to maximum on construction and restored by destory.
 */
package dino.EasyPay.HeadSet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.singular.hijack.SReaderApi;

import dino.EasyPay.Common.CommonFun;
import dino.EasyPay.R;

import java.util.concurrent.TimeoutException;

public class HeadSetManager {

	

	/**
	 * Set by the handshake and refreshed after each decrypted read; cleared on unplug, and
	 * isDecteted treats null as "not yet detected".
	 */
	private String mWorkingkey;
	private String mKsnString;
	private String mRandom;
	private Context mContext;
	private Activity mActivity;
	private static HeadSetManager mInstance;	
	private SReaderApi mSreader;
	
	private HeadSetInterface mHeadSetInterface;
	private AudioManager mAudioManager;
	private String mVersionString;
	private int mOwnerVolume;
	
	/**
	 * Message codes for mHeadSetHandler; for the failure codes arg1 holds a string resource id, or
	 * 0 when sent as an empty message.
	 */
	private static final int PLUGIN=0;
	private static final int PLUGOUT=1;
	private static final int DETECT_SUCCESS=2;
	private static final int DETECT_FAIL=3;
	private static final int SWIPE_SUCCESS=4;
	private static final int SWIPE_FAIL=5;
	
	private boolean mHeadsetPlugged = false;
	
	/**
	 * Lazily creates one shared instance; later contexts are ignored until destory clears
	 * mInstance.
	 */
	public static HeadSetManager getInstance(Context context){		
		
		if(mInstance == null){
			mInstance = new HeadSetManager(context);
		}
		return mInstance;
	}
	
	/**
	 * The context is cast to Activity, so any other Context type throws ClassCastException here.
	 */
	public HeadSetManager(Context context){
		mSreader = null;
		mWorkingkey = null;
		mKsnString = null;
		mRandom = null;
		mContext = context;
		mActivity = (Activity)context;
		registBroadcast();
		changeAudio();
	}
	
	public void setheadSetInterface(HeadSetInterface listener){
		mHeadSetInterface = listener;
		
	}
	
	/**
	 * Clears the listener first so later messages are dropped by the handler, then cancels and
	 * stops the reader; the plug receiver stays registered.
	 */
	public void stop(){
	
		debug("HeadSetManager stop");
		removeListener();
		CloseSinWave();
		
	}
	
	public void destory(){
		
		try{
			if(mSreader != null){
				mSreader.Stop();
			}
			mActivity.unregisterReceiver(mHeadsetReceiver);
		}catch(Exception e){}
		// Restores the music volume saved by changeAudio, even if the try block above failed.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mOwnerVolume, 0);
		mInstance = null;
	}
	
	private void removeListener(){
		
		mHeadSetInterface = null;
	}
	
	
	
	/**
	 * Saves the current music volume into mOwnerVolume before forcing it to the stream maximum.
	 */
	private void changeAudio()
	{
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		int maxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mOwnerVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);
	}
	
	private void registBroadcast()
	{
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.HEADSET_PLUG");
		iFilter.addCategory(Intent.CATEGORY_DEFAULT);
		mActivity.registerReceiver(mHeadsetReceiver, iFilter);
	}
	
	private BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
		
			// The reader counts as present only when both extras are 1, so a plug without a
			// microphone line is handled like an unplug.
			boolean hasHeadset = (intent.getIntExtra("state", 0)==1)? true:false;
			boolean hasMicroPhone = (intent.getIntExtra("microphone", 0)==1)? true:false;
			if(hasHeadset && hasMicroPhone) 
			{	
				mHeadsetPlugged = true;
				mHeadSetHandler.sendEmptyMessage(PLUGIN);
			}else{
				
				mHeadsetPlugged = false;
				if(mSreader != null){
					mSreader.Stop();
				}
				// Dropping the key makes isDecteted fail until a new handshake; the posted
				// runnable stops the reader again after PLUGOUT is handled.
				mWorkingkey = null;
				mHeadSetHandler.sendEmptyMessage(PLUGOUT);
				mHeadSetHandler.post(mHeadsetPluginHandler);
				
			}
			}
		}
	};
	
	private Runnable mHeadsetPluginHandler = new Runnable() {

		@Override
		public void run() {
			
			if(mSreader != null){
				mSreader.Stop();
			}
		}
	};
	
	public boolean isPluggined(){
		
		return Detect_sReader();
	}
	
	public String getVersion(){
		return mVersionString;
	}
	
	/**
	 * Succeeds only if an earlier handshake left a working key; it restarts the audio link and
	 * reading without a new handshake.
	 */
	public boolean isDecteted(){
		if(mSreader != null && mWorkingkey != null){
			
			if(GenerateSinWave()){
				readyForSwiping();
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Runs on every PLUGIN message; GenerateSinWave must start the audio link before
	 * Initialization talks to the reader.
	 */
	public void startDetect(){
		
		debug("startDetect");
		if(Detect_sReader()){
			
			if(GenerateSinWave()){
				if(mHeadSetInterface != null){
					mHeadSetInterface.onStartDetect();
				}
				Initialization();
			}else{
				
				// sendEmptyMessage leaves arg1 at 0, so onDetectFail receives 0 here instead of a
				// resource id.
				mHeadSetHandler.sendEmptyMessage(DETECT_FAIL);
			}
		}else{
			
			mHeadSetHandler.sendEmptyMessage(PLUGOUT);
		}
		
	}
	
	private void Initialization() {
		
		new Thread() {
			public void run() {
				try {

					boolean s_init = false;
					// At most four attempts (i = 1..4); only a TimeoutException retries, pausing
					// after attempts 1 to 3, while any other exception ends the loop and is
					// reported as a timeout.
					for (int i = 1; i < 5; i++) {
						try {
							s_init = mSreader.Initial(2500);
							if (s_init)
								break;
						} catch (Exception ex) {
							if (!(ex instanceof TimeoutException)) {
								CommonFun.debug(ex.getMessage());
								break;
							}
							if (i < 4)
								sleep(1000);
						}
					}
					if (!s_init) {

						sendMessage(DETECT_FAIL, R.string.err_timeout);
						return;
					}
					int flag = 0;
					
					String version = mSreader.GetVersion(10000);
					flag++;
					mKsnString = mSreader.GetKSN(10000);
					// A null result with the error text "cancel all" reports err_get_params and
					// stops; any other cause throws to the outer catch.
					if (mKsnString == null) {
						String message = mSreader.GetErrorString();
						if (message.equalsIgnoreCase("cancel all")){
							
							sendMessage(DETECT_FAIL, R.string.err_get_params);
							return;
						}
						throw new Exception("ksn is null");
					}
					debug("mKsnString" + mKsnString);
					flag++;
					mRandom = mSreader.GetRandom(10000);
					if (mRandom == null) {
						String message = mSreader.GetErrorString();
						if (message.equalsIgnoreCase("cancel all")){
							
							sendMessage(DETECT_FAIL, R.string.err_get_params);
							return;
						}
						throw new Exception("random is null");
					}
					debug("mRandom" + mRandom);
					mWorkingkey = mSreader.GenerateWorkingKey(mRandom, mKsnString);
					if (mWorkingkey == null) {
						String message = mSreader.GetErrorString();
						if (message.equalsIgnoreCase("cancel all")){
							
							sendMessage(DETECT_FAIL, R.string.err_get_params);
							return;
						}
						throw new Exception("workingkey is null");
					}
					debug("Initialization mWorkingkey");
					
					// mVersionString is assigned only once the whole handshake has succeeded.
					mVersionString = version;
					mHeadSetHandler.sendEmptyMessage(DETECT_SUCCESS);
				} catch (Exception ex) {
					if (ex instanceof TimeoutException){
						
						sendMessage(DETECT_FAIL, R.string.err_timeout);
					}else{
						sendMessage(DETECT_FAIL, R.string.err_get_params);
					}
				}
			}
		}.start(); 
	}
	
	/**
	 * Each call cancels the pending reader operation before starting a new read thread; when
	 * unplugged or without a reader it does nothing, which ends the read loop.
	 */
	public void readyForSwiping() {
		if (mHeadsetPlugged && mSreader != null) {
			mSreader.Cancel();
			new Thread() {
				public void run() {
					String data;
					try 
					{		
						debug("start read");
						data = mSreader.ReadCard(15000);
					} catch (Exception ex) {
						if (ex instanceof TimeoutException)
						{							
							debug("TimeoutException");
							// A timed-out read starts the next one from this background thread, so
							// reading continues until unplug or another error.
							readyForSwiping();
						}else
						{
							debug("mSreader.ReadCard");
							mHeadSetHandler.sendEmptyMessage(SWIPE_FAIL);
						}
						return;
					}
					boolean success = false;
					Message msg = new Message();
					// A null read while unplugged stops the reader and posts nothing; while still
					// plugged it falls through to SWIPE_FAIL, which restarts reading.
					if (data == null) {
						debug("data null");
						if(!mHeadsetPlugged&& mSreader != null){
							mSreader.Stop();
							return;
						}
					} else {
						debug("data="+data);
						String s_decryDataTlv = mSreader.TriDesDecryption(mWorkingkey, data);
						debug("TriDesDecryption mWorkingkey");
						if (s_decryDataTlv != null) {
							debug("d_str length="+s_decryDataTlv.length());
							// The payload is laid out as A1, serial hex, A2, track hex, A3. For
							// example, "A112A2XYA3" gives index2 = 4, index3 = 8, serial "12" and
							// track "XY".
							if (s_decryDataTlv.startsWith("A1")) {
								int index2 = FindSplitCharIndex(s_decryDataTlv, "A2", 2);
								int index3 = FindSplitCharIndex(s_decryDataTlv, "A3", index2 + 2);
								if (index2 >= 0 && index3 >= 0) {
									
									String cardserialNo = s_decryDataTlv.substring(2, index2);
								
									String encryTrackData = s_decryDataTlv.substring(index2 + 2, index3);
							
									if (!TextUtils.isEmpty(encryTrackData)) {
										// Hex pairs are decoded to text, so "3D" becomes "=". Only
										// 24 to 40 characters are accepted; the card number is
										// everything before "=" and the expiry is the four
										// characters after it.
										String track2Data = changeHexString2CharString(encryTrackData);
										if (track2Data.length() >= 24) {
											if (track2Data.length() <= 40) {
												int index = track2Data.indexOf("=");
												String cardno = track2Data.substring(0, index);
												String expiry = track2Data.substring(index + 1, index + 5);
												String cardtype = "";
												// An empty serial number labels the card as a debit
												// card, otherwise as a credit card.
												if (TextUtils.isEmpty(cardserialNo)) {
													cardtype = "借记卡";
												} else {
													cardtype = "信用卡";
												}
												String[] getData = { expiry, cardno, cardtype };
												success = true;
												msg.what = SWIPE_SUCCESS;
												msg.obj = getData;
											}
										}
									}
								}
							}
						}
						// A new random value and working key are fetched after every decrypted
						// read, even when parsing failed, so the next read uses a new key.
						try {
							mRandom = mSreader.GetRandom(15000);
							if (mRandom == null) {
								debug("random null");
								String message = mSreader.GetErrorString();
								if (message.equalsIgnoreCase("cancel all")){
									sendMessage(SWIPE_FAIL, R.string.err_get_params);
									return;
								}
							}

							mWorkingkey = mSreader.GenerateWorkingKey(mRandom, mKsnString);
							debug("============GenerateWorkingKey mWorkingkey");
						} catch (Exception e) {
							
							sendMessage(SWIPE_FAIL, R.string.err_get_params);
							return;
						}
						
					}
															
					// Reached only after the key refresh; a refresh error returns above with
					// SWIPE_FAIL and err_get_params instead of the parsed result.
					if(success){
						mHeadSetHandler.sendMessage(msg);
					}else{						
						mHeadSetHandler.sendEmptyMessage(SWIPE_FAIL);
					}
					
				}
			}.start();
		}
	}
	
	/**
	 * Checks two-character pairs at start, start+2, and so on, returning the first offset equal to
	 * split, or -1. A tag not aligned with start is missed.
	 */
	private int FindSplitCharIndex(String str, String split, int start) {
		int index = -1;
		for (int i = start; i < str.length() && i + 1 < str.length(); i += 2) {
			String e = str.substring(i, i + 2);
			if (e.equals(split)) {
				index = i;
				break;
			}
		}
		return index;
	}

	private boolean Detect_sReader() {

		mHeadsetPlugged = HeadSetUtils.checkHeadset();
		return mHeadsetPlugged;		
	}
	
	/**
	 * Replaces mSreader with the SReaderApi instance even when Init fails; Start and the
	 * MODE_NORMAL switch happen only on success.
	 */
	private boolean GenerateSinWave() {

		boolean success = false;
		mSreader = SReaderApi.getSreaderInstance();
		if (mSreader.Init()) {
			mSreader.Start();
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
			success = true;
		}
		
		return success;
	}
	

	
	public interface HeadSetInterface {
		void onPlugin();
		void onPlugout();
		void onStartDetect();
		void onDetectFail(int str_id);
		void onDetectSuccess(String version);
		void onSwipeSuccess(String expiry, String cardNo,String cardType);
		void onSwipeFail(int str_id);
	}
	
	/**
	 * Each pair of hex digits becomes one char; an odd length makes the last substring throw.
	 */
	private String changeHexString2CharString(String e) {
		String char_txt = "";
		for (int i = 0; i < e.length(); i += 2) {

			char j = (char) Integer.parseInt(e.substring(i, i + 2), 16);
			char_txt += j;
		}
		return char_txt;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the manager, so every
	 * listener callback runs there. With no listener set, each message is dropped, including
	 * PLUGIN, so detection does not start.
	 */
	private Handler mHeadSetHandler = new Handler(){


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(mHeadSetInterface ==null){
				CommonFun.debug("null mHeadSetInterface");
			}else{
				
				switch (msg.what) {
				case PLUGIN:
					mHeadSetInterface.onPlugin();
					debug("PLUGIN startDetect");
					startDetect();
					break;
					
				case PLUGOUT:
					mHeadSetInterface.onPlugout();
					break;
					
				case DETECT_SUCCESS:

					mHeadSetInterface.onDetectSuccess(mVersionString);
					readyForSwiping();
					break;
					
				case DETECT_FAIL:
					mHeadSetInterface.onDetectFail(msg.arg1);
					break;
					
				case SWIPE_SUCCESS:
					String[] data = (String[])msg.obj;
					mHeadSetInterface.onSwipeSuccess(data[0], data[1], data[2]);
					break;
					
				case SWIPE_FAIL:
					// Empty SWIPE_FAIL messages get the generic swipe-failure text, while those
					// sent through sendMessage keep their own id; reading restarts after every
					// failure.
					if(msg.arg1 == 0){
						msg.arg1 = R.string.err_swipe_fail;
					}
					mHeadSetInterface.onSwipeFail(msg.arg1);
					readyForSwiping();
					break;
	
				default:
					break;
				}
			}
		}
		
		
	};
	
	private void sendMessage(int what,int str_id){
		
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = str_id;
		mHeadSetHandler.sendMessage(msg);
	}
	
	/**
	 * Cancels then stops the reader but keeps the instance, so GenerateSinWave or isDecteted can
	 * start it again.
	 */
	private void CloseSinWave() {

		if (mSreader != null) {
			mSreader.Cancel();
			mSreader.Stop();
		}
	}
	

	private void debug(String str){
		
		CommonFun.debug(str);
	}
}
