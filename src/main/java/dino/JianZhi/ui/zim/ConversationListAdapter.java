/*
 * Feeds a ListView one row per conversation, reading the list it was given by reference, so the
 * owner changes that list and then calls notifyDataSetChanged. getView inflates a row only when no
 * recycled view is offered and caches its three text views in a ViewHolder tag. It then fills the
 * title, a text preview of the latest message and an unread badge.
 */
package dino.JianZhi.ui.zim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import dino.JianZhi.R;

import java.util.List;

/**
 * Rows of the message tabs (CompT4Fragment, StudentT4Fragment): one JMessage conversation each,
 * with its title, the text of its latest message and its unread count.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Conversation> conversationList;

    public ConversationListAdapter(Context context, List<Conversation> conversationList) {
        this.context = context;
        this.conversationList = conversationList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows its empty view instead of failing.
        return conversationList == null ? 0 : conversationList.size();
    }

    @Override
    public Conversation getItem(int i) {
        // Has no null guard, unlike getCount; the ListView asks only for positions below getCount.
        return conversationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids don't stay with a conversation across refreshes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_message, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.item_home_message_tv_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.item_home_message_tv_content);
            holder.tvUnread = (TextView) convertView.findViewById(R.id.item_home_message_tv_unread);
            convertView.setTag(holder);
        }
        // Every row was tagged when it was inflated, so a recycled view always carries its holder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Conversation conversation = getItem(i);
        holder.tvName.setText(conversation.getTitle());
        // Only text messages are sent in this app; anything else shows no preview.
        String content = "";
        Message latestMessage = conversation.getLatestMessage();
        if (latestMessage != null && latestMessage.getContent() instanceof TextContent) {
            content = ((TextContent) latestMessage.getContent()).getText();
        }
        holder.tvContent.setText(content);
        int unReadMsgCnt = conversation.getUnReadMsgCnt();
        if (unReadMsgCnt > 0) {
            // The badge is capped for width: 150 unread shows "99+", and 7 shows "7".
            holder.tvUnread.setText(unReadMsgCnt > 99 ? "99+" : String.valueOf(unReadMsgCnt));
            holder.tvUnread.setVisibility(View.VISIBLE);
        } else {
            // Hiding must be explicit, or a recycled row keeps the previous conversation's badge.
            holder.tvUnread.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvUnread;
    }
}
