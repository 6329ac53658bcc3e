/*
 * Renders one suggestion: the doctor's avatar, name and hospital with clinic, a days line parsed
 * as HTML, the detail text and an optional video. When a video URL exists, it is stored as the
 * video view's tag, a progress bar shows, and EHRFileDownloader starts a download reported to
 * DownloadCallback. Tapping the video or its tip opens the stored URL through ForegroundChecker.
 */
package me.garsavio.ehr.suggestion;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.common.text.HtmlImageGetter;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.base.fragment.CYDoctorNetworkFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.download.EHRFileDownloader;

@ContentView(idStr = "fragment_ehr_suggestion")
public class EHRSuggestionFragment extends CYDoctorNetworkFragment {

    @ViewBinding(idStr = "ehr_suggestion_tv_suggestion_doc_name")
    private TextView mDocNameView;

    @ViewBinding(idStr = "ehr_suggestion_iv_doc_avatar")
    private WebImageView mDocAvatarView;

    @ViewBinding(idStr = "ehr_suggestion_tv_suggestion_doc_hospital_clinic")
    private TextView mDocHospitalClinic;

    @ViewBinding(idStr = "ehr_suggestion_tv_days")
    private TextView mDaysView;

    @ViewBinding(idStr = "ehr_suggestion_tv_suggestion")
    private TextView mSuggestionView;

    @ViewBinding(idStr = "ehr_suggestion_video")
    VideoView mVideoView;

    @ViewBinding(idStr = "ehr_suggestion_progress")
    ProgressBar mProgressBar;

    @ViewBinding(idStr = "ehr_suggestion_tv_video_tips")
    private TextView mVideoTipsView;

    MediaController mMediaController;

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The video stays hidden until showSuggestion finds a video URL.
        mVideoView.setVisibility(View.GONE);

        mMediaController = new MediaController(view.getContext());
        // The controller is positioned relative to the video view. Touches on the video go to
        // VideoTouchListener.
        mMediaController.setAnchorView(mVideoView);
        mVideoView.setOnTouchListener(new VideoTouchListener(EHRSuggestionFragment.this));
    }

    @ClickResponder(idStr={"ehr_suggestion_video", "ehr_suggestion_tv_video_tips"})
    private void viewVideo(View view) {
        // Reads back the URL that showSuggestion stored as the tag.
        String videoUrl = (String) mVideoView.getTag();
        ForegroundChecker.openVideo(this.getActivity(), videoUrl);
    }

    public void showSuggestion(Context context, EHRSuggestion suggestion) {

        mDocAvatarView.setImageURL(suggestion.doctorFigure, context);

        mDocNameView.setText(suggestion.doctorName);

        // The two strings are joined with no separator. A null part would appear as the text
        // "null".
        mDocHospitalClinic.setText(suggestion.doctorHospital + suggestion.doctorClinic);

        // offsetDay is formatted into the string resource and then parsed as HTML, so the resource
        // can carry markup and images loaded through HtmlImageGetter.
        String days = getString(EHRStringRes.ehr_suggestion_days, suggestion.offsetDay);
        mDaysView.setText(Html.fromHtml(days, null, new HtmlImageGetter(context)));

        // A null suggestionDetail throws here, because trim is called on it.
        mSuggestionView.setText(suggestion.suggestionDetail.trim());

        // A null video and an empty video both count as having no video, and that hides all three
        // video views.
        if (TextUtils.isEmpty(suggestion.video)) {
            mVideoView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mVideoTipsView.setVisibility(View.GONE);
        } else {
            mVideoView.setVisibility(View.VISIBLE);
            mVideoTipsView.setVisibility(View.VISIBLE);
            // The tag is set before the download starts, so viewVideo has the URL even before the
            // file arrives.
            mVideoView.setTag(suggestion.video);
            mProgressBar.setVisibility(View.VISIBLE);
            // 下载视频文件
            EHRFileDownloader.getDownloadFile(context, suggestion.video, new DownloadCallback(EHRSuggestionFragment.this));
        }
    }
}
