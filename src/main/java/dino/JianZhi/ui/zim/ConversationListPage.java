package dino.JianZhi.ui.zim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.HomeBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The 消息 tab of the student's and the company's home (StudentT4Fragment, CompT4Fragment): the
 * JMessage conversations, refreshed as the tab shows and as messages come in. A row opens the chat
 * with that user, under the name the home chats with, as in HomeBaseActivity's notification click.
 */
public class ConversationListPage implements AdapterView.OnItemClickListener {
    private final HomeBaseActivity home;
    private final boolean company;
    private final List<Conversation> conversationList = new ArrayList<>();
    private ConversationListAdapter conversationListAdapter;

    public ConversationListPage(HomeBaseActivity home, boolean company) {
        this.home = home;
        this.company = company;
    }

    /** The tab's page; the list refreshes on each new message until release(). */
    public View create(LayoutInflater inflater, ViewGroup container) {
        //新消息到达时刷新会话列表
        JMessageClient.registerEventReceiver(this);
        return inflater.inflate(R.layout.fragment_home_message, container, false);
    }

    public void initViews(View page) {
        ListView lv_conversation = (ListView) page.findViewById(R.id.home_message_lv_conversation);
        lv_conversation.setEmptyView(page.findViewById(R.id.home_message_tv_empty));
        conversationListAdapter = new ConversationListAdapter(home, conversationList);
        lv_conversation.setAdapter(conversationListAdapter);
        lv_conversation.setOnItemClickListener(this);
        refresh();
    }

    public void release() {
        JMessageClient.unRegisterEventReceiver(this);
    }

    //接收在线消息
    public void onEvent(MessageEvent event) {
        home.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    public void refresh() {
        // Nothing to fill before initViews has built the list.
        if (conversationListAdapter == null) {
            return;
        }
        conversationList.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        if (list != null) {
            conversationList.addAll(list);
        }
        conversationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = conversationList.get(position);
        StudentChatMessageActivity.starChatMessageActivity(home, conversation.getTargetId(), conversation.getTitle(),
                company ? home.instanceLonginAccount.compNameTwo : home.instanceLonginAccount.nameTwo);
    }
}
