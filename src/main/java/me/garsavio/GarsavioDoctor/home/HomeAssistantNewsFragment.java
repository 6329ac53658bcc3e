/*
 * Shows a titled list of health news inside a fragment, with one inflated row per item; tapping a
 * row opens a post or news detail screen. A menstruation flag picks the title, the row layout and,
 * when a channel id is set, where the header and more button lead. The flag comes from the
 * arguments in onViewCreated or from setArgs. updateFragment always stores its data but draws only
 * once the fragment has an activity, is added and has a view, so data passed early is drawn later
 * by onViewCreated.
 */
package me.garsavio.GarsavioDoctor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.menstruate.MenstruateNewsActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.media.community.activity.CommunityPostDetailActivity;

@ContentView(idStr = "doc_home_news_layout")
public class HomeAssistantNewsFragment extends CYDoctorFragment{
	/**
	 * Key under which newInstance stores the flag and onViewCreated reads it back.
	 */
	private static String ARG_IS_FROM_MENSTRUATE = "ARG_IS_FROM_MENSTRUATE";

    /**
     * Activity used for inflating, image loading and navigation, set by newInstance or, if still
     * null, by onAttach.
     */
    private Activity mAct;
    private MainPageInfo.HealthNewsInfo mHealthNewsInfo;
    private boolean isFromMenstruateHelper = false;
    /**
     * Stays empty unless setArgs gets a non-empty id; only then does the channel link at the end
     * of updateFragment apply.
     */
    private String newsChannelId = "";

	@ViewBinding(idStr = "home_news_list")
	protected LinearLayout mNewsList;

	@ViewBinding(idStr = "home_navigation_bar_center")
	protected TextView mTitleTextView;

	@ViewBinding(idStr = "home_navigation_bar_right_button")
	protected TextView mHomeMore;

	@ViewBinding(idStr = "home_news_navigation_bar")
	protected View mTitleLayout;


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// When arguments exist, their flag (default false) overwrites any value setArgs gave
			// before; without arguments the setArgs value is kept.
			if (getArguments() != null) {
				isFromMenstruateHelper = getArguments().getBoolean(ARG_IS_FROM_MENSTRUATE, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mTitleTextView.setText(R.string.home_assistant_news);
		if (isFromMenstruateHelper) {
			mTitleTextView.setText(R.string.menstruate_news_title);
		}
		mHomeMore.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gray_right_arrow), null, null, null);
		mHomeMore.setCompoundDrawablePadding(0);
		// Default more action sends an implicit intent by action name; updateFragment may replace
		// this listener with the channel link.
		mHomeMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("me.garsavio.mediacenter.NewsIntent.ACTION_MEDIACENTER_HOME");
				startActivity(intent);
			}
		});
		// Draws data that arrived before the view existed; a null value is ignored.
		updateFragment(mHealthNewsInfo);
	}


    public static HomeAssistantNewsFragment newInstance(boolean isFromMenstruateHelper, Activity act) {
        HomeAssistantNewsFragment fragment = new HomeAssistantNewsFragment();
        Bundle args = new Bundle();
		args.putBoolean(ARG_IS_FROM_MENSTRUATE, isFromMenstruateHelper);
		fragment.setArguments(args);
        fragment.setAct(act);
        return fragment;
    }

	/**
	 * An empty id leaves the previous channel id in place.
	 */
	public void setArgs(boolean isFromMenstruateHelper, @NonNull String newsChannelId) {
		this.isFromMenstruateHelper = isFromMenstruateHelper;
		if (!TextUtils.isEmpty(newsChannelId)) {
			this.newsChannelId = newsChannelId;
		}
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mAct == null)
            setAct(activity);
    }

    public void setAct(Activity act){
        this.mAct = act;
    }

    public Activity getAct(){
        return this.mAct;
    }

    public void updateFragment(MainPageInfo.HealthNewsInfo healthNewsInfo) {
        // Stored even when drawing is skipped, so onViewCreated can draw it later.
        this.mHealthNewsInfo = healthNewsInfo;
        if (mHealthNewsInfo == null || getAct() == null || !isAdded() || getView() == null)
            return;

        // Clearing first keeps repeated calls from stacking duplicate rows.
        mNewsList.removeAllViews();
        LayoutInflater factory = getAct().getLayoutInflater();
        for (int i = 0; i < healthNewsInfo.newsDetailList.size(); i++) {
            final MainPageInfo.NewsDetailItem newsItem = healthNewsInfo.newsDetailList.get(i);

            View id = null;
            if (isFromMenstruateHelper) {
                // Menstruation rows are inflated against the list so their root layout params are
                // resolved; default rows are inflated without a parent.
                id = factory.inflate(R.layout.cell_menstruate_news_item, mNewsList, false);
            } else {
                id  = factory.inflate(R.layout.doc_home_news_item, null);
            }
            // Only the last row hides its divider; with three items, the third has none.
            if (i == healthNewsInfo.newsDetailList.size() - 1) {
                id.findViewById(R.id.split_line).setVisibility(View.GONE);
            }

            final WebImageView imgView = (WebImageView) id.findViewById(R.id.news_img);
            final TextView titleView = (TextView) id.findViewById(R.id.news_title);
            final TextView typeView = (TextView) id.findViewById(R.id.news_type);
            final TextView readNumView = (TextView) id.findViewById(R.id.news_read_num);
            final View hotPost = id.findViewById(R.id.main_page_tv_hot_news);
            imgView.setImageURL(newsItem.imgUrl, getAct());


            titleView.setText(newsItem.title);
            typeView.setText(newsItem.typeDesc);
            // Post items show the hot marker and a comment-count label; all others show a
            // read-count label.
            if (TextUtils.equals(newsItem.type, "post")) {
                hotPost.setVisibility(View.VISIBLE);
            } else {
                hotPost.setVisibility(View.GONE);
            }
			String praiseNumTip = "";
			// A positive favorNum puts the praise text and two spaces before the count text; zero
			// or less leaves it out.
			if (newsItem.favorNum > 0) {
				praiseNumTip = getString(R.string.assistant_news_praise_num, newsItem.favorNum) + "  ";
			}
			if (TextUtils.equals(newsItem.type, "post")) {
				readNumView.setText(praiseNumTip +
                        getString(R.string.assistant_news_comment_num, newsItem.viewTimes));
            } else {
				readNumView.setText(praiseNumTip +
                        getString(R.string.assistant_news_read_num, newsItem.viewTimes));
            }
            // One-based position sent to the news detail screen, so the first row sends 1.
            final int newsIndex = i + 1;

            id.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.equals(newsItem.type, "post")) {
						// An id that is empty or not numeric is sent as 0.
						NV.o(getAct(), CommunityPostDetailActivity.class, "post_id", parseInt(newsItem.id));
                    } else {
                        NV.o(getAct(), "me.garsavio.action.NewsDetail", "z0", parseInt(newsItem.id),
                                "home_news_index", newsIndex);
                    }

                }
            });

            mNewsList.addView(id);
        }
		// Needs both the flag and a channel id; it replaces the media center action and also makes
		// the whole title bar open the channel.
		if (isFromMenstruateHelper && !TextUtils.isEmpty(newsChannelId)) {
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NV.o(getAct(), MenstruateNewsActivity.class, "h3", newsChannelId);
				}
			};
			mHomeMore.setOnClickListener(listener);
			mTitleLayout.setOnClickListener(listener);
		}
    }

    /**
     * Returns 0 for null, empty or unparsable text, e.g. "12a" gives 0 and "12" gives 12.
     */
    private int parseInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
