package dino.JianZhi.ui.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述:  所有Fragment的父类，子类在onFragmentCreateView中创建自己的布局
 */
public abstract class BaseFragment extends Fragment {

    public final String LOG_TAG_FRAGMENT_NAME = "--" + getClass().getName() + "--";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onFragmentCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 由子类实现布局
     */
    protected abstract View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
