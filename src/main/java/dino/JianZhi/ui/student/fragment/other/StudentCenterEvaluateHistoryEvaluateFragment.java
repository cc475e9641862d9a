/*
 * Loads one page of appraisal records from compAppraise/query.jhtml (pageNo 1, pageSize 10,
 * isAppraise set from state "0") through the inherited presenter, passing the host activity along.
 * The base fragment hands the reply to checkListDataEmptyShowEmptyView. That method pulls the
 * data.result array into a StudentApplyListBean list and chooses the list or empty layout. The
 * adapter then wraps that same list with StudentCenterEvaluateViewHolder rows. addOnLoadMoreData
 * is not overridden, so the screen never asks for a second page, and the other two reply callbacks
 * do nothing.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentCenterEvaluateViewHolder;
import dino.JianZhi.ui.student.activity.StudentJobCenter4Evaluate;
import dino.model.bean.StudentApplyListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StudentCenterEvaluateHistoryEvaluateFragment extends SmartSwipeRecyclerBaseFragment {

    /**
     * Filled from each reply and handed to the adapter, so it always holds the last fetched page.
     */
    private List<StudentApplyListBean> data;
    private String state = "0";
    private StudentJobCenter4Evaluate mStudentJobCenter4Evaluate;

    @Override
    protected void initOtherData() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        mStudentJobCenter4Evaluate = (StudentJobCenter4Evaluate) getActivity();
    }

    @Override
    protected void netToData() {
        newToHistoryAppraise();
    }


    private void newToHistoryAppraise() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        requestMap.put("isAppraise", state);
        String requestUrl = "compAppraise/query.jhtml";
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentJobCenter4Evaluate);
    }


    @Override
    protected void checkListDataEmptyShowEmptyView(String des) {
        // Parses the reply as a tree and reads only data.result into the list; a JSON null result
        // gives a null list, which takes the empty branch.
        data = new Gson().fromJson(JsonParser.parseString(des).getAsJsonObject().getAsJsonObject("data").get("result"),
                new TypeToken<List<StudentApplyListBean>>() {
                }.getType());
        if (null != data && data.size() != 0) {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        } else {
            // Both a null list and an empty array show the same "没有数据" text.
            showEmptyView("没有数据");
        }
    }

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView referee_recycler_view) {
        return new BaseLoadMoreClickItemAdapter<StudentApplyListBean>(data, referee_recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // No item listener is passed, so this adapter wires no click callback into its
                // rows.
                return new StudentCenterEvaluateViewHolder(mStudentJobCenter4Evaluate, null, parent);
            }
        };
    }

    @Override
    public void connectNet02toMainActivity(String json) {

    }

    @Override
    public void connectNet03toMainActivity(String json) {

    }

    @Override
    public void connectNetFailed(Call call, IOException e) {
        // Adds nothing to the base failure handling.
        super.connectNetFailed(call, e);
    }
}
