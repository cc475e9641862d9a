/*
 * Supplies the fragments for job-type pages, keyed by position, and caches each one in a static
 * map when it is first created. Position 0 gets a JobTypeGoodFragment and position 1 a
 * JobTypeXfFragment, each with only a "position" argument. Every other id, negative ones included,
 * gets a JobTypePervasiveFragment carrying both "jobType" and "position", so a cache miss never
 * returns null.
 */
package dino.JianZhi.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import dino.JianZhi.ui.comp.fragment.home.JobTypeGoodFragment;
import dino.JianZhi.ui.comp.fragment.home.JobTypePervasiveFragment;
import dino.JianZhi.ui.comp.fragment.home.JobTypeXfFragment;

import java.util.HashMap;
import java.util.Map;

public class JobTypeFactory {

    public static final int POST_MANAGE_WAIT_AUDIT = 0;
    public static final int POST_MANAGE_ALREADY_AUDIT = 1;

    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    /**
     * jobType is read only when an id other than 0 or 1 misses the cache, and once that id is
     * cached, later values are ignored. Example: createFragment(3, "a") followed by
     * createFragment(3, "b") returns the first fragment, whose jobType argument is still "a".
     */
    public static Fragment createFragment(int itemId, String jobType) {

        Fragment baseFragment = fragments.get(itemId);

        if (baseFragment == null){
            switch (itemId) {
                case POST_MANAGE_WAIT_AUDIT:

                    baseFragment = new JobTypeGoodFragment();
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("position", itemId);
                    baseFragment.setArguments(bundle0);
                    fragments.put(POST_MANAGE_WAIT_AUDIT, baseFragment);

                    break;
                case POST_MANAGE_ALREADY_AUDIT:

                    baseFragment = new JobTypeXfFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("position", itemId);
                    baseFragment.setArguments(bundle1);
                    fragments.put(POST_MANAGE_ALREADY_AUDIT, baseFragment);

                    break;
                default:
                    baseFragment = createJobTypePervasiveFragment(itemId, jobType);
                    fragments.put(itemId, baseFragment);
                    break;
            }
        }
        return baseFragment;
    }

    private static Fragment createJobTypePervasiveFragment(int itemId, String jobType) {
        Fragment baseFragment = new JobTypePervasiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("jobType", jobType);
        bundle.putInt("position", itemId);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }
}
