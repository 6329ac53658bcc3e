/*
 * A dialog docked at the bottom that shows one product's image, name and price, with a bounded
 * count picker and a submit button. Callers configure it through the chained setters and then show
 * it. Most fields are read only while the dialog and its view are being built, so they must be set
 * before show; the submit listener is read at click time. On submit, the picker's current value
 * goes to the UpdateSubmitListener, if one is set, and the dialog closes.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.widget.dialog.CYDialogFragment;
import me.garsavio.widget.widget.IncreaseOrDecreaseButton;
import me.garsavio.widget.widget.ValueChangeListener;

public class UpdateGoodsCountDialogFragment extends CYDialogFragment {

    /**
     * Bundle keys for int arguments read in onCreate; -1 or an absent key means the default
     * gravity or theme is used.
     */
    public static final String ARG_GRAVITY = "me.garsavio.GarsavioIntent.ARG_GRAVITY";
    public static final String ARG_THEME = "me.garsavio.GarsavioIntent.ARG_THEME";

    // 默认底部居中展示
    protected int mGravity = -1;

    // 默认为空
    protected int mTheme = -1;

    // 最大值
    protected int mMaxValue = 10;

    // 最小值
    protected int mMinValue = 1;

    // 点击空白区域Cancel
    protected boolean mCanClickEmptyCancel = true;

    // 图片Url
    protected String mImageUrl;

    // 商品名称
    protected String mName;

    // 价格
    protected String mPrice;

    // 提交按钮文字
    protected String mSubmitTip;

    // 按钮被点击
    private UpdateSubmitListener mSubmitListener;

    // RangeButton改变值
    private ValueChangeListener mValueChangeListener;

    public UpdateGoodsCountDialogFragment() {
        super();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mGravity = bundle.getInt(ARG_GRAVITY, -1);
            mTheme = bundle.getInt(ARG_THEME, -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the current field values, so a missing key keeps whatever the constructor
        // or the -1 default left.
        Bundle args = getArguments();
        if (args != null) {
            mGravity = args.getInt(ARG_GRAVITY, mGravity);
            mTheme = args.getInt(ARG_THEME, mTheme);
        }

        // -1 means no theme was given, so the app's dialog theme replaces it. setStyle has to run
        // before the dialog is created, which is why it sits in onCreate.
        if (mTheme == -1) {
            mTheme = AppResourceIds.style.Widget_Dialog_Theme;
        }

        this.setStyle(DialogFragment.STYLE_NO_TITLE, mTheme); // 修改自定义主题
    }

    /**
     * Params:<br/>
     * {@link #ARG_GRAVITY}, 默认为Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL <br/>
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied each time the view is built, so setCanCancel only matters if it is called before
        // the dialog is shown.
        super.setCancelable(mCanClickEmptyCancel);

        // -1 means no gravity argument, giving bottom and horizontally centered; the window then
        // takes the parent's width and wraps its content's height.
        if (mGravity == -1) {
            mGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        // Any exception while reaching the dialog window is printed, and the view is still built
        // without the gravity and layout changes.
        try {
            // 设置Gravity
            getDialog().getWindow().setGravity(mGravity);
            getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View view = inflater.inflate(AppResourceIds.LayoutRes2.dialog_update_goods_count, container);

        WebImageView imageView = (WebImageView) view.findViewById(AppResourceIds.IdRes2.goods_image_view);
        // Empty or null values leave whatever the layout defines for the image, name, price and
        // button text.
        if (!TextUtils.isEmpty(mImageUrl)) {
            imageView.setImageURL(mImageUrl, GarsavioApp.getInstance().getApplicationContext());
        }

        TextView nameView = (TextView) view.findViewById(AppResourceIds.IdRes2.goods_name_view);
        if (!TextUtils.isEmpty(mName)) {
            nameView.setText(mName);
        }

        TextView priceView = (TextView) view.findViewById(AppResourceIds.IdRes2.goods_price_view);
        if (!TextUtils.isEmpty(mPrice)) {
            priceView.setText(mPrice);
        }

        final IncreaseOrDecreaseButton changeButton = (IncreaseOrDecreaseButton) view
                .findViewById(AppResourceIds.IdRes2.count_layout_change_button);

        // The limits come from setMinValue and setMaxValue and default to 1 and 10; the count
        // starts at the minimum.
        changeButton.setMinValue(mMinValue);
        changeButton.setValue(mMinValue);
        changeButton.setMaxValue(mMaxValue);
        // The default is created once and kept across later view rebuilds; it is skipped when a
        // listener was supplied earlier.
        if (mValueChangeListener == null) {
            mValueChangeListener = new ValueChangeListener() {
                @Override
                public void onValueOverMax(View v, int value) {
                    // Only going past the maximum gives feedback; the other two callbacks do
                    // nothing.
                    ToastManager.getInstance(GarsavioApp.getInstance().getApplicationContext())
                            .showToast(getString(AppResourceIds.StringRes2.shoppint_cart_over_max_count));
                }

                @Override
                public void onValueOverMin(View v, int value) {

                }

                @Override
                public void onValueChange(View v, int value, boolean isIncrease) {

                }
            };
        }

        changeButton.setOnValueChangeListener(mValueChangeListener);

        TextView submitButton = (TextView) view.findViewById(AppResourceIds.IdRes2.submit_button);
        if (!TextUtils.isEmpty(mSubmitTip)) {
            submitButton.setText(mSubmitTip);
        }

        // 提交当前数量后关闭对话框。
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it can be set after the view
                // exists; without one the dialog still closes.
                if (mSubmitListener != null) {
                    mSubmitListener.onUpdateSubmit(changeButton.getValue());
                }

                dismiss();
            }
        });

        return view;
    }

    /**
     * Each setter stores a value and returns this, so calls can be chained before show.
     */
    public UpdateGoodsCountDialogFragment setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;

        return this;
    }

    public UpdateGoodsCountDialogFragment setName(String name) {
        mName = name;

        return this;
    }

    public UpdateGoodsCountDialogFragment setPrice(String price) {
        mPrice = price;

        return this;
    }

    /**
     * Also becomes the starting count every time the view is built.
     */
    public UpdateGoodsCountDialogFragment setMinValue(int minValue) {
        mMinValue = minValue;

        return this;
    }

    public UpdateGoodsCountDialogFragment setMaxValue(int maxValue) {
        mMaxValue = maxValue;

        return this;
    }

    public UpdateGoodsCountDialogFragment setSubmitTip(String submitTip) {
        mSubmitTip = submitTip;

        return this;
    }

    /**
     * 设置是否可以点击空白。 <br/>
     * 
     * @param canCancel : 默认时为true，点击空白取消。
     */
    public UpdateGoodsCountDialogFragment setCanCancel(boolean canCancel) {
        mCanClickEmptyCancel = canCancel;

        return this;
    }

    /**
     * 设置提交按钮的点击事件<br/>
     */
    public UpdateGoodsCountDialogFragment setSubmitClickListener(UpdateSubmitListener submitListener) {
        mSubmitListener = submitListener;

        return this;
    }

    /**
     * A listener given here replaces the default entirely, including its toast when the maximum is
     * exceeded.
     */
    public UpdateGoodsCountDialogFragment setValueChangeListener(ValueChangeListener listener) {
        mValueChangeListener = listener;

        return this;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // An instance that is already added is dismissed first, so showing it again restarts it
        // instead of adding it twice; the result is whatever the parent's show returns.
        if (isVisible() || isAdded()) {
            dismiss();
        }

        return super.show(transaction, tag);
    }
}
