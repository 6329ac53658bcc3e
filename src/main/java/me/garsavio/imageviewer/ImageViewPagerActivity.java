/*
 * Shows a set of image URIs full-screen in a swipeable pager and adds a custom header with a page
 * counter, a delete button, a download button and a select checkbox. onCreate reads the launch
 * extras with parseExtras, then wires the header with initActionBar, then creates
 * ImageViewpagerFragment, which owns the pages; each page change updates the counter and checkbox.
 * Deleted URIs, or the selection in preview mode, go back to the caller in the result Intent when
 * the user leaves. Downloads run on a worker thread that fetches a bitmap through Glide and writes
 * a PNG to external storage, reporting back with toasts.
 */
package me.garsavio.imageviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class ImageViewPagerActivity extends FragmentActivity {

    private final static String tag = "ImageViewPagerActivity";

    // parsed args
    protected ArrayList<String> mAllImageUriList = new ArrayList<String>();
    /**
     * Page to open first; it also gives the starting counter text in initActionBar.
     */
    protected int mDefaultIndex;
    protected boolean mCanDelete;
    protected boolean mCanDownload;
    protected boolean mClickToDisappared;
    protected boolean mShowAlert;
    protected ArrayList<UrlRect> mRectList = new ArrayList<UrlRect>();

    // views of activity
    protected TextView mTVTitle; // ui components in the header

    protected ImageView mIVDelete;

    protected TextView mTVDownload;

    /**
     * Holds every URI the fragment removed in this session, in deletion order; onBackPressed sends
     * it back when deleting is enabled.
     */
    private ArrayList<String> mDeletedImageUris = new ArrayList<String>();

    // 用于展示多张图片
    protected ImageViewpagerFragment mFragment;
    protected CheckBox mSelectButton;
    protected boolean mIsPreview;
    protected ArrayList<String> mSelectedImageUriList;
    /**
     * Upper limit on selected images in preview mode; the extra read in parseExtras overwrites it,
     * with the same default of 9.
     */
    protected int mSelectedImageMaxCount = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window title is turned off, so the setTitle overrides below write to the layout's
        // own header TextView instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_viewpager);

        // parseExtras must run first because initActionBar and the fragment factory both read the
        // flags and lists it sets.
        parseExtras(getIntent());
        initActionBar();

        // initActionBar has already run, so mSelectButton exists when the page listener and
        // updatePreviewStatus below touch it.
        mFragment = ImageViewpagerFragment.newInstance(mAllImageUriList, mDefaultIndex, mSelectedImageUriList, mClickToDisappared, mRectList);
        mFragment.setOnPageChangeListener(new ImageViewpagerFragment.PageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                updatePreviewStatus(position);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.act_image_viewpager_frag_container, mFragment);
        transaction.commit();

        // The listener only fires on page changes, so the checkbox for the first page is set here.
        updatePreviewStatus(mDefaultIndex);
    }

    @Override
    protected void onDestroy() {
        //用户点击图片进入ViewPagerActivity时，可以从ImageUrlHolder获取所有的图片列表
        //一旦退出ViewPagerActivity，就清空图片列表，释放空间
        ImageUrlHolder.getInstance().setAllImageUrlList(null);
        super.onDestroy();
    }

    /**
     * Syncs the checkbox with whether the URI at this position is already selected; nothing
     * changes outside preview mode (null selection list) or when there are no images.
     */
    public void updatePreviewStatus(int position) {
        if (mSelectedImageUriList != null && mAllImageUriList != null && mAllImageUriList.size() > 0) {
            String imageUri = mAllImageUriList.get(position);
            if (mSelectedImageUriList.contains(imageUri)) {
                mSelectButton.setChecked(true);
            } else {
                mSelectButton.setChecked(false);
            }
        }
    }

    protected void parseExtras(Intent intent) {

        if (intent == null || intent.getExtras() == null) {
            // init fields with default values
            mDefaultIndex = 0;
            mCanDelete = false;
            mCanDownload = false;
            mClickToDisappared = false;
            mShowAlert = true;
            mIsPreview = false;
            return;
        }

        Bundle extras = intent.getExtras();
        // An explicit URL list in the extras wins; otherwise a non-empty list left in
        // ImageUrlHolder is used, and that list is cleared again in onDestroy.
        if (extras.containsKey("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS")) {
            mAllImageUriList = extras
                    .getStringArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_URLS");
        } else if (ImageUrlHolder.getInstance().getAllImageUrlList() != null && ImageUrlHolder.getInstance().getAllImageUrlList().size() > 0) {
            mAllImageUriList = ImageUrlHolder.getInstance().getAllImageUrlList();
        }

        if (extras.containsKey("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS")) {
            mSelectedImageUriList = extras.getStringArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS");
        }

        mDefaultIndex = extras.getInt("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_TAB_INDEX", 0);

        mCanDelete = extras.getBoolean("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DELETE",
                false);

        mCanDownload = extras.getBoolean(
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_CAN_DOWNLOAD", false);

        mClickToDisappared = extras.getBoolean(
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_CLICK_TO_DISAPPARED", false);

        mShowAlert = extras.getBoolean(
                "me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SHOW_ALERT", true);

        mSelectedImageMaxCount = extras.getInt("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_MAX_COUNT", 9);
        mIsPreview = extras.getBoolean("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IS_PREVIEW_IMAGE", false);
        // Preview mode is for picking images, so it forces delete, download and confirmation
        // dialogs off, whatever the extras asked for.
        if (mIsPreview) {
            mCanDelete = false;
            mCanDownload = false;
            mShowAlert = false;
        }
        // Deleting and downloading cannot both be on; launching with both flags true makes
        // onCreate throw.
        if (mCanDelete && mCanDownload) {
            throw new IllegalArgumentException("图片不能既可以删除又可以下载。本地图片不可下载，在线图片不可删除");
        }
        if (extras.containsKey("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT")) {
            mRectList = extras.getParcelableArrayList("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_IMAGE_RECT");
        }
    }

    protected void initActionBar() {
        mTVTitle = (TextView) findViewById(R.id.act_image_viewpager_tv_title);

        mTVDownload = (TextView) findViewById(R.id.action_bar_button_download);

        mIVDelete = (ImageView) findViewById(R.id.act_image_viewpager_iv_delete);

        mSelectButton = (CheckBox) findViewById(R.id.act_image_viewpager_select);

        mTVTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // For example, starting index 0 with 4 images shows "1/4"; an empty list shows "0/0".
        if (mAllImageUriList.size() > 0) {
            setTitle((mDefaultIndex + 1) + "/" + mAllImageUriList.size());
        } else {
            setTitle("0/0");
        }

        mIVDelete.setVisibility(mCanDelete ? View.VISIBLE : View.GONE);
        mIVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With mShowAlert set, deletion waits for the dialog; only a which of 0 runs it,
                // and any other button value just closes the dialog.
                if (mShowAlert) {

                    new AlertDialogFragment()
                            .hideTitle()
                            .setMessage(getString(R.string.confirm_delete_image))
                            .setButtons(getString(R.string.ok), getString(R.string.cancel))
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        doDeleteCurrentItem();
                                    }
                                }
                            }).show(getSupportFragmentManager(), "delete_pic");
                } else {
                    doDeleteCurrentItem();
                }

            }
        });

        mTVDownload.setVisibility(mCanDownload ? View.VISIBLE
                : View.GONE);
        mTVDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mShowAlert) {

                    new AlertDialogFragment()
                            .hideTitle()
                            .setMessage(getString(R.string.confirm_download_image))
                            .setButtons(getString(R.string.ok), getString(R.string.cancel))
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        doDownloadCurrentItem();
                                    }
                                }
                            }).show(getSupportFragmentManager(), "download_pic");

                } else {
                    doDownloadCurrentItem();
                }
            }
        });


        mSelectButton.setVisibility(mIsPreview ? View.VISIBLE : View.GONE);
        mSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Short-circuit order matters: an image that is already picked skips the count
                    // check, so it can always be unchecked. A new pick is added only when
                    // checkImageOverCount finds room, and that check unchecks the box itself when
                    // there is none.
                    if (isPicked(mFragment.getCurrentItem()) || !checkImageOverCount((CheckBox) v)) {
                        if (((CheckBox) v).isChecked()) {
                            // Add the photo to mSelectedImageUriList if it's not contains.
                            if (!mSelectedImageUriList.contains(mAllImageUriList.get(mFragment.getCurrentIndex()))) {
                                mSelectedImageUriList.add(mAllImageUriList.get(mFragment.getCurrentIndex()));
                            }
                        } else {
                            // Remove the photo from mSelectedImageUriList if it's contains.
                            if (mSelectedImageUriList.contains(mAllImageUriList.get(mFragment.getCurrentIndex()))) {
                                mSelectedImageUriList.remove(mAllImageUriList.get(mFragment.getCurrentIndex()));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns false when there is no selection list, as outside preview mode.
     */
    public boolean isPicked(String uri) {
        if (mSelectedImageUriList != null) {
            return mSelectedImageUriList.contains(uri);
        }
        return false;
    }

    /**
     * Counts the pick about to be made: with a limit of 9 and 9 already selected, 10 > 9, so the
     * box is unchecked, a toast names the limit, and true is returned.
     */
    public boolean checkImageOverCount(CheckBox v) {
        if (mSelectedImageUriList.size()+1> mSelectedImageMaxCount) {
            v.setChecked(false);
            Toast.makeText(this,getString(R.string.image_picker_over_maxselect_tip,mSelectedImageMaxCount),Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void doDownloadCurrentItem() {
        if (mFragment == null) {
            return;
        }
        final String imageUri = mFragment
                .getCurrentItem();
        // An empty URI stops here with the failure toast and never starts the worker thread.
        if (TextUtils.isEmpty(imageUri)) {
            showToast("图片保存失败");
            return;
        }
        // downloadImage blocks on Glide's future, so it runs off the main thread, and showToast
        // posts the result back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = downloadImage(imageUri);
                if (!TextUtils.isEmpty(path)) {
                    showToast("图片成功保存到" + path);
                } else {
                    showToast("图片保存失败");
                }
            }
        }).start();
    }

    private void doDeleteCurrentItem() {

        if (mFragment == null) {
            return;
        }
        // The fragment removes the current page and returns its URI; an empty result means nothing
        // was removed, so no record is kept and the title is left as is.
        String uri = mFragment.deleteCurrentItem();
        Log.i("image-viewer", "确定删除图片，uri: " + uri);

        if (!TextUtils.isEmpty(uri)) {
            mDeletedImageUris.add(uri);

            // With no pages left, the user leaves through onBackPressed, which also sends the
            // deleted list back to the caller.
            if (mFragment.getPageNum() <= 0) {
                // 没图了，退出该页面
                onBackPressed();
            } else {

                updateTitle();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Preview mode forces mCanDelete off in parseExtras, so at most one of these two result
        // Intents is set.
        if (mCanDelete) {
            Intent data = new Intent();
            data.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_DELETED_IMAGE_URLS",
                    mDeletedImageUris);
            setResult(RESULT_OK, data);
        }
        if (mIsPreview) {
            Intent data = new Intent();
            data.putExtra("me.garsavio.imageviewpager.ImageViewPagerArgs.ARG_SELECTED_IMAGE_URLS",
                    mSelectedImageUriList);
            setResult(RESULT_OK, data);

        }
        // Leaving waits for the fragment's exit animation. If the normal back handling then
        // throws, finish is called directly so the activity still closes.
        mFragment.activityExitAnim(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageViewPagerActivity.super.onBackPressed();
                } catch(Exception e) {
                    ImageViewPagerActivity.this.finish();
                }
            }
        });
    }

    /**
     * Falls back to 1 of 1 when there is no fragment. A single page shows the default title unless
     * deleting is enabled; otherwise, for example, index 2 of 5 pages shows "3/5".
     */
    public void updateTitle() {
        int currentPos = 1;
        int total = 1;
        if (mFragment != null) {
            currentPos = mFragment.getCurrentIndex() + 1;
            total = mFragment.getPageNum();
        }
        if(total == 1 && !mCanDelete) {
            setTitle(R.string.image_view_pager_title_default);
        } else {
            setTitle(currentPos + "/" + total);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTVTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTVTitle.setText(titleId);
    }

    /**
     * 下载并保存图片
     */
    protected String downloadImage(String imgUrl) {

        // Declared outside the try so the finally block can close the stream whatever path the
        // method takes.
        FileOutputStream fos = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(),
                    getString(R.string.imageviewer_download_folder_path));
            file.mkdirs();
            // The file name comes from the URL's hashCode, so the same URL overwrites the same
            // file; the hash can be negative, giving names like "-123.png".
            File picFile = new File(file, imgUrl.hashCode()
                    + ".png");
            fos = new FileOutputStream(picFile);

            Bitmap bitmap = Glide
                    .with(this)
                    .asBitmap().load(Uri.parse(imgUrl)).submit().get();
            if (bitmap != null) {
                // PNG compression is lossless, so the quality of 100 has no effect on the output;
                // the stored path is returned only after the bytes are flushed.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                return picFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any caught exception, or a null bitmap, ends with null, which the caller shows as a
        // failure toast.
        return null;
    }

    /**
     * Can be called from any thread; the Toast is always built and shown on the UI thread.
     */
    protected void showToast(final String msg) {
        ImageViewPagerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ImageViewPagerActivity.this, msg,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the system window transition, since the fragment plays its own exit animation
        // before finish runs.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Also turns off the opening transition once the window is attached.
        overridePendingTransition(0, 0);
    }

}
