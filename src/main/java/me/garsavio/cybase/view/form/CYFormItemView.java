/*
 * Builds a single form row from the cyform_item_view layout: a title with an optional icon, a
 * value shown either as read-only text or as an editable field, an optional trailing arrow and an
 * optional separator. init reads the CYFormItemView XML attributes, finds the child views and
 * pushes the initial title, hint and value through update. update replaces or edits the FormData
 * and redraws through updateView. Once setEditable has run, typing writes the value back into that
 * same FormData through a text watcher. updateAlignment runs after every redraw and on each text
 * change to pick start or end gravity for the value.
 */
package me.garsavio.cybase.view.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.cybase.R;

public class CYFormItemView extends LinearLayout {

    ImageView mArrowView;
    ImageView mIconView;
    TextView mTitleView;

    View mSeparator;

    TextView mValueView;
    EditText mEditText;

    /**
     * Set by setEditable, which also decides which of the two value views is visible.
     */
    boolean mIsEditable = false;
    boolean mShowArrow = false;
    /**
     * When false, value gravity depends on the line count (see updateAlignment); init sets it from
     * alignValueLeft.
     */
    boolean mAlignLeft = false;
    boolean mTitleOnly = false;

    String mHint;

    /**
     * The three-argument update replaces this object, while the one-argument update and the edit
     * watcher change it in place. A reference taken from getData therefore goes stale after a full
     * update.
     */
    private FormData mData = new FormData();

    public CYFormItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CYFormItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CYFormItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public FormData getData() {
        return mData;
    }

    /**
     * The hint comes before the value here, while the FormData constructor takes the value before
     * the hint.
     */
    public void update(String title, String hint, String value) {
        mData = new FormData(title, value, hint);
        updateView();
    }

    public void setIcon(Drawable drawable) {
        mIconView.setVisibility(VISIBLE);
        mIconView.setImageDrawable(drawable);
    }

    public String getValue() {
        return getValue("");
    }

    /**
     * Falls back only when the value is null; an empty string is returned as is.
     */
    public String getValue(String defaultValue) {
        return mData.value != null ? mData.value : defaultValue;
    }

    public void update(String value) {
        mData.value = value;
        updateView();
    }

    /**
     * Shows exactly one of the edit field and the read-only text. The watcher keeps FormData in
     * step with typing and re-runs alignment, because a value that starts wrapping switches
     * gravity.
     */
    public void setEditable(boolean flag) {
        mIsEditable = flag;
        mEditText.setVisibility(mIsEditable ? VISIBLE : GONE);
        mValueView.setVisibility(mIsEditable ? GONE : VISIBLE);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateAlignment();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires when updateView calls setText on the edit field, so values set
                // in code pass through here too and are stored as the field's string form.
                mData.value = s.toString();
            }
        });
    }

    public void setShowArrow(boolean flag) {
        mShowArrow = flag;
        mArrowView.setVisibility(mShowArrow ? VISIBLE : GONE);
    }

    /**
     * Hides both value views but leaves the title. A later setEditable call makes one of them
     * visible again.
     */
    public void setTitleOnly(boolean flag) {
        mTitleOnly = flag;
        mEditText.setVisibility(GONE);
        mValueView.setVisibility(GONE);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.cyform_item_view, this);

        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CYFormItemView, defStyle, 0);

        // Sizes are read in pixels and applied with COMPLEX_UNIT_PX, so the fallback 16 means 16
        // px. The value size falls back to whatever the title size resolved to, so a 20px title
        // gives 20px values.
        int titleTextSize = (int) a.getDimension(
                R.styleable.CYFormItemView_titleTextSize,
                16);

        int valueTextSize = (int) a.getDimension(
                R.styleable.CYFormItemView_valueTextSize,
                titleTextSize);

        int titleColor = a.getColor(R.styleable.CYFormItemView_titleColor, Color.BLACK);
        int valueColor = a.getColor(R.styleable.CYFormItemView_valueColor, Color.BLACK);
        // 0 means "not set": the hint color is applied below only when it is non-zero, so a fully
        // transparent color attribute has no effect.
        int valueHintColor = a.getColor(R.styleable.CYFormItemView_hintColor, 0);
        String title = a.getString(R.styleable.CYFormItemView_title);
        String value = a.getString(R.styleable.CYFormItemView_value);
        mHint = a.getString(R.styleable.CYFormItemView_hint);
        boolean showSeparator = a.getBoolean(R.styleable.CYFormItemView_showSeparator, false);
        boolean showArrow = a.getBoolean(R.styleable.CYFormItemView_showArrow, false);
        boolean editable = a.getBoolean(R.styleable.CYFormItemView_editable, false);
        boolean alignLeft = a.getBoolean(R.styleable.CYFormItemView_alignValueLeft, false);
        Drawable icon = a.getDrawable(R.styleable.CYFormItemView_formItemIcon);

        int titleWidth = (int) a.getDimension(R.styleable.CYFormItemView_titleWidth, 0);
        int separatorLeft = (int) a.getDimension(R.styleable.CYFormItemView_separatorLeft, 0);
        a.recycle();

        mIconView = (ImageView) findViewById(R.id.cy_form_icon);
        mTitleView = (TextView) findViewById(R.id.cy_form_title);
        mValueView = (TextView) findViewById(R.id.cy_form_value);
        mEditText = (EditText) findViewById(R.id.cy_form_edit);
        mArrowView = (ImageView) findViewById(R.id.cy_form_arrow);
        mSeparator = findViewById(R.id.cy_form_separator);

        mTitleView.setTextColor(titleColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mValueView.setTextColor(valueColor);
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        mEditText.setTextColor(valueColor);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        // Runs before setEditable attaches the watcher, so this first setText does not go through
        // it.
        update(title, mHint, value);
        if (valueHintColor != 0) {
            mValueView.setHintTextColor(valueHintColor);
            mEditText.setHintTextColor(valueHintColor);
        }

        // A positive inset implies a separator. For example, separatorLeft=12px with
        // showSeparator=false still shows the separator, indented 12px from the start.
        if (separatorLeft > 0) {
            showSeparator = true;
            MarginLayoutParams params = (MarginLayoutParams) mSeparator.getLayoutParams();
            params.setMarginStart(separatorLeft);
        }
        mSeparator.setVisibility(showSeparator ? VISIBLE : GONE);

        if (icon != null) {
            mIconView.setImageDrawable(icon);
            mIconView.setVisibility(VISIBLE);
        }
        setShowArrow(showArrow);
        setEditable(editable);
        // With the default 0, the title keeps the width given by the layout file.
        if (titleWidth > 0) {
            ViewGroup.LayoutParams lp = mTitleView.getLayoutParams();
            lp.width = titleWidth;
        }
        mAlignLeft = alignLeft;
        // Needed again because the earlier call from update ran while mAlignLeft still held its
        // default false.
        updateAlignment();
    }

    private void updateView() {
        mTitleView.setText(mData.title);
        mValueView.setText(mData.value);
        mEditText.setText(mData.value);
        mEditText.setHint(mData.hint);
        mValueView.setHint(mData.hint);
        updateAlignment();
    }

    /**
     * Unless forced to the start, a wrapping value is start-aligned and a single line is
     * end-aligned: one line sits at the end, while three lines read from the start. getLineCount
     * is 0 before the first layout, so end gravity is chosen at that point.
     */
    private void updateAlignment() {
        if (!mAlignLeft) {
            if (mEditText.getLineCount() > 1) {
                mEditText.setGravity(Gravity.START);
            } else {
                mEditText.setGravity(Gravity.END);
            }
            if (mValueView.getLineCount() > 1) {
                mValueView.setGravity(Gravity.START);
            } else {
                mValueView.setGravity(Gravity.END);
            }
        } else {
            mEditText.setGravity(Gravity.START);
            mValueView.setGravity(Gravity.START);
        }
    }
}
