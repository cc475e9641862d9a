/*
 * Screen titled "我的推荐" that shows one CompRecommendFragment inside the container from
 * FragmentContainerActivity, which asks for the title and the fragment through the two overrides.
 */
package dino.JianZhi.ui.comp.activity;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.agoactivity.FragmentContainerActivity;
import dino.JianZhi.ui.comp.fragment.other.CompRecommendFragment;

/**
 * 类描述：我的推荐
 */

public class CompRecommend extends FragmentContainerActivity {


    @Override
    protected String offerActivityTitle() {
        return "我的推荐";
    }

    @Override
    protected Fragment offerFragment() {
        return new CompRecommendFragment();
    }

}
