/*
 * Renders one CommonAdDetail as an image banner inside the cell_common_ad layout. The fragment
 * creates one holder per ad, inflates its view and then calls setData. setData sizes the image
 * area from the ad's width and height, loads the image URL and wires two clicks. The image logs a
 * tracking event for the "service" type and opens the redirect in a web page. The cancel button
 * hides the cell and records the close with AdTimeIntervalStrategy.
 */
package me.garsavio.base.ad.independentAd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.AppResources;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.ad.common.AdTimeIntervalStrategy;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.utils.EventTracker;

public class CommonAdHolder extends G7ViewHolder<CommonAdDetail> {
    private static final String tag = "CommonAdHolder";

    @ViewBinding(idStr = "common_ad_layout")
    public View rootView;
    @ViewBinding(idStr = "common_ad_image_layout")
    public RelativeLayout adImageLayout;
    @ViewBinding(idStr = "common_ad_image")
    public WebImageView adImageView;
    @ViewBinding(idStr = "common_ad_cancel")
    public ImageView cancelButton;
    @ViewBinding(idStr = "common_ad_bottom_line")
    public View bottomLine;
    /**
     * On click this is compared with "service" to decide whether the click event is logged.
     */
    private String adTpye;

    public CommonAdHolder(String adTpye){
        this.adTpye = adTpye;
    }

    @Override
    public int getViewLayout(CommonAdDetail commonAdDetail) {
        return AppResources.LayoutRes2.cell_common_ad;
    }

    @Override
    public void setData(final Context context, final CommonAdDetail ad) {
        // An ad without an image URL leaves the inflated views untouched and sets no click
        // listeners, so nothing in the cell responds.
        if (ad == null || ad.imageInfo == null
                || TextUtils.isEmpty(ad.imageInfo.imageUrl)) {
            return;
        }
        if (ad.isShowBottomLine()){
            bottomLine.setVisibility(View.VISIBLE);

        }
        cancelButton.setVisibility(ad.isShowCancel() ? View.VISIBLE : View.GONE);

        int height = 0;
        // Both sides must be positive to use the ad's own ratio; a zero or negative value in
        // either falls back to the 320x90 ratio below.
        if (ad.imageInfo.height > 0 && ad.imageInfo.width > 0) {
            height = AppUtils.getHeightWithWidth(context, ad.imageInfo.width, ad.imageInfo.height);
        } else {
            // default ratio 320x90
            height = AppUtils.getHeightWithWidth(context, 320, 90);
        }
        // Width fills the parent and only the computed height is fixed, so the image area keeps
        // the chosen ratio at any screen width.
        RelativeLayout.LayoutParams layParam =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        adImageLayout.setLayoutParams(layParam);
        adImageView.setImageURL(ad.imageInfo.imageUrl, context);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("service".equals(adTpye)) {
                    HashMap<String,String> map=new HashMap<>();
                    map.put("ad_position","AD我的咨询底部通栏点击");
                    // An ad with an empty title is reported under a fixed fallback title, the same
                    // one the DJT banner click uses in IndependentAdFragment.
                    map.put("ad_title",TextUtils.isEmpty(ad.countlyAdTitle) ? "第三方" : ad.countlyAdTitle);
                    map.put("ad_id",String.valueOf(ad.countlyAdId));
                    EventTracker.getInstance(context).addEvent("AdClick",map);
                }
                // 实现跳转
                NV.o(context, CommonWebViewActivity40.class, "z5", ad.redirect);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.setVisibility(View.GONE);
                // closeDuration is in seconds, so a value of 600 is stored as 600000 milliseconds
                // under the ad's type name.
                AdTimeIntervalStrategy.onAdClosed(context.getApplicationContext(), ad.getAdTypeName(), ad.closeDuration * 1000L);
            }
        });
    }
}
