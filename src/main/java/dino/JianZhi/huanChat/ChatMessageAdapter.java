package dino.JianZhi.huanChat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dino.JianZhi.R;
import dino.JianZhi.ui.view.depend.PicassoCircleTransform;

import java.util.ArrayList;

/**
 * Rows of the old (Easemob) chat screens, on the same row layouts as
 * dino.JianZhi.ui.zim.ChatMessageAdapter, whose bean has an extra time row. ChatMessageBean.type
 * SEND_TYPE (0) is a message I sent, on the right with sendIcon; anything else a received one, on
 * the left with acceptIcon. The list is the caller's own: it adds messages and calls
 * notifyDataSetChanged.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private static final int SEND_TYPE = 0;
    private static final int ACCEPT_TYPE = 1;

    private final Context context;
    private final ArrayList<ChatMessageBean> chatMessageList;

    public ChatMessageAdapter(Context context, ArrayList<ChatMessageBean> chatMessageList) {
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
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type == SEND_TYPE ? SEND_TYPE : ACCEPT_TYPE;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChatMessageBean bean = getItem(i);
        boolean send = getItemViewType(i) == SEND_TYPE;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (send) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item_send, viewGroup, false);
                holder.tvBody = (TextView) convertView.findViewById(R.id.chat_message_item_send_tv_body);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.chat_message_item_send_iv_icon);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_message_item_accept, viewGroup, false);
                holder.tvBody = (TextView) convertView.findViewById(R.id.chat_message_item_accept_tv_body);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.chat_message_item_accept_iv_icon);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBody.setText(bean.body);
        loadIcon(send ? bean.sendIcon : bean.acceptIcon, holder.ivIcon);
        return convertView;
    }

    /**
     * A head photo comes as a URL or, from the old backend, as Base64 image data. An empty or
     * unreadable one shows the default head image.
     */
    private void loadIcon(String icon, ImageView imageView) {
        if (TextUtils.isEmpty(icon)) {
            imageView.setImageResource(R.drawable.head_portrait_bg);
        } else if (icon.startsWith("http://") || icon.startsWith("https://")) {
            Picasso.with(context).load(icon).transform(new PicassoCircleTransform())
                    .placeholder(R.drawable.head_portrait_bg).error(R.drawable.head_portrait_bg)
                    .into(imageView);
        } else {
            Bitmap bitmap = null;
            try {
                byte[] bytes = Base64.decode(icon, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                // not Base64
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.head_portrait_bg);
            }
        }
    }

    static class ViewHolder {
        TextView tvBody;
        ImageView ivIcon;
    }
}
