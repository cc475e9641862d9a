/*
 * Shows a rotating banner of images with titles and opens a web page when one is tapped. bindData
 * splits each banner bean into three parallel lists, one each for image, title and target URL, all
 * in the same order. It hands the images and titles to BannerCycleView and keeps the URLs in a
 * field, so the click callback can start SimpleWebViewActivity with the URL for the tapped
 * position.
 */
package dino.JianZhi.ui.adapter.rv.basics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dino.JianZhi.R;
import dino.JianZhi.ui.agoactivity.SimpleWebViewActivity;
import dino.JianZhi.ui.view.BannerCycleView;
import dino.model.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BaseBannerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final Context context;
    /**
     * Filled by bindData in the same order as the images, so index i here is the target of banner
     * image i.
     */
    private ArrayList<String> webViewUrlList;

    BannerCycleView.ImageCycleViewListener imageCycleViewListener = new BannerCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position) {
            // The position BannerCycleView reports lines up with this list because both lists come
            // from the same loop in bindData.
            String bannerUrl = webViewUrlList.get(position);
            SimpleWebViewActivity.startSimpleWebViewActivity(context, "", bannerUrl, true);
        }
    };

    public BaseBannerHolder(Context context, ViewGroup root) {
        super(LayoutInflater.from(context).inflate(R.layout.recycler_view_item_banner, root, false));

        itemView.setOnClickListener(this);

        this.context = context;
    }

    public void bindData(List<BannerBean.DataBean> bannerBeanList) {

        BannerCycleView cycle_view = (BannerCycleView) itemView.findViewById(R.id.item_banner_cycle_view);

        // A null or empty list leaves the cycle view and webViewUrlList as they were after any
        // earlier bind.
        if (bannerBeanList != null && bannerBeanList.size() != 0) {
            ArrayList<String> bannerUrlList = new ArrayList<>();
            ArrayList<String> bannerTitleList = new ArrayList<>();
            webViewUrlList = new ArrayList<>();

            for (int i = 0; i < bannerBeanList.size(); i++) {
                BannerBean.DataBean dataBean = bannerBeanList.get(i);
                bannerUrlList.add(dataBean.img);
                bannerTitleList.add(dataBean.title);
                webViewUrlList.add(dataBean.goUrl);
            }

            cycle_view.setImageResources(bannerUrlList, bannerTitleList, imageCycleViewListener, 1);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
