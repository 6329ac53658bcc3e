/*
 * Shows a floating dialog without a title, holding a text, a user image and two buttons, and
 * reports which button was pressed to a DialogInterface.OnClickListener. The caller sets the
 * content, the image URL with a context, and the listener through the setters before the fragment
 * creates its view. onCreateView reads those fields only once, so values set later are not shown.
 * Each button dismisses the dialog before notifying the listener.
 */
package me.garsavio.media.community.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.media.MediaResources;

public class CompletionInfoDialog extends DialogFragment implements View.OnClickListener {

    private DialogInterface.OnClickListener onButtonClickListener;
    private String content;
    private Context mContext;
    private String mImageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, MediaResources.StyleRes2.Widget_Dialog_Theme_Floating);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog window spans the screen width while its height follows the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(MediaResources.LayoutRes2.dialog_completion_info, container);
        TextView contentTextView = (TextView) view.findViewById(MediaResources.IdRes2.dialog_content);
        // An empty content leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        RoundedImageView imageView = (RoundedImageView) view.findViewById(MediaResources.IdRes2.dialog_user_image);
        // The image is loaded only when both a URL and a context have been given through
        // setImageView.
        if (!TextUtils.isEmpty(mImageUrl) && mContext != null) {
            imageView.setImageURL(mImageUrl, mContext);
        }
        TextView negativeButton = (TextView) view.findViewById(MediaResources.IdRes2.info_negative_button);
        negativeButton.setOnClickListener(this);
        TextView positiveButton = (TextView) view.findViewById(MediaResources.IdRes2.info_positive_button);
        positiveButton.setOnClickListener(this);

        return view;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageView(String imageUr, Context context) {
        this.mContext = context;
        mImageUrl = imageUr;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CompletionInfoDialog setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        onButtonClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // the listener receives 0 for the negative button and 1 for the positive one
        if (v.getId() == MediaResources.IdRes2.info_negative_button) {
            dismiss();
            if (null != onButtonClickListener) {
                onButtonClickListener.onClick(getDialog(), 0);
            }
        } else {
            dismiss();
            if (null != onButtonClickListener) {
                onButtonClickListener.onClick(getDialog(), 1);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
