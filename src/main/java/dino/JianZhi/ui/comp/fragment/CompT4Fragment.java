package dino.JianZhi.ui.comp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import dino.JianZhi.R;
import dino.JianZhi.ui.comp.BaseCompFragment;
import dino.JianZhi.ui.zim.ConversationListAdapter;
import dino.JianZhi.ui.zim.StudentChatMessageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业端 消息 tab: the company's JMessage conversations. A row opens the chat with that user.
 */
public class CompT4Fragment extends BaseCompFragment implements AdapterView.OnItemClickListener {
    private View inflate;
    private final List<Conversation> conversationList = new ArrayList<>();
    private ConversationListAdapter conversationListAdapter;

    @Override
    protected View onCompFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_home_message, container, false);
        //新消息到达时刷新会话列表
        JMessageClient.registerEventReceiver(this);
        return inflate;
    }

    @Override
    protected void initViews() {
        ListView lv_conversation = (ListView) inflate.findViewById(R.id.home_message_lv_conversation);
        lv_conversation.setEmptyView(inflate.findViewById(R.id.home_message_tv_empty));
        conversationListAdapter = new ConversationListAdapter(mCompMainActivity, conversationList);
        lv_conversation.setAdapter(conversationListAdapter);
        lv_conversation.setOnItemClickListener(this);
        refreshConversationList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversationList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshConversationList();
        }
    }

    @Override
    public void onDestroyView() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
    }

    //接收在线消息
    public void onEvent(MessageEvent event) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConversationList();
            }
        });
    }

    private void refreshConversationList() {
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
        // The company chats under its company name, as in HomeBaseActivity's notification click.
        StudentChatMessageActivity.starChatMessageActivity(mCompMainActivity, conversation.getTargetId(),
                conversation.getTitle(), mCompMainActivity.instanceLonginAccount.compNameTwo);
    }
}
