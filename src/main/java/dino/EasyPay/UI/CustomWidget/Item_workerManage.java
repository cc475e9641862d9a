/*
 * Binds one WorkerInfo to a worker row from item_worker_manage. The constructor inflates the
 * layout and caches the phone view. setData fills name, phone, an action label, gender, age,
 * education, school and state date. The phone text and the action label both depend on the
 * worker's state code, and the age comes from the first four characters of workerAge.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

import java.util.Calendar;

public class Item_workerManage extends RelativeLayout {
    private TextView tvWorkerPhone;
    private String phone;
    private Context mContext;
    public Item_workerManage(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_worker_manage, this, true);
        initView();
    }

    private void initView() {
        tvWorkerPhone = (TextView) findViewById(R.id.tvWorkerPhone);

    }

    public void setData(WorkerInfo info) {
        // A null or empty name is shown as the "not real-name verified" text instead.
        if (info.workerName != null && !"".equals(info.workerName)) {
            ((TextView) findViewById(R.id.tvWorkerName)).setText(info.workerName);
        } else {
            ((TextView) findViewById(R.id.tvWorkerName)).setText("未实名");
        }
        // An applytype of "1" adds the apply1 marker to the right of the name; any other value
        // clears all compound drawables on it.
        if ("1".equals(info.applytype)) {
        	((TextView) findViewById(R.id.tvWorkerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.apply1, 0);
        } else {
        	((TextView) findViewById(R.id.tvWorkerName)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // In states 10A, 10X and 10N the number is replaced by a notice that contact details
        // become visible once an interview is notified.
        if ("10A".equals(info.state) || "10X".equals(info.state) || "10N".equals(info.state)) {
        	tvWorkerPhone.setText("通知面试可查看联系方式");
        } else {
        	tvWorkerPhone.setText(info.workerPhone);
		}
        // States 10A, 10X, 10END and 10R show "view resume", 10Z shows "view admission" and 10M
        // shows "pay and evaluate". Any other state leaves tvNote with its previous text.
        if ("10A".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("看简历");
        }else if ("10Z".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("查看录取");
        }else if ("10X".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("看简历");
        }else if ("10END".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("看简历");
        }else if ("10M".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("支付评价");
        }else if ("10R".equals(info.state)) {
        	((TextView) findViewById(R.id.tvNote)).setText("看简历");
        }
        
        ((TextView) findViewById(R.id.tvWorkerSex)).setText(info.workerSex);
        // A gap of 25 between the current year and the first four characters gives "25岁". A null
        // or shorter workerAge, or non-digit characters, lands in the catch and blanks the label.
        try {
            // age from the birth year against the current year
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            ((TextView) findViewById(R.id.tvWorkerAge)).setText(String.valueOf((currentYear-Integer.parseInt(info.workerAge.substring(0,4))))+"岁");
        } catch (Exception e) {
            ((TextView) findViewById(R.id.tvWorkerAge)).setText("");
        }
        ((TextView) findViewById(R.id.tvWorkerEducation)).setText(info.workerEducation);
        ((TextView) findViewById(R.id.tvWorkerSchool)).setText(info.school);
       
        TextView tvWorkerTime = (TextView) findViewById(R.id.tvWorkerTime);
        // The time line is set to GONE when there is no state date.
        if (info.statedate != null && !"".equals(info.statedate)) {
			tvWorkerTime.setVisibility(View.VISIBLE);
			tvWorkerTime.setText(info.statedate);
		} else {
			tvWorkerTime.setVisibility(View.GONE);
		}
    }
}
