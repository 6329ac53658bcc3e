/*
 * Renders one hot-sale list item in one of three layouts chosen by its style string "1", "2" or
 * "3". The generated processor binds the view fields before setData runs. setData fills the title,
 * shows a "more" link only when a URL and group id are both present, and loads up to three or four
 * images, each of which dispatches the target's jump on tap.
 */
package me.garsavio.GarsavioDoctor.hospital.models.characteristicService;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.utils.EventTracker;

public class CharacteristicServiceHolder extends G7ViewHolder<CharacteristicServiceDetail.HotSaleListItem> {

    @ViewBinding(idStr = "home_navigation_bar_center")
    public TextView serviceTitleView;

    @ViewBinding(idStr = "home_navigation_bar_right_button")
    public TextView serviceMoreView;

    @ViewBinding(idStr = "service_style_1_image_1")
    public WebImageView style1Image1;
    @ViewBinding(idStr = "service_style_1_image_2")
    public WebImageView style1Image2;
    @ViewBinding(idStr = "service_style_1_image_3")
    public WebImageView style1Image3;


    @ViewBinding(idStr = "service_style_2_image_1")
    public WebImageView style2Image1;
    @ViewBinding(idStr = "service_style_2_image_2")
    public WebImageView style2Image2;
    @ViewBinding(idStr = "service_style_2_image_3")
    public WebImageView style2Image3;
    @ViewBinding(idStr = "service_style_2_image_4")
    public WebImageView style2Image4;


    @ViewBinding(idStr = "service_style_3_image_1")
    public WebImageView style3Image1;
    @ViewBinding(idStr = "service_style_3_image_2")
    public WebImageView style3Image2;
    @ViewBinding(idStr = "service_style_3_image_3")
    public WebImageView style3Image3;

    @Override
    public int getViewLayout(CharacteristicServiceDetail.HotSaleListItem hotSaleListItem) {
        // "1".equals(...) also handles a null style. Any value other than "1", "2" or "3", null
        // included, returns 0.
        if("1".equals(hotSaleListItem.style)){
            return R.layout.view_home_characteristic_service_style_1;
        }else if("2".equals(hotSaleListItem.style)){
            return R.layout.view_home_characteristic_service_style_2;
        }else if("3".equals(hotSaleListItem.style)){
            return R.layout.view_home_characteristic_service_style_3;
        }
        return 0;
    }

    @Override
    public void setData(final Context context, CharacteristicServiceDetail.HotSaleListItem hotSaleListItem) {
        serviceTitleView.setText(hotSaleListItem.title);

        // Both values are needed to build the link, so if either is empty the button is hidden and
        // no listener is set.
        if(TextUtils.isEmpty(hotSaleListItem.moreHotUrl) || TextUtils.isEmpty(hotSaleListItem.groupId)){
            serviceMoreView.setVisibility(View.GONE);
        }else{
            // The arrow goes in the left drawable slot, before the text.
            serviceMoreView.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.gray_right_arrow), null, null, null);
            serviceMoreView.setVisibility(View.VISIBLE);
            // For example, moreHotUrl "/more" and groupId "12" give "/more?group_id=12".
            final String moreUrl = hotSaleListItem.moreHotUrl + "?group_id=" + hotSaleListItem.groupId;
            serviceMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.o(context, CommonWebViewActivity40.class,
                            "z5",
                            moreUrl,
                            "ARG_AUTO_SET_TITLE", true);
                }
            });
        }

        // Uses the same style-to-layout mapping as getViewLayout, so the chosen image fields
        // belong to the layout that was inflated.
        final WebImageView[] webImageViews;
        if("1".equals(hotSaleListItem.style)){
            webImageViews = new WebImageView[]{
                    style1Image1,style1Image2,style1Image3 };
        }else if("2".equals(hotSaleListItem.style)){
            webImageViews = new WebImageView[]{
                    style2Image1,style2Image2,style2Image3,style2Image4 };
        }else if("3".equals(hotSaleListItem.style)){
            webImageViews = new WebImageView[]{
                    style3Image1,style3Image2,style3Image3 };
        }else{
            webImageViews = null;
        }

        // For an unknown style, only the title and "more" button are set.
        if(webImageViews == null || webImageViews.length == 0){
            return;
        }

        // Runs for the smaller of the target count and the slot count. Five targets with style "2"
        // fill all four images. Two targets with style "1" fill the first two and leave the third
        // image untouched.
        for(int i = 0 ; i < hotSaleListItem.targetList.size() && i <= webImageViews.length-1; i++){
            WebImageView webImageView = webImageViews[i];
            if(webImageView != null){
                // Declared final inside the loop, so each listener captures its own target.
                final CharacteristicServiceDetail.TargetListItem targetItem = hotSaleListItem.targetList.get(i);
                webImageView.setImageURL(targetItem.image, context);
                webImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump is built from the target's type and jumpParam, and
                        // JumpDispatcher resolves it with the holder's context.
                        JumpInfo jumpInfo = new JumpInfo();
                        jumpInfo.type = targetItem.type;
                        jumpInfo.param = targetItem.jumpParam;
                        new JumpDispatcher(context).invoke(jumpInfo);
                    }
                });
            }
        }
    }

    /**
     * Records a click event with the target's rank. hot_sale_id is added only when non-empty, and
     * the method returns early if the context or item is null.
     */
    private void sendHotSaleCountly(Context context, CharacteristicServiceDetail.TargetListItem item){
        if(context == null || item == null){
            return;
        }
        EventTracker et = EventTracker.getInstance(context);
        HashMap<String, String> countlyMap = new HashMap<String, String>();
        countlyMap.put("hotsale_rank", String.valueOf(item.targetPointIndex));
        if(!TextUtils.isEmpty(item.hot_sale_id)){
            countlyMap.put("hot_sale_id", item.hot_sale_id);
        }
        et.addEvent("HomePageSpecialServiceClick", countlyMap);
    }
}
