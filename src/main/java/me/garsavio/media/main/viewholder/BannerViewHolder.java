/*
 * Shows a horizontal banner strip as one feed cell. inflateView configures the BannerView once per
 * inflated view, and setData, run on each bind, feeds it the banner list of the first content
 * entry.
 */
package me.garsavio.media.main.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.MediaResources;
import me.garsavio.media.model.data.FeedItem;
import me.garsavio.media.model.data.MediaItem;
import me.garsavio.model.utils.EventTracker;

public class BannerViewHolder extends G7ViewHolder<MediaItem> {

    @ViewBinding(idStr="media_banner_view")
    protected BannerView mBannerView;

    @Override
    public int getViewLayout(MediaItem item) {
        return MediaResources.LayoutRes2.cell_media_item_banner;
    }

    @Override
    public View inflateView(final Context context, final MediaItem item, ViewGroup parent) {
        // Configuration lives here rather than in setData, so it runs once per inflated view and
        // not on every bind.
        View view = super.inflateView(context, item, parent);
        int paddingDP = 20;
        int paddingPX = DeviceInfo.dip2px(context, paddingDP);
        // The pager gets 50 dp of right padding (20 + 30) while the content gets 20 dp; both are
        // converted to pixels for the device.
        mBannerView.setPagerPadding(0, 0, DeviceInfo.dip2px(context, paddingDP + 30), 0);
        mBannerView.setPagerClipToPadding(false);
        mBannerView.setAutoScroll(false);
        mBannerView.setHideDot(true);
        mBannerView.setCycle(false);
        mBannerView.setContentPadding(0, 0, paddingPX, 0);
        mBannerView.setClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onClick(DocServiceBannerInfo info, int position) {
                // The zero-based position is sent plus one, so the first banner reports rank 1.
                EventTracker.getInstance(context).addEvent("SpecialSubjectArea", "banner_rank", String.valueOf(position + 1));
            }
        });
        return view;
    }

    @Override
    protected void setData(Context context, MediaItem item) {
        ArrayList<FeedItem> datas = item.contentList;
        if (datas != null && !datas.isEmpty()){
            // Only the first entry is read; its mBannerList carries every banner shown.
            FeedItem value = datas.get(0);
            mBannerView.updateBanners(value.mBannerList);
        }
    }
}
