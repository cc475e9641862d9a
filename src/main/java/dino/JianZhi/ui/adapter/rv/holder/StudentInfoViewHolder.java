/*
 * Binds one job headline record into a student info list row. It loads the company image into a
 * round icon and fills the job name, area, pay, date range and reward texts, then picks the task
 * type icon from the task property code. The holder's TextView fields are looked up again on every
 * bindData call, so they always point into the current itemView. A settlement period lookup map is
 * built lazily from the dictionary array of the host activity's login account and kept on the
 * holder for later binds. Building it needs the context to be a TwoFatherMainActivity, which the
 * constructor casts to.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.common.TwoFatherMainActivity;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;
import dino.model.bean.JobHeadlineBean;
import dino.model.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentInfoViewHolder extends BaseViewHolder<JobHeadlineBean.DataBean.ResultBean> {

    public TextView tv_taskTypeName;
    public TextView tv_area;
    public TextView tv_taskname;
    public TextView tv_settlementperiod;
    public TextView tv_startdate_enddate;
    public TextView tv_xsmoney;
    public TextView tv_point;
    public TextView tv_money_and_unit;
    /**
     * Host activity taken from the constructor's context. It is the Picasso context, supplies
     * toast and log text, and holds the login account whose dictionary feeds the settlement period
     * map.
     */
    private TwoFatherMainActivity mTwoFatherMainActivity;
    /**
     * Task property codes compared against the record's taskProperty; each one selects a single
     * left icon on the task name.
     */
    private final String TASK_PROPERTY_JZ_VALUE="JZ";//任务性质值
    private final String TASK_PROPERTY_SX_VALUE="SX";//任务性质--实习
    private final String TASK_PROPERTY_QZ_VALUE="QZ";//任务性质--全职
    private final String TASK_PROPERTY_RWZB_VALUE="RWZB";//任务性质值
    /**
     * Maps settlement period codes to descriptions. parseSETTLEMENT_PERIOD_JSONArray builds it on
     * first need and it is kept across binds; it is rebuilt whenever it is null or empty.
     */
    private Map<String,String> settlement_periodMap;
    public StudentInfoViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_student_info, recyclerViewItemListener);
        // The cast throws ClassCastException if the holder is created with any other kind of
        // Context.
        mTwoFatherMainActivity = (TwoFatherMainActivity) context;
    }

    @Override
    public void bindData(JobHeadlineBean.DataBean.ResultBean studentApplyListBean) {

        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.student_info_iv_icon);
        String compicon = studentApplyListBean.compHeadImg;
        // A null or empty image path is replaced with a fixed non-empty string, so Picasso is
        // always given a path. A path it cannot load ends on the error drawable, which is the same
        // image as the placeholder.
        if (compicon==null || "".equals(compicon)){
            compicon = "compicon";
        }
        Picasso.with(mTwoFatherMainActivity)
                .load(compicon)
                .transform(new PicassoCircleTransform())
                .placeholder(R.drawable.icon_sexangle)
                .error(R.drawable.icon_sexangle)
                .into(iv_icon);

        // Views are looked up on every bind and stored in the public fields, so code reading those
        // fields after a bind sees this row's views.
        tv_taskTypeName = (TextView) itemView.findViewById(R.id.student_info_tv_tasktypename);
        tv_settlementperiod= (TextView) itemView.findViewById(R.id.student_info_tv_settlementperiod);
        tv_area = (TextView) itemView.findViewById(R.id.student_info_tv_area);
        tv_taskname = (TextView) itemView.findViewById(R.id.student_info_tv_taskname);
        tv_money_and_unit = (TextView) itemView.findViewById(R.id.student_info_tv_money_and_unit);
        tv_startdate_enddate = (TextView) itemView.findViewById(R.id.student_info_tv_startdate_enddate);
        tv_xsmoney = (TextView) itemView.findViewById(R.id.student_info_tv_xsmoney);
        tv_point= (TextView) itemView.findViewById(R.id.student_info_tv_point);
        // The type name view shows jobName, the same text the task name view gets below.
        tv_taskTypeName.setText(studentApplyListBean.jobName);
        tv_area.setText(studentApplyListBean.area);


        // Only these four property codes set an icon. Any other value, null included, leaves no
        // icon.
        String taskProperty = studentApplyListBean.taskProperty;
        // Clearing first matters because rows are recycled: without it, a row whose property
        // matches no code would keep the icon of the item bound before it.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz,0,0,0);
        }
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz,0,0,0);
        }
        if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx,0,0,0);
        }
        if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt,0,0,0);
        }
        tv_taskname.setText(studentApplyListBean.jobName);

        tv_money_and_unit.setText(studentApplyListBean.money + studentApplyListBean.unit);

        // Both dates are formatted by TimeUtil from millisecond values and joined with a slash,
        // with no check for zero or missing dates.
        String startdate = TimeUtil.switchMillisToDateyyMMdd(studentApplyListBean.startDate);
        String enddate = TimeUtil.switchMillisToDateyyMMdd(studentApplyListBean.endDate);
        tv_startdate_enddate.setText(startdate + "/" + enddate);

        tv_xsmoney.setText(studentApplyListBean.xsMoney+"元");
        tv_point.setText(studentApplyListBean.xsMoney+"蜂币");
        //结算期
        String settlementPeriodKey="1";
        // With the key set to "1", contains("0000") is false, so the map is never consulted and
        // the view shows "1". A key containing "0000" would be replaced by its description from
        // the map. That map is parsed only when the cached one is null or empty.
        if (!TextUtils.isEmpty(settlementPeriodKey)){
            if (settlementPeriodKey.contains("0000")){
                if (settlement_periodMap==null || settlement_periodMap.size()==0){
                    settlement_periodMap= parseSETTLEMENT_PERIOD_JSONArray();
                }
                if (settlement_periodMap==null){
                    mTwoFatherMainActivity.showToastShort(mTwoFatherMainActivity,mTwoFatherMainActivity.LOGTAG+" --parseSETTLEMENT_PERIOD_JSONArray--Exception  ");
                    Log.d("mylog", "initViews: "+mTwoFatherMainActivity.LOGTAG+" --parseSETTLEMENT_PERIOD_JSONArray--Exception  ");
                }
                settlementPeriodKey=settlement_periodMap.get(settlementPeriodKey);
            }
        }
        tv_settlementperiod.setText(settlementPeriodKey);
    }

    /**
     *用于存放结算期  {"val1":"1","val1Desc":"月结","colName":"SETTLEMENT_PERIOD"}
     */
    private Map<String,String> parseSETTLEMENT_PERIOD_JSONArray() {
        // Maps val1 to val1Desc for dictionary entries whose colName is SETTLEMENT_PERIOD and
        // skips all other entries. It returns null when there is no login account or when anything
        // inside the try throws, for example a null array or an element that is not a JSON object.
        Map<String,String> settlement_periodMap=new HashMap<>();
        try {
            if (mTwoFatherMainActivity.instanceLonginAccount==null){
                //登录实例为空，则不进行解析
                settlement_periodMap=null;
            }else{
                JSONArray noteDictData = mTwoFatherMainActivity.instanceLonginAccount.noteDictData;
                //"noteDictData":[{"val1":"1","val1Desc":"月结","colName":"SETTLEMENT_PERIOD"}
                for (int i = 0; i < noteDictData.length(); i++) {
                    JSONObject jsonObject = noteDictData.getJSONObject(i);
                    if (jsonObject.has("colName")) {
                        String colName = jsonObject.getString("colName");
                        if ("SETTLEMENT_PERIOD".equals(colName)){
                            // A missing val1 or val1Desc becomes an empty string. An entry is
                            // dropped only when both are empty, so an entry with just a
                            // description is stored under the key "". A later entry with the same
                            // val1 replaces the earlier one.
                            String val1="";
                            String val1Desc="";
                            if (jsonObject.has("val1")) {
                                val1 = jsonObject.getString("val1");
                            }
                            if (jsonObject.has("val1Desc")) {
                                val1Desc = jsonObject.getString("val1Desc");
                            }
                            if (!"".equals(val1)|| !"".equals(val1Desc)){
                                settlement_periodMap.put(val1, val1Desc);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.d("mylog", "parseSETTLEMENT_PERIOD_JSONArray: "+e.toString());
            // Any failure discards the entries gathered so far, so the caller gets null rather
            // than a partial map.
            settlement_periodMap = null;
        }
        return settlement_periodMap;
    }
}
