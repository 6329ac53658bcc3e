/*
 * Shows a dialog with a swipeable three-page image guide, a close control, three checkbox
 * indicators and a tip text that follows the visible page. onCreateView inflates the layout, and
 * initView finds the views, sizes the pager and installs an inline PagerAdapter that builds one
 * ImageView per drawable. The fragment is the pager's page-change listener, so onPageSelected
 * drives changeIndicator and changeText, which use fields that only initView sets.
 */
package me.garsavio.family.offlineclinic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.family.AppResources;

/**
 * 门诊引导页
 */
public class ClinicGuideDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener{
    private View mClose;
    private CheckBox mIndicatora, mIndicatorb, mIndicatorc;
    private TextView mTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it runs in onCreate:
        // it removes the title bar and applies the app dialog theme.
        setStyle(STYLE_NO_TITLE, AppResources.StyleRes2.cyDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout2.clinic_guide, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTextView = (TextView)view.findViewById(AppResources.IdRes2.clinic_guide_tip_tv);
        mIndicatora = (CheckBox)view.findViewById(AppResources.IdRes2.guide_indicator_a);
        mIndicatorb = (CheckBox)view.findViewById(AppResources.IdRes2.guide_indicator_b);
        mIndicatorc = (CheckBox)view.findViewById(AppResources.IdRes2.guide_indicator_c);
        mClose = view.findViewById(AppResources.IdRes2.clinic_guide_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewPager vp = (ViewPager)view.findViewById(AppResources.IdRes2.clinic_guide_vp);

        // The pager is sized through ImageUtils before the adapter is attached.
        ImageUtils.adjustHeight(vp, 440, 300, "clinic_guide");

        vp.setOnPageChangeListener(this);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            // Array order fixes the page mapping: positions 0, 1 and 2 pair dialog_p1..p3 with
            // indicators a..c and tips a..c.
            private int[] pageImages = new int[]{AppResources.DrawableRes2.dialog_p1, AppResources.DrawableRes2.dialog_p2, AppResources.DrawableRes2.dialog_p3};

            @Override
            public int getCount() {
                return pageImages.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the same ImageView that instantiateItem returned as this page's key.
                container.removeView((View)object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView, and pageImages[position] relies on position
                // staying below getCount().
                ImageView imageView = new ImageView(getActivity());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(pageImages[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        vp.setAdapter(pagerAdapter);
    }

    /**
     * Setting the adapter does not report page 0 through this callback, so the layout's initial
     * indicator and tip stand until the first swipe.
     */
    @Override
    public void onPageSelected(int position) {
        changeIndicator(position);
        changeText(position);
    }

    private void changeIndicator(int position) {
        // For positions 0 to 2, exactly one indicator is checked.
        mIndicatora.setChecked(position == 0 ? true : false);
        mIndicatorb.setChecked(position == 1 ? true : false);
        mIndicatorc.setChecked(position == 2 ? true : false);
    }

    private void changeText(int position) {
        // Positions outside 0 to 2 leave the current tip unchanged.
        if (position == 0) {
            mTextView.setText(getResources().getString(AppResources.StringRes2.clinic_guide_tipa));
        }else if (position == 1) {
            mTextView.setText(getResources().getString(AppResources.StringRes2.clinic_guide_tipb));
        }else if (position == 2) {
            mTextView.setText(getResources().getString(AppResources.StringRes2.clinic_guide_tipc));
        }
    }

    /**
     * Scroll progress is ignored; only the selected page matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
