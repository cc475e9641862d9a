/*
 * Binds one WorkerInfo to a row from item_workerlib_manage, filling text views by id. Three ids
 * carry other content: tvWorkerPhone shows gender after "性别:", tvBirth shows expected salary after
 * "期望薪资：", and tvWorkerSex shows the state name.
 */
package dino.EasyPay.UI.CustomWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dino.EasyPay.Entity.WorkerInfo;
import dino.EasyPay.R;

public class Item_workerLibManage extends RelativeLayout{
    public Item_workerLibManage(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_workerlib_manage, this, true);
    }
    public void setData(WorkerInfo info){
        ((TextView)findViewById(R.id.tvWorkerName)).setText(info.workerName);
        ((TextView)findViewById(R.id.tvWorkerPhone)).setText("性别:"+info.workerSex);
        ((TextView)findViewById(R.id.tvSchool)).setText(info.school);
        ((TextView)findViewById(R.id.tvBirth)).setText("期望薪资："+info.workerWage);
        ((TextView)findViewById(R.id.tvWorkerSex)).setText(info.stateName);
    }
}
