/*
 * Hosts one health-program tip page in a WebView and handles its special links natively: posting
 * comments and replies, picking and cropping an image, ranking, sharing and record entry. Links
 * that the base class does not consume go through shouldOverrideUrlLoading, which either starts
 * another screen or reacts to a URL pattern. Screens started for a result come back in
 * onActivityResult, which sends the returned values into the page by running its JavaScript
 * refresh functions. After the first page load, a script asks the page for coin-task JSON through
 * alert(), and onJsAlert turns that JSON into a native dialog.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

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

import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.LoseWeight.LoseWeightRankingActivity;
import me.garsavio.GarsavioDoctor.Activities.MediaCenter.SimpleCropImage.ImageCropActivity;
import me.garsavio.GarsavioDoctor.Dialog.ProgressDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.SNSUtils.SNSDialogFragment;
import me.garsavio.GarsavioDoctor.Utility.al;
import me.garsavio.GarsavioDoctor.Utility.au;
import me.garsavio.GarsavioDoctor.View.KeyboardDetectorRelativeLayout;
import me.garsavio.GarsavioDoctor.m.b.br;
import me.garsavio.GarsavioDoctor.m.b.dq;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_health_program_tip)
@URLRegister(url = "garsavio://mediacenter/healthprogram_tip/")
public class HealthProgramTipActivity extends CommonWebViewActivity40 {
	
	/**
	 * Tag for the progress dialog that is shown while a comment is being submitted.
	 */
	private static final String DIALOG_SUBMIT = "s";

	@ViewBinding(id = R.id.tip_relative_layout_root)
	protected KeyboardDetectorRelativeLayout mRoot;
	
	@ViewBinding(id = R.id.tip_edit_text_comment)
	protected EditText mComment;
	
	@ViewBinding(id = R.id.tip_button_send, click = "sendComment")
	protected Button mSend;
	
	/**
	 * When this whole program object is passed, parseExtras overwrites the separate id, type and
	 * title extras below with values taken from it.
	 */
	@IntentArgs(key = "hp7")
	protected me.garsavio.GarsavioDoctor.Data40.b.a_2 mProgram;

	@IntentArgs(key = "hp5")
	private int mProgramId;

	@IntentArgs(key = "hp6")
	private int mTipId;
	
	@IntentArgs(key = "z4")
	private String mProgramType;
	
	@IntentArgs(key = "hp7_2")
	private String mProgramTitle;

	private boolean mIsFromPull = false;
	/**
	 * Starts at -1, meaning a plain comment. A matched reply URL sets it to the id of the comment
	 * being answered, and resetCommentId sets it back to -1.
	 */
	private int mCommentId = -1;
	private Uri mPhotoUri;
	private File mFileTemp;
	
	/**
	 * Makes sure the coin-task script runs only once for each activity instance, not on every page
	 * load.
	 */
	private boolean mIsCoinJsCalled = false;

	@Override
	protected void parseExtras() {
		super.parseExtras();
		if (mProgram != null) {
			mProgramId = mProgram.getId();
			mProgramType = mProgram.getType();
			mProgramTitle = mProgram.getTitle();
			// getTip() must not return null when a program object is passed, or creation fails
			// here.
			mTipId = mProgram.getTip().getId();
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		initViews();
		try {
			// If this throws, mFileTemp stays null, and image-crop links are then ignored in
			// shouldOverrideUrlLoading.
			mFileTemp = me.garsavio.GarsavioDoctor.Utility.m.getTempImageFile();
		} catch (Exception e) {
			me.garsavio.GarsavioDoctor.Utility.v.debug(e);
		}

		String action = getIntent().getAction();
		if ("me.garsavio.GarsavioApp.ACTION_FROM_PULL".equals(action)) {
			mIsFromPull = true;
		}
	}

	@Override
	public void onBackPressed() {
		// WebView history is used up first; the activity closes only when there is no earlier
		// page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			// When the screen was opened with the pull action, the main screen is opened after
			// closing, with "f0" set to 0.
			if (mIsFromPull) {
				NV.o(this, MainActivity2.class, "f0", 0);
			}
		}
	}

	private void initViews() {
		mComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mComment.setOnEditorActionListener(new l(this));
		mComment.addTextChangedListener(new me.garsavio.GarsavioDoctor.k.a_2(mSend));
		mRoot.addKeyboardStateChangedListener(new m(this));
	}

	protected void sendComment(View view) {
		// The trimmed text is sent together with mCommentId, so a pending reply target travels
		// with it; the progress dialog tagged DIALOG_SUBMIT stays up while the operation runs.
		String text = mComment.getText().toString().trim();
		me.garsavio.GarsavioDoctor.m.c.n request = new me.garsavio.GarsavioDoctor.m.c.n(mProgramId, mTipId, text, mCommentId);
		showDialog(new ProgressDialogFragment().setTitle(getString(R.string.please_wait)), DIALOG_SUBMIT);
		getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.c.m(request, new k(this, getApplication())));
	}
	
	final void resetCommentId() {
		mCommentId = -1;
		mComment.setText("");
	}
	
	@Override
	protected boolean shouldOverrideUrlLoading(WebView webView, String url) {
		me.garsavio.GarsavioDoctor.Utility.v.debug(url);
		
		if (!super.shouldOverrideUrlLoading(webView, url)) {
			Intent intent = al.jumpHealthProgram(this, url, mProgramId, mProgramType, mProgramTitle);
			if (intent != null) {
				if ("health_program_record".equals(intent.getAction())) {
					// Request code 133 brings the returned record back to the case in
					// onActivityResult that refreshes today's record inside the page.
					startActivityForResult(intent, 133);
				} else {
					startActivity(intent);
				}
			} else if (isOpenImageCrop(url)) {
				if (mFileTemp != null) {
					mPhotoUri = Uri.fromFile(mFileTemp);
					showDialog(me.garsavio.GarsavioDoctor.Dialog.f.getChoosePhotoDialog(this, mPhotoUri, getString(R.string.health_program_upload_image)),
									"dialog_photo");
				}
			} else if (isComment(url)) {
				au.showSoftKeyBoard(this, mComment);
			} else if (isCommentReply(url)) {
				au.showSoftKeyBoard(this, mComment);
			} else if (isRanking(url)) {
				NV.o(this, LoseWeightRankingActivity.class, 
						"z0", mProgramId, 
						"hp5", mProgramId, 
						"hp6", mTipId);
			} else if (isLoseWeightShare(url)) {
				getShareInfoAndShare();
			} else {
				return false;
			}
			return true;
		}
		
		return true;
	}
	
	private boolean isOpenImageCrop(String url) {
		// find() accepts the path anywhere in the URL, for example on any host, but the $ requires
		// it to be at the very end, so a query string after it prevents a match.
		Matcher matcher = Pattern.compile("/webapp/health_program/([a-z0-9]+)/upload_avatar/$").matcher(url);
		return matcher.find();
	}
	
	private boolean isComment(String url) {
		Matcher matcher = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/$").matcher(url);
		return matcher.find();
	}
	
	private boolean isRanking(String url) {
		// Unlike the other patterns, this one has no $ at the end, so text after rank_list/ still
		// matches.
		Matcher matcher = Pattern.compile("/webapp/health_program/(\\d+)/tip/(\\d+)/rank_list/").matcher(url);
		return matcher.find();
	}
	
	private boolean isCommentReply(String url) {
		Matcher matcher = Pattern.compile("/webapp/health_program/([a-z0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$").matcher(url);
		if (matcher.find()) {
			// For ".../health_program/12/tip/34/comment/56/reply/", group 3 is "56", so 56 becomes
			// the reply target. A digit run too long for an int makes Integer.valueOf throw
			// NumberFormatException.
			mCommentId = Integer.valueOf(matcher.group(3));
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isLoseWeightShare(String url) {
		// The int id is formatted with %s, so program 12 looks for
		// "/webapp/health_program/12/share_program/".
		return url.contains(String.format("/webapp/health_program/%s/share_program/", mProgramId));
	}
	
	private void getShareInfoAndShare() {
		n callback = new n(this, getApplication());
		br operation = new br(mProgramId, callback);
		getScheduler().sendBlockOperation(this, operation, "");
	}
	
    private boolean isVideo(String url) {
    	return url.endsWith(".mp4");
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not OK return before reaching super.onActivityResult.
		if (resultCode != RESULT_OK) {
			return;
		}
		
        switch (requestCode) {
        case 80:
        	startCropImage();
            break;
        case 85:
            try {
                // The picked content is copied into mFileTemp so that the crop screen always works
                // on that file path. Both streams are closed in finally blocks, and any failure is
                // only logged, which skips the crop.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                    try {
                        copyStream(inputStream, fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
                startCropImage();
            } catch (Exception e) {
            	me.garsavio.GarsavioDoctor.Utility.v.debug(e);
            }
            break;
        case 96:
        	String url = data.getStringExtra("hp9");
        	me.garsavio.GarsavioDoctor.Utility.v.debug("avatar url is " + url);
        	try {
        		// The avatar URL is placed inside single quotes in the JavaScript call, next to
        		// the program id.
        		String cmd = String.format(Locale.getDefault(), "javascript:refresh_health_program_device_avatar(%s, '%s');", mProgramId, url);
        		mWebView.loadUrl(cmd);
        	} catch (Exception e) {	
        		me.garsavio.GarsavioDoctor.Utility.v.debug(e);
        	}
        	break;
        case 133:
        	if ("yuer".equals(mProgramType)) {
        		// The cast happens outside the try block. A missing "hp8" extra leaves null, and
        		// the NullPointerException it causes inside the try is only logged.
        		me.garsavio.GarsavioDoctor.Data40.b.d today = (me.garsavio.GarsavioDoctor.Data40.b.d) data.getSerializableExtra("hp8");
        		try {
        			String cmd = String.format(Locale.getDefault(), "javascript:refresh_health_program_today_record(%s, '%s', '%s', '%s');",
        					today.getEpisode(), today.getLowValue(), today.getHighValue(), today.getUserValue());
            		mWebView.loadUrl(cmd);
        		} catch (Exception e) {
        			me.garsavio.GarsavioDoctor.Utility.v.debug(e);
        		}
        	} else if ("jianfei".equals(mProgramType)) {
        		dq weightRecord = (dq) data.getSerializableExtra("hp8");
        		try {
        			// The "jianfei" type sends the returned weight and its change text to the
        			// page; other program types get no refresh.
        			String cmd = String.format(Locale.getDefault(), "javascript:refresh_health_program_weight_record('%s', '%s')",
        					weightRecord.weight, weightRecord.changeStr);
        			mWebView.loadUrl(cmd);
        		} catch (Exception e) {
        			me.garsavio.GarsavioDoctor.Utility.v.debug(e);
        		}
        	}
            break;
        }
 
        super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void startCropImage() {
		// Started with request code 96, so the cropped avatar's URL comes back through the "hp9"
		// extra in onActivityResult.
		NV.or(this, 96, ImageCropActivity.class,
	            "hp5", mProgramId,
	            "hp1", mFileTemp.getPath(),
	            "hp2", false,
	            "hp3", 3,
	            "hp4", 3);
	}
	
    @BroadcastResponder(action = "share_succeed")
    protected void onShareSuccess(Context context, Intent intent) {
    	me.garsavio.GarsavioDoctor.Modules.b.a_2 operation = new me.garsavio.GarsavioDoctor.Modules.b.a_2("yuer", null);
    	getScheduler().sendOperation(operation);
    }
	
	final void share(String content, String url, String img) {
		SNSDialogFragment dialog = new SNSDialogFragment(this);
		// The program title is passed to the QZone platform only; all three platforms get the same
		// URL.
		dialog.addSinaWeiboPlatform(content, url, "").addQZoneSharePlatform(mProgramTitle, content, url, "", "").addWXSharePlatform("", "", url, "");
		showDialog(dialog, "");
	}
	
    /** 
     * Copies all remaining bytes from the input stream to the output stream. 
     */  
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {  
        // The streams are not closed here, so callers close them. Each write copies only the bytes
        // from the last read, at most 1024 at a time.
        byte[] buffer = new byte[1024];  
        int bytesRead;  
        while ((bytesRead = inputStream.read(buffer)) != -1) {  
        	outputStream.write(buffer, 0, bytesRead);  
        }  
    } 
    
	@Override
	protected void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (!mIsCoinJsCalled) {
			// The page's function returns JSON, and alert() hands that JSON to onJsAlert below.
			String cmd = "javascript:var coinTaskJson = whether_increase_gold_coin_android();alert(coinTaskJson);";
			view.loadUrl(cmd);
			mIsCoinJsCalled = true;
		}
	}

	@Override
	protected boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// HTML entities are decoded first so that the text can be parsed as JSON.
		message = Html.fromHtml(message).toString();
		StringBuilder sb = new StringBuilder();
		sb.append("message: ").append(message).append("\t")
			.append("url: url").append("\t")
			.append("result: ").append(result);
		me.garsavio.GarsavioDoctor.Modules.CoinModule.m coin = (me.garsavio.GarsavioDoctor.Modules.CoinModule.m) new me.garsavio.GarsavioDoctor.Modules.CoinModule.m()
				.fromJSONString(message); 
		// A coin record with a non-empty name shows the native coin dialog. Cancelling the result
		// and returning true stops the WebView from showing its own alert, while any other message
		// gets the default alert handling.
		if (coin != null && !TextUtils.isEmpty(coin.name)) {
			me.garsavio.GarsavioDoctor.Modules.CoinModule.p.showCoinDialog(this, coin);
			result.cancel();
			return true;
		} else {
			return super.onJsAlert(view, url, message, result);
		}
	}
}
