/*
 * Renders one special-service grid cell. It sizes the image from the screen width and loads the
 * item's image URL when there is one. On a tap, it hands the item's type and jump parameters to
 * JumpDispatcher. Every item uses the same cell layout.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonItem;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;

public class HomeSpecialServiceListItemHolder extends G7ViewHolder<HomeServiceCommonItem> {

    @ViewBinding(idStr = "home_special_service_list_item_image")
    protected WebImageView mImageView;

    @Override
    protected void setData(Context context, HomeServiceCommonItem item) {
        final HomeServiceCommonItem fItem = item;
        // image height is derived from the screen width
        final LinearLayout.LayoutParams imageViewLP = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // The screen width times 0.460 is truncated to an int, then scaled and truncated again. On
        // a 1080-pixel screen, 1080 × 0.460 = 496.8 gives 496, and 496 × 0.46511627906976744 ≈
        // 230.7 gives a height of 230 pixels.
        imageViewLP.height  = (int)( (int)(AppUtils.getScreenWidth(context) * 0.460) * 0.46511627906976744);
        mImageView.setLayoutParams(imageViewLP);
        // Set on every bind, before any URL, so a cell whose image string is empty still has a
        // default resource.
        mImageView.setDefaultResourceId(R.color.A9);
        if (!TextUtils.isEmpty(item.image)) {
            mImageView.setImageURL(item.image, GarsavioApp.getInstance().getApplicationContext());
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the item has a non-empty type and a non-null jumpParam,
                // so the listener on items lacking either one has no effect.
                if (!TextUtils.isEmpty(fItem.type) && fItem.jumpParam != null) {
                    final JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.type = fItem.type;
                    jumpInfo.param = fItem.jumpParam;
                    (new JumpDispatcher(v.getContext())).invoke(jumpInfo);
                }
            }
        });
    }

    @Override
    public int getViewLayout(HomeServiceCommonItem item) {
        return R.layout.cell_home_special_service_list_item;
    }
}
