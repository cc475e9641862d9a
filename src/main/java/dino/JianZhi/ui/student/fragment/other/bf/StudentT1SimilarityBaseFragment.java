/*
 * Inflates a layout holding one vertical RecyclerView and fills it with 50 WalletDetailBean rows
 * built locally, each shown with a WalletDetailViewHolder. No request is made, and all four
 * network callbacks are empty, so responses and failures have no effect on this view.
 */
package dino.JianZhi.ui.student.fragment.other.bf;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.WalletDetailViewHolder;
import dino.model.bean.WalletDetailBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class StudentT1SimilarityBaseFragment extends StudentT1TabBaseFragment {
    /**
     * Root view of the inflated layout; initViews looks up the RecyclerView through it, so it must
     * be assigned before initViews runs.
     */
    public View inflate;

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.layout_linear_fragment_student_t1_similarity_base, container, false);
        // Runs after inflate is set, because initViews reads from it.
        initViews();
        return inflate;
    }

    protected void initViews() {
        RecyclerView recycler_view = (RecyclerView) inflate.findViewById(R.id.student_t1_tab_recycler_view);
        // Uses the host activity cast in the superclass as context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mStudentMainActivity, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);


        List<WalletDetailBean.DataBean.ResultBean> listData = new ArrayList<>();
        // Builds rows 0 through 49, each with a fixed text prefix followed by its index, e.g. the
        // row at i = 3 ends both fields in 3.
        for (int i = 0; i < 50; i++) {
            WalletDetailBean.DataBean.ResultBean resultBean = new WalletDetailBean.DataBean.ResultBean();
            resultBean.amount = "JJRRRRJ" + i;
            resultBean.acctDesc = "MMFFFDDCCMM" + i;
            listData.add(resultBean);
        }

        BaseLoadMoreClickItemAdapter<WalletDetailBean.DataBean.ResultBean> compT1RecyclerViewAdapter = new BaseLoadMoreClickItemAdapter<WalletDetailBean.DataBean.ResultBean>(listData, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                // A null listener is passed, so the holder receives no click handler.
                WalletDetailViewHolder walletDetailViewHolder = new WalletDetailViewHolder(mStudentMainActivity, null, parent);
                return walletDetailViewHolder;
            }
        };
        recycler_view.setAdapter(compT1RecyclerViewAdapter);
    }

    /**
     * Messages routed to this view are ignored.
     */
    @Override
    public void toMainActivity(String message) {
    }

    @Override
    public void connectNet02toMainActivity(String result02) {

    }

    @Override
    public void connectNet03toMainActivity(String result03) {

    }

    @Override
    public void connectNetFailed(Call call, final IOException e) {

    }
}
