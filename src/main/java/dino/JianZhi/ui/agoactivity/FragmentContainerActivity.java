/*
 * Hosts one fragment under the tool bar of BaseNormalToolBarActivity. The subclass supplies the
 * fragment, and it is added to the layout's container frame only on first creation.
 */
package dino.JianZhi.ui.agoactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import dino.JianZhi.R;
import dino.JianZhi.ui.common.BaseNormalToolBarActivity;

/**
 * 描述:  只装一个Fragment的Activity，子类提供标题和Fragment
 */
public abstract class FragmentContainerActivity extends BaseNormalToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the transaction, because the container id lives in this layout,
        // which the base's setContentView inflates into its content frame.
        setContentView(R.layout.activity_fragment_container);
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container_fl_fragment, offerFragment())
                    .commit();
        }
    }

    /**
     * 子类提供要显示的Fragment
     */
    protected abstract Fragment offerFragment();
}
