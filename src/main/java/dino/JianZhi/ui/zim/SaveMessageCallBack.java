/*
 * Shows and stores a text message once the Easemob chat library reports that it was sent. The
 * activity passes itself, the text body and the sent message. onSuccess moves to the UI thread,
 * appends a sent row and its time marker to the activity's list, refreshes the adapter and
 * scrolls. It then hands the message to saveChatMessage, which builds a ChatMessageLibBean and
 * calls the activity's netSaveData. Errors and progress are only logged.
 */
package dino.JianZhi.ui.zim;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;

import dino.model.bean.im.ChatMessageLibBean;
import dino.model.constant.ConstantUrl;

/**
 * Holds no state of its own: every row and request goes through the activity's fields, so the
 * activity must outlive the send.
 */
class SaveMessageCallBack implements EMCallBack {
        final StudentChatMessageActivity activity;
        final TextMessageBody txtBody;
        final EMMessage sentMessage;

        SaveMessageCallBack(StudentChatMessageActivity activity, TextMessageBody txtBody, EMMessage sentMessage) {
            this.activity = activity;
            this.txtBody = txtBody;
            this.sentMessage = sentMessage;
        }

        @Override
        public void onSuccess() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatMessageBean chatMessageBean = new ChatMessageBean();
                    String msgString =activity.bodyToMsgString(txtBody);
                    chatMessageBean.body = msgString;
                    chatMessageBean.type = activity.SEND_TYPE;
                    chatMessageBean.timestamp = sentMessage.getMsgTime();
                    chatMessageBean.sendIcon = activity.sendIconToLocality;
                    chatMessageBean.acceptIcon = ConstantUrl.getInstance().iconBasePath + activity.toUsername + ".jpg";
                    // The row is added only once the first history page has created
                    // chatMessageList, and the server copy is saved only when the adapter also
                    // exists.
                    if (activity.chatMessageList != null) {
                        //添加聊天时间条目
                        activity.addTimeType(chatMessageBean.timestamp);
                        activity.chatMessageList.add(chatMessageBean);
                        if (activity.chatMessageAdapter != null) {
                            //聊天列表聊天项发生改变， 通知适配器更新数据
                            activity.chatMessageAdapter.notifyDataSetChanged();
                            //滚动到最后一条聊天项
                            activity.lvMessageDialogue.setSelection(10000);
                            EMMessage message1 = sentMessage;
                            saveChatMessage(message1);
                        }
                    }
                }
            });
        }

        /**
         * Copies id, time, sender and receiver from the sent message, with chatType and type fixed
         * at 1. netSaveData reads only msg from this bean and takes its other request fields from
         * the activity.
         */
        final void saveChatMessage(EMMessage message) {
            MessageBody body = message.getBody();
            long msgTime = message.getMsgTime();
            String from = message.getFrom();
            String to = message.getTo();
            String msgId = message.getMsgId();
            ChatMessageLibBean chatMessageBean = new ChatMessageLibBean();
            chatMessageBean.id = msgId;
            chatMessageBean.timestamp = msgTime;
            chatMessageBean.to = to;
            chatMessageBean.from = from;
            chatMessageBean.chatType = 1;
            chatMessageBean.type = 1;
            String msgString = activity.bodyToMsgString(body);
            chatMessageBean.msg = msgString;
            chatMessageBean.fromAvatar = activity.sendIconToLocality;
            chatMessageBean.fromName = activity.sendMessageResumeName;
            chatMessageBean.toAvatar = ConstantUrl.getInstance().iconBasePath + activity.toUsername + ".jpg";
            chatMessageBean.toName = activity.toName;
            activity.netSaveData(chatMessageBean);
        }

        @Override
        public void onError(int i, String s) {
            Log.d("main", "sendNewMessage -- onErrorint i :" + i + "--, String s :" + s);
        }

        @Override
        public void onProgress(int i, String s) {
            Log.d("main", "sendNewMessage -- onProgressint i :" + i + "--, String s :" + s);
        }
    }
