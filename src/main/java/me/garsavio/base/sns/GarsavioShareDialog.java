/*
 * Builds a bottom-anchored share dialog whose grid shows one icon per share target that the caller
 * queued before showing it. The caller chains the add*Share methods and setSourcePage, then shows
 * the fragment. When the view is created the queued entries are sorted by priority, and the
 * adapter maps each entry's share type to an icon. A tap dismisses the dialog and hands the entry
 * to a fresh ShareHelper, then reports the share type to the optional listener.
 */
package me.garsavio.base.sns;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.garsavio.base.AppResources;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.share.callback.ShareCallback;

/**
 * Subclasses can replace the layout, the adapter, the icon mapping and the styling hook, but they
 * share the platforms list, which the adapter reads directly.
 */
public class GarsavioShareDialog extends DialogFragment {

    final protected static String tag = "GarsavioShareDialog";
    /**
     * Caps the grid's column count, so six queued entries give five columns and wrap into two
     * rows.
     */
    protected static final int MAX_SHARE_ICON_NUM = 5;

    /**
     * Called after the share has started and the dialog has been dismissed, with one of the
     * ShareEntry2 TYPE_ constants.
     */
    public interface ShareClickListener {
        void onClick(int shareType);
    }

    /**
     * Set in onAttach and used for inflating cells and starting shares, so neither works before
     * the fragment is attached.
     */
    protected FragmentActivity mActivity;
    protected GridView mGridView;
    protected ProgressDialogFragment progressDialog;
    // list of ShareEntry2

    protected ArrayList<ShareEntry2> platforms = new ArrayList<ShareEntry2>();
    protected ShareClickListener mShareClickListener;
    /**
     * Copied into every ShareHelper created on a tap, where it only feeds the success analytics
     * event.
     */
    private ShareHelper.SharePage mSourcePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it is called before the dialog is built, which is why it
        // sits in onCreate rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE,
                AppResources.StyleRes2.Widget_Dialog_Theme);
        this.setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getDialog() is non-null here because the fragment is shown as a dialog; the window is
        // pinned to the bottom and stretched to full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(
                AppResources.StyleRes2.Widget_Dialog_Animation_Slide);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Any layout returned by getLayout must contain a GridView with the dialog_dau_gridview
        // id, or the cast and the calls below fail.
        View rootView = inflater.inflate(getLayout(), container);

        mGridView = (GridView) rootView
                .findViewById(AppResources.IdRes2.dialog_dau_gridview);
        // Runs after the grid is found but before it is sorted and given an adapter, so subclasses
        // can restyle the root view first.
        setCustomStyle(rootView);

        // Sorting happens only here, so entries must be added before the view is created.
        // Ascending order puts Weixin (1) before Weibo (5), and mini-program entries (priority 0)
        // before everything else.
        Collections.sort(platforms, new Comparator<ShareEntry2>() {
            @Override
            public int compare(ShareEntry2 lhs, ShareEntry2 rhs) {
                return lhs.getPriority() - rhs.getPriority();
            }
        });
        mGridView.setAdapter(getShareGridAdapter());

        mGridView.setSelector(new ColorDrawable(getResources().getColor(
                android.R.color.transparent)));
        // With three entries the grid gets three columns and every icon sits in one row.
        int numShare = platforms.size();
        mGridView.setNumColumns(numShare > MAX_SHARE_ICON_NUM ? MAX_SHARE_ICON_NUM
                : numShare);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The item comes from the adapter's getItem, so a subclass adapter that returns
                // something other than a ShareEntry2 makes taps do nothing.
                Object object = mGridView.getItemAtPosition(position);
                if (object == null || !(object instanceof ShareEntry2))
                    return;
                final ShareEntry2 entry = (ShareEntry2) object;
                share(entry);
            }

        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (FragmentActivity) activity;
    }

    protected int getLayout() {
        return AppResources.LayoutRes2.dau_dialog_choice;
    }

    /**
     * The helper shows its progress dialog before this dialog is dismissed. State loss is allowed
     * so that the dismissal does not throw if the activity has already saved its state.
     */
    protected void share(final ShareEntry2 entry) {
        ShareHelper shareHelper = new ShareHelper();
        if (mSourcePage != null) {
            shareHelper.setSourcePage(mSourcePage);
        }
        shareHelper.share(mActivity, entry);
        dismissAllowingStateLoss();
        if (mShareClickListener != null) {
            mShareClickListener.onClick(entry.getShareType());
        }
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    /**
     * Only the content is kept; the SMS branch of ShareHelper reads nothing else and passes no
     * callback.
     */
    public GarsavioShareDialog addSMSshare(String content) {
        ShareEntry2 entry = new ShareEntry2(null, content, null, null, null,
                ShareEntry2.TYPE_SMS);

        platforms.add(entry);
        return this;
    }

    public GarsavioShareDialog setSourcePage(ShareHelper.SharePage sourcePage) {
        mSourcePage = sourcePage;
        return this;
    }

    public GarsavioShareDialog addQZoneShare(String title, String content,
                                           String imgUrl, String linkUrl, ShareCallback callback) {
        ShareEntry2 entry = new ShareEntry2(title, content, imgUrl, linkUrl, callback,
                ShareEntry2.TYPE_QZONE);

        platforms.add(entry);
        return this;
    }

    /**
     * Only QQ friends entries are de-duplicated; a second call is ignored and keeps the first
     * entry's arguments. Every other add method appends even when its type is already queued.
     */
    public GarsavioShareDialog addQQFriendsShare(String title, String content,
            String imgUrl, String linkUrl, ShareCallback callback) {
        if (containQQFriendsShare()) {
            return this;
        }
        ShareEntry2 entry = new ShareEntry2(title, content, imgUrl, linkUrl,
                callback, ShareEntry2.TYPE_QQ_FRIENDS);
        platforms.add(entry);
        return this;
    }

    private boolean containQQFriendsShare() {
        for (int i = 0; i < platforms.size(); i++) {
            if (platforms.get(i).getShareType() == ShareEntry2.TYPE_QQ_FRIENDS) {
                return true;
            }
        }
        return false;
    }

    public GarsavioShareDialog addWeixinSessionShare(String title,
            String content, String imgUrl, String linkUrl,
            ShareCallback callback) {
        ShareEntry2 entry = new ShareEntry2(title, content, imgUrl, linkUrl,
                callback, ShareEntry2.TYPE_WEIXIN);

        platforms.add(entry);
        return this;
    }
    
    /**
     * Produces a TYPE_WEIXIN entry with an app id, which is what makes ShareHelper take the
     * mini-program path. A non-empty imgUrl drops the bitmap; otherwise imgUrl becomes null and
     * the bitmap is used. This constructor leaves priority at 0.
     */
    public GarsavioShareDialog addMiniPragram(String title,
                                            String imgUrl, String linkUrl, String pathUrl, String appId,
                                             ShareCallback callback, final Bitmap bitmap) {
        ShareEntry2 entry;
        if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
            entry = new ShareEntry2(title, imgUrl, linkUrl,
                    ShareEntry2.TYPE_WEIXIN, pathUrl, appId, callback, null);
        } else {
            entry = new ShareEntry2(title, null, linkUrl,
                    ShareEntry2.TYPE_WEIXIN, pathUrl, appId, callback, bitmap);
        }
        platforms.add(entry);
        return this;
    }

    public GarsavioShareDialog addWeixinFriendsShare(String title,
            String content, String imgUrl, String linkUrl,
            ShareCallback callback) {
        ShareEntry2 entry = new ShareEntry2(title, content, imgUrl, linkUrl,
                callback, ShareEntry2.TYPE_WEIXIN_FRIENDS);

        platforms.add(entry);
        return this;
    }

    public GarsavioShareDialog addWeiboShare(String content, String imgUrl,
            String linkUrl, ShareCallback callback) {
        ShareEntry2 entry = new ShareEntry2(null, content, imgUrl, linkUrl,
                callback, ShareEntry2.TYPE_WEIBO);
        platforms.add(entry);
        return this;
    }

    /**
     * getItemId returns the share type rather than the position. The cell layout's root must be an
     * ImageView, because getView casts the whole cell to one.
     */
    protected BaseAdapter getShareGridAdapter() {
        return new BaseAdapter() {

            @Override
            public int getCount() {
                return platforms.size();
            }

            @Override
            public Object getItem(int position) {
                return platforms.get(position);
            }

            @Override
            public long getItemId(int position) {
                return platforms.get(position).getShareType();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are, and only their image is reset for the new
                // position.
                if (convertView == null) {
                    convertView = LayoutInflater
                            .from(mActivity)
                            .inflate(AppResources.LayoutRes2.cell_share_grid,
                                    mGridView, false);
                }
                ShareEntry2 entry = (ShareEntry2) getItem(position);
                ImageView iv = (ImageView) convertView;
                iv.setImageResource(getIconIdByShareType(entry.getShareType()));
                return convertView;
            }

        };
    }

    /**
     * Returns -1 for any type not listed, for example the 0 that the one-argument ShareEntry2
     * constructor leaves behind.
     */
    protected int getIconIdByShareType(int shareType) {
        int resId = -1;
        switch (shareType) {
            case ShareEntry2.TYPE_QZONE:
                resId = AppResources.DrawableRes2.icon_share_qzone;
                break;
            case ShareEntry2.TYPE_QQ_FRIENDS:
                resId = AppResources.DrawableRes2.icon_share_qq_friends;
                break;
            case ShareEntry2.TYPE_WEIXIN:
                resId = AppResources.DrawableRes2.icon_share_weixin;
                break;
            case ShareEntry2.TYPE_WEIXIN_FRIENDS:
                resId = AppResources.DrawableRes2.icon_share_weixin_friends;
                break;
            case ShareEntry2.TYPE_WEIBO:
                resId = AppResources.DrawableRes2.icon_share_weibo_light;
                break;
            case ShareEntry2.TYPE_SMS:
                resId = AppResources.DrawableRes2.icon_share_sms;
                break;
        }
        return resId;
    }

    /**
     * Hook left empty here; onCreateView calls it with the inflated root.
     */
    protected void setCustomStyle(View rootView) {

    }

}
