/*
 * Lists the education entries of one resume, fetched from the server as the screen opens. Tapping
 * a row edits it, the toolbar button adds an entry and a long press offers deletion. The load
 * (queryJYJL, tag 01) is handled in toMainActivity and the delete (deleteEducation, tag 02) in
 * connectNet02toMainActivity. EducationListBean events from the editor update the local list, and
 * a row tap and the add button open the same editor starter, with null meaning a new entry. After
 * any change, leaving posts a ChangExperienceBean whose first argument is true here.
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
import dino.JianZhi.ui.adapter.rv.holder.StudentAddExperienceSchoolListViewHolder;
import dino.JianZhi.ui.common.NetWorkTwoBaseActivity;
import dino.JianZhi.ui.view.CustomProgressDialog;
import dino.JianZhi.ui.view.RecyclerViewItemDecoration;
import dino.model.bean.EducationListBean;
import dino.model.bean.StudentAddExperienceSchoolListBean;
import dino.model.bean.event.ChangExperienceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教育经历的列表
 */

public class StudentAddExperienceSchoolList extends NetWorkTwoBaseActivity implements View.OnClickListener {
    /**
     * Extra key used by both the starter and initIntentData for the resume id.
     */
    private static final String RESUMEID = "resumeId";

    private RecyclerView recycler_view;
    private BaseLoadMoreClickItemAdapter adapter;
    private LinearLayout ll_empty_container;

    private long resumeId;
    /**
     * Index of the row opened for editing; Event removes this index unless the editor reports a
     * fresh save.
     */
    private int clickPosition;
    /**
     * Row picked by long press; its id is sent for deletion and the same index is removed once the
     * delete succeeds.
     */
    private int delPosition;
    /**
     * Replaced by the server data once loaded; row positions reported by the listener index into
     * this list.
     */
    private List<EducationListBean> educationListBeans = new ArrayList<>();

    //是否修改了内容，监听返回，退出
    private boolean isChangContent = false;

    //activity启动
    public static void startStudentAddExperienceSchoolList(Context context, long resumeId) {
        Intent intent = new Intent(context, StudentAddExperienceSchoolList.class);
        // The resume id carried here is what scopes the list query and each add or edit.
        intent.putExtra(RESUMEID, resumeId);
        context.startActivity(intent);
    }

    @Override
    public void initIntentData() {
        // Missing extra yields -1, which is then sent as is in the resumeId parameter.
        resumeId = getIntent().getLongExtra(RESUMEID, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if onCreate got as far as registering.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_student_add_experience_list);
        // Must be registered before an editor is opened so the EducationListBean it posts back
        // reaches Event.
        EventBus.getDefault().register(this);
        initRecyclerList();
        // Async load; adapter, add button and empty placeholder are only prepared in
        // toMainActivity.
        netRecyclerData();
    }

    private RecyclerViewItemListener recyclerViewItemListener = new RecyclerViewItemListener() {
        @Override
        public void onItemClick(int position) {
            // Stored so Event can remove or replace this row when the editor reports back.
            clickPosition = position;
            StudentAddSchoolExperience.startAddSchoolExperienceActivityChangeItem(StudentAddExperienceSchoolList.this, educationListBeans.get(position), resumeId);
        }

        @Override
        public void onItemLongClick(int position) {
            Log.d("mylog", "onItemLongClick: position " + position);
            // Read later by deleteExperience once the dialog is confirmed.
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
        // Reuses an existing progress dialog rather than making a second one.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, false, null);
        }
        customProgressDialog.showDialog();


        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("resumeId", String.valueOf(resumeId));
        String requestUrl = "newUserResume/queryJYJL.jhtml";
        // Tag 01 identifies this query; toMainActivity handles its response.
        netPresenter.connectNet(netPresenter.CONNECTNETNUMBER01, requestMap, requestUrl, this);


    }

    @Override
    public void toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        StudentAddExperienceSchoolListBean studentAddExperienceSchoolListBean = new Gson().fromJson(success, StudentAddExperienceSchoolListBean.class);
        // message is only logged and has no effect on how the list is built.
        String message = studentAddExperienceSchoolListBean.message;
        // From here on this is the list that Event and the delete path mutate.
        educationListBeans = studentAddExperienceSchoolListBean.data;
        if (educationListBeans == null) {
            educationListBeans = new ArrayList<>();
        }

        // A response without a data list is treated as an empty list.
        Log.d("mylog", "toMainActivity: message " + message + "  educationListBeans " + educationListBeans.toString());
        // Created only after a successful load, so every later notifyDataSetChanged call relies on
        // this having run.
        adapter = new BaseLoadMoreClickItemAdapter<EducationListBean>(educationListBeans, recycler_view) {
            @Override
            public BaseViewHolder getHolder(ViewGroup parent) {
                return new StudentAddExperienceSchoolListViewHolder(StudentAddExperienceSchoolList.this, recyclerViewItemListener, parent);
            }
        };
        recycler_view.setAdapter(adapter);
        //标题栏处理
        TextView activity_function = (TextView) findViewById(R.id.base_normal_toolbar_activity_function);
        activity_function.setVisibility(View.VISIBLE);
        // The add button only appears once the list exists to receive new entries.
        activity_function.setText("添加");
        activity_function.setOnClickListener(this);

        //空白处理
        ll_empty_container = (LinearLayout) findViewById(R.id.recycler_view_ll_empty_container);
        TextView emptyTextView = (TextView) findViewById(R.id.recycler_view_empty_tv_des);
        emptyTextView.setText("还没添加教育经历");
        checkEmpty();
    }

    private void shoeDelDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("要删除这条教育经历吗？");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteExperience();
            }
        });
        // With no listener the negative button simply dismisses the dialog.
        DialogInterface.OnClickListener negativeDialogListent = null;
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "我再想想", negativeDialogListent);
        alertDialog.show();
        // AlertDialog only creates its buttons when shown, so getButton must follow show() or it
        // returns null.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_gray_02));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.xiaofeng_orange));

    }

    private void deleteExperience() {
        Map<String, String> requestMap = new HashMap<>();
        // Negative positions and ids of 0 or less are skipped without any request, dialog or
        // change to the list.
        if (delPosition >= 0) {
            long id = educationListBeans.get(delPosition).id;
            if (id > 0) {
                if (customProgressDialog == null) {
                    customProgressDialog = new CustomProgressDialog(this, false, null);
                }
                customProgressDialog.showDialog();

                requestMap.put("id", String.valueOf(id));
                String requestUrl = "userResume/deleteEducation.jhtml";
                // Tag 02; success is handled by connectNet02toMainActivity.
                netPresenter.connectNet(netPresenter.CONNECTNETNUMBER02, requestMap, requestUrl, this);
            }
        }

    }

    @Override
    public void connectNet02toMainActivity(String success) {
        customProgressDialog.dismissDialog();
        // Drops the row whose id was sent; for [A,B,C] with delPosition 2 the list becomes [A,B].
        educationListBeans.remove(delPosition);
        adapter.notifyDataSetChanged();
        checkEmpty();
        // Flags the change so leaving the screen posts a ChangExperienceBean.
        changdata();
    }

    @Override
    protected String offerActivityTitle() {
        return "教育经历";
    }

    @Override
    public void connectNet03toMainActivity(String success) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_normal_toolbar_activity_function:
                // Passing null opens the editor for a brand-new education entry under this resume.
                StudentAddSchoolExperience.startAddSchoolExperienceActivityChangeItem(this, null, resumeId);
                break;
        }
    }

    /**
     * Delivered on the main thread by EventBus, so the list and adapter changes happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EducationListBean educationListBean) {
        Log.d("mylog", "Event: experienceListBean " + educationListBean.toString());
        // A saved new entry is put first; otherwise the clicked row is removed and, if
        // isChangeExperience is set, the edited bean is put first. For [A,B,C] with clickPosition
        // 2, an edit gives [C',A,B] and no flag gives [A,B].
        if (educationListBean.isSaveExperience) {
            //添加
            educationListBeans.add(0, educationListBean);
        } else {
            //没有保存 移除当前点击的bean
            educationListBeans.remove(clickPosition);
            if (educationListBean.isChangeExperience) {
                //修改
                educationListBeans.add(0, educationListBean);
            }
        }
        adapter.notifyDataSetChanged();
        changdata();
        checkEmpty();

    }


    private void checkEmpty() {
        // Empty list shows the placeholder; a non-empty one hides it only when it is showing.
        if (educationListBeans.size() == 0) {
            ll_empty_container.setVisibility(View.VISIBLE);
        } else if (ll_empty_container.getVisibility() == View.VISIBLE) {
            ll_empty_container.setVisibility(View.GONE);
        }
    }

    private void changdata() {
        // The flag is never cleared, so one change is enough for the exit notice.
        isChangContent = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the notice; the key still reaches super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChangContent) {
                // "1" while entries remain, "0" for an empty or null list; true marks the notice
                // as coming from this education list.
                String isEmpty = "1";
                if (educationListBeans == null || educationListBeans.size() == 0) {
                    isEmpty = "0";
                }
                EventBus.getDefault().post(new ChangExperienceBean(true, isEmpty));

            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean baseClickHomeFinish() {
        // Mirrors the back-key path so leaving by the toolbar home button reports the change too.
        if (isChangContent) {
            String isEmpty = "1";
            if (educationListBeans == null || educationListBeans.size() == 0) {
                isEmpty = "0";
            }
            EventBus.getDefault().post(new ChangExperienceBean(true, isEmpty));
        }
        return super.baseClickHomeFinish();
    }
}
