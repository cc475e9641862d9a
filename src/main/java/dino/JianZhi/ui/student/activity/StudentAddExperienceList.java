/*
 * Shows the work-experience entries of one resume as a list loaded from the server when the screen
 * opens. Tapping a row opens it in the editor, the toolbar button starts a new entry, and a long
 * press offers deletion. The load and the delete go through the inherited netPresenter under tags
 * 01 and 02, handled by toMainActivity and connectNet02toMainActivity. ExperienceListBean events
 * posted back over EventBus patch the local list. Any change sets a flag, and leaving the screen
 * then posts a ChangExperienceBean saying whether the list is now empty.
 */
package dino.JianZhi.ui.student.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import dino.JianZhi.R;
import dino.JianZhi.ui.adapter.rv.BaseLoadMoreClickItemAdapter;
import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.StudentAddExperienceListViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.ExperienceListBean;
import dino.model.bean.StudentAddExperienceListBean;
import dino.model.bean.event.ChangExperienceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作经历的列表
 */

public class StudentAddExperienceList extends NetWorkTwoBaseActivity implements View.OnClickListener {
    /**
     * Extra key shared by the static starter and initIntentData, so both sides read and write the
     * same long.
     */
    private static final String RESUMEID = "resumeId";

    private RecyclerView recycler_view;
    private BaseLoadMoreClickItemAdapter adapter;
    private LinearLayout ll_empty_container;

    private long resumeId;
    /**
     * Row index of the entry last opened for editing; Event drops this index when the editor
     * reports back without a fresh save.
     */
    private int clickPosition;
    /**
     * Row chosen by long press; deleteExperience reads it to find the id, and
     * connectNet02toMainActivity removes the same index afterwards.
     */
    private int delPosition;
    /**
     * Starts empty and is replaced wholesale by the server data in toMainActivity; positions from
     * the row listener index into it.
     */
    private List<ExperienceListBean> experienceListBeans = new ArrayList<>();

    //是否修改了内容，监听返回，退出
    private boolean isChangContent = false;

    //activity启动
    public static void startStudentAddExperienceList(Context context, long resumeId) {
        Intent intent = new Intent(context, StudentAddExperienceList.class);
        // Every later load, add and edit request is tied to this resume id.
        intent.putExtra(RESUMEID, resumeId);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        // Falls back to -1 when the extra is missing, and that -1 is then sent unchanged as the
        // resumeId query parameter.
        resumeId = getIntent().getLongExtra(RESUMEID, -1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards unregister so it only runs when the register call in onCreate actually took
        // place.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_add_experience_list);
        // Must be registered before any editor is opened, or the ExperienceListBean events it
        // posts back would never reach Event.
        EventBus.getDefault().register(this);
        initRecyclerList();
        // Starts the load; the adapter, toolbar button and empty view are only set up once the
        // response arrives.
        netRecyclerData();
    }

    private RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Remembered so Event can later replace or drop this row when the editor returns.
            clickPosition = position;
            StudentAddJobExperience.startStudentAddJobExperience(StudentAddExperienceList.this, experienceListBeans.get(position), resumeId);
        }

        @Override
        public void onItemLongClick(int position) {
            Log.d("mylog", "onItemLongClick: position " + position);
            // Kept until the dialog is confirmed, when deleteExperience reads it; the index must
            // still point at the same row by then.
            delPosition = position;
            shoeDelDialog();
        }
    };


    private void initRecyclerList() {
        recycler_view = (RecyclerView) findViewById(R.id.add_experience_list_recycler_view);
        recycler_view.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration();
        recycler_view.addItemDecoration(recyclerViewItemDecoration);
    }

    private void netRecyclerData() {
        // Reuses the progress dialog left from an earlier request instead of creating another.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("resumeId", String.valueOf(resumeId));
        String requestUrl = "newUserResume/queryGZJL.jhtml";
        // Tag 01 marks this query, and its response is parsed in toMainActivity.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);


    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // Only the data list of the parsed response is kept; it replaces the initial empty list.
        StudentAddExperienceListBean studentAddExperienceListBean = new Gson().fromJson(success, StudentAddExperienceListBean.class);
        experienceListBeans = studentAddExperienceListBean.data;
        // The adapter exists only from here on, so Event and connectNet02toMainActivity, which
        // call notifyDataSetChanged on it, depend on this load having succeeded first.
        adapter = new BaseLoadMoreClickItemAdapter<ExperienceListBean>(experienceListBeans, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new StudentAddExperienceListViewHolder(StudentAddExperienceList.this, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);
        //标题栏处理
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        // The add button appears only after the list has loaded, so a new entry cannot come back
        // before there is a list to insert it into.
        activity_function.setText("添加");
        activity_function.setOnClickListener(this);

        //空白处理
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        TextView emptyTextView = (TextView) findViewById(R.id.recycler_view_empty_tv_des);
        emptyTextView.setText("还没工作经历");
        checkEmpty();
    }

    private void shoeDelDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("要删除这条工作经历吗？");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteExperience();
            }
        });
        // A null listener makes the negative button just dismiss the dialog.
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();
        // Colours are set after show() because AlertDialog builds its buttons only when shown;
        // getButton returns null before that.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_gray_02));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));

    }

    private void deleteExperience() {
        Map<String, String> requestMap = new HashMap<>();
        // Both checks fail silently: with a negative position, or an id of 0 or less, no progress
        // dialog appears, no request is sent and the row stays.
        if (delPosition >= 0) {
            long id = experienceListBeans.get(delPosition).id;
            if (id > 0) {
                if (customProgressDialog == null) {
                    customProgressDialog = new CustomProgressDialog(this, false, null);
                }
                customProgressDialog.showDialog();

                requestMap.put("id", String.valueOf(id));
                String requestUrl = "userResume/deleteExperience.jhtml";
                // Tag 02 routes the success to connectNet02toMainActivity, which removes the row
                // locally.
                netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
            }
        }

    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // Removes by the same delPosition that supplied the deleted id; for rows [A,B,C] and
        // delPosition 1, B goes and [A,C] remains.
        experienceListBeans.remove(delPosition);
        adapter.notifyDataSetChanged();
        checkEmpty();
        // Marks the list as changed, so leaving the screen will post a ChangExperienceBean.
        changdata();
    }

    @Override
    protected String offerActivityTitle() {
        return "工作经历";
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // A null bean opens the editor for a new entry under the same resume.
                StudentAddJobExperience.startStudentAddJobExperience(this, null, resumeId);
                break;
        }
    }

    /**
     * MAIN mode makes EventBus deliver on the UI thread, so the list and the adapter are only
     * touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ExperienceListBean experienceListBean) {
        Log.d("mylog", "Event: experienceListBean " + experienceListBean.toString());
        // Three outcomes: a saved new entry goes to the top; otherwise the row at clickPosition is
        // removed, and with isChangeExperience the edited bean goes to the top. For rows [A,B,C]
        // with B clicked (clickPosition 1), an edit gives [B',A,C] and neither flag gives [A,C].
        if (experienceListBean.isSaveExperience) {
            //添加
            experienceListBeans.add(0, experienceListBean);
        } else {
            //没有保存 移除当前点击的bean
            experienceListBeans.remove(clickPosition);
            if (experienceListBean.isChangeExperience) {
                //修改
                experienceListBeans.add(0, experienceListBean);
            }
        }
        adapter.notifyDataSetChanged();
        changdata();
        checkEmpty();

    }


    private void checkEmpty() {
        // Shows the placeholder for an empty list; otherwise it is hidden, but only when it is
        // currently visible.
        if (experienceListBeans.size() == 0) {
            ll_empty_container.setVisibility(View.VISIBLE);
        } else if (ll_empty_container.getVisibility() == View.VISIBLE) {
            ll_empty_container.setVisibility(View.GONE);
        }
    }

    private void changdata() {
        // Once set, the flag stays true for the rest of this activity's life.
        isChangContent = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts the event; every key still goes on to super, so normal back
        // handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChangContent) {
                // The value is "1" while at least one entry remains and "0" for an empty or null
                // list; false is the first argument this work list posts.
                String isEmpty = "1";
                if (experienceListBeans == null || experienceListBeans.size() == 0) {
                    isEmpty = "0";
                }
                EventBus.getDefault().post(new ChangExperienceBean(false, isEmpty));
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean baseClickHomeFinish() {
        // Same notice as the back-key path, so leaving through the toolbar home button also
        // reports the change.
        if (isChangContent) {
            String isEmpty = "1";
            if (experienceListBeans == null || experienceListBeans.size() == 0) {
                isEmpty = "0";
            }
            EventBus.getDefault().post(new ChangExperienceBean(false, isEmpty));
        }
        return super.baseClickHomeFinish();
    }
}
