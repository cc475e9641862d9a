/*
 * Base for student tab fragments: view creation first injects netPresenter through a Dagger
 * component whose NetWorkModule gets this fragment as its view callback, then casts the host to
 * StudentMainActivity, then delegates layout to the subclass. Because injection runs before
 * delegation, subclasses can use netPresenter while building their views.
 */
package dino.JianZhi.ui.student.fragment.other.bf;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.kcomponent.DaggerStudentT1TabBaseFragmentComponent;
import dino.JianZhi.kmodule.NetWorkModule;
import dino.JianZhi.kpresenter.NetPresenter;
import dino.JianZhi.kview.IToUiChangView;
import dino.JianZhi.ui.common.BaseFragment;
import dino.JianZhi.ui.student.StudentMainActivity;

import javax.inject.Inject;

public abstract class StudentT1TabBaseFragment extends BaseFragment implements IToUiChangView {
    public StudentMainActivity mStudentMainActivity;

    @Inject
    public NetPresenter netPresenter;

    @Override
    protected View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before anything else on every view creation, so netPresenter is set
        // before the subclass builds its view.
        DaggerStudentT1TabBaseFragmentComponent.builder()
                .netWorkModule(new NetWorkModule(this))
                .build().in(this);
        //要先注入对象才能使用里面的值
        try {
            // A host of another type is logged rather than thrown, and mStudentMainActivity is
            // then not assigned.
            mStudentMainActivity = (StudentMainActivity) getActivity();
        } catch (ClassCastException e) {
            Log.d("mylog", "BaseStudentFragment -- onFragmentCreateView: ClassCastException" + e.toString());
        }
        // The subclass's view becomes this fragment's view.
        return onStudentFragmentCreateView(inflater, container, savedInstanceState);
    }

    //由子类实现布局
    abstract protected View onStudentFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
