/*
 * Shows the home page hot selling section as up to five tappable images under a titled bar with an
 * optional More link. initView gathers the images into an ordered list and reveals the bar's
 * bottom line. Each refreshFragmentUI call with a HomeServiceCommonDetail hides the section when
 * it has no items. Otherwise it sets the title, shows More only if moreUrl is set, and fills the
 * images in item order. A tap on an image dispatches that item's type and jumpParam through
 * JumpDispatcher.
 */
package me.garsavio.GarsavioDoctor.home.hotSelling;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.home.HomeServiceCommonItem;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.WebUtils;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.data.protocol.JumpInfo;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "doc_home_hot_selling_layout")
public class HomeHotSellingFragment extends CYDoctorFragment {
    @ViewBinding(idStr = "home_navigation_bar_center")
    protected TextView mBarCenterTitle;

    @ViewBinding(idStr = "home_navigation_bar_line_bottom")
    protected View mBarLineView;

    @ViewBinding(idStr = "home_hot_selling_layout_1_image_1")
    protected WebImageView mImage1;

    @ViewBinding(idStr = "home_hot_selling_layout_1_image_2")
    protected WebImageView mImage2;

    @ViewBinding(idStr = "home_hot_selling_layout_1_image_3")
    protected WebImageView mImage3;

    @ViewBinding(idStr = "home_hot_selling_layout_2_image_1")
    protected WebImageView mImage4;

    @ViewBinding(idStr = "home_hot_selling_layout_2_image_2")
    protected WebImageView mImage5;

    /**
     * The five image views in display order, first row then second row; item i of the data goes to
     * entry i.
     */
    private ArrayList<WebImageView> mImageList;

    @ViewBinding(idStr = "home_hot_selling_layout_2_line")
    protected View mLayout2Line;

    @ViewBinding(idStr = "home_hot_selling_layout_2")
    protected LinearLayout mLayout2;

    @ViewBinding(idStr = "home_navigation_bar_right_button")
    protected TextView mMoreButton;

    @ViewBinding(idStr = "home_hot_selling_root_layout")
    protected View mRootView;

    @Override
    protected void initView(View container) {
        super.initView(container);
        initImageView();
        mBarLineView.setVisibility(View.VISIBLE);
    }

    private void initImageView() {
        mImageList = new ArrayList<WebImageView>();
        mImageList.add(mImage1);
        mImageList.add(mImage2);
        mImageList.add(mImage3);
        mImageList.add(mImage4);
        mImageList.add(mImage5);
    }

    public void refreshFragmentUI(final HomeServiceCommonDetail detail) {
        // Does nothing when the fragment is detached or its view is gone, since the bound views
        // and resources are then unusable.
        if (!isAdded() || getView() == null) return;

        if (detail == null || detail.homeServiceItemList == null || detail.homeServiceItemList.isEmpty()) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        mRootView.setVisibility(View.VISIBLE);

        PriceFormatter.showTextViewContent(mBarCenterTitle, detail.title, false);
        mBarCenterTitle.setTextColor(getResources().getColor(R.color.A11));
        //左右文字边框图案
        mBarCenterTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_home_hot_selling_left), null,
                getResources().getDrawable(R.drawable.icon_home_hot_selling_right), null);
        mBarCenterTitle.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 10f));

        mMoreButton.setText(R.string.more);
        mMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_home_hot_selling_more), null);
        mMoreButton.setCompoundDrawablePadding(AppUtils.dpToPx(getAppContext(), 3f));
        // The listener captures this call's detail, and each refresh installs a new listener, so
        // More follows the moreUrl of the latest data.
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance(getContext()).addEvent("HomePageMoreNewChunyuhotsalesClick");
                WebUtils.jumpWithNormalUrl(getActivity(), detail.moreUrl);
            }
        });
        // With an empty moreUrl the button is hidden, so its click handler is never reached for an
        // empty link.
        mMoreButton.setVisibility(TextUtils.isEmpty(detail.moreUrl) ? View.GONE : View.VISIBLE);

        ArrayList<HomeServiceCommonItem> hotSellingList = detail.homeServiceItemList;
        // Rebuilds the image list if it is missing or empty, because setAllImage indexes into it
        // by item position.
        if (mImageList != null && mImageList.size() > 0) {
            setAllImage(hotSellingList);
        } else {
            initImageView();
            setAllImage(hotSellingList);
        }
    }

    private void setAllImage(ArrayList<HomeServiceCommonItem> hotSellingList) {
        if (hotSellingList == null || hotSellingList.isEmpty()) {
            return;
        }

        // Every slot first gets the A9 default and loses its click listener. A slot with no item
        // in this refresh therefore keeps no tap action from an earlier one.
        clearAllUrl();

        // For example, four items show the second row, fill images one to four and leave the fifth
        // without a listener, while three items hide the row and its divider.
        boolean showLayout2 = hotSellingList.size() > 3;
        mLayout2.setVisibility(showLayout2 ? View.VISIBLE : View.GONE);
        mLayout2Line.setVisibility(showLayout2 ? View.VISIBLE : View.GONE);

        // Every item receives a 1-based positionId, including items past the fifth that have no
        // image slot and are not shown.
        for (int i = 0; i < hotSellingList.size(); i++) {
            hotSellingList.get(i).positionId = i + 1;
            if (i < mImageList.size()) {
                setImageItem(mImageList.get(i), hotSellingList.get(i));
            }
        }
    }

    private void clearAllUrl() {
        if (mImageList != null && mImageList.size() > 0) {
            for (WebImageView item : mImageList) {
                item.setDefaultResourceId(R.color.A9);
                item.setOnClickListener(null);
            }
        }
    }

    /**
     * Loads the item's image by URL with the application context. On tap it builds a JumpInfo from
     * the item's type and jumpParam and lets JumpDispatcher route it.
     */
    private void setImageItem(WebImageView webImageView, final HomeServiceCommonItem item) {
        webImageView.setImageURL(item.image, GarsavioApp.getInstance().getApplicationContext());
        webImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpInfo = new JumpInfo();
                jumpInfo.type = item.type;
                jumpInfo.param = item.jumpParam;
                new JumpDispatcher(v.getContext()).invoke(jumpInfo);
            }
        });
    }
}
