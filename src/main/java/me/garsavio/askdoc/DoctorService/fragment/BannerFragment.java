/*
 * A fragment that wraps one BannerView. Auto-scrolling starts in onResume and stops in onPause, so
 * it runs only while the fragment is resumed. The other methods forward settings and data to the
 * view.
 */
package me.garsavio.askdoc.DoctorService.fragment;

import android.widget.ImageView;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.DocServiceBannerInfo;
import me.garsavio.askdoc.DoctorService.widget.BannerView;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr="banner_fragment")
public class BannerFragment extends CYDoctorNetworkFragment {
    @ViewBinding(idStr="banner_view")
    protected BannerView mBannerView;

    @Override
    public void onResume() {
        super.onResume();
        this.mBannerView.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mBannerView.stopAutoScroll();
    }

    public void updateBanners(ArrayList<DocServiceBannerInfo> arrayList) {
        // Banners that arrive before the fragment is attached, or after its view is gone, are
        // dropped rather than passed to the view.
        if (!isAdded() || getView() == null) {
            return;
        }
        this.mBannerView.updateBanners(arrayList);
    }

    /**
     * These setters, unlike updateBanners, do not check attachment. They need mBannerView to be
     * bound already.
     */
    public void setAutoScroll(boolean bl) {
        this.mBannerView.setAutoScroll(bl);
    }

    public void setBannerHeight(int w, int h) {
        this.mBannerView.setBannerHeight(w, h);
    }

    public void setBannerImageScaleType(ImageView.ScaleType scaleType) {
        this.mBannerView.setImageScaleType(scaleType);
    }
}
