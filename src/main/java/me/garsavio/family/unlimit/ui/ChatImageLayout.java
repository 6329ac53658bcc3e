/*
 * Shows one chat image inside a bubble and opens it in a full-screen pager on tap. The constructor
 * inflates the layout and reads the side from XML. initChatImageView then sets the bubble for the
 * message's side, loads the picture, and stores the message and bus used by the long-press
 * handler. Each path prefers the local file at ChatUtils.getChatFilePath(objectId) and falls back
 * to the server url, and setImageList supplies the messages whose images the pager pages through.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.utils.ImageUrlUtils;
import me.garsavio.cycommon.third.glide.GlideApp;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.chat.ChatUtils;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.imageviewer.ImageViewPagerActivity;

/**
 * 功能：在ImageView的基础上封装，支持长按
 */
public class ChatImageLayout extends RelativeLayout {

    LayoutInflater mInflater;
    Context ctx;

    private WebImageView mContentImageView;
    private ImageView mImageMaskView;

    boolean mIsLeftSide;

    private EventBus mEventBus;

    UnlimitMsg mMsg;
    private List<UnlimitMsg> mImageList;

    public ChatImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;

        mIsLeftSide = getLeftFromAttrs(context, attrs);
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(AppResources.Layout2.chat_image_layout, this, true);

        mContentImageView = (WebImageView) findViewById(AppResources.IdRes2.imageView);
        mImageMaskView = (ImageView) findViewById(AppResources.IdRes2.problem_item_iv_mask);
    }

    public void initChatImageView(UnlimitMsg msg, @NonNull final EventBus eventBus) {
        setLeftSide(msg.isComing);

        String chatImagePath = ChatUtils.getChatFilePath(msg.objectId);
        setContent(chatImagePath, msg.content.url);

        // These are assigned after setContent installs the listeners, which read the fields only
        // when a press happens.
        this.mMsg = msg;
        this.mEventBus = eventBus;
    }

    public void setLeftSide(boolean left) {
        mIsLeftSide = left;
        // Left-side images use user_image_bubble as the mask view's background, and right-side
        // images use doctor_image_bubble.
        mImageMaskView.setBackgroundResource(mIsLeftSide ? AppResources.DrawableRes2
                .user_image_bubble : AppResources.DrawableRes2.doctor_image_bubble);
    }

    public void setContent(final String chatImagePath, final String chatImageUrl) {
        displayImageByUri(mContentImageView, chatImagePath, chatImageUrl);
        setImageOnClickListener(chatImagePath, chatImageUrl, mContentImageView);
    }

    /**
     * Returns true when the PlayBtn_left attribute is absent; the TypedArray is recycled before
     * returning.
     */
    public boolean getLeftFromAttrs(Context context, AttributeSet attrs) {
        boolean left = true;
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleRes.PlayBtn);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            if (attr == AppResources.StyleRes.PlayBtn_left) {
                left = a.getBoolean(attr, true);
            }
        }
        a.recycle();
        return left;
    }

    public void displayImageByUri(WebImageView imageView, String uri, String defaultUrl) {
        File imageFile = new File(uri);
        imageView.setDefaultResourceId(AppResources.DrawableRes2.background_default_image);
        // A local file is loaded directly; otherwise a thumbnail url derived from defaultUrl is
        // loaded. Both use the default image as a placeholder and centerInside scaling.
        if (imageFile.exists()) {
            GlideApp.with(ctx).load(Uri.fromFile(imageFile).toString()).placeholder(AppResources.DrawableRes2
                .background_default_image).centerInside().into(imageView);
        } else {
            String thumbnailUrl = ImageUrlUtils.getInstance().getCommonThumbnailUrl(ctx.getApplicationContext
                (), defaultUrl);
            GlideApp.with(ctx).load(thumbnailUrl).placeholder(AppResources.DrawableRes2.background_default_image).centerInside().into(imageView);
        }
    }

    private void setImageOnClickListener(final String imagePath, final String imageUrl, ImageView
        imageView) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped image's uri is built by the same local-or-url rule as
                // getImageUrlList, so indexOf can find it among the pager entries. When mImageList
                // is null, the list is empty and indexOf gives -1.
                String uri = "";
                File imageFile = new File(imagePath);
                if (imageFile.exists()) {
                    uri = Uri.fromFile(imageFile).toString();
                } else {
                    // The full url is used here, not the thumbnail shown in the bubble.
                    uri = imageUrl;
                }

                List<String> imageUrlList = getImageUrlList();
                NV.o(ctx, ImageViewPagerActivity.class,
                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS", imageUrlList,
                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", imageUrlList.indexOf(uri),
                        "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", true);

            }
        });
        imageView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mEventBus.post(new ChatActivity.OperateEvent(mMsg));
                // Posts an OperateEvent for this message and returns false, so the long press is
                // not reported as consumed.
                return false;
            }
        });
    }

    /**
     * Without this call, the pager receives an empty list.
     */
    public void setImageList(List<UnlimitMsg> list) {
        this.mImageList = list;
    }

    private List<String> getImageUrlList() {
        List<String> imageUrlList = new ArrayList<String>();
        if (mImageList == null) {
            return imageUrlList;
        } else {
            String uri = "";
            // The list follows the order of mImageList, so the pager's tab index matches the
            // message's position in that list.
            for (UnlimitMsg msg : mImageList) {
                File imageFile = new File(ChatUtils.getChatFilePath(msg.objectId));
                if (imageFile.exists()) {
                    uri = Uri.fromFile(imageFile).toString();
                    imageUrlList.add(uri);
                } else {
                    imageUrlList.add(msg.content.url);
                }
            }
            return imageUrlList;
        }
    }

    public static final String TAG_CHAT_IMAGE = "chat_image";

}
