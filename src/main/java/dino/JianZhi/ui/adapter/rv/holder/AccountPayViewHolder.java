/*
 * Binds one pay-method row in a RecyclerView list and toggles its check mark. bindData looks up
 * the row views and picks the icon and name from the item's val1 code. setCheck later swaps the
 * image on the iv_check view that bindData found, so a holder must be bound before setCheck is
 * called.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.AccountPayBean;

public class AccountPayViewHolder extends BaseViewHolder<AccountPayBean.AccountPayListBean> {


    /**
     * Assigned only in bindData, so it is null until the first bind.
     */
    public ImageView iv_check;
    private AccountPayBean.AccountPayListBean accountPayListBean;
    public View rootView;

    public AccountPayViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_account_pay, recyclerViewItemListener);
    }

    @Override
    public void bindData(AccountPayBean.AccountPayListBean accountPayListBean) {
        this.accountPayListBean = accountPayListBean;

        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.recycler_view_account_pay_ll_con);
        ImageView iv_icon = (ImageView) itemView.findViewById(R.id.recycler_view_account_pay_iv_icon);
        TextView tv_name = (TextView) itemView.findViewById(R.id.recycler_view_account_pay_tv_name);
        iv_check = (ImageView) itemView.findViewById(R.id.recycler_view_account_pay_iv_check);


        // Only the codes "101" and "172" set the icon and name. Any other val1 leaves both views
        // as the layout or an earlier bind left them.
        if ("101".equals(accountPayListBean.val1)) {
            iv_icon.setImageResource(R.drawable.pay_wx);
            tv_name.setText("微信");
        } else if ("172".equals(accountPayListBean.val1)) {
            iv_icon.setImageResource(R.drawable.pay_zfb);
            tv_name.setText("支付宝");
        }

    }

    public void setCheck(int res) {
        // 0 means selected: setCheck(0) shows checked_xiaofeng, while setCheck(1) or any other
        // value shows check_xiaofeng.
        if (res == 0) {
            iv_check.setImageResource(R.drawable.checked_xiaofeng);
        } else {
            iv_check.setImageResource(R.drawable.check_xiaofeng);
        }
    }

}
