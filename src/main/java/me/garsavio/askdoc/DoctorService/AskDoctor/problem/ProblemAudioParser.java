/*
 * Walks every post of every post group in a problem detail, fills in the audio length of each
 * audio post, and collects the media URIs whose files are not on disk yet. If any are missing, one
 * AudioDownloadTask carrying all of them, tagged with the activity's simple class name, is posted
 * on the given EventBus.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.AudioDownloader2.AudioDownloadTask;
import me.garsavio.base.model.ProblemDetail;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.data.ProblemDetail2;
import me.garsavio.model.data.ProblemPost;

public class ProblemAudioParser {
    /**
     * 解析问题数据，如果有语音，则把语音下载下来。
     */
    public static void parseAndDownloadAudio(ProblemDetail problemDetail, EventBus bus, Activity activity) {
        List<String> uriList = new ArrayList<>();
        for (ProblemDetail2 problemDetail2 : problemDetail.getPostList()) {
            List<ProblemPost> postList = problemDetail2.getPostList();
            for (ProblemPost post : postList) {
                // Posts whose content type text is not "audio" are left unchanged.
                if (!"audio".equals(post.getContentTypeText())) {
                    continue;
                }
                // A positive duration from the post is converted by AppUtils.getRecordAudioTime,
                // and the local file is not checked.
                if (post.getAudioDuration() > 0) {
                    post.setAudioSeconds(AppUtils.getRecordAudioTime(post.getAudioDuration()));
                } else {
                    // Without a duration, a cached file found at the path derived from the URI
                    // supplies the seconds. Otherwise the seconds are set to 0 and the URI is
                    // queued for download.
                    String path = AudioDownloader2.getAudioFileName(post.getMediaURI());
                    File record = new File(path);
                    if (record.exists()) {
                        int audioSeconds = AudioDownloader2.getAudioSeconds(path);
                        post.setAudioSeconds(audioSeconds);
                    } else {
                        post.setAudioSeconds(0);
                        uriList.add(post.getMediaURI());
                    }
                }
            }
        }
        // Nothing is posted when no file is missing. For example, three audio posts (one with a
        // duration, one cached, one missing) give a task with a single URI.
        if (!uriList.isEmpty()) {
            AudioDownloadTask task = new AudioDownloadTask("" + activity.getClass().getSimpleName(), uriList);
            bus.post(task);
        }
    }
}
