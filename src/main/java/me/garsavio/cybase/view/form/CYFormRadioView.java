/*
 * Builds a form row with a title and a single choice among string options, using the
 * cyform_radio_view layout. init reads the size, color, spacing and separator attributes and
 * registers a RadioGroup listener. update(title, options, value) stores the options, rebuilds one
 * RadioButton per option and checks the button that matches the value. Each button's id is its
 * option index, which lets the listener map a check back to an option string and lets updateView
 * map a value to a button. The chosen string lives in FormData, which both update and user checks
 * write.
 */
package me.garsavio.cybase.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import me.garsavio.cybase.R;

public class CYFormRadioView extends FrameLayout {

    TextView mTitleView;

    View mSeparator;

    RadioGroup mRadioGroup;

    /**
     * Set only by the three-argument update. setupButtons, updateView and the listener all index
     * into it, so that update has to run before update(value) or any user check.
     */
    List<String> mOptions;

    int mIconTextSpace;

    int mButtonSpace;

    int mValueSize;

    int mValueColor;

    private FormData mData = new FormData();

    public CYFormRadioView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CYFormRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CYFormRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public FormData getData() {
        return mData;
    }

    public void update(int titleStringId, String[] options, String value) {
        String title = getResources().getString(titleStringId);
        update(title, options, value);
    }

    public void update(String title, String[] options, String value) {
        // Arrays.asList wraps the given array rather than copying it.
        mOptions = Arrays.asList(options);
        mData = new FormData(title, value, null);
        mTitleView.setText(mData.title);
        setupButtons();
        updateView();
    }

    public String getValue() {
        return mData.value;
    }

    public void update(String value) {
        mData.value = value;
        updateView();
    }

    private void setupButtons() {
        mRadioGroup.removeAllViews();

        // One params object is shared by every button, and each gets mButtonSpace as its start
        // margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(mButtonSpace);
        for (int i = 0; i < mOptions.size(); i++) {
            RadioButton radio = new RadioButton(getContext());
            radio.setButtonDrawable(R.drawable.radio_button);
            radio.setTextColor(mValueColor);
            radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueSize);
            radio.setText(mOptions.get(i));
            radio.setLayoutParams(params);
            // The left padding of mIconTextSpace spaces the label away from the radio drawable.
            radio.setPadding(mIconTextSpace, 0, 0, 0);
            // the option index doubles as the button id
            radio.setId(i);
            mRadioGroup.addView(radio);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.cyform_radio_view, this);

        // Reads the CYFormItemView attribute set, so radio rows take the same title/value size,
        // color and separator attributes as item rows.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CYFormItemView, defStyle, 0);

        int titleTextSize = (int) a.getDimension(
                R.styleable.CYFormItemView_titleTextSize,
                16);

        // Unlike the item view, the separator inset falls back to the title size. With the
        // defaults that gives 16px, which is positive and so turns the separator on even without
        // showSeparator.
        int separatorLeft = (int) a.getDimension(R.styleable.CYFormItemView_separatorLeft, titleTextSize);

        boolean showSeparator = a.getBoolean(R.styleable.CYFormItemView_showSeparator, false);

        int valueTextSize = (int) a.getDimension(
                R.styleable.CYFormItemView_valueTextSize,
                titleTextSize);

        // Raw pixel values; the fallback 10 is 10 px.
        mIconTextSpace = (int) a.getDimension(R.styleable.CYFormRadioView_radioIconTextSpace, 10);
        mButtonSpace = (int) a.getDimension(R.styleable.CYFormRadioView_radioButtonSpace, 10);

        int titleColor = a.getColor(R.styleable.CYFormItemView_titleColor, Color.BLACK);
        int valueColor = a.getColor(R.styleable.CYFormItemView_valueColor, Color.BLACK);

        a.recycle();

        mTitleView = (TextView) findViewById(R.id.cy_form_title);
        mRadioGroup = (RadioGroup) findViewById(R.id.cy_form_radio);
        mSeparator = findViewById(R.id.cy_form_separator);

        mValueColor = valueColor;
        mValueSize = valueTextSize;

        mTitleView.setTextColor(titleColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        if (separatorLeft > 0) {
            showSeparator = true;
            MarginLayoutParams params = (MarginLayoutParams) mSeparator.getLayoutParams();
            params.setMarginStart(separatorLeft);
        }
        mSeparator.setVisibility(showSeparator ? VISIBLE : GONE);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The range check skips -1, which clearCheck reports, so clearing the group in
                // updateView does not overwrite the stored value.
                if (checkedId >= 0 && checkedId < mOptions.size()) {
                    mData.value = mOptions.get(checkedId);
                }
            }
        });
    }

    /**
     * Finds the option index with indexOf, which takes the first match when options repeat. A null
     * value, or one that matches no option, leaves nothing checked and is stored as empty: with
     * options [A, B], the value "C" becomes "".
     */
    private void updateView() {
        int index = -1;
        if (mData.value != null) {
            index = mOptions.indexOf(mData.value);
        }
        mRadioGroup.clearCheck();
        if (index != -1) {
            // check fires the listener, which writes back the same option string.
            mRadioGroup.check(index);
        } else {
            mData.value = "";
        }
    }
}
