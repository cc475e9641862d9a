/*
 * Binds one wallet transaction into a row: description, a state label, date and amount. The four
 * view fields are looked up again on each bind. The state code is turned into a label through
 * ConstantRequestKey's wallet-state map. The creation time is formatted to a day-level date.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.WalletDetailBean;
import dino.model.constant.ConstantRequestKey;
import dino.model.utils.TimeUtil;

public class WalletDetailViewHolder extends BaseViewHolder<WalletDetailBean.DataBean.ResultBean> {

    public TextView tv_des, tv_des_state, tv_time, tv_money;

    public WalletDetailViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup root) {
        super(context, root, R.layout.recycler_view_item_wallet_detail, recyclerViewItemListener);
    }

    @Override
    public void bindData(WalletDetailBean.DataBean.ResultBean walletDetailListBean) {
        tv_des = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_des);
        tv_des_state = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_des_state);
        tv_time = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_time);
        tv_money = (TextView) itemView.findViewById(R.id.item_wallet_detail_tv_money);


        tv_des.setText(walletDetailListBean.acctDesc);
        // A state missing from the map gives null, which TextView shows as empty text.
        tv_des_state.setText((CharSequence) ConstantRequestKey.offerWalletDetailStateMap().get(walletDetailListBean.state));
        // createTime is formatted as a date only, with no time part.
        tv_time.setText(TimeUtil.switchMillisToDateyyMMdd(walletDetailListBean.createTime));
        tv_money.setText(walletDetailListBean.amount);

    }

}
