/*
 * A fragment with a title box and a content box for a community post. initView caps each box's
 * input length through CommunityViewHelper, with a message naming the limit. Getters and setters
 * then read and write the text, and the setters need the views to be bound.
 */
package me.garsavio.media.community.fragment;

import android.view.View;
import android.widget.EditText;

import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.community.utils.CommunityViewHelper;

@ContentView(idStr = "fragment_community_edit_post")
public class CommunityPostEditFragment extends CYDoctorFragment {

    /**
     * Static and not final: a change affects every fragment whose initView runs afterwards.
     */
    public static int TITLE_MAX_LENGTH = 32;
    public static int CONTENT_MAX_LENGTH = 1000;

	@ViewBinding(idStr = "post_edit_edittext_title")
	public EditText mTitleEditText;
	@ViewBinding(idStr = "post_edit_edittext_content")
	public EditText mContentEditText;
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		CommunityViewHelper.setMaxInputLength(mTitleEditText, TITLE_MAX_LENGTH, String.format("标题的最大长度为%d个字", TITLE_MAX_LENGTH), getActivity());
		CommunityViewHelper.setMaxInputLength(mContentEditText, CONTENT_MAX_LENGTH, String.format("内容的最大长度为%d个字", CONTENT_MAX_LENGTH), getActivity());
	}

    /**
     * Replaces the content limit set in initView; the content view must be bound.
     */
    public void setContentMaxLength(int contentMaxLength){
        CommunityViewHelper.setMaxInputLength(mContentEditText, contentMaxLength, String.format("内容的最大长度为%d个字", contentMaxLength), getActivity());
    }
	
	public String getTitle(){
		// Null before the view is bound; the title is returned untrimmed, unlike the content.
		return mTitleEditText != null ? mTitleEditText.getText().toString() : null;
	}
	
	public String getContent(){
		return mContentEditText != null ? mContentEditText.getText().toString().trim() : null;
	}

    public void setTitle(String title){
        mTitleEditText.setText(title);
    }

    public void setContent(String content){
        mContentEditText.setText(content);
    }
}
