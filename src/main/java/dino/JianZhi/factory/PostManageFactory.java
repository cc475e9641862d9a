/*
 * Supplies the three post-management fragments: waiting audit (0), audited (1) and sold out (2).
 * Each is created on first request and cached in the static fragments map, so repeat calls with
 * the same id get the same instance. Any other id returns null and leaves the map unchanged.
 */
package dino.JianZhi.factory;

import android.support.v4.app.Fragment;

import dino.JianZhi.ui.comp.fragment.other.PostManageAlreadyAuditFragment;
import dino.JianZhi.ui.comp.fragment.other.PostManageAlreadySoldOutFragment;
import dino.JianZhi.ui.comp.fragment.other.PostManageWaitAuditFragment;

import java.util.HashMap;
import java.util.Map;

public class PostManageFactory {

    public static final int POST_MANAGE_WAIT_AUDIT = 0;
    public static final int POST_MANAGE_ALREADY_AUDIT = 1;
    public static final int POST_MANAGE_ALREADY_SOLD_OUT = 2;

    /**
     * Static, so cached fragments outlive any single activity that shows them.
     */
    public static Map<Integer,Fragment> fragments = new HashMap<Integer,Fragment>();

    public static Fragment createFragment(int itemId) {

        Fragment baseFragment = fragments.get(itemId);

        if (baseFragment == null){
            switch (itemId) {
                case POST_MANAGE_WAIT_AUDIT:
                    baseFragment = new PostManageWaitAuditFragment();
                    fragments.put(POST_MANAGE_WAIT_AUDIT, baseFragment);
                    break;
                case POST_MANAGE_ALREADY_AUDIT:
                    baseFragment = new PostManageAlreadyAuditFragment();
                    fragments.put(POST_MANAGE_ALREADY_AUDIT, baseFragment);
                    break;
                case POST_MANAGE_ALREADY_SOLD_OUT:
                    baseFragment = new PostManageAlreadySoldOutFragment();
                    fragments.put(POST_MANAGE_ALREADY_SOLD_OUT, baseFragment);
                    break;
                default:
                    break;
            }
        }
        return baseFragment;
    }
}
