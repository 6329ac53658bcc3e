/*
 * Shows one problem's conversation as a grouped list and opens or plays the media attached to its
 * posts. getLoadDataWebOperation builds the fetch for the current problem id. parseProblemDetail
 * turns a loaded detail into time-labelled adapter groups, marks audio posts as ready or pending,
 * and starts downloading pending files before the list is refreshed. viewProblemPost opens photos
 * in a viewer or sends audio through playAudio. A single MediaPlayer and the post now playing are
 * shared across these calls, and updateContentList shows the action-bar share button only while
 * the list has items.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.ViewPhotoActivity;
import me.garsavio.base.fragment.RemoteDataListFragment;
import me.garsavio.base.view.CYSupportActionBar;
import me.garsavio.common.storage.ImageUtils;
import me.garsavio.common.time.DateUtils;
import me.garsavio.common.widget.TagClickListener;
import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.model.data.PostGroup;
import me.garsavio.model.data.PostPart;
import me.garsavio.model.data.ProblemDetail;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.AudioLoader;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.operations.ProblemDetailOperation;

/**
 * 问题详情
 */
public abstract class ProblemDetailFragment extends RemoteDataListFragment<ProblemPost> {
	/**
	 * Single player reused across plays; it is null until the first playAudio and becomes null
	 * again after closeAudio.
	 */
	private MediaPlayer mPlayer;

	protected ProblemDetail mProblemDetail;

	/**
	 * Set once the first post of any group has user type 67; it is never set back to false, even
	 * when a new detail is parsed.
	 */
	private boolean mHasDoctorReply = false;

	protected CYSupportActionBar mActionBar;

	/**
	 * Post whose audio animation is running; playAudio compares it by identity to choose between
	 * stopping and switching.
	 */
	ProblemPost mCurPlayingAudioPost;

	private AdapterView.OnItemLongClickListener mLongClickListener = new PostLongClickListener(this);

	private TagClickListener mTagClickListener = new LinkedTagClickListener(this);

	@Override
	protected GroupedAdapter<ProblemPost> getListAdapter() {
		ProblemDetailAdapter problemDetailAdapter = new ProblemDetailAdapter(
				getActivity());
		problemDetailAdapter.setOnLinkedTagClickListener(mTagClickListener);
		return problemDetailAdapter;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new PostClickListener(this);
	}

	/**
	 * 清除语音占用
	 */
	final void closeAudio() {
		// Releasing frees the native player, and clearing the field makes the next playAudio build
		// a new one with its completion and error listeners; calling this with no player does
		// nothing.
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * 下载语音
	 */
	private void downloadAudioFile(String mediaUrl) {
		// The local path comes from the same name rule that viewProblemPost checks before playing,
		// so a finished download is found on the next tap.
		final String localPath = getAudioFileName(mediaUrl);
		String remoteUrl = NetworkConfig.getMediaImageUrl(mediaUrl);
		AudioLoader.sharedInstance(getActivity()).loadAudio(remoteUrl,
				localPath, new AudioDownloadCallback(this, localPath));
	}

	/**
	 * 获取语音本地文件名
	 */
	private String getAudioFileName(String mediaUrl) {
		final String fileName = NetworkConfig.getLocalMediaFileName(mediaUrl);
		return ImageUtils.getTempAudioPath() + fileName;
	}

	/**
	 * 计算语音时长
	 */
	final int getAudioSeconds(String mediaUrl) {
		// -1 is returned when the file cannot be read or prepared. Milliseconds are rounded up, so
		// 2300 ms gives 3 and exactly 2000 ms gives 2.
		int seconds = -1;
		MediaPlayer tempPlayer = new MediaPlayer();
		try {
			tempPlayer.setDataSource(mediaUrl);
			tempPlayer.prepare();
			seconds = (int) Math.ceil(tempPlayer.getDuration() / 1000.0);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			// The temporary player is released on every path, including failures.
			tempPlayer.release();
		}
		return seconds;
	}
	
	/**
	 * 下载完所有录音再刷新列表
	 */
	final void batchDownloadAudioFile(final List<PostPart> waitingList) {
		// Each call starts a download for only the first post still at status 49 and then returns
		// at once. The list is refreshed here only when no entry is pending, and that includes an
		// empty list.
		for (PostPart post : waitingList) {
			if (post.getContentType() == 119
					&& post.getStatus() == 49) {
				final String TAG = NetworkConfig.getMediaImageUrl(post
						.getMediaURI());
				final String fileName = getAudioFileName(TAG);
				AudioLoader.sharedInstance(getActivity()).loadAudio(TAG,
						fileName, new BatchAudioLoadCallback(this, fileName, post, waitingList));
				return;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 播放本地录音
	 */
	private void playAudio(String path, ProblemPost post) {
		// The animation of the previous post is stopped first, so at most one post animates.
		if (mCurPlayingAudioPost != null) {
			((ProblemDetailAdapter) mAdapter)
					.stopAudioAnim(mCurPlayingAudioPost);
		}
		// Tapping the post that is already playing works as a stop toggle.
		if (post == mCurPlayingAudioPost) {
			closeAudio();
			mCurPlayingAudioPost = null;
		} else {
			mCurPlayingAudioPost = post;
			((ProblemDetailAdapter) mAdapter)
					.playingAudioAnim(mCurPlayingAudioPost);
			// Reset puts an existing player back in its idle state so a new source can be set;
			// listeners are attached only when the player is created.
			if (mPlayer != null) {
				mPlayer.reset();
			} else {
				mPlayer = new MediaPlayer();
				mPlayer.setOnCompletionListener(new AudioCompletionListener(this));
				mPlayer.setOnErrorListener(new AudioErrorListener(this));
			}
			try {
				mPlayer.setDataSource(path);
				// prepare() is synchronous, so the calling thread waits until the file is ready.
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				closeAudio();
				if (mCurPlayingAudioPost != null) {
					((ProblemDetailAdapter) mAdapter)
							.stopAudioAnim(mCurPlayingAudioPost);
				}
				mCurPlayingAudioPost = null;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				closeAudio();
				if (mCurPlayingAudioPost != null) {
					((ProblemDetailAdapter) mAdapter)
							.stopAudioAnim(mCurPlayingAudioPost);
				}
				mCurPlayingAudioPost = null;
			} catch (IOException e) {
				e.printStackTrace();
				closeAudio();
				if (mCurPlayingAudioPost != null) {
					((ProblemDetailAdapter) mAdapter)
							.stopAudioAnim(mCurPlayingAudioPost);
				}
				mCurPlayingAudioPost = null;
			}
		}
	}

	/**
	 * 设置列表信息
	 */
	protected void parseProblemDetail(ProblemDetail problemDetail) {
		if (problemDetail != null) {
			mProblemDetail = problemDetail;
			ProblemDetailAdapter adapter = ((ProblemDetailAdapter) mAdapter);
			final List<PostGroup> allPostList = problemDetail.getPostList();
			long lastCreatedTime = 0L;
			// add postgroup list
			for (int idx = 0; idx < allPostList.size(); idx++) {
				PostGroup pGroup = allPostList.get(idx);
				final List allPost = pGroup.getPostList();
				if (allPost.size() > 0) {
					ProblemPost post = (ProblemPost) allPost.get(0);
					if (post.getUserType() == 67) {
						mHasDoctorReply = true; // doctor participate in
					}

					// The first group always gets a relative-time label. Later groups get one only
					// on the user's own problem and only after more than five minutes (300000 ms)
					// since the previous non-empty group: 240000 ms apart gives null, 360000 ms
					// gives a label.
					long curCreatedTime = pGroup.getCreatedTime().getTime();
					// show the time label for own problems only if the
					// interval is large enough
					adapter.addGroup(
							idx == 0 ? DateUtils
									.getRelativeTimeRepresentation(
											getActivity(),
											pGroup.getCreatedTime())
									: problemDetail.isMine()
											&& (curCreatedTime - lastCreatedTime) > 5 * 60 * 1000 ? DateUtils
											.getRelativeTimeRepresentation(
													getActivity(),
													pGroup.getCreatedTime())
											: null, null, allPost);
					lastCreatedTime = pGroup.getCreatedTime().getTime();
				}
			}

			// Audio posts that already have a local file get their length in seconds as content
			// and status 65. The others get null content and status 49, and they are queued for
			// download.
			final List<PostPart> waitingList = new ArrayList<PostPart>();
			for (PostGroup pGroup : mProblemDetail.getPostList()) {
				for (PostPart post : pGroup.getPostList()) {
					if (post.getContentType() == 119) {
						String mediaUrl = getAudioFileName(post.getMediaURI());
						File audio = new File(mediaUrl);
						if (audio.exists()) {
							int seconds = getAudioSeconds(mediaUrl);
							post.setContent(String.valueOf(seconds));
							post.setStatus(65);
						} else {
							post.setContent(null);
							post.setStatus(49);
							waitingList.add(post);
						}
					}
				}
			}
			// This is called even when nothing is queued, because it is the path that refreshes
			// the adapter.
			batchDownloadAudioFile(waitingList);

			// portrait and name
			adapter.setPortraitImageUrl(problemDetail.getDoctorImageUrl());
			adapter.setDoctorName(problemDetail.getDoctorName());
			adapter.setDoctorTitle(problemDetail.getDoctorTitle());
			adapter.setDoctorId(problemDetail.getDoctorId());
			adapter.setSummary(problemDetail.getSummary());
			adapter.setProblemId(problemDetail.getProblemId());
		}
	}

	@Override
	protected void initView(View rootView) {
		super.initView(rootView);
		mActionBar = getCYDoctorActivity().getCYSupportActionBar();
		getListView().setLoadMoreEnabled(false);
		getListView().setOnItemLongClickListener(mLongClickListener);

		if (getResources().getBoolean(R.bool.enable_share)) {
			mActionBar.setNaviImgBtn(
					R.drawable.knowledge_pedia_wap_share,
					new ShareClickListener(this));
			// The share button is set up hidden; updateContentList reveals it once the list has
			// items.
			mActionBar.showNaviImgBtn(false);
		}
	}

	protected void setBottomPanel() {
	}
	
	/**
	 * 有内容时显示分享按钮
	 */
	protected void updateContentList() {
		// The share flag is checked in both branches, so the button is never touched when sharing
		// is disabled.
		if (mAdapter.getCount() > 0) {
			if (getResources().getBoolean(R.bool.enable_share)) {
				mActionBar.showNaviImgBtn(true);
			}
		} else {
			if (getResources().getBoolean(R.bool.enable_share)) {
				mActionBar.showNaviImgBtn(false);
			}
		}
	}

	@Override
	protected NetworkOperation getLoadDataWebOperation(int start, int size) {
		return new ProblemDetailOperation(getProblemId(), new ProblemDetailLoadCallback(this));
	}

	/**
	 * The id from a loaded detail wins, then the "f1" argument; null is returned when neither
	 * exists.
	 */
	protected String getProblemId() {
		String problemId = null;
		if (mProblemDetail != null) {
			problemId = mProblemDetail.getProblemId();
		} else if (getArguments() != null) {
			String id = getArguments().getString("f1");
			if (id != null) {
				problemId = id;
			}
		}
		return problemId;
	}

	/**
	 * Strips anchor tags but keeps their text, so "see <a href=\"u\">docs</a> ok" becomes "see
	 * docs ok". Null content gives an empty string.
	 */
	protected String getPlainContent(ProblemPost post) {
		String sourceStr = post.getContent();
		if (sourceStr == null) {
			return "";
		}
		StringBuilder buf = new StringBuilder();
		while (sourceStr.contains("<a href=")) {
			int idx = sourceStr.indexOf("<a href=");
			buf.append(sourceStr.substring(0, idx));
			sourceStr = sourceStr.substring(idx);

			// With no ">" the loop stops, and the rest of the text, opening tag included, is
			// appended unchanged.
			if (!sourceStr.contains(">")) {
				break;
			}
			idx = sourceStr.indexOf(">");
			sourceStr = sourceStr.substring(idx + 1);

			// With no closing "</a>", the opening tag has already been removed, and the remaining
			// text is appended as plain text.
			if (!sourceStr.contains("</a>")) {
				break;
			}
			idx = sourceStr.indexOf("</a>");
			buf.append(sourceStr.substring(0, idx));
			sourceStr = sourceStr.substring(idx + 4);
		}
		if (sourceStr.length() != 0) {
			buf.append(sourceStr);
		}
		return buf.toString();
	}

	protected boolean hasDoctorReply() {
		return mHasDoctorReply;
	}

	/**
	 * 查看图片或者播放语音
	 */
	protected void viewProblemPost(ProblemPost post) {
		viewProblemPost(post, null);
	}

	protected void viewProblemPost(ProblemPost post, View v) {
		if (post.getUserType() == 119
				|| post.getContentType() == 49) {
			return;
		}
		// Content type 67 opens the photo viewer: remote media is passed as a full URL under "j5",
		// local media as its path under "j4".
		if (post.getContentType() == 67) {
			if (post.isMediaRemote()) {
				NV.o(this, ViewPhotoActivity.class,
						"j5",
						NetworkConfig.getMediaImageUrl(post.getMediaURI()));
			} else {
				NV.o(this, ViewPhotoActivity.class,
						"j4",
						post.getMediaURI());
			}
		} else if (post.getContentType() == 119) {
			// Remote audio plays from the local copy if one exists; otherwise this tap only starts
			// the download and plays nothing. Local audio plays straight from its URI.
			String mediaUrl = post.getMediaURI();
			if (post.isMediaRemote()) {
				File audio = new File(getAudioFileName(mediaUrl));
				if (!audio.exists()) {
					downloadAudioFile(post.getMediaURI());
					return;
				} else {
					mediaUrl = getAudioFileName(mediaUrl);
				}
			}
			playAudio(mediaUrl, post);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer.release();
		}
	}
}
