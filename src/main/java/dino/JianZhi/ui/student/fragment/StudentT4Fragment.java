/*
 * Shows the student's conversation list by delegating to ConversationListPage. The page builds the
 * view and wires it, refreshes on resume and each time the tab becomes visible, and is released
 * when the view is destroyed.
 */
package dino.JianZhi.ui.student.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.ui.student.BaseStudentFragment;
import dino.JianZhi.ui.zim.ConversationListPage;

/**
 * 学生端 消息 tab: the student's JMessage conversations (ConversationListPage).
 */
public class StudentT4Fragment extends BaseStudentFragment {
    private View inflate;
    private ConversationListPage page;

    @Override
    protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page is created here because initViews, which runs next, needs it; the flag is false
        // here and true in the company tab.
        page = new ConversationListPage(mStudentMainActivity, false);
        inflate = page.create(inflater, container);
        return inflate;
    }

    @Override
    protected void initViews() {
        page.initViews(inflate);
    }

    @Override
    public void onResume() {
        super.onResume();
        page.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can report visibility before the view exists, so the page may still be null at
        // this point.
        if (isVisibleToUser && page != null) {
            page.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        page.release();
        super.onDestroyView();
    }
}
