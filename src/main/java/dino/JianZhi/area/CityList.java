package dino.JianZhi.area;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

import java.util.ArrayList;

/**
 * Picks the city of the job lists. The cities of the bundled province data are listed province by
 * province; the one tapped becomes CallEntry.city and the screen closes. The home tabs show it
 * when they resume and look up its area code (citycode) themselves.
 */
public class CityList extends BaseActivity {

	private ArrayList<String> mCities = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list);
		initTitle("选择城市");

		initProvinceDatas();
		for (String province : mProvinceDatas) {
			String[] cities = mCitisDatasMap.get(province);
			if (cities != null) {
				for (String city : cities) {
					mCities.add(city);
				}
			}
		}
		ListView lvCity = (ListView) findViewById(R.id.lvCity);
		lvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mCities));
		lvCity.setOnItemClickListener(clickCity);
	}

	private AdapterView.OnItemClickListener clickCity = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CallEntry.getInstance().city = mCities.get(position);
			finish();
		}
	};
}
