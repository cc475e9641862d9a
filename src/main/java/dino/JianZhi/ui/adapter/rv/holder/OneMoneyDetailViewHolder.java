/*
 * Binds one ticket row of a detail list: ticket code, state text, expiry and source. The state
 * code both picks its label from ConstantRequestKey.offerOneMoneyDetailStateMap and decides
 * whether code and label are drawn orange or gray. Unlike the holders that use local variables,
 * this one stores its looked-up views in public fields on every bind.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.OneMoneyDetailListBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

/**
 * 一点币详情 XRecyclerView的holder
 */

public class OneMoneyDetailViewHolder extends BaseViewHolder<OneMoneyDetailListBean> {

    /**
     * Reassigned by each bindData call, so they refer to the views of the row bound last.
     */
    public TextView tv_des, tv_des_state, tv_time, tv_source;
    private final Context context;

    public OneMoneyDetailViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_test_item_one_money_detail, listener);
        this.context = context;
    }

    @Override
    public void bindData(OneMoneyDetailListBean oneMoneyDetailListBean) {
        tv_des = (TextView) itemView.findViewById(R.id.item_one_money_detail_tv_des);
        tv_des_state = (TextView) itemView.findViewById(R.id.item_one_money_detail_tv_des_state);
        tv_source = (TextView) itemView.findViewById(R.id.item_one_money_detail_tv_source);
        tv_time = (TextView) itemView.findViewById(R.id.item_one_money_detail_tv_time);

        tv_des.setText(oneMoneyDetailListBean.ticketCode);
        String state = oneMoneyDetailListBean.state;
        tv_des_state.setText((CharSequence) ConstantRequestKey.offerOneMoneyDetailStateMap().get(state));

        // Only state "0" gets the orange highlight; every other state, including null, is drawn
        // gray.
        if ("0".equals(state)) {
            tv_des.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
            tv_des_state.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
        } else {
            tv_des.setTextColor(context.getResources().getColor(R.color.text_gray_03));
            tv_des_state.setTextColor(context.getResources().getColor(R.color.text_gray_03));
        }

        Long expireTime = oneMoneyDetailListBean.expireTime;
        String timeDes = "";
        // The null test must come first, since comparing 0L with a null Long would unbox it and
        // throw; null or 0 shows as permanently valid.
        if (expireTime == null || 0L == expireTime) {
            timeDes = "永久有效";
        } else {
            timeDes = TimeUtil.switchMillisToDateyyNianMMYueddRi(expireTime);
        }
        tv_time.setText("有效期至：" + timeDes);

        String ticketSource = oneMoneyDetailListBean.ticketSource;
        // An empty ticketSource clears tv_source because rows are reused.
        if (!TextUtils.isEmpty(ticketSource)) {
            tv_source.setText("来源：" + ticketSource);
        } else {
            tv_source.setText("");
        }
    }
}
