/*
 * Binds a StringBean into the recycler_view_item_string row, which shows a single string. The
 * layout id and the item listener are handed to BaseViewHolder.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.StringBean;

public class StringViewHolder extends BaseViewHolder<StringBean> {

    public StringViewHolder(Context context, RecyclerViewItemListener recyclerViewItemListener, ViewGroup adapterView) {
        super(context, adapterView, R.layout.recycler_view_item_string, recyclerViewItemListener);
    }

    @Override
    public void bindData(final StringBean stringBean) {
        final TextView tv_des = (TextView) itemView.findViewById(R.id.item_string_tv_des);
        // Only the bean's history field is shown. A null value leaves the TextView empty.
        tv_des.setText(stringBean.history);
    }
}
