/*
 * Builds the view a news page shows in its action bar: two text buttons with an icon beside each
 * label. The page places the view from getCustomView and sets each button's text, icon, listener
 * and enabled state through the setters.
 */
package me.garsavio.media.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.R;

/**
 * The share and favor buttons that a news page puts in its action bar, each showing its count
 * beside its icon.
 */
public class NewsFavorComponent {

    protected View mViewDivider;
    protected TextView mTextRightBtn;
    protected TextView mTextRightBtn2;

    private final View mCustomView;

    @SuppressWarnings("unchecked")
    public NewsFavorComponent(Activity activity) {
        // With no parent, the root's layout params are dropped until the page adds the view.
        // bindViews then fills the button fields, which every setter reads.
        mCustomView = LayoutInflater.from(activity).inflate(R.layout.view_news_favor_bar, null);
        ((GeneralProcessor) ProcessorLookup.adaptProcessor(NewsFavorComponent.class)).bindViews(this, mCustomView);
    }

    public View getCustomView() {
        return mCustomView;
    }

    public void setTextRightBtn(String text, int iconRes) {
        mTextRightBtn.setText(text);
        // The icon goes on the left; each 0 leaves that side with no drawable.
        mTextRightBtn.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setTextRightBtn2(String text, int iconRes) {
        mTextRightBtn2.setText(text);
        mTextRightBtn2.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setTextRightBtnListener(View.OnClickListener listener) {
        mTextRightBtn.setOnClickListener(listener);
    }

    public void setTextRightBtn2Listener(View.OnClickListener listener) {
        mTextRightBtn2.setOnClickListener(listener);
    }

    public void setTextRightBtn2Enable(boolean enable) {
        mTextRightBtn2.setEnabled(enable);
    }
}
