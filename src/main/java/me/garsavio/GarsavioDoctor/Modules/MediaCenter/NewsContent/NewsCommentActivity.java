/*
 * Shows a news item's comment list in a web view and routes links tapped in that page. buildWapUrl
 * uses the intent value under key z5, or else a path built from the online host and the news id in
 * sNews. shouldOverrideUrlLoading tests each URL against four patterns in order: news detail, news
 * comment reply, health program tip comment reply and health program tip. Anything else goes to
 * al.getIntentFromURL. The reply branches store the matched ids before calling startComment.
 */
package me.garsavio.GarsavioDoctor.Modules.MediaCenter.NewsContent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.GarsavioDoctor.Activities.MediaCenter.HealthProgramTipActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.al;
import me.garsavio.GarsavioDoctor.m.z;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://mediacenter/news/comments/")
@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })
public class NewsCommentActivity extends CommonCommentActivity {

	// For news id 42 this yields onlineHost() followed by /webapp/news/42/comments/.
	private String buildCommentListUrl(int newsId) {
		return String.format("%s/webapp/news/%d/comments/", z
				.getInstance(getApplicationContext()).onlineHost(), newsId);
	}

	@IntentArgs(key = "z5")
	private String mCommentsUrl;
	private int mProgramId;
	private int mTipId;

	@Override
	protected String buildWapUrl() {
		// The URL is built only on the first call and then cached, so later calls return it even
		// if the news id in sNews has changed.
		if (TextUtils.isEmpty(mCommentsUrl))
			mCommentsUrl = buildCommentListUrl(sNews.getNewsId());
		return mCommentsUrl;
	}

	@Override
	protected void resetCommentView() {
		super.resetCommentView();
		// This runs after the base reset, so the all-comments layout stays hidden whatever the
		// base class set.
		mLayoutAllComments.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled = false;

		Pattern patternNewsDetail = Pattern
				.compile("/webapp/news/([0-9]+)/detail/");
		Matcher m = patternNewsDetail.matcher(url);
		if (m.find()) {
			NV.o(this, NewsDetailActivity.class, "z0",
					Integer.parseInt(m.group(1)));

			handled = true;
		} else {
			Pattern patternComment = Pattern
					.compile("/webapp/news/([0-9]+)/comments/([0-9]+)/reply/$");

			m = patternComment.matcher(url);
			if (m.find()) {
				// The news id from the URL replaces the one in sNews before startComment receives
				// the comment id.
				sNews.setNewsId(new Integer(m.group(1)));

				startComment(m.group(2));

				handled = true;
			} else {
				patternComment = Pattern
						.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/comment/([0-9]+)/reply/$");

				m = patternComment.matcher(url);
				if (m.find()) {
					mProgramId = new Integer(m.group(1));
					mTipId = new Integer(m.group(2));

					startComment(m.group(3));

					handled = true;
				} else {
					Pattern patternTip = Pattern
							.compile("/webapp/health_program/([0-9]+)/tip/([0-9]+)/$");

					m = patternTip.matcher(url);
					if (m.find()) {
						mProgramId = new Integer(m.group(1));
						mTipId = new Integer(m.group(2));
						// generateUrl runs on the tip before a_2 wraps it, and
						// tip.getTip().getUrl() is later passed on under key z5.
						me.garsavio.GarsavioDoctor.Data40.b.g muserTip = new me.garsavio.GarsavioDoctor.Data40.b.g(mTipId);
						muserTip.generateUrl(this, mProgramId);
						me.garsavio.GarsavioDoctor.Data40.b.a_2 tip = new me.garsavio.GarsavioDoctor.Data40.b.a_2(
								mProgramId,
								getString(R.string.health_program_list_title),
								muserTip);
						tip.generateDescUrl(this);
						tip.generateTipListUrl(this);
						NV.o(this, HealthProgramTipActivity.class, "hp7", tip,
								"z6", getString(R.string.health_program_list_title),
								"z5", tip.getTip().getUrl());
						handled = true;
					} else {
						// Only a non-null Intent in the pair's second slot is started; otherwise
						// handled stays false and false is returned.
						Pair pair = al.getIntentFromURL(this, url);
						if (pair != null) {
							Intent it = (Intent) pair.second;
							if (it != null) {
								startActivity(it);
								return true;
							}
						}
					}
				}
			}
		}
		return handled;
	}
}
