/*
 * Binds one cell of a withdrawal-amount list: a GetCashListBean supplies the amount, shown after a
 * ¥ prefix, and an isCheck flag that decides whether the cell is drawn as selected. The Context
 * from the constructor is kept because bindData needs it to load drawables and colors.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.GetCashListBean;

/**
 * 提现金额XRecyclerView的Holder
 */

public class GetCashViewHolder extends BaseViewHolder<GetCashListBean> {

    private final Context context;

    public GetCashViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_get_cash, listener);
        this.context = context;
    }

    @Override
    public void bindData(GetCashListBean listBean) {

        LinearLayout ll_con = (LinearLayout) itemView.findViewById(R.id.item_get_cash_money_grid_ll_con);
        TextView tv_amount = (TextView) itemView.findViewById(R.id.item_get_cash_money_grid_tv_amount);

        tv_amount.setText("¥".concat(String.valueOf(listBean.money)));

        // Both branches set the background and the text color, so a reused cell never keeps the
        // look of the item it showed before; a checked item gets the thin orange frame and orange
        // text.
        if (listBean.isCheck) {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_xf_thin_btn_sold_rad));
            tv_amount.setTextColor(context.getResources().getColor(R.color.xiaofeng_orange));
        } else {
            ll_con.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_pay_one_money_grid_item));
            tv_amount.setTextColor(context.getResources().getColor(R.color.text_gray_02));
        }
    }
}
