/*
 * Title and body input for a post, capped at 32 and 1000 characters through InputLengthLimiter,
 * which receives the activity and a message naming each limit. The getters return null while the
 * EditTexts are unbound, but the setters have no such guard and need initView to have run.
 */
package me.garsavio.community.fragment;

import android.view.View;
import android.widget.EditText;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.community.upload.InputLengthLimiter;

@ContentView(idStr = "fragment_community_post_edit")
public class CommunityPostEditFragment extends CYDoctorFragment{

    public static final int TITLE_MAX_LENGTH = 32;
    public static final int CONTENT_MAX_LENGTH = 1000;

    @ViewBinding(idStr = "post_edit_edittext_title")
    public EditText mTitleEditText;

    @ViewBinding(idStr = "post_edit_edittext_content")
    public EditText mContentEditText;

    public String getContent() {
        // A bound view yields its text, which may be empty; an unbound view yields null.
        return (null != mContentEditText ? mContentEditText.getText().toString() : null);
    }

    public String getTitle() {
        return (null != mTitleEditText ? mTitleEditText.getText().toString() : null);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Each message is formatted from the same constant as the cap, so message and limit cannot
        // drift apart.
        InputLengthLimiter.setMaxInputLength(mTitleEditText, TITLE_MAX_LENGTH, String.format("标题的最大长度为%d个字", TITLE_MAX_LENGTH), getActivity());
        InputLengthLimiter.setMaxInputLength(mContentEditText, CONTENT_MAX_LENGTH, String.format("内容的最大长度为%d个字", CONTENT_MAX_LENGTH), getActivity());
    }

    public void setContent(String content) {
        mContentEditText.setText(content);
    }
    public void setTitle(String title) {
        mTitleEditText.setText(title);
    }
}
