/*
 * Lays out up to four promotion images in two columns of two, with one image from each list per
 * column, sized so the two columns and three 15dp gaps span the screen width. initView works out
 * the padding and the image width from the display. updateFragment builds one vertical
 * LinearLayout per column. Each image's click reports its row and column to analytics and opens
 * its url as a web page.
 */
package me.garsavio.askdoc.DoctorService;

import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.G7Annotation.Navigator.NV;
import android.text.TextUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;

@ContentView(idStr = "fragment_doctor_gather")
public class DoctorGatherFragment extends CYDoctorFragment {
    
    /**
     * A null item gets a blank view of the same size so the grid keeps its shape. Height is width
     * times 0.4667, so a 472.5 px width gives 220 px high, and the width itself truncates to 472.
     */
    private View getDoctorGatherView(DoctorGatherItem gatherItem, int position) {
        View view;
        if(gatherItem != null) {
            WebImageView imageView = new WebImageView(this.getActivity());
            view = imageView;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(((int)this.mImageWidth), 
                    ((int)(this.mImageWidth * 0.466666672f))));
            imageView.setImageURL(gatherItem.doctorGatherImageUrl, this.getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new GatherClickListener(this, position, gatherItem));
        }
        else {
            view = new View(this.getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(((int)this.mImageWidth), 
                    ((int)(this.mImageWidth * 0.466666672f))));
        }

        return view;
    }

    /**
     * position is the column. The top image gets view position position * 2 and the bottom one
     * position * 2 + 1, so column 1 gives 2 and 3.
     */
    private View getGatherItem(DoctorGatherItem gatherItem1, DoctorGatherItem gatherItem2, int position, 
            boolean isLastItem) {
        LinearLayout linearLayout = new LinearLayout(this.getActivity());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(this.getDoctorGatherView(gatherItem1, position * 2));
        // A zero-width view whose height is mHorizontalPadding makes the vertical gap between the
        // two images.
        linearLayout.addView(new View(this.getActivity()), 0, this.mHorizontalPadding);
        linearLayout.addView(this.getDoctorGatherView(gatherItem2, position * 2 + 1));
        // Every column gets left padding and only the last one also gets right padding, which
        // gives three gaps across the two columns.
        linearLayout.setPadding(this.mHorizontalPadding, 0, (isLastItem ? this.mHorizontalPadding : 0), 0);
        return linearLayout;
    }

    /**
     * The position text reads, for example, row :1, index:1 for the bottom image of the second
     * column.
     */
    final void logFlurryEvent(int rowNum, int index) {
        HashMap<String, String> flurryMap = new HashMap<String, String>();
        flurryMap.put("点击种类", "空中医院运营推广");
        flurryMap.put("运营位所在的位置", String.format("row :%d, index:%d", rowNum, index));
        com.flurry.android.b_2.a("空中医院服务项", flurryMap);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Example: on a 1080 px wide screen where 15dp is 45 px, the width is (1080 - 135) / 2 =
        // 472.5 px.
        this.mHorizontalPadding = AppUtils.dpToPx(this.getActivity(), 15f);
        this.mImageWidth = (((float)this.getResources().getDisplayMetrics().widthPixels) * 1f - 
                ((float)(this.mHorizontalPadding * 3))) / 2f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Null data leaves the current views in place, and a null first list clears them and stops.
     * Only the first two items of each list are used, and a shorter list leaves blank slots.
     */
    public void updateFragment(DoctorGatherData doctorGatherData) {
        if(doctorGatherData == null) {
            return;
        }
        else {
            this.mDoctorGatherLayout.removeAllViews();
            if(doctorGatherData.doctorGatherList1 == null) {
                return;
            }
            else {
                int pairGatherCount1 = doctorGatherData.doctorGatherList1.size();
                int pairGatherCount2 = doctorGatherData.doctorGatherList2.size();
                int index;
                // There are always two columns. The second, index 1, is marked last so that it
                // takes the right padding.
                for(index = 0; index < 2; ++index) {
                    DoctorGatherItem item1 = index < pairGatherCount1 ? doctorGatherData.doctorGatherList1.get(index) : 
                            null;
                    DoctorGatherItem item2 = index < pairGatherCount2 ? doctorGatherData.doctorGatherList2.get(index) : 
                            null;
                    this.mDoctorGatherLayout.addView(this.getGatherItem(item1, item2, index, index == 1));
                }

            }
        }
    }

    @ViewBinding(idStr = "doctor_gather_layout") private LinearLayout mDoctorGatherLayout;
    private int mHorizontalPadding;
    private float mImageWidth;
    private final float aspectRatio = 0.466666672f;
    /**
     * Logs the clicked slot and opens its page.
     */
    static class GatherClickListener implements View.OnClickListener {
        private final DoctorGatherFragment mFragment;
        private final int mPosition;
        private final DoctorGatherItem mItem;

        GatherClickListener(DoctorGatherFragment fragment, int position, DoctorGatherItem item) {
            mFragment = fragment;
            mPosition = position;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // position % 2 is the row (0 for the first list, 1 for the second) and position / 2 is
            // the column; position 3 logs row 1, index 1.
            mFragment.logFlurryEvent(mPosition % 2, mPosition / 2);
            // The click is logged even when there is no url. Only a non-empty url is passed, with
            // the title, to CommonWebViewActivity40 through NV.o.
            if (!TextUtils.isEmpty(mItem.url)) {
                NV.o(mFragment.getActivity(), CommonWebViewActivity40.class, "z5", mItem.url, "z6", mItem.title);
            }
        }
    }
}
