/*
 * Feeds a ViewPager one image page per banner in the list, loading each banner's image into a new
 * image view that is added to the container and later removed by view identity. Taps go to the
 * supplied listener after a fast double-click guard and checks on the banner's own URL and
 * clickable flag.
 */
package net.zennelia.admin.module.more;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.lib.core.bean.Banner;

class BannerAdapter extends PagerAdapter {

    private List<Banner> banners;
    private OnBannerClickListener listener;
    private Context context;

    public BannerAdapter(List<Banner> banners, Context context, OnBannerClickListener listener) {
        this.banners = banners;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is read on every call, so changes appear after
        // notifyDataSetChanged.
        return banners.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every existing page as gone, so all pages are
     * destroyed and rebuilt on refresh instead of kept.
     */
    @Override public int getItemPosition(Object object) {
        //刷新 notifyDataSetChanged()
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        FrescoImageView frescoImageView = new FrescoImageView(context);
        final Banner banner = banners.get(position);
        frescoImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //宽高2000x640
        frescoImageView.setAspectRatio(3.125F);

        frescoImageView.loadView(banner.getBannerImg());

        frescoImageView.setOnClickListener(view -> {
            if (AndroidUtil.isFastDoubleClick()) {
                return;
            }
            // A banner without a URL, or one that is not clickable, swallows the tap silently, as
            // does a null listener.
            if (listener != null && !TextUtils.isEmpty(banner.getUrl()) && banner.clickable()) {
                listener.onBannerClick(banner);
            }
        });

        container.addView(frescoImageView);
        return frescoImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    public interface OnBannerClickListener {
        void onBannerClick(Banner banner);
    }
}
