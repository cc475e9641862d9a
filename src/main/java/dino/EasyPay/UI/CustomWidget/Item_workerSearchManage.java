/*
 * Binds one WorkerInfo to a search result row from item_workersearch_manage. It sets name and
 * school, and uses the tvWorkerPhone and tvBirth views for gender after "性别:" and expected salary
 * after "期望薪资：". No state name is shown.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

public class Item_workerSearchManage extends RelativeLayout{
    public Item_workerSearchManage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_workersearch_manage, this, true);
    }
    public void setData(WorkerInfo info){
        ((TextView)findViewById(R.id.tvWorkerName)).setText(info.workerName);
        ((TextView)findViewById(R.id.tvWorkerPhone)).setText("性别:"+info.workerSex);
        ((TextView)findViewById(R.id.tvSchool)).setText(info.school);
        ((TextView)findViewById(R.id.tvBirth)).setText("期望薪资："+info.workerWage);
    }
}
