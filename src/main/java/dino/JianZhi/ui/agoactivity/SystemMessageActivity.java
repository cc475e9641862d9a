/*
 * Lists one type of system message fetched from the server and, once the list is shown, tells the
 * server the messages have been read. The launcher passes the message type, the request path
 * (urlKey) and the toolbar title as extras. initViews sets up a vertical RecyclerView and requests
 * page 1 with 10 items on channel 01. toMainActivity parses the reply with Gson, fills the list,
 * and then sends a second request on channel 02 to the same path. When that reply arrives, an
 * EventBusReadJobNew carrying the type is posted for subscribers.
 */
package dino.JianZhi.ui.agoactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.holder.MessageViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.model.bean.SystemMessageBean;
import dino.model.bean.event.EventBusReadJobNew;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends NetWorkTwoBaseActivity {
    private RecyclerView referee_recycler_view;
    private String type;
    /**
     * Used as the request path for both the list request and the read notice.
     */
    private String urlKey;
    private String activityTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initViews();
    }

    public static void statySystemMessageActivity(Context context, String type, String urlKey, String activityTitle) {
        Intent intent = new Intent();
        intent.setClass(context, SystemMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("urlKey", urlKey);
        intent.putExtra("activityTitle", activityTitle);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        urlKey = intent.getStringExtra("urlKey");
        activityTitle = intent.getStringExtra("activityTitle");

    }

    private void initViews() {
        referee_recycler_view = (RecyclerView) findViewById(R.id.system_message_recycler_view);
        referee_recycler_view.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        referee_recycler_view.setLayoutManager(layoutManager);
        initRecyclerViewData();
    }

    private void initRecyclerViewData() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(SystemMessageActivity.this, false, null);
        }
        customProgressDialog.showDialog();

        Map<String, String> requestMap = new HashMap<>();
        // Only the first page is requested; nothing here asks for later pages.
        requestMap.put("pageNo", "1");
        requestMap.put("pageSize", "10");
        requestMap.put("type", type);
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, urlKey, this);
    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        SystemMessageBean systemMessageBean = new Gson().fromJson(success, SystemMessageBean.class);
        SystemMessageBean.DataBean data = systemMessageBean.data;
        List<SystemMessageBean.DataBean.ResultBean> result = data.result;
        // A missing or empty result list returns early. The list stays blank, no read notice is
        // sent, and no event is posted.
        if (result == null || result.size() == 0) {

            return;
        }

        BaseLoadMoreClickItemAdapter<SystemMessageBean.DataBean.ResultBean> adapter = new BaseLoadMoreClickItemAdapter<SystemMessageBean.DataBean.ResultBean>(result, referee_recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new MessageViewHolder(SystemMessageActivity.this, null, parent);
            }
        };
        referee_recycler_view.setAdapter(adapter);

        // The read notice is sent only after the messages have been put on screen.
        readJonNews();

    }

    @Override
    protected String offerActivityTitle() {
        return activityTitle;
    }

    private void readJonNews() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("type", type);
        // This goes to the same urlKey but carries only the type, without paging values; its reply
        // is routed to connectNet02toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, urlKey, this);
    }

    @Override
    public void connectNet02toMainActivity(String success) {
        // The event is posted whenever the second request succeeds, whatever the reply body
        // contains.
        EventBus.getDefault().post(new EventBusReadJobNew(type));
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }
    @Override
    public void connectNetFailed(Call call, final IOException e) {
        super.connectNetFailed(call,e);
    }
}
