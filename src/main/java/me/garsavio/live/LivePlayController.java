/*
 * Drives a TXLivePlayer for one live stream, or for a VOD made of segments played back to back.
 * For VOD, the seek bar holds a single absolute position across all segments. That position maps
 * to a segment index and an offset inside it through the cumulative durations, and back again.
 * startPlay opens the segment under the seek bar and arms mNeedSeeking, so the first PLAY_BEGIN
 * jumps to the offset. onPlayEvent moves the seek bar, chains to the next segment at PLAY_END, and
 * keeps events caused by these internal steps from the outer listener.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.live.model.LiveDetail;
import me.garsavio.live.model.LiveVideoVodUrl;

/**
 * 控制直播和点播的播放。
 */
public class LivePlayController implements ITXLivePlayListener {
    /**
     * Compared against liveDetail.getPlayType(); it picks the single live URL or the segment list.
     */
    private static final int PLAY_ITEM_TYPE_LIVE = 2;
    private static final int PLAY_ITEM_TYPE_VOD = 3;

    // video types passed to TXLivePlayer.startPlay
    private static final int PLAY_TYPE_INVALID_STREAM = -1;
    private static final int PLAY_TYPE_LIVE_RTMP = 0;
    private static final int PLAY_TYPE_LIVE_FLV = 1;
    private static final int PLAY_TYPE_VOD_FLV = 2;
    private static final int PLAY_TYPE_VOD_HLS = 3;
    private static final int PLAY_TYPE_VOD_MP4 = 4;

    /**
     * The values are selectors for setCacheStrategy; FAST is applied in the constructor.
     */
    private static final class CacheStrategy {
        static final int FAST = 1;
        static final int SMOOTH = 2;
        static final int AUTO = 3;
    }

    /**
     * Segments in play order; their mDuration uses the same unit as the seek bar and the player's
     * progress events.
     */
    private List<LiveVideoVodUrl> mVideoVodUrls = new ArrayList<>();
    /**
     * Set by startPlay and seek, and cleared once PLAY_BEGIN has issued the pending seek; while
     * set, loading events are not forwarded.
     */
    private boolean mNeedSeeking;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;
    private String mVideoLiveUrl;
    private int mPlayType;
    private SeekBar mSeekBar;
    private ITXLivePlayListener mListener;

    private boolean mIsBegin; // 是否已经开始播放

    public LivePlayController(Context context, LiveDetail liveDetail, TXCloudVideoView playerView, SeekBar seekBar,
            ITXLivePlayListener listener) {
        mListener = listener;
        mPlayType = liveDetail.getPlayType();
        mVideoLiveUrl = liveDetail.mVideoLiveUrl;
        if (liveDetail.mVideoVodUrls != null && liveDetail.mVideoVodUrls.size() > 0) {
            mVideoVodUrls.addAll(liveDetail.mVideoVodUrls);
        }

        // mSeekBar stays null unless a visible seek bar is passed, yet every VOD position lookup
        // reads it, so VOD playback needs one.
        if (seekBar != null && seekBar.getVisibility() == View.VISIBLE) {
            mSeekBar = seekBar;
            // The maximum is the sum of segment durations; for example, segments of 30, 50 and 20
            // give 100.
            mSeekBar.setMax(getVodTotalDuration());
            mSeekBar.setProgress(0);
        }

        TXLiveBase.setLogLevel(4);

        // The application context keeps the player from holding the caller's context.
        mLivePlayer = new TXLivePlayer(context.getApplicationContext());
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setPlayerView(playerView);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        if (context.getResources().getBoolean(R.bool.enable_video_hardware_acceleration)) {
            // 开启视频硬件加速
            mLivePlayer.enableHardwareDecode(true);
        }

        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setConnectRetryCount(3);
        // The player already exists at this point, so setCacheStrategy also pushes the config to
        // it.
        setCacheStrategy(CacheStrategy.FAST);

        mLivePlayer.setConfig(mPlayConfig);
    }

    public TXLivePlayer getLivePlayer() {
        return mLivePlayer;
    }

    /**
     * Total Duration = mVideoVodUrls Durations
     */
    public int getVodTotalDuration() {
        if (mVideoVodUrls == null) {
            return 0;
        }
        int totalDuration = 0;
        for (LiveVideoVodUrl vodInfo : mVideoVodUrls) {
            // Negative durations are skipped, like the Math.max(0, ...) used in the index and
            // offset lookups.
            if (vodInfo.mDuration >= 0) {
                totalDuration += vodInfo.mDuration;
            }
        }
        return totalDuration;
    }

    private int getVodIndex(int progress) {
        return ((Integer) getVodIndexAndRelativeProgress(progress).first).intValue();
    }

    /**
     * Absolute Progress in whole vod
     */
    public int getAbsProgress(int index, int relativeProgress) {
        // Out-of-range indexes clamp to the start or the end of the whole VOD.
        if (index < 0) {
            return 0;
        }
        if (index >= mVideoVodUrls.size()) {
            return getVodTotalDuration();
        }
        int preDuration = 0;
        for (int i = 0; i < index; i++) {
            // Example with durations 30, 50 and 20: index 1 and offset 15 give 30 + 15 = 45.
            preDuration = preDuration + Math.max(0, mVideoVodUrls.get(i).mDuration);
        }
        return preDuration + relativeProgress;
    }

    private String getCurVodUrl() {
        int index = getCurVodIndex();
        return mVideoVodUrls.get(index).mVideoUrl;
    }

    public int getCurVodIndex() {
        return ((Integer) getCurVodIndexAndRelativeProgress().first).intValue();
    }

    /**
     * from absolute progress to index and relative progress
     */
    private Pair<Integer, Integer> getCurVodIndexAndRelativeProgress() {
        return getVodIndexAndRelativeProgress(mSeekBar.getProgress());
    }

    private int getCurVodRelativeProgress() {
        return ((Integer) getCurVodIndexAndRelativeProgress().second).intValue();
    }

    private Pair<Integer, Integer> getVodIndexAndRelativeProgress(int absProgress) {
        if (mVideoVodUrls != null) {
            // At or past the total, the position pins to the end of the last segment; for example,
            // 100 gives (2, 20).
            if (absProgress >= getVodTotalDuration()) {
                int index = mVideoVodUrls.size() - 1;
                return new Pair<>(index, mVideoVodUrls.get(index).mDuration);
            }
            int preDuration = 0;
            int duration;
            // Finds the first segment whose end is past the position; for example, 45 gives (1,
            // 15), because 30 + 50 > 45.
            for (int i = 0; i < mVideoVodUrls.size(); i++) {
                duration = Math.max(0, mVideoVodUrls.get(i).mDuration);
                if (preDuration + duration > absProgress) {
                    return new Pair<>(i, absProgress - preDuration);
                }
                preDuration = preDuration + duration;
            }
        }
        // Reached only when the list is null, and then the absolute position is returned unchanged
        // as the offset in segment 0.
        return new Pair<>(0, absProgress);
    }

    /**
     * @return true if play success
     */
    public boolean startPlay() {
        String playUrl = "";
        // A play type other than live or VOD leaves the URL empty, so checkPlayUrl rejects it.
        int playType = mPlayType;
        if (playType == PLAY_ITEM_TYPE_LIVE) {
            playUrl = mVideoLiveUrl;
        } else if (playType == PLAY_ITEM_TYPE_VOD) {
            int index = getCurVodIndex();
            playUrl = mVideoVodUrls.get(index).mVideoUrl;
        }
        if (!checkPlayUrl(playUrl)) {
            return false;
        }
        // Armed before starting, so PLAY_BEGIN moves to the seek bar's offset inside the segment;
        // at a segment start that offset is 0.
        mNeedSeeking = true;
        // result = 0 success, otherwise fail
        int result = mLivePlayer.startPlay(playUrl.trim(), getVideoType(playUrl.trim().toLowerCase()));
        return result == 0;
    }

    /**
     * The target is read from the seek bar's current progress, so the caller must set it to
     * progress before calling; the two arguments only decide whether the segment changes.
     */
    public void seek(int originProgress, int progress) {
        // seek inside on position, use TXLitePlayer.seek()
        if (getVodIndex(progress) == getVodIndex(originProgress) && isSupportPlayBackgroud()) {
            mLivePlayer.seek(getCurVodRelativeProgress());
        } else {
            // the position is in another vod or seek is unsupported, restart play
            startPlay();
        }

        // A pending seek and a cleared mIsBegin stop progress events until playback begins again.
        mNeedSeeking = true;
        mIsBegin = false;
    }

    public void resume() {
        // Live always reconnects. VOD resumes in place only if a segment has truly begun and its
        // format allows pausing; otherwise it restarts from the seek bar position.
        int playType = mPlayType;
        if (playType == PLAY_ITEM_TYPE_LIVE) {
            startPlay();
        } else if (playType == PLAY_ITEM_TYPE_VOD) {
            // has begin played, now resume
            if (isSupportPlayBackgroud() && mIsBegin) {
                // can pause in background & window
                mLivePlayer.resume();
            } else {
                startPlay();
            }
        }
    }

    public void pause() {
        // Only seekable VOD formats are paused in place; anything else is stopped, and mIsBegin is
        // cleared so resume restarts it.
        if (mPlayType == PLAY_ITEM_TYPE_VOD && isSupportPlayBackgroud()) {
            mLivePlayer.pause();
        } else {
            stopPlay();
            mIsBegin = false;
        }
    }

    public void stopPlay() {
        mLivePlayer.stopPlay(true);
    }

    /**
     * Values other than the three strategies leave the config as it is, but it is still pushed to
     * the player.
     */
    public void setCacheStrategy(int nCacheStrategy) {
        switch (nCacheStrategy) {

        case CacheStrategy.FAST:
            // auto adjust cache time, fixed at 1s
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1f);
            mPlayConfig.setMaxAutoAdjustCacheTime(1f);
            break;

        case CacheStrategy.AUTO:
            // auto adjust cache time, [5s, 10s]
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(5f);
            mPlayConfig.setMaxAutoAdjustCacheTime(10f);
            break;

        case CacheStrategy.SMOOTH:
            // no time adjust, 5s buffer
            mPlayConfig.setAutoAdjustCacheTime(false);
            mPlayConfig.setCacheTime(5f);
            break;

        default:
            break;
        }
        if (mLivePlayer != null) {
            mLivePlayer.setConfig(mPlayConfig);
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            String lowerCaseUrl = playUrl.trim().toLowerCase();
            // The scheme must be http, https or rtmp, and the URL must also map to a stream type
            // for the current play type.
            if (lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://") ||
                    lowerCaseUrl.startsWith("rtmp://")) {
                return getVideoType(lowerCaseUrl) != PLAY_TYPE_INVALID_STREAM;
            } else {
                Log.d("live_video", "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
                return false;
            }
        }
        Log.d("live_video", "播放地址能为空");
        return false;
    }

    private int getVideoType(final String playUrl) {
        int videoType = PLAY_TYPE_INVALID_STREAM;
        int playType = mPlayType;
        // Live accepts rtmp URLs or http URLs ending in .flv; VOD accepts http URLs ending in
        // .flv, .m3u8 or .mp4. Anything else stays PLAY_TYPE_INVALID_STREAM.
        if (playType == PLAY_ITEM_TYPE_LIVE) {
            if (playUrl.startsWith("rtmp://")) {
                videoType = PLAY_TYPE_LIVE_RTMP;
            } else if ((playUrl.startsWith("http") && playUrl.endsWith(".flv"))) {
                videoType = PLAY_TYPE_LIVE_FLV;
            }
        } else if (playType == PLAY_ITEM_TYPE_VOD) {
            if (playUrl.startsWith("http")) {
                if (playUrl.endsWith(".flv")) {
                    videoType = PLAY_TYPE_VOD_FLV;
                } else if (playUrl.endsWith(".m3u8")) {
                    videoType = PLAY_TYPE_VOD_HLS;
                } else if (playUrl.toLowerCase().endsWith(".mp4")) {
                    videoType = PLAY_TYPE_VOD_MP4;
                }
            }
        }
        return videoType;
    }

    @Override
    public void onPlayEvent(int playEventCode, Bundle playEventBundle) {
        // Set to null to withhold the event from mListener; otherwise it is forwarded unchanged at
        // the end.
        Integer listenerEventCode = playEventCode;
        if (playEventCode == TXLiveConstants.PLAY_EVT_CONNECT_SUCC) {
            Log.d("debug", "connect success");
        } else if (playEventCode == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            Log.d("debug", "play begin");
            if (mPlayType == PLAY_ITEM_TYPE_VOD) {
                // seek to the pending position once playback begins
                if (mNeedSeeking) {
                    // The first PLAY_BEGIN after startPlay or seek only performs the pending seek
                    // and is not forwarded; a later PLAY_BEGIN, with the flag cleared, marks
                    // playback as begun.
                    int progress = getCurVodRelativeProgress();
                    Log.d("live_video", "seeking to: " + progress);
                    mLivePlayer.seek(progress);
                    mNeedSeeking = false;
                    mIsBegin = false;
                    listenerEventCode = null;
                } else {
                    mIsBegin = true;
                }
            }
        } else if (playEventCode == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            int progress = playEventBundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            Log.d("live_video", "on play progress: " + progress);

            // mIsBegin is only ever set for VOD, so live progress events are never forwarded and
            // never touch the seek bar.
            if (mIsBegin) {
                // The player's progress is relative to the current segment; it is turned into an
                // absolute seek bar value only while it is still inside that segment.
                if (progress < mVideoVodUrls.get(getCurVodIndex()).mDuration) {
                    mSeekBar.setProgress(getAbsProgress(getCurVodIndex(), progress));
                }
            } else {
                // 未开始播放时不转发进度事件
                listenerEventCode = null;
            }
        } else if (playEventCode == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            if (mNeedSeeking) {
                // loading while seeking is not forwarded
                listenerEventCode = null;
            }
            Log.d("debug", "play loading");
        } else if (playEventCode == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // when playType is vod, play the next vod if exist
            if (mPlayType == PLAY_ITEM_TYPE_VOD) {
                // The index comes from the seek bar, which still lies inside the segment that just
                // ended; for example, with durations 30, 50 and 20, the end of segment 0 leads to
                // index 1.
                int nextIndex = getCurVodIndex() + 1;
                if (nextIndex < mVideoVodUrls.size()) {
                    mLivePlayer.stopPlay(false);
                    // Setting the seek bar to the next segment's start (30 in the example) makes
                    // startPlay pick that segment and seek to offset 0.
                    mSeekBar.setProgress(getAbsProgress(nextIndex, 0));
                    // seek到nextIndex进行播放
                    startPlay();
                    listenerEventCode = null;
                } else { // no next play item can be play
                    // After the last segment, the seek bar is filled to its maximum and playback
                    // stops without clearing the view.
                    mSeekBar.setProgress(mSeekBar.getMax());
                    mLivePlayer.stopPlay(false);
                    mIsBegin = false;
                }
            } else if (mPlayType == PLAY_ITEM_TYPE_LIVE) {
                // A live stream that ends is stopped and its view is cleared, and the end event is
                // still forwarded.
                mLivePlayer.stopPlay(true);
            }
        } else if (playEventCode == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            Log.d("debug", "net disconnect");
        }

        if (mListener != null && listenerEventCode != null) {
            mListener.onPlayEvent(listenerEventCode, playEventBundle);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // The status values are only logged; nothing here is forwarded to mListener.
        String status = String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-14s",
                "CPU:" + bundle.getString(TXLiveConstants.NET_STATUS_CPU_USAGE),
                        "RES:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" +
                                bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT),
                        "SPD:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps",
                        "JIT:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_JITTER),
                        "FPS:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS),
                        "ARA:" + bundle.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps",
                        "QUE:" + bundle.getInt(TXLiveConstants.NET_STATUS_CODEC_CACHE) + "|" +
                                bundle.getInt(TXLiveConstants.NET_STATUS_CACHE_SIZE),
                        "DRP:" + bundle.getInt(TXLiveConstants.NET_STATUS_CODEC_DROP_CNT) + "|" +
                                bundle.getInt(TXLiveConstants.NET_STATUS_DROP_SIZE),
                        "VRA:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps",
                        "SVR:" + bundle.getString(TXLiveConstants.NET_STATUS_SERVER_IP)
        );
        Log.d("live_video", "Current status: " + status);
        int speed = bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED);
        Log.d("live_video", "Current net speed: " + speed + "Kbps");
    }

    private boolean isSupportPlayBackgroud() {
        // Uses the URL of the segment under the seek bar, judged by the current play type.
        return isSupportPlayBackgroud(getVideoType(getCurVodUrl()));
    }

    private boolean isSupportPlayBackgroud(int videoType) {
        // Only the three VOD formats can be paused, resumed and seeked in place; live types make
        // pause, resume and seek restart or stop instead.
        boolean supported = (videoType == PLAY_TYPE_VOD_FLV)
                || (videoType == PLAY_TYPE_VOD_HLS)
                || (videoType == PLAY_TYPE_VOD_MP4);
        return supported;
    }
}
