/*
 * Shows one news article in a web view and fetches its metadata alongside it through an et
 * operation with callback i. onContinueCreate clears the shared sNews, starts that fetch and
 * resets the comment bar; forceReload repeats the fetch after the base reload. Tapped links are
 * checked against reply, topic-sharing and program-subscription patterns before the base handler
 * gets them. The topic branch gets its data back through a JavaScript alert, which onJsAlert
 * parses. Back walks the web history first, and for a launch with the pull action it then calls
 * NV.of with the clear-top flag.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NewsContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialList.NewsSpecialListActivity;
import me.garsavio.GarsavioDoctor.m.ag;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.GarsavioDoctor.m.z;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://mediacenter/news/detail/")
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class NewsDetailActivity extends CommonCommentActivity {

	@IntentArgs(key = "z0")
	int mNewsId;

	@IntentArgs(key = "d8")
	private int mVolunteerId = -1;
	private boolean mIsFromPull = false;

	@IntentArgs(key = "hw26")
	private boolean mFromSpecial = false;

	private void loadNewsInfo() {
		// The device id is a query parameter, so for news 42 the path is /api/news/42/?deviceId=
		// followed by that id.
		String url = String.format("/api/news/%d/?deviceId=%s", mNewsId,
				me.garsavio.GarsavioDoctor.Utility.c_2.getInstance(this).getDeviceId());
		et op = new et(url, me.garsavio.GarsavioDoctor.Modules.MediaCenter.NormalNews.d.class,
				new i(this));
		op.sendOperation(getScheduler());
	}

	@ClickResponder(idStr = "media_share_layout_comments")
	private void showComments(View view) {
		NV.o(this, NewsCommentActivity.class, "z13", sNews);
	}

	@Override
	protected String buildWapUrl() {
		// The screen width goes into the w parameter, as in /webapp/news/42/detail/?w=1080, before
		// appendDeviceInfoToUrl adds its parameters.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		String url = appendDeviceInfoToUrl(String.format(
				"%s/webapp/news/%s/detail/?w=%d", z.getInstance(
						getApplicationContext()).onlineHost(), mNewsId, width));
		if (mFromSpecial) {
			// The & joiner is right because the URL already has a query.
			url += "&view_from=topic_list";
		}
		return url;
	}

	@Override
	protected void forceReload() {
		super.forceReload();
		loadNewsInfo();
	}

	// Subclasses may override this to change the class handed to NV.of after a back press from a
	// pull launch.
	protected Class<?> mainActivityClass() {
		return MainActivity2.class;
	}

	@Override
	public void onBackPressed() {
		// Web history is used up first, so back returns to earlier pages before it leaves the
		// activity.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
			if (mIsFromPull) {
				NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, mainActivityClass(), "f0", 3);
			}
		}
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		// sNews is cleared before the new load starts, so a value left from an earlier article is
		// not kept.
		sNews = null;
		loadNewsInfo();
		setupView();
		if ("me.garsavio.GarsavioApp.ACTION_FROM_PULL".equals(getIntent().getAction())) {
			this.mIsFromPull = true;
		}
	}

	@Override
	protected boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The alert text is HTML-decoded first. If it parses as a b_2 with a non-empty id, the
		// dialog is cancelled and the b_2 goes under z13 to NewsSpecialListActivity. Otherwise the
		// decoded text, not the raw message, goes to the base handler.
		String json = Html.fromHtml(message).toString();
		me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialNews.b_2 special = (me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialNews.b_2) (new me.garsavio.GarsavioDoctor.Modules.MediaCenter.SpecialNews.b_2())
				.fromJSONString(json);
		if (special != null && !TextUtils.isEmpty(special.id)) {
			result.cancel();
			NV.o(this, NewsSpecialListActivity.class, "z13", special);
			return true;
		}

		return super.onJsAlert(view, url, json, result);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// canGoBack shows whether the view has moved off the article, so the comment bar appears
		// only on the first page.
		boolean isUrlPage = mWebView.canGoBack();
		mLayoutComments.setVisibility(isUrlPage ? View.GONE : View.VISIBLE);
		mLayoutWebBottom.setVisibility(View.GONE);

		resetCommentView();
	}

	protected void setupView() {
		resetCommentView();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;

		Pattern patternComment = Pattern
				.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");
		Matcher m = patternComment.matcher(url);
		if (m.find()) {
			startComment(m.group(2));
			handled = true;
		} else {
			Pattern patternSharing = Pattern
					.compile("/viewtopic/([0-9]+)/");
			Matcher sharing = patternSharing.matcher(url);
			if (sharing.find()) {
				// This asks the page for its topic data through an alert, which onJsAlert then
				// handles.
				mWebView.loadUrl("javascript:var item = get_topic_data();alert(item);");
				handled = true;
			} else {
				Pattern pr = Pattern
						.compile("/webapp/recmd_program/([0-9]+)/sub/");
				Matcher matcher = pr.matcher(url);
				if (matcher.find()) {
					String id = matcher.group(1);
					// This sends a subscription-status request for the matched program id, and
					// callback h handles the reply.
					et getSubOp = new et(
							ag.getSubscribeStatus(id),
							me.garsavio.GarsavioDoctor.Data40.b.f.class,
							new h(this));
					getScheduler().sendOperation(getSubOp);
					handled = true;
				} else {
					handled = super.shouldOverrideUrlLoading(view, url);
				}

			}
		}

		return handled;
	}

}
