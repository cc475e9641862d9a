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

    private View rootView;

    /**
     * The page's view is built once; when a pager asks again, it gets the same view back, so the
     * set-up in onFragmentCreateView runs once until the fragment is destroyed.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = onFragmentCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    /** A factory may hand the same fragment to a later screen, which builds its own view. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    /**
     * 由子类实现布局
     */
    protected abstract View onFragmentCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
