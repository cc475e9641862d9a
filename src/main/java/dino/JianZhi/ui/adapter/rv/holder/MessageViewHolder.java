/*
 * Binds one system-message row, showing the message's title, its creation date and its content
 * text. The holder keeps no state of its own; each bind looks its three views up again from
 * itemView.
 */
package dino.JianZhi.ui.adapter.rv.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.model.bean.SystemMessageBean;
import dino.model.utils.TimeUtil;

/**
 * 系统消息XRecyclerView的Holder
 */

public class MessageViewHolder extends BaseViewHolder<SystemMessageBean.DataBean.ResultBean> {

    public MessageViewHolder(Context context, RecyclerViewItemListener listener, ViewGroup parent) {
        super(context, parent, R.layout.recycler_view_item_message, listener);
    }

    @Override
    public void bindData(SystemMessageBean.DataBean.ResultBean messageListBean) {
        TextView tv_title = (TextView) itemView.findViewById(R.id.item_message_tv_title);
        TextView tv_time = (TextView) itemView.findViewById(R.id.item_message_tv_time);
        TextView tv_des= (TextView) itemView.findViewById(R.id.item_message_tv_des);

        tv_title.setText(messageListBean.title);
        // createTime goes through TimeUtil.switchMillisToDateyyMMdd, so the row shows formatted
        // date text rather than the raw value.
        String time = TimeUtil.switchMillisToDateyyMMdd(messageListBean.createTime);
        tv_time.setText(time);
        tv_des.setText(messageListBean.content);
    }
}
