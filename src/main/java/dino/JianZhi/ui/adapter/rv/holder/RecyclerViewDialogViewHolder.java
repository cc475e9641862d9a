package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;

/**
 * class desc: Dialog列表界面
 */

public class RecyclerViewDialogViewHolder extends BaseViewHolder<String> {

    public RecyclerViewDialogViewHolder(Context context, RecyclerViewItemListener listener,
                                        ViewGroup root) {
        super(context, root, R.layout.item_recycler_view_dialog, listener);
    }

    /**
     * The parameter is any item string in the dialog list. It is shown
     * unchanged.
     */
    @Override
    public void bindData(String item) {
        TextView tv_des = (TextView) itemView.findViewById(R.id.recycler_view_dialog_tv_des);
        tv_des.setText(item);
    }
}
