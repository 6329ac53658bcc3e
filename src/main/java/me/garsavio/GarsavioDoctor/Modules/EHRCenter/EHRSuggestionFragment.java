/*
 * Renders one doctor's suggestion. showSuggestion fills in the avatar, name, hospital and clinic,
 * day count and suggestion text, and decides whether the video area is shown. When a video exists,
 * its URL is stored in the video view's tag and a download starts with the progress bar visible.
 * Tapping the play button or the video view reads that tag and opens the video. initView runs
 * first: it hides the video and prepares a media controller anchored to the video view.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id=R.layout.fragment_ehr_suggestion)
public class EHRSuggestionFragment extends CYDoctorNetworkFragment{

    @ViewBinding(id = R.id.ehr_suggestion_tv_days)
    private TextView mDaysView;

    @ViewBinding(id = R.id.ehr_suggestion_iv_doc_avatar)
    private WebImageView mDocAvatarView;

    @ViewBinding(id = R.id.ehr_suggestion_tv_suggestion_doc_name)
    private TextView mDocNameView;

    @ViewBinding(id = R.id.ehr_suggestion_tv_suggestion_doc_hospital_clinic)
    private TextView mDocHospitalClinic;

    @ViewBinding(id = R.id.ehr_suggestion_tv_suggestion)
    private TextView mSuggestionView;

    @ViewBinding(id = R.id.ehr_suggestion_progress)
    ProgressBar mProgressBar;

    @ViewBinding(id = R.id.ehr_suggestion_video)
    VideoView mVideoView;

    MediaController mMediaController;

    @ViewBinding(id = R.id.ehr_suggestion_tv_video_tips)
    private TextView mVideoTipsView;

    /**
     * Both the play button and the video view lead here. The URL comes from the tag that
     * showSuggestion sets, so it is null until a suggestion with a video has been shown.
     */
    @ClickResponder(id={R.id.ehr_suggestion_btn_play, R.id.ehr_suggestion_video})
    private void viewVideo(View btnPlay){
        String url = (String)mVideoView.getTag();
        me.garsavio.GarsavioDoctor.Utility.w.openVideo(this.getActivity(), url);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mVideoView.setVisibility(View.GONE);
        mMediaController = new MediaController(view.getContext());
        mMediaController.setAnchorView(mVideoView);
        mVideoView.setOnTouchListener(new k(this));
    }

    public void showSuggestion(Context context, h suggestion){
        mDocAvatarView.setImageURL(suggestion.doctorFigure, context);
        mDocNameView.setText(suggestion.doctorName);
        // Hospital and clinic are joined with no separator between them.
        mDocHospitalClinic.setText(suggestion.doctorHospital + suggestion.doctorClinic);
        // offsetDay is formatted into the string resource, and the result is parsed as HTML before
        // it is displayed.
        String days = getString(R.string.ehr_suggestion_days, suggestion.offsetDay);
        mDaysView.setText(Html.fromHtml(days, null, new me.garsavio.GarsavioDoctor.Utility.p(context)));
        mSuggestionView.setText(suggestion.suggestionDetail.trim());

        // TextUtils.isEmpty treats null and "" the same way, so either one hides the video view,
        // the progress bar and the tips.
        if(TextUtils.isEmpty(suggestion.video)){
            mVideoView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mVideoTipsView.setVisibility(View.GONE);
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoTipsView.setVisibility(View.VISIBLE);
            mVideoView.setTag(suggestion.video);
            mProgressBar.setVisibility(View.VISIBLE);
            // The download result goes to l, which receives this fragment; the progress bar shown
            // above is not hidden by this method.
            me.garsavio.GarsavioDoctor.c.a_2.getDownloadFile(context, suggestion.video, new l(this));
        }
    }
}
