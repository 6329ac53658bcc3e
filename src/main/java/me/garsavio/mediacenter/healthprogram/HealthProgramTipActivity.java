/*
 * Shows one health-program tip in a web view and turns certain in-page links into native actions:
 * recording a measurement, uploading an avatar, writing a comment or reply, opening a ranking, or
 * sharing. parseExtras fills the program and tip ids, and handleURL sends each link by URL
 * pattern. Picked or captured images pass through onActivityResult into mFileTemp, then to the
 * crop screen, and the cropped avatar URL goes back to the page through a JavaScript call.
 * Comments are sent with mCommentId, which a reply link sets and resetCommentId clears. JavaScript
 * alerts that carry a named coin task open a coin dialog instead.
 */
package me.garsavio.mediacenter.healthprogram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Dialog.ProgressDialogFragment;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.activity.imagecrop.ImageCropActivity;
import me.garsavio.base.dialog.PhotoDialogs;
import me.garsavio.base.watcher.ButtonEnableWatcher;
import me.garsavio.base.sns.SNSDialogFragment;
import me.garsavio.common.image.ImageUtils;
import me.garsavio.cyutil.os.LogUtils2;
import me.garsavio.common.utils.NotificationHelper;
import me.garsavio.mediacenter.MediaCenterStrings;
import me.garsavio.mediacenter.healthprogram.data.HealthProgram;
import me.garsavio.mediacenter.healthprogram.data.TipRef;
import me.garsavio.mediacenter.healthprogram.operation.CommentOperation;
import me.garsavio.mediacenter.healthprogram.operation.CommentRequest;
import me.garsavio.mediacenter.healthprogram.loseweight.LoseWeightRecordActivity;
import me.garsavio.mediacenter.healthprogram.loseweight.data.LoseWeightRecord;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.data.record.TodayRecord;
import me.garsavio.model.coins.CoinTaskFinishCallback;
import me.garsavio.model.network.TipOperation;
import me.garsavio.model.network.operations.ShareInfoOperation;
import me.garsavio.widget.widget.KeyboardDetectorRelativeLayout;

@ContentView(idStr = "activity_health_program_tip")
public class HealthProgramTipActivity extends CommonWebViewActivity40 {
    private static final String DIALOG_SUBMIT = "s";

    @ViewBinding(idStr = "tip_layout_bottom")
    protected View mBottomView;
    @ViewBinding(idStr = "tip_edit_text_comment")
    protected EditText mComment;
    /**
     * Temp image file shared by the photo dialog, the gallery copy and the crop screen; it stays
     * null if creating it fails.
     */
    private File mFileTemp;
    private Uri mPhotoUri;
    @IntentArgs(key = "hp7")
    protected HealthProgram mProgram;
    @IntentArgs(key = "hp5")
    private int mProgramId;
    @IntentArgs(key = "hp7_2")
    private String mProgramTitle;
    @IntentArgs(key = "z4")
    private String mProgramType;
    @ViewBinding(idStr = "tip_relative_layout_root")
    protected KeyboardDetectorRelativeLayout mRoot;
    @ViewBinding(click = "sendComment", idStr = "tip_button_send")
    protected Button mSend;
    @IntentArgs(key = "hp6")
    private int mTipId;
    /**
     * Set when the launching intent carries the pull action, so that leaving the screen also opens
     * the home screen.
     */
    private boolean mIsFromPull = false;
    /**
     * Comment being replied to; -1 until a reply link matches.
     */
    private int mCommentId = -1;
    boolean mIsCoinJsCalled = false;

    /**
     * Copies in 1024-byte chunks until read returns -1 and leaves both streams open, so the caller
     * must close them.
     */
    public static void copyStream(final InputStream is, final OutputStream os) throws IOException {
        final byte[] buffer = new byte[1024];
        while (true) {
            final int count = is.read(buffer);
            if (count != -1) {
                os.write(buffer, 0, count);
            } else {
                break;
            }
        }
    }

    /**
     * Runs the share-info request as a blocking operation for the current program id, with the
     * callback bound to this activity.
     */
    private void getShareInfoAndShare() {
        final TipShareInfoCallback callback = new TipShareInfoCallback(this, this.getApplication());
        final ShareInfoOperation operation = new ShareInfoOperation(this.mProgramId, callback);
        this.getScheduler().sendBlockOperation(this, operation, "");
    }

    /**
     * Done on the keyboard goes to the editor-action listener; the watcher toggles the send button
     * as the comment text changes.
     */
    private void initViews() {
        this.mComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.mComment.setOnEditorActionListener(new TipCommentEditorActionListener(this));
        this.mComment.addTextChangedListener(new ButtonEnableWatcher(this.mSend));
        this.mRoot.addKeyboardStateChangedListener(new TipKeyboardStateListener(this));
    }

    /**
     * Matches only the top-level comment path ending in "/comment/", so a reply path, which ends
     * in "/reply/", never matches here.
     */
    private boolean isComment(final String snsId) {
        return Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/$").matcher(snsId).find();
    }

    /**
     * Besides testing, stores the third captured group as the reply target, e.g.
     * "/webapp/health_program/9/tip/42/comment/7/reply/" sets mCommentId to 7.
     */
    private boolean isCommentReply(final String snsId) {
        boolean mathes = false;
        final Matcher matcher = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$").matcher(snsId);
        if (matcher.find()) {
            this.mCommentId = Integer.valueOf(matcher.group(3));
            mathes = true;
        }
        return mathes;
    }

    /**
     * Plain substring test on the current id: with mProgramId 10 it looks for
     * "/webapp/health_program/10/share_program/".
     */
    private boolean isLoseWeightShare(final String url) {
        return url.contains(String.format("/webapp/health_program/%s/share_program/", this.mProgramId));
    }

    private boolean isOpenImageCrop(final String url) {
        return Pattern.compile("/webapp/health_program/([a-z0-9]+)/upload_avatar/$").matcher(url).find();
    }

    private boolean isRanking(final String url) {
        return Pattern.compile("/webapp/health_program/(\\d+)/tip/(\\d+)/rank_list/").matcher(url).find();
    }

    /**
     * Returns the comment box to top-level mode and empties it.
     */
    final void resetCommentId() {
        this.mCommentId = -1;
        this.mComment.setText("");
    }

    /**
     * Builds the share dialog with three platforms from the same id and icon URL; only the QZone
     * entry also gets the program title.
     */
    final void share(final String id, final String snsIconUrl, final String description) {
        final SNSDialogFragment dialog = new SNSDialogFragment(this);
        dialog.addSinaWeiboPlatform(id, snsIconUrl, "").addQZoneSharePlatform(this.mProgramTitle, id, snsIconUrl, "", "").addWXSharePlatform("", "", snsIconUrl, "");
        this.showDialog(dialog, "");
    }

    /**
     * Request code 96 brings the cropped result back to the matching case in onActivityResult; the
     * arguments are key/value pairs naming the program id, the temp file path and three further
     * options.
     */
    private void startCropImage() {
        NV.or(this, 96, ImageCropActivity.class, new Object[]{"hp5", this.mProgramId, "hp1", this.mFileTemp.getPath(), "hp2", Boolean.valueOf(false), "hp3", Integer.valueOf(3), "hp4", Integer.valueOf(3)});
    }

    /**
     * Checks patterns in a fixed order and returns true for every match; only an unmatched URL
     * reaches the base class, whose answer is returned.
     */
    @Override
    public boolean handleURL(final String url) {
        boolean begin = true;
        // A record link opens the record screen for the program type, with program and tip ids
        // taken from the URL rather than from the fields.
        final Matcher matcher = Pattern.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/record/$").matcher(url);
        if (matcher.find()) {
            Class<?> activityClass = null;
            if ("yuer".equals(this.mProgramType)) {
                activityClass = HealthProgramBabyWeightActivity.class;
            } else if ("jianfei".equals(this.mProgramType)) {
                activityClass = LoseWeightRecordActivity.class;
            }
            final Intent intent = NV.buildIntent(this, activityClass, new Object[]{"hp5", Integer.valueOf(matcher.group(1)), "hp6", Integer.valueOf(matcher.group(2))});
            intent.setAction("health_program_record");
            this.startActivity(intent);
        } else if (this.isOpenImageCrop(url)) {
            // Without a temp file the upload link is still consumed but shows nothing.
            if (this.mFileTemp != null) {
                // The photo dialog gets a Uri of the temp file, so a captured photo lands where
                // startCropImage reads.
                this.mPhotoUri = Uri.fromFile(this.mFileTemp);
                this.showDialog(PhotoDialogs.getChoosePhotoDialog(this, this.mPhotoUri, this.getString(MediaCenterStrings.health_program_upload_image)), "dialog_photo");
            }
        } else if (this.isComment(url)) {
            // A comment link and a reply link both only raise the keyboard; the reply target was
            // already stored by isCommentReply.
            NotificationHelper.showSoftKeyBoard(this, this.mComment);
        } else if (this.isCommentReply(url)) {
            NotificationHelper.showSoftKeyBoard(this, this.mComment);
        } else if (this.isRanking(url)) {
            NV.o(this, "garsavio://launch/loseweight/ranking", "z0", this.mProgramId, "hp5", this.mProgramId, "hp6", this.mTipId);
        } else if (this.isLoseWeightShare(url)) {
            this.getShareInfoAndShare();
        } else {
            begin = super.handleURL(url);
        }
        return begin;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 0xFFFFFFFF is -1, Activity.RESULT_OK; any other result skips both the handling and the
        // call to the base class.
        if (resultCode == 0xFFFFFFFF) {
            switch (requestCode) {
                case 80:
                    this.startCropImage();
                    break;
                // A picked image is copied from its content Uri into the temp file before
                // cropping; any failure is printed and cropping is skipped.
                case 85:
                    try {
                        final InputStream is = this.getContentResolver().openInputStream(data.getData());
                        try {
                            final FileOutputStream os = new FileOutputStream(this.mFileTemp);
                            try {
                                copyStream(is, os);
                            } finally {
                                os.close();
                            }
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }
                        this.startCropImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Passes the new avatar URL to the page, e.g. id 10 and "a.jpg" gives
                // "javascript:refresh_health_program_device_avatar(10, 'a.jpg');".
                case 96:
                    final String avatar_url = data.getStringExtra("hp9");
                    LogUtils2.debug("avatar url is " + avatar_url);
                    try {
                        final String jsScript = String.format(Locale.getDefault(), "javascript:refresh_health_program_device_avatar(%s, '%s');", this.mProgramId, avatar_url);
                        this.getWebViewFragment().loadUrl(jsScript);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                // The "hp8" extra is cast by program type, and only these two types refresh the
                // page; for any other type nothing is sent.
                case 133:
                    if ("yuer".equals(this.mProgramType)) {
                        final TodayRecord todayRecord = (TodayRecord) data.getSerializableExtra("hp8");
                        try {
                            final String jsScript = String.format(Locale.getDefault(), "javascript:refresh_health_program_today_record(%s, '%s', '%s', '%s');", todayRecord.getEpisode(), todayRecord.getLowValue(), todayRecord.getHighValue(), todayRecord.getUserValue());
                            this.getWebViewFragment().loadUrl(jsScript);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else if ("jianfei".equals(this.mProgramType)) {
                        final LoseWeightRecord record = (LoseWeightRecord) data.getSerializableExtra("hp8");
                        try {
                            final String jsScript = String.format(Locale.getDefault(), "javascript:refresh_health_program_weight_record('%s', '%s')", record.weight, record.changeStr);
                            this.getWebViewFragment().loadUrl(jsScript);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // Web history is used first; the activity closes only when the page cannot go back.
        if (this.getWebViewFragment().getWebView().canGoBack()) {
            this.getWebViewFragment().getWebView().goBack();
        } else {
            super.onBackPressed();
            if (this.mIsFromPull) {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_HOME");
            }
        }
    }

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.initViews();
        try {
            // A failure is only printed; mFileTemp stays null and the upload link then does nothing.
            this.mFileTemp = ImageUtils.getTempImageFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("me.garsavio.GarsavioApp.ACTION_FROM_PULL".equals(this.getIntent().getAction())) {
            this.mIsFromPull = true;
        }
        // The tip client replaces the web view client, so page loads go through it from here on.
        this.getWebViewFragment().setWebViewClient(new TipWebViewClient(this));
    }

    @Override
    protected boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        boolean handled = false;

        // The alert text is HTML-decoded first; the decoded text is what gets parsed and what the
        // base class receives.
        final String msg = Html.fromHtml(message).toString();
        new StringBuilder("message: ").append(msg).append("\t").append("url: ").append("url").append("\t").append("result: ").append(result);
        // A named coin task opens the coin dialog and cancels the JS result, so the page gets no
        // normal alert.
        final CoinTask coinTask = (CoinTask) new CoinTask().fromJSONString(msg);
        if (coinTask != null && !TextUtils.isEmpty(coinTask.name)) {
            CoinTaskFinishCallback.showCoinDialog(coinTask);
            result.cancel();

            handled = true;
        } else {
            handled = super.onJsAlert(view, url, msg, result);
        }

        return handled;
    }

    @BroadcastResponder(action = "share_succeed")
    protected void onShareSuccess(final Context context, final Intent intent) {
        // Any successful share broadcast sends the same tip operation with type "yuer", whatever
        // the current program.
        final TipOperation operation = new TipOperation("yuer", null);
        this.getScheduler().sendOperation(operation);
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        // Ids from the HealthProgram object come first, and a data URI can override them below.
        if (this.mProgram != null) {
            this.mProgramId = this.mProgram.getId();
            this.mProgramType = this.mProgram.getType();
            this.mProgramTitle = this.mProgram.getTitle();
            this.mTipId = this.mProgram.getTip().getId();
        }
        final Uri uri = this.getIntent().getData();
        if (uri != null) {
            // Example: path "/webapp/health_program/10/tip/5/" sets program 10 and tip 5, program
            // type "jianfei" and a fresh mUrl.
            final Matcher matcher = Pattern.compile("/webapp/health_program/(\\d+)/tip/(\\d+)/").matcher(uri.getPath());
            if (matcher.find()) {
                uri.toString();
                int programId = 0;
                int tipId = 0;
                try {
                    // Numbers too big for an int make parseInt throw, and the catch then keeps the
                    // current ids.
                    programId = Integer.parseInt(matcher.group(1));
                    tipId = Integer.parseInt(matcher.group(2));
                } catch (Exception e) {
                    // keep the ids already known when the url holds no valid numbers
                    programId = this.mProgramId;
                    tipId = this.mTipId;
                } finally {
                    this.mProgramId = programId;
                    this.mTipId = tipId;
                    if (9 == this.mProgramId) {
                        this.mProgramType = "yuer";
                    } else if (10 == this.mProgramId) {
                        this.mProgramType = "jianfei";
                    }
                    this.mUrl = TipRef.getTipUrl(this, this.mProgramId, this.mTipId);
                }
            }
        }
    }

    /**
     * The trimmed text goes out with mCommentId, so a reply stays a reply until resetCommentId
     * runs.
     */
    protected void sendComment(final View view) {
        final String content = this.mComment.getText().toString().trim();
        final CommentRequest request = new CommentRequest(this.mProgramId, this.mTipId, content, this.mCommentId);
        // The progress dialog is shown under the "s" tag before the operation starts, so it can
        // later be found by that tag.
        this.showDialog(new ProgressDialogFragment().setTitle(this.getString(MediaCenterStrings.please_wait)), HealthProgramTipActivity.DIALOG_SUBMIT);
        this.getScheduler().sendOperation(new CommentOperation(request, new TipCommentCallback(this, this.getApplication())));
    }
}
