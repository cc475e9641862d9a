/*
 * Binds one job listing into a search-result row: type, area, a property icon beside the task
 * name, pay with unit, a date range, reward and point amounts, and a settlement period. The holder
 * gets the hosting StudentSearch activity from its context. It uses that activity for the
 * logged-in account's dictionary data and for toast and log messages. A settlement code starting
 * with "0000" is translated through a map that is rebuilt from that dictionary on every such bind.
 * Any other code is shown as it is.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.student.activity.StudentSearch;
import dino.model.bean.StudentApplyListBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentSearchInfoViewHolder extends BaseViewHolder<StudentApplyListBean> {


    /**
     * taskProperty is compared against these four codes. RWZB selects the small_icon_type_lt
     * drawable.
     */
    private final String TASK_PROPERTY_JZ_VALUE = "JZ";
    private final String TASK_PROPERTY_SX_VALUE = "SX";
    private final String TASK_PROPERTY_QZ_VALUE = "QZ";
    private final String TASK_PROPERTY_RWZB_VALUE = "RWZB";
    private StudentSearch mStudentSearch;


    public StudentSearchInfoViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_item_student_info, recyclerViewItemListener);

        // The context must be a StudentSearch activity, or this cast throws ClassCastException
        // when the holder is built.
        mStudentSearch = (StudentSearch) context;

    }

    /**
     * These fields are reassigned from itemView on every bindData, so they point at the views of
     * the latest bind.
     */
    public TextView tv_taskTypeName, tv_area, tv_taskname, tv_money_and_unit, tv_startdate_enddate, tv_xsmoney, tv_point, tv_settlementperiod;

    @Override
    public void bindData(StudentApplyListBean studentApplyListBean) {
        tv_taskTypeName = (TextView) itemView.findViewById(R.id.student_info_tv_tasktypename);
        tv_settlementperiod = (TextView) itemView.findViewById(R.id.student_info_tv_settlementperiod);
        tv_area = (TextView) itemView.findViewById(R.id.student_info_tv_area);
        tv_taskname = (TextView) itemView.findViewById(R.id.student_info_tv_taskname);
        tv_money_and_unit = (TextView) itemView.findViewById(R.id.student_info_tv_money_and_unit);
        tv_startdate_enddate = (TextView) itemView.findViewById(R.id.student_info_tv_startdate_enddate);
        tv_xsmoney = (TextView) itemView.findViewById(R.id.student_info_tv_xsmoney);
        tv_point = (TextView) itemView.findViewById(R.id.student_info_tv_point);

        tv_taskTypeName.setText(studentApplyListBean.taskTypeName);
        tv_area.setText(studentApplyListBean.area);

        // The property code picks the icon left of the task name. The four codes differ, so at
        // most one branch applies, and an unmatched code leaves no icon.
        String taskProperty = studentApplyListBean.taskProperty;
        // The icon is cleared first, so a recycled row whose new code matches nothing does not
        // keep the old icon.
        tv_taskname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (TASK_PROPERTY_QZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_qz, 0, 0, 0);
        }
        if (TASK_PROPERTY_JZ_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_jz, 0, 0, 0);
        }
        if (TASK_PROPERTY_SX_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_sx, 0, 0, 0);
        }
        if (TASK_PROPERTY_RWZB_VALUE.equals(taskProperty)) {
            tv_taskname.setCompoundDrawablesWithIntrinsicBounds(R.drawable.small_icon_type_lt, 0, 0, 0);
        }
        tv_taskname.setText(studentApplyListBean.taskname);
        // Money and unit are joined with no separator.
        tv_money_and_unit.setText(studentApplyListBean.money + studentApplyListBean.unit);

        String startdate = studentApplyListBean.startdate;
        String enddate = studentApplyListBean.enddate;
        // A date longer than 10 characters keeps only its first 10; a 19-character date-time keeps
        // just its date part. Null or empty becomes "", so a row with both dates missing shows
        // only "/".
        if (startdate != null && !"".equals(startdate)) {
            if (startdate.length() > 10) {
                startdate = startdate.substring(0, 10);
            }
        } else {
            startdate = "";
        }
        if (enddate != null && !"".equals(enddate)) {
            if (enddate.length() > 10) {
                enddate = enddate.substring(0, 10);
            }
        } else {
            enddate = "";
        }
        tv_startdate_enddate.setText(startdate + "/" + enddate);
        tv_xsmoney.setText(studentApplyListBean.xsmoney + "元");
        tv_point.setText(studentApplyListBean.point + "蜂币");

        String settlementperiod = studentApplyListBean.settlementperiod;
        // indexOf == 0 is true only when the code starts with "0000": "0000abc" matches, "a0000"
        // does not.
        int indexOf = settlementperiod.indexOf("0000");
         if (indexOf==0){
           Map<String, String> settlement_periodMap = parseSETTLEMENT_PERIOD_JSONArray();


           // When the map is null, the raw code stays on screen and the failure is reported by
           // toast and log.
           if (settlement_periodMap == null) {
               mStudentSearch.showToastShort(mStudentSearch, mStudentSearch.LOGTAG + " --parseSETTLEMENT_PERIOD_JSONArray--Exception  ");
               Log.d("mylog", "initViews: " + mStudentSearch.LOGTAG + " --parseSETTLEMENT_PERIOD_JSONArray--Exception  ");
           } else {
               // A code missing from the map is replaced by null, which shows as empty text.
               settlementperiod = settlement_periodMap.get(settlementperiod);
           }
       }
        tv_settlementperiod.setText(settlementperiod);

    }
    /**
     * Maps val1 to val1Desc for the SETTLEMENT_PERIOD entries of the dictionary data.
     *
     * @return the map, or null when there is no login account or parsing fails
     */
    private Map<String, String> parseSETTLEMENT_PERIOD_JSONArray() {
        Map<String, String> settlement_periodMap = new HashMap<String, String>();
        try {
            if (mStudentSearch.instanceLonginAccount == null) {
                settlement_periodMap = null;
            } else {
                JSONArray noteDictData = mStudentSearch.instanceLonginAccount.noteDictData;
                // A null noteDictData throws NullPointerException here. The catch below turns that
                // into a null return.
                for (int i = 0; i < noteDictData.length(); i++) {
                    JSONObject jsonObject = noteDictData.getJSONObject(i);
                    if (jsonObject.has("colName")) {
                        String colName = jsonObject.getString("colName");
                        if ("SETTLEMENT_PERIOD".equals(colName)) {

                            String val1 = "", val1Desc = "";
                            if (jsonObject.has("val1")) {
                                val1 = jsonObject.getString("val1");
                            }
                            if (jsonObject.has("val1Desc")) {
                                val1Desc = jsonObject.getString("val1Desc");
                            }

                            // An entry is skipped only when both val1 and val1Desc are empty. A
                            // later entry with the same val1 replaces the earlier one.
                            if (!"".equals(val1) || !"".equals(val1Desc)) {
                                settlement_periodMap.put(val1, val1Desc);
                            }


                        }
                    }
                }
            }


            return settlement_periodMap;
        } catch (Exception e) {
            Log.d("mylog", "parseSETTLEMENT_PERIOD_JSONArray: " + e.toString());
            try {
                return null;
            } catch (Exception e1) {
                return null;
            }
        }

    }
}
