/*
 * getItemViewType maps each bean to one of three row kinds. getView inflates the matching layout
 * only when no recycled view is given, keeps its views in a ViewHolder tag, and binds text and
 * icon on every call. Icons go through loadIcon, which crops them to circles with
 * PicassoCircleTransform. A tap on a received icon calls the one listener set with
 * setOnClickAcceptIconListener.
 */
package dino.JianZhi.ui.zim;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;

import java.util.List;

/**
 * Rows of a chat: ChatMessageBean.type 0 is a message I sent (right, my icon sendIcon), 1 a
 * message received (left, the peer's icon acceptIcon, which can be tapped) and 2 a time marker
 * showing timeString.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * These values double as view types for recycling, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private static final int SEND_TYPE = 0;
    private static final int ACCEPT_TYPE = 1;
    private static final int TIME_TYPE = 2;

    private final Context context;
    /**
     * May be null, which getCount reports as an empty list.
     */
    private final List<ChatMessageBean> chatMessageList;
    private OnClickAcceptIconListener onClickAcceptIconListener;

    public ChatMessageAdapter(Context context, List<ChatMessageBean> chatMessageList) {
        this.context = context;
        this.chatMessageList = chatMessageList;
    }

    @Override
    public int getCount() {
        return chatMessageList == null ? 0 : chatMessageList.size();
    }

    @Override
    public ChatMessageBean getItem(int i) {
        return chatMessageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids follow positions, so they shift when rows are inserted or removed.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns, so ListView keeps a separate
        // recycle pool for each layout.
        return 3;
    }

    /**
     * Any type other than 0 and 2 is shown as a received message.
     */
    @Override
    public int getItemViewType(int position) {
        // e.g. type 5 is shown as a received message.
        int type = getItem(position).type;
        if (type == SEND_TYPE || type == TIME_TYPE) {
            return type;
        }
        return ACCEPT_TYPE;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChatMessageBean bean = getItem(i);
        int viewType = getItemViewType(i);
        ViewHolder holder;
        // ListView hands back only a view of the same view type, so a recycled view's tag holds
        // the matching holder.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (viewType) {
                case TIME_TYPE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item_time, viewGroup, false);
                    holder.tvBody = (TextView) convertView.findViewById(R.id.chat_message_item_tv_time);
                    break;
                case SEND_TYPE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item_send, viewGroup, false);
                    holder.tvBody = (TextView) convertView.findViewById(R.id.chat_message_item_send_tv_body);
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.chat_message_item_send_iv_icon);
                    break;
                // Covers ACCEPT_TYPE, the only remaining value.
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item_accept, viewGroup, false);
                    holder.tvBody = (TextView) convertView.findViewById(R.id.chat_message_item_accept_tv_body);
                    holder.ivIcon = (ImageView) convertView.findViewById(R.id.chat_message_item_accept_iv_icon);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled views alike, because a recycled view still shows its
        // old row.
        switch (viewType) {
            case TIME_TYPE:
                // Time rows have no icon, and their holder's ivIcon stays null.
                holder.tvBody.setText(bean.timeString);
                break;
            case SEND_TYPE:
                holder.tvBody.setText(bean.body);
                loadIcon(bean.sendIcon, holder.ivIcon);
                break;
            default:
                holder.tvBody.setText(bean.body);
                loadIcon(bean.acceptIcon, holder.ivIcon);
                // Each bind replaces the listener on the recycled icon; it reads the field at tap
                // time, so a listener set later still applies.
                holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickAcceptIconListener != null) {
                            onClickAcceptIconListener.onClickAcceptIcon();
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * An empty url shows the default head image.
     */
    private void loadIcon(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Cancelling stops an earlier load for this recycled view from finishing and replacing
            // the default image.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.head_portrait_bg);
            return;
        }
        // The default head image shows while loading and stays if the load fails.
        Picasso.with(context).load(url).transform(new PicassoCircleTransform())
                .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                .into(imageView);
    }

    /**
     * Filled once per inflated row; time rows leave ivIcon unset.
     */
    static class ViewHolder {
        TextView tvBody;
        ImageView ivIcon;
    }

    /**
     * No position or bean is passed, so the receiver cannot tell which row's icon was tapped.
     */
    public interface OnClickAcceptIconListener {
        void onClickAcceptIcon();
    }

    public void setOnClickAcceptIconListener(OnClickAcceptIconListener onClickAcceptIconListener) {
        this.onClickAcceptIconListener = onClickAcceptIconListener;
    }
}
