/*
 * Shows one page of a two-column grid of health tests: page n shows items 2n and 2n+1 of the list
 * in its arguments. onCreate reads the list, the page index and a flag from the arguments that
 * HealthTestFragment's pager adapter sets. initView fills the first card, then the second only
 * when a second item exists. Tapping a card opens CommonWebViewActivity40 on that item's target
 * URL, with its title and a share payload.
 */
package me.garsavio.askdoc.DoctorService.HealthTest;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.jsInject.ShareJs;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "fragment_health_page_item")
public class HealthPageItemFragment extends CYDoctorFragment {

    public static final String ARG_PAGE = "page";
    public static final String ARG_ARRAY = "array";
    public static final String ARG_FROM_MENSTRUATE = "ARG_FROM_MENSTRUATE";

    /**
     * Both image views pass these to ImageUtils.adjustHeight, so the two cards are sized alike.
     */
    private static final int WIDTH = 332;
    private static final int HEIGHT = 222;

    @ViewBinding(idStr = "first_layout")
    protected RelativeLayout mFirstLayout;
    @ViewBinding(idStr = "first_image")
    protected WebImageView mFirstImageView;
    @ViewBinding(idStr = "first_title")
    protected TextView mFirstTitleTV;

    @ViewBinding(idStr = "second_layout")
    protected RelativeLayout mSecondLayout;
    @ViewBinding(idStr = "second_image")
    protected WebImageView mSecondImageView;
    @ViewBinding(idStr = "second_title")
    protected TextView mSecondTitleTV;

    private ArrayList<HealthTestItem> mHealthTestItemList;
    private int mPage;

    private boolean fromMenstruate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; the pager adapter sets it on each page it creates.
        // The cast assumes ARG_ARRAY holds an ArrayList of HealthTestItem, which is what getItem
        // stores.
        mHealthTestItemList = (ArrayList<HealthTestItem>) getArguments().getSerializable(ARG_ARRAY);
        mPage = getArguments().getInt(ARG_PAGE);
        fromMenstruate = getArguments().getBoolean(ARG_FROM_MENSTRUATE, false);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // Hidden first and shown again below only if there is a right-hand item; INVISIBLE, unlike
        // GONE, keeps the slot's space in the layout.
        mSecondLayout.setVisibility(View.INVISIBLE);
        // Two items per page, so page 2 maps to items 4 and 5. Both indexes are final so the click
        // listeners below can capture them.
        final int leftIndex = mPage * 2;
        final int rightIndex = leftIndex + 1;
        // With 5 items, page 2 has rightIndex 5, which is not below 5, so that last page shows
        // only its left card. leftIndex stays in range because the adapter's page count is (size +
        // 1) / 2.
        boolean hasRightItem = (rightIndex < mHealthTestItemList.size()) ? true : false;

        ImageUtils.adjustHeight(mFirstImageView, WIDTH, HEIGHT);
        mFirstImageView.setImageURL(mHealthTestItemList.get(leftIndex).mImageUrl, getActivity());
        mFirstTitleTV.setText(mHealthTestItemList.get(leftIndex).mTitle);
        mFirstLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built at click time from the current list entry: the title goes in twice, along
                // with the app's default share image and the item's target URL.
                ShareJs.ShareContent mShareContent = new ShareJs.ShareContent(
                        mHealthTestItemList.get(leftIndex).mTitle,
                        mHealthTestItemList.get(leftIndex).mTitle,
                        getString(AppResourceIds.StringRes2.default_app_share_image),
                        mHealthTestItemList.get(leftIndex).mTargetUrl);
                // Passes the URL under z5 and the title under z6, turns on the share event with
                // its event name, and attaches the share payload.
                NV.o(getActivity(), CommonWebViewActivity40.class, "z5", mHealthTestItemList.get(leftIndex).mTargetUrl, "z6", mHealthTestItemList
                        .get(leftIndex).mTitle, "ARG_SHOULD_SEND_CONTLY_EVENT_WHEN_SHARE", true, "ARG_COUNTLY_EVNET_NAME", "健康测评分享",
                        "ARG_SHARE_CONTENT", mShareContent);
            }

        });

        if (hasRightItem) {
            mSecondLayout.setVisibility(View.VISIBLE);
            ImageUtils.adjustHeight(mSecondImageView, WIDTH, HEIGHT);
            mSecondImageView.setImageURL(mHealthTestItemList.get(rightIndex).mImageUrl, getActivity());
            mSecondTitleTV.setText(mHealthTestItemList.get(rightIndex).mTitle);
            // Same as the first card's listener, but bound to rightIndex.
            mSecondLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ShareJs.ShareContent mShareContent = new ShareJs.ShareContent(
                            mHealthTestItemList.get(rightIndex).mTitle,
                            mHealthTestItemList.get(rightIndex).mTitle,
                            getString(AppResourceIds.StringRes2.default_app_share_image),
                            mHealthTestItemList.get(rightIndex).mTargetUrl);
                    NV.o(getActivity(), CommonWebViewActivity40.class, "z5", mHealthTestItemList.get(rightIndex).mTargetUrl,
                            "z6", mHealthTestItemList.get(rightIndex).mTitle, "ARG_SHOULD_SEND_CONTLY_EVENT_WHEN_SHARE", true,
                            "ARG_COUNTLY_EVNET_NAME", "健康测评分享", "ARG_SHARE_CONTENT", mShareContent);
                }

            });
        }

    }

}
