/*
 * Runs the waiting-for-audit jobs tab. It supplies an empty state value, the wait-audit source tag
 * and a plain view holder with no action listeners. It reloads the list on later resumes only
 * while the pager shows index 0.
 */
package dino.JianZhi.ui.comp.fragment.other;

import android.util.Log;
import android.view.ViewGroup;

import dino.JianZhi.ui.adapter.rv.basics.BaseViewHolder;
import dino.JianZhi.ui.adapter.rv.basics.RecyclerViewItemListener;
import dino.JianZhi.ui.adapter.rv.holder.PostManageWaitAuditViewHolder;
import dino.JianZhi.ui.comp.activity.CompPostDetails;
import dino.JianZhi.ui.comp.activity.PostManageActivity;
import dino.JianZhi.ui.comp.fragment.other.bf.PostManageBaseFragment;

public class PostManageWaitAuditFragment extends PostManageBaseFragment {
    /**
     * True until the first onResume, which skips the reload.
     */
    private boolean oneOnResume = true;

    @Override
    protected String offerState() {
        // This tab's state value is an empty string, unlike the "0" and "3" of the other two tabs.
        return "";
    }

    @Override
    protected int offerStartSource() {
        return CompPostDetails.TAG_SOURCE_WAIT_AUDIT;
    }

    @Override
    protected BaseViewHolder offerViewHolder(PostManageActivity activity, RecyclerViewItemListener clickItemListent, ViewGroup parent) {
        return new PostManageWaitAuditViewHolder(activity, clickItemListent, parent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (oneOnResume) {
            oneOnResume = false;
        } else {
            // Reloads only when the pager shows index 0, so resuming while another page is in
            // front does not refetch this list.
            int currentItem = mPostManageActivity.view_pager.getCurrentItem();
            Log.d("mylog", "PostManageWaitAuditFragment-- 10A --onResume: currentItem :" + currentItem);
            if (currentItem == 0) {
                initData();
            }
        }
    }
}
