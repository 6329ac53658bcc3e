/*
 * Builds a grid of promotion images from two lists. Column i stacks doctorGatherList1[i] above
 * doctorGatherList2[i], for at most two columns. initView computes the image size from the screen
 * width and a 15 dp padding, so initView must run before updateFragment. Each image's click goes
 * to x with its position and item, and logFlurryEvent records clicks with their row and index.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorService;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.fragment_doctor_gather)
public class DoctorGatherFragment extends CYDoctorFragment {
    // height：width = 14:30
    private final float aspectRatio = 14f / 30;

    @ViewBinding(id = R.id.doctor_gather_layout)
    private LinearLayout mDoctorGatherLayout;

    /**
     * Gap in pixels, used for the outer padding and the space between columns and between stacked
     * images.
     */
    private int mHorizontalPadding;
    /**
     * Each image takes half of what is left of the screen width after three gaps.
     */
    private float mImageWidth;

    private View getDoctorGatherView(ac doctorGather, int position) {
        View result;
        if (doctorGather != null) {
            WebImageView docGatherImage = new WebImageView(getActivity());
            docGatherImage.setLayoutParams(
                    new ViewGroup.LayoutParams((int) mImageWidth, (int) (mImageWidth * aspectRatio)));
            docGatherImage.setImageURL(doctorGather.doctorGatherImageUrl, getActivity());
            docGatherImage.setScaleType(ImageView.ScaleType.FIT_XY);
            docGatherImage.setOnClickListener(new x(this, position, doctorGather));

            result = docGatherImage;
        } else {
            // A missing entry becomes a blank view of the same size, so the grid keeps its shape.
            View v = new View(getActivity());
            v.setLayoutParams(
                    new ViewGroup.LayoutParams((int) mImageWidth, (int) (mImageWidth * aspectRatio)));

            result = v;
        }

        return result;
    }

    public void updateFragment(ab doctorGather) {
        if (doctorGather == null) {
            return;
        }

        // Old items are removed on each non-null update, so repeated calls replace the grid rather
        // than add to it.
        mDoctorGatherLayout.removeAllViews();
        View gatherItem;

        if (doctorGather.doctorGatherList1 != null) {
            int leftDoctorGatherSize = doctorGather.doctorGatherList1.size();
            int rightDoctorGatherSize = doctorGather.doctorGatherList2.size();

            // Exactly two columns are built; entries past index 1 in either list are not shown,
            // and shorter lists are filled with blanks.
            for (int i = 0; i < 2; ++i) {
                ac left = null;
                ac right = null;

                if (i < leftDoctorGatherSize) {
                    left = doctorGather.doctorGatherList1.get(i);
                }
                if (i < rightDoctorGatherSize) {
                    right = doctorGather.doctorGatherList2.get(i);
                }

                // The second column is flagged so it also gets right padding.
                gatherItem = getGatherItem(left, right, i, i == 1);
                mDoctorGatherLayout.addView(gatherItem);
            }
        }
    }

    private View getGatherItem(ac left, ac right, int position, boolean isBot) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(getDoctorGatherView(left, position));

        View view = new View(getActivity());
        // A spacer of width 0 and height mHorizontalPadding separates the two stacked images.
        layout.addView(view, 0, mHorizontalPadding);

        layout.addView(getDoctorGatherView(right, position + 1));
        // Every column gets left padding and only the last also gets right padding, giving pad,
        // column, pad, column, pad. These three gaps match the width formula in initView.
        layout.setPadding(mHorizontalPadding, 0, isBot ? mHorizontalPadding : 0, 0);

        return layout;
    }

    final void logFlurryEvent(int row, int index) {
        HashMap<String, String> logInfo = new HashMap<String, String>();
        logInfo.put("点击种类", "空中医院运营推广");
        // For example, row 1 and index 0 produce "row :1, index:0".
        logInfo.put("运营位所在的位置", String.format("row :%d, index:%d", row, index));
        com.flurry.android.b_2.a("空中医院服务项", logInfo);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        mHorizontalPadding = me.garsavio.GarsavioDoctor.Utility.at.dpToPx(getActivity(), 15.0f);
        // For example, on a 1080 px screen with a 45 px gap: (1080 − 135) / 2 = 472.5, so images
        // are 472 px wide and 472.5 × 14/30 = 220.5, which gives 220 px tall.
        mImageWidth = ((float) getResources().getDisplayMetrics().widthPixels * 1.0f - mHorizontalPadding * 3) / 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
