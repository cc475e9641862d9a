/*
 * Shows up to nine certificate photos for the user whose id arrives in the intent extra
 * "userInfoId", requested with the user type "COMP". onCreate connects the nine ImageViews as
 * click targets, reads the id and then starts a background request. The reply handler fills
 * mapPhotoUrl with slot number (11–19) to URL pairs, and Picasso loads each URL into the view that
 * slotView returns for that slot. Tapping a view looks up its slot in mapPhotoUrl and opens
 * LookPhotoActivity with that URL, so a tap does nothing until the reply has filled that slot.
 */
package dino.JianZhi.comp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HisCertificateActivity extends BaseActivity implements View.OnClickListener {

	private ImageView ivLookPhoto11,ivLookPhoto12,ivLookPhoto13,ivLookPhoto14,ivLookPhoto15,
						ivLookPhoto16,ivLookPhoto17,ivLookPhoto18,ivLookPhoto19;
	/**
	 * Read in initView, which runs before initData starts the request that sends it.
	 */
	private String userInfoId;
	
	List listPhotoData = new ArrayList();
	/**
	 * Keyed by URL, not by slot. If two slots carry the same URL, only the slot put last is kept
	 * here, while mapPhotoUrl still holds both; images are loaded from mapPhotoUrl.
	 */
	HashMap<String, ImageView> map = new HashMap<String, ImageView>();
	/**
	 * Maps a slot number (11–19) to its photo URL and is the single source for both image loading
	 * and tap handling; it stays empty until a reply is processed, and a slot is absent when no
	 * row carried its key.
	 */
	HashMap<Integer, String> mapPhotoUrl = new HashMap<Integer, String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_his_certificate);
		
		// Order matters: initView must set the views and userInfoId before initData starts the
		// request that reads both.
		initTitle();
		initView();
		initData();
	};

	private void initTitle() {
		initTitle(R.string.his_certificate);
	}

	private void initView() {
		ivLookPhoto11 = (ImageView) findViewById(R.id.look_photo11);
		ivLookPhoto12 = (ImageView) findViewById(R.id.look_photo12);
		ivLookPhoto13 = (ImageView) findViewById(R.id.look_photo13);
		ivLookPhoto14 = (ImageView) findViewById(R.id.look_photo14);
		ivLookPhoto15 = (ImageView) findViewById(R.id.look_photo15);
		ivLookPhoto16 = (ImageView) findViewById(R.id.look_photo16);
		ivLookPhoto17 = (ImageView) findViewById(R.id.look_photo17);
		ivLookPhoto18 = (ImageView) findViewById(R.id.look_photo18);
		ivLookPhoto19 = (ImageView) findViewById(R.id.look_photo19);
		
		ivLookPhoto11.setOnClickListener(this);
		ivLookPhoto12.setOnClickListener(this);
		ivLookPhoto13.setOnClickListener(this);
		ivLookPhoto14.setOnClickListener(this);
		ivLookPhoto15.setOnClickListener(this);
		ivLookPhoto16.setOnClickListener(this);
		ivLookPhoto17.setOnClickListener(this);
		ivLookPhoto18.setOnClickListener(this);
		ivLookPhoto19.setOnClickListener(this);
		
		userInfoId = getIntent().getStringExtra("userInfoId");
	}

	private void initData() {
		new SyncTaskselectGetCertificate(HisCertificateActivity.this, R.string.job_querybalance, progressDialog).excute();
	}

	private class SyncTaskselectGetCertificate extends DinoSyncTask {
		public SyncTaskselectGetCertificate(Context context, int msgid, MyProgressDialog dialog) {
			super(context, msgid, dialog);
		}

		@Override
		protected Integer doInBackground() {
			String usertype = "COMP";
			// Sends the id read from the intent together with the fixed user type "COMP".
			return new HttpRequest().getcertificate(userInfoId, usertype, receive);
		}

		@Override
		protected void processReceivedData(JSONObject receivedData) throws Exception {
			if(receivedData.get("rowsData")!=null){
				JSONArray rowsData = receivedData.getJSONArray("rowsData");
				if (rowsData != null && rowsData.length() != 0) {
					// Each row may carry any subset of photo11..photo19. Rows are read in order,
					// and a later row with the same key overwrites the earlier slot: with rows
					// A{photo12} and B{photo12}, slot 12 shows B's URL. Values are cast to String,
					// so a non-string value throws and stops processing.
					for (int i = 0; i < rowsData.length(); i++) {
						JSONObject data = rowsData.getJSONObject(i);
						if(data.has("photo11")){
							String photo11 = (String) data.get("photo11");
							map.put(photo11, ivLookPhoto11);
							mapPhotoUrl.put(11, photo11);
						}
						if(data.has("photo12")){
							String photo12 = (String) data.get("photo12");
							map.put(photo12, ivLookPhoto12);
							mapPhotoUrl.put(12, photo12);
						}
						if(data.has("photo13")){
							String photo13 = (String) data.get("photo13");
							map.put(photo13, ivLookPhoto13);
							mapPhotoUrl.put(13, photo13);
						}
						if(data.has("photo14")){
							String photo14 = (String) data.get("photo14");
							map.put(photo14, ivLookPhoto14);
							mapPhotoUrl.put(14, photo14);
						}
						if(data.has("photo15")){
							String photo15 = (String) data.get("photo15");
							map.put(photo15, ivLookPhoto15);
							mapPhotoUrl.put(15, photo15);
						}
						if(data.has("photo16")){
							String photo16 = (String) data.get("photo16");
							map.put(photo16, ivLookPhoto16);
							mapPhotoUrl.put(16, photo16);
						}
						if(data.has("photo17")){
							String photo17 = (String) data.get("photo17");
							map.put(photo17, ivLookPhoto17);
							mapPhotoUrl.put(17, photo17);
						}
						if(data.has("photo18")){
							String photo18 = (String) data.get("photo18");
							map.put(photo18, ivLookPhoto18);
							mapPhotoUrl.put(18, photo18);
						}
						if(data.has("photo19")){
							String photo19 = (String) data.get("photo19");
							map.put(photo19, ivLookPhoto19);
							mapPhotoUrl.put(19, photo19);
						} 
					}
				}
				
				// Loads every filled slot; slots with no URL keep whatever the layout gave them,
				// and Picasso shows R.drawable.icon while loading and when loading fails.
				Iterator<Map.Entry<Integer, String>> it = mapPhotoUrl.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Integer, String> entry = it.next();
					Log.d("ssss", "key= " + entry.getValue());
					Picasso.with(context).load(entry.getValue())
							   .placeholder(R.drawable.icon)
							   .error(R.drawable.icon).into(slotView(entry.getKey()));
				}
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each view id to its slot number; any other id falls through to default and is
		// ignored.
		switch (v.getId()) {
		case R.id.look_photo11:
			toLookPhotoActivity(11);
			break;
		case R.id.look_photo12:
			toLookPhotoActivity(12);
			break;
		case R.id.look_photo13:
			toLookPhotoActivity(13);
			break;
		case R.id.look_photo14:
			toLookPhotoActivity(14);
			break;
		case R.id.look_photo15:
			toLookPhotoActivity(15);
			break;
		case R.id.look_photo16:
			toLookPhotoActivity(16);
			break;
		case R.id.look_photo17:
			toLookPhotoActivity(17);
			break;
		case R.id.look_photo18:
			toLookPhotoActivity(18);
			break;
		case R.id.look_photo19:
			toLookPhotoActivity(19);
			break;

		default:
			break;
		}
	}

	/**
	 * Converts a slot number to its view: slot 11 gives index 0 and slot 19 gives index 8. Callers
	 * must pass 11–19, or the array access throws ArrayIndexOutOfBoundsException; mapPhotoUrl keys
	 * meet this because only 11–19 are ever put.
	 */
	private ImageView slotView(int slot) {
		ImageView[] views = {ivLookPhoto11, ivLookPhoto12, ivLookPhoto13, ivLookPhoto14, ivLookPhoto15,
				ivLookPhoto16, ivLookPhoto17, ivLookPhoto18, ivLookPhoto19};
		return views[slot - 11];
	}

	private void toLookPhotoActivity(int photoIndex) {
		String PhotoUrl = null;
		try {
			PhotoUrl = mapPhotoUrl.get(photoIndex);
		} catch (Exception e) {
		}
		
		// A null URL means the slot was never filled, so the tap is ignored and no empty viewer
		// opens.
		if (PhotoUrl != null) {
			Intent intent = new Intent(HisCertificateActivity.this,
					LookPhotoActivity.class);
			intent.putExtra("PhotoUrl", PhotoUrl);
			startActivity(intent);
		}

	}

}
