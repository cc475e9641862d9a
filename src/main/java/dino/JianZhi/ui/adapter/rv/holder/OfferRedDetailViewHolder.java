/*
 * Binds one row of a red-packet detail list, writing the activity title, the amount and the
 * effective and expiry dates from a ResultBean, each after a fixed Chinese label. Both dates pass
 * through the same TimeUtil formatter, so they show in one format.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.OfferRedDetailBean;
import dino.model.utils.TimeUtil;

/**
 * 红包详情 XRecyclerView的holder
 */

public class OfferRedDetailViewHolder extends BaseViewHolder<OfferRedDetailBean.DataBean.ResultBean> {

    public TextView tv_des, tv_des_state, tv_time, tv_money;

    public OfferRedDetailViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_offer_red_detail, listener);
    }

    @Override
    public void bindData(OfferRedDetailBean.DataBean.ResultBean resultBean) {

        TextView tv_title = (TextView) itemView.findViewById(R.id.item_offer_red_detail_tv_title);
        TextView tv_deduction = (TextView) itemView.findViewById(R.id.item_offer_red_detail_tv_deduction);
        TextView tv_time_create = (TextView) itemView.findViewById(R.id.item_offer_red_detail_tv_time_create);
        TextView tv_time_expire = (TextView) itemView.findViewById(R.id.item_offer_red_detail_tv_time_expire);

        tv_title.setText("活动名称：".concat(resultBean.title));
        // The deduction goes through String.valueOf before the 元 suffix is appended, so it appears
        // in the default string form of its type.
        tv_deduction.setText("红包金额：".concat(String.valueOf(resultBean.deduction)).concat("元"));
        tv_time_create.setText("生效期：".concat(TimeUtil.switchMillisToDateyyMMdd(resultBean.createTime)));
        tv_time_expire.setText("失效期：".concat(TimeUtil.switchMillisToDateyyMMdd(resultBean.expireTime)));
    }
}
