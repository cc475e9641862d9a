/*
 * onCreate parses the four coordinate strings, shows the progress dialog and starts an
 * asynchronous walking search with this activity as listener. The search result arrives in
 * onWalkRouteSearched, which dismisses the dialog and writes the first path's distance, time and
 * step instructions into tvRoute. Only walk queries are made, so the other three callbacks are
 * left empty.
 */
package dino.JianZhi.map;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.JianZhi.R;

/**
 * The way to a job: the job screens (UserJobDetail, UserJobDetailYbm) pass the job's address
 * ("workaddr") and coordinates ("Longitude", "Latitude", as text) once geocoded; the start is the
 * student's position in the current login. The walking route from the Amap route search is
 * listed step by step.
 */
public class RouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

	private TextView tvRoute;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		String workaddr = getIntent().getStringExtra("workaddr");
		initTitle(workaddr == null ? "路线" : workaddr);
		tvRoute = getTextView(R.id.tvRoute);

		// A missing extra or login coordinate makes parseDouble throw, as does text that is not a
		// number. Either lands in the catch, before the dialog is shown or any search starts.
		AccountInfo login = accountModule.getCurrentLogin();
		try {
			// LatLonPoint takes latitude first, then longitude.
			LatLonPoint from = new LatLonPoint(Double.parseDouble(login.sLatitude),
					Double.parseDouble(login.sLongitude));
			LatLonPoint to = new LatLonPoint(
					Double.parseDouble(getIntent().getStringExtra("Latitude")),
					Double.parseDouble(getIntent().getStringExtra("Longitude")));
			RouteSearch routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
			// Shown before the asynchronous call and dismissed at the top of the callback,
			// whatever the outcome.
			progressDialog.show();
			routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(
					new RouteSearch.FromAndTo(from, to)));
		} catch (Exception e) {
			showToast("地址不全，无法查询！");
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		progressDialog.dismiss();
		// 1000 is the search's success code.
		if (rCode != 1000) {
			ToastUtil.showerror(this, rCode);
			return;
		}
		// Without a path there is nothing to list, so a fixed message replaces the route text.
		if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
			tvRoute.setText("未找到步行路线");
			return;
		}
		WalkPath path = result.getPaths().get(0);
		StringBuilder text = new StringBuilder();
		// The distance is rounded to whole metres, e.g. 1234.6 becomes 1235. The duration is
		// divided by 60 to give minutes.
		text.append("步行约").append(Math.round(path.getDistance())).append("米，")
				.append(path.getDuration() / 60).append("分钟\n");
		for (WalkStep step : path.getSteps()) {
			text.append(step.getInstruction()).append('\n');
		}
		tvRoute.setText(text.toString());
	}

	/**
	 * Never called here, since only walk routes are requested.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
	}

	@Override
	public void onRideRouteSearched(RideRouteResult result, int rCode) {
	}
}
