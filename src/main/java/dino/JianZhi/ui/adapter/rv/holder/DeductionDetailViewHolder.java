/*
 * Binds one deduction record into the wallet-detail row layout: description, status text, date and
 * amount. bindData finds the four text views on each call and writes the record's values. It maps
 * the status through offerWalletDetailStateMap and formats createTime with TimeUtil.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.DeductionDetailBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

public class DeductionDetailViewHolder extends BaseViewHolder<DeductionDetailBean.DataBean.ResultBean> {

    public TextView tv_des;
    public TextView tv_des_state;
    public TextView tv_time;
    public TextView tv_money;

    public DeductionDetailViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_wallet_detail, recyclerViewItemListener);
    }

    @Override
    public void bindData(DeductionDetailBean.DataBean.ResultBean walletDetailListBean) {
        // Logs the whole record on every bind, so output grows with each row scrolled into view.
        Log.d("mylog", "bindData: walletDetailListBean " + walletDetailListBean.toString());
        tv_des = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_des);
        tv_des_state = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_des_state);
        tv_time = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_time);
        tv_money = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_money);
        tv_des.setText(walletDetailListBean.content);
        // The status code becomes display text through offerWalletDetailStateMap; get returns null
        // for a code not in the map.
        tv_des_state.setText(ConstantRequestKey.offerWalletDetailStateMap().get(walletDetailListBean.status));
        tv_time.setText(TimeUtil.switchMillisToDateyyMMdd(walletDetailListBean.createTime));
        tv_money.setText(walletDetailListBean.money);

    }

}
