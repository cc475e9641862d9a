/*
 * Works like the history screen but sends isAppraise "1". It maps the whole reply onto
 * StudentApplyTwoBean and keeps data.result as the rows. Each row is a StudentApplyViewHolder that
 * also receives the state string. Only the first page of 10 is requested, because no load-more
 * hook is supplied. The 02 and 03 callbacks are left empty.
 */
package dino.JianZhi.ui.student.fragment.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.StudentApplyViewHolder;
import dino.JianZhi.ui.student.activity.StudentJobCenter4Evaluate;
import dino.model.bean.StudentApplyTwoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Desc:待评价-页面
 */
public class StudentCenterEvaluateWaitEvaluateFragment extends SmartSwipeRecyclerBaseFragment {

    private String state = "1";
    /**
     * Replaced on every successful reply and shared with the adapter built right after.
     */
    private List<StudentApplyTwoBean.DataBean.ResultBean> data;
    private StudentJobCenter4Evaluate mStudentJobCenter4Evaluate;


    @Override
    protected void initOtherData() {
        // The host must be a StudentJobCenter4Evaluate; its reference is used both as the
        // request's receiver and as the holders' context.
        mStudentJobCenter4Evaluate = (StudentJobCenter4Evaluate) getActivity();
    }

    @Override
    protected void netToData() {
        newToWaitAppraise();
    }


    private void newToWaitAppraise() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        requestMap.put("isAppraise", state);
        String requestUrl = "compAppraise/query.jhtml";
        // Request code CONNECTNETNUMBER01 is the same one the history tab uses; the two tabs
        // differ only in the isAppraise value.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, mStudentJobCenter4Evaluate);
    }


    @Override
    protected void checkListDataEmptyShowEmptyView(String json) {
        // Maps the full reply object instead of a JSON tree; a missing or null result list falls
        // through to the empty view below.
        data = new Gson().fromJson(json, StudentApplyTwoBean.class).data.result;
        if (null != data && data.size() != 0) {
            ll_container.setVisibility(View.VISIBLE);
            ll_empty_container.setVisibility(View.GONE);
        } else {
            showEmptyView("没有数据");
        }
    }

    @Override
    protected BaseLoadMoreClickItemAdapter offerBaseLoadMoreClickItemAdapter(RecyclerView referee_recycler_view) {
        return new BaseLoadMoreClickItemAdapter<StudentApplyTwoBean.DataBean.ResultBean>(data, referee_recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // The holder gets state "1" as well, so a row can act on the tab it belongs to.
                return new StudentApplyViewHolder(mStudentJobCenter4Evaluate, null, parent, state);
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
        super.connectNetFailed(call, e);
    }

}
