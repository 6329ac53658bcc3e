/*
 * Shows one asked problem as a grouped list of posts, fetched in a single web request by the
 * problem id taken from the launching intent. The load callback copies the result into fields and
 * adapter groups, checks each audio post against a local cache file and downloads missing ones one
 * after another, then runs the updateBottomPanel and updateContentList hooks, the second of which
 * adds an ad footer. Tapping a post opens its photo or toggles playback through one shared
 * MediaPlayer that is released on pause. A long press puts the post's visible text in mToCopyText
 * and shows a dialog that copies it to the clipboard.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.RefreshableNLoadMoreListActivity40;
import me.garsavio.GarsavioDoctor.Activities.Base.ViewPhotoActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.e.at;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Navigator.NV;

public abstract class ProblemDetailActivity361
        extends RefreshableNLoadMoreListActivity40<at> {

    /**
     * Dialog ids handled in onCreateDialog; any other id falls through to the superclass.
     */
    private static final int LOADING_LINK_DIALOG = 71;
    private static final int COPY_DIALOG = 77;

    public static final int RESULT_STATUS_CHANGED_FLAG = 32768;
    protected me.garsavio.GarsavioDoctor.e.am mProblemDetail;
    private int mProblemStatus = -1;
    /**
     * Once set, this flag stays true for the rest of the activity; setProblemStatus is the only
     * place that sets it.
     */
    private boolean mProblemStatusChanged = false;
    private String mProblemId;
    private int mClinicId = -1;
    private String mDoctorId;
    private String mDoctorName;
    private String mDoctorPortrait;
    private boolean mIsProblemMine;
    private MediaPlayer mPlayer;
    /**
     * The post whose playing animation is running, compared by reference in playAudio to tell a
     * second tap on the same post from a tap on another one.
     */
    private at mCurPlayingAudioPost;

    protected String mExceedFreeLimitStr = null;

    /**
     * Set by the long-click listener and read only when a copy dialog item is clicked, so the
     * dialog, which onCreateDialog builds once, always copies the latest long-pressed text.
     */
    String mToCopyText = null;

    /***
     * view to show give insurance message.
     */
    protected View mGiveInsuranceView;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Load-more is off because getLoadDataWebOperation ignores count and pageIndex and fetches
        // the whole problem at once.
        mCommonListView.getListView().setLoadMoreEnabled(false);

        mCommonListView.getListView().setOnItemLongClickListener(mLongClickListener);
        mCommonListView.getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    /**
     * Returns true even when no dialog is shown, which consumes the long press for every row that
     * has a content view; rows without one return false and let the list handle it.
     */
    private AdapterView.OnItemLongClickListener mLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {

            View contentView = v.findViewById(R.id.problem_detail_lst_item_content);
            if (contentView == null) {
                return false;
            }

            // The stripped text is used only as an emptiness check; what gets copied is the text
            // the TextView actually shows.
            String plain_text = getPlainContent((at) mAdapter.getItem(position));
            TextView contentTV = (TextView) contentView;
            if (contentTV.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(plain_text)) {
                mToCopyText = contentTV.getText().toString();
                showDialog(COPY_DIALOG);
            }

            return true;
        }
    };


    /**
     * The adapter is created here with the tag listener attached, and later code casts mAdapter
     * back to this same adapter type to reach its audio and header setters.
     */
    @Override
    protected GroupedAdapter<at> getListAdapter() {
        me.garsavio.GarsavioDoctor.a.s adapter = new me.garsavio.GarsavioDoctor.a.s(this);
        adapter.setOnLinkedTagClickListener(mTagClickListener);
        return adapter;
    }

    private me.garsavio.GarsavioDoctor.q.b_2 mTagClickListener = new me.garsavio.GarsavioDoctor.q.b_2() {

        @Override
        public void onClickLinkedTag(final String tagName) {
            // A linked tag becomes a path such as "/m/topic/fever" for tag "fever", which is
            // passed to checkGetCouponInfo.
            checkGetCouponInfo("/m/topic/" + tagName);
        }
    };

    /**
     * Releases the player and stops the row animation; a second call finds both fields null and
     * does nothing, so the completion, error and pause paths can all call it.
     */
    final void closeAudio() {
        if (mPlayer != null) {
            // The player is reset before release and the field is nulled, so the next playAudio
            // builds a fresh player with its listeners.
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

        if (mCurPlayingAudioPost != null) {
            ((me.garsavio.GarsavioDoctor.a.s) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
            mCurPlayingAudioPost = null;
        }

    }

    /**
     * Acts as a toggle: tapping the playing post stops it, while tapping a different post stops
     * the old animation, starts the new one and reuses or creates the player.
     */
    final void playAudio(String fileName, at post) {

        if (mCurPlayingAudioPost != null) {
            ((me.garsavio.GarsavioDoctor.a.s) mAdapter).stopAudioAnim(mCurPlayingAudioPost);
        }

        // Same-post check is by reference; closeAudio also clears mCurPlayingAudioPost, so the
        // extra assignment below has no further effect.
        if (post == mCurPlayingAudioPost) {
            closeAudio();
            mCurPlayingAudioPost = null;
            return;
        }

        mCurPlayingAudioPost = post;
        ((me.garsavio.GarsavioDoctor.a.s) mAdapter).playingAudioAnim(mCurPlayingAudioPost);


        // A live player is reset so setDataSource can be called again; a new player gets listeners
        // that release it when a clip ends or fails, so it does not outlive one clip.
        if (mPlayer != null) {
            mPlayer.reset();
        } else {
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    closeAudio();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    closeAudio();
                    return true;
                }
            });
        }

        // Preparation runs synchronously on the calling thread; on success the method returns
        // early and keeps the player.
        try {
            mPlayer.setDataSource(fileName);
            mPlayer.prepare();
            mPlayer.start();
            return;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so a file that cannot be played leaves no player and no
        // running animation.
        closeAudio();
    }

    /**
     * Uses a throwaway player only to read the duration; the finally block releases it on both the
     * return and the failure path.
     */
    final int getAudioSeconds(String fileName) {

        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(fileName);
            player.prepare();
            // Rounds up to whole seconds, so 2500 ms gives 3 and 1000 ms gives 1; any exception
            // makes the method return -1.
            return (int) Math.ceil(player.getDuration() / 1000.0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }

        return -1;
    }

    /**
     * Cache path for a remote media name: the result of getTempAudioPath joined directly with the
     * result of getLocalMediaFileName, with no separator added.
     */
    private String getAudioFileName(String remoteFileName) {
        String localFileName = me.garsavio.GarsavioDoctor.m.z.getLocalMediaFileName(remoteFileName);
        return me.garsavio.GarsavioDoctor.Utility.m.getTempAudioPath() + localFileName;
    }

    /**
     * Downloads one audio post on demand after a tap, then plays it; on failure it puts the post
     * back to status 49 and refreshes the list.
     */
    private void downloadAudioFile(final String fileName, final at post) {

        final String localName = getAudioFileName(fileName);
        me.garsavio.GarsavioDoctor.m.a_2 elm = me.garsavio.GarsavioDoctor.m.a_2.sharedInstance(this);

        String url = me.garsavio.GarsavioDoctor.m.z.getMediaImageUrl(fileName);
        elm.loadAudio(url, localName, new me.garsavio.GarsavioDoctor.m.a_2.LoadAudioHandler(localName) {

            @Override
            protected void onFailed(int reason) {
                post.setStatus(49);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(String localFileName) {
                // The duration is read from the cache path computed here, and playback then starts
                // from the path the handler passes in.
                int seconds = getAudioSeconds(localName);
                post.setContent("" + seconds);
                post.setStatus(65);

                // 播放音频
                playAudio(localFileName, post);

            }
        });
    }


    /**
     * Downloads only the first post in the list that has content type 119 and status 49, then
     * returns; each success sets that post to 65 and calls this method again, so the list is
     * worked through one file at a time.
     */
    final void batchDownloadAudioFile(final List<me.garsavio.GarsavioDoctor.e.ba> audioFiles) {
        for (final me.garsavio.GarsavioDoctor.e.ba post : audioFiles) {
            if ((post.getContentType() == 119) &&
                    (post.getStatus() == 49)) {
                final me.garsavio.GarsavioDoctor.m.a_2 elm =
                        me.garsavio.GarsavioDoctor.m.a_2.sharedInstance(this);

                final String remoteName = me.garsavio.GarsavioDoctor.m.z.getMediaImageUrl(
                        post.getMediaURI());

                final String localName = getAudioFileName(post.getMediaURI());
                elm.loadAudio(remoteName, localName, new me.garsavio.GarsavioDoctor.m.a_2.LoadAudioHandler(
                        localName) {

                    @Override
                    protected void onFailed(int reason) {
                        post.setStatus(49);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(String localFileName) {
                        int seconds = getAudioSeconds(localFileName);
                        post.setContent("" + seconds);
                        post.setStatus(65);
                        mAdapter.notifyDataSetChanged();

                        // A failure leaves its post at 49 and does not recurse, so the chain stops
                        // there; the posts after it stay undownloaded until the next load.
                        batchDownloadAudioFile(audioFiles);
                    }
                });
                return;
            }
        }

        // Reached only when no post still needs downloading, including for an empty list, so the
        // list is refreshed once at the end.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards clicks on positions at or past the adapter count, such as footer rows
                // like the ad view, and clicks on group header rows.
                if (position >= mAdapter.getCount()) {
                    return;
                }

                if (mAdapter.isGroup(position)) {
                    return;
                }

                viewProblemPost((at) mAdapter.getItem(position), view);
            }
        };
    }

    /**
     * The loading dialog's cancel listener is empty, so cancelling only closes the dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg;

        if (id == LOADING_LINK_DIALOG) {
            Dialog dlg2 = me.garsavio.GarsavioDoctor.Utility.d.createProgressDialog(this,
                    getString(R.string.loading), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

            dlg = dlg2;
        } else if (id == COPY_DIALOG) {
            dlg = new AlertDialog.Builder(this).setItems(R.array.copy,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Item 0 of R.array.copy copies the text; any other item only clears
                            // it, as the copy branch also does after copying.
                            switch (which) {
                                case 0:
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setText(mToCopyText);
                                    mToCopyText = null;
                                    Toast.makeText(ProblemDetailActivity361.this,
                                            R.string.copy_suc, Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    mToCopyText = null;
                                    break;
                            }
                        }
                    }).setTitle(getString(R.string.copy_hint)).create();
        } else {
            dlg = super.onCreateDialog(id);
        }
        return dlg;
    }

    /**
     * Extra "f1" gives the problem id and defaults to an empty string; "f2" gives the clinic id
     * and defaults to -1. With no extras at all, both keep their field defaults, null and -1.
     */
    @Override
    protected void parseExtras() {
        super.parseExtras();
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("f1")) {
                mProblemId = data.getString("f1");
            } else {
                mProblemId = "";
            }

            mClinicId = data.getInt("f2", -1);
        }
    }

    @Override
    protected me.garsavio.GarsavioDoctor.m.ai getLoadDataWebOperation(int count, int pageIndex) {
        return new me.garsavio.GarsavioDoctor.m.b.ce(mProblemId, getWebOperationCallback());
    }

    /**
     * Order matters on success: parseProblemDetail must set mProblemDetail before
     * updateContentList, whose ad footer logic returns early while it is null.
     */
    protected me.garsavio.GarsavioDoctor.m.aj getWebOperationCallback() {
        return new me.garsavio.GarsavioDoctor.m.aj() {

            @Override
            public void operationDone(me.garsavio.GarsavioDoctor.m.ai operation, Object result, Exception error) {
                me.garsavio.GarsavioDoctor.a.s adapter = (me.garsavio.GarsavioDoctor.a.s) mAdapter;
                if (error == null && result != null) {
                    parseProblemDetail((me.garsavio.GarsavioDoctor.e.am) result);
                    updateBottomPanel();
                    updateContentList();

                } else {
                    // When the adapter's initCount is zero, the whole load failure view is shown;
                    // otherwise a toast appears and the rows already shown stay on screen.
                    if (adapter.initCount() == 0) {
                        showLoadingFailed(operation);
                    } else {
                        me.garsavio.GarsavioDoctor.Utility.d.showToast(R.string.loading_failure);
                    }
                }
            }
        };
    }


    /**
     * Besides copying the result into fields, this adds one adapter group per non-empty post group
     * with an optional header, marks audio posts as cached or pending, starts the pending
     * downloads and passes doctor and re-ask data to the adapter.
     */
    protected void parseProblemDetail(me.garsavio.GarsavioDoctor.e.am result) {
        me.garsavio.GarsavioDoctor.a.s adapter = (me.garsavio.GarsavioDoctor.a.s) mAdapter;

        mProblemDetail = result;

        // display problem detail data on UI
        mProblemId = mProblemDetail.getProblemId();
        setProblemStatus(mProblemDetail.getProblemStatus());
        mIsProblemMine = mProblemDetail.isMine();
        mDoctorPortrait = mProblemDetail.getDoctorImageUrl();
        mClinicId = mProblemDetail.getClinicId();
        mDoctorId = mProblemDetail.getDoctorId();
        mDoctorName = mProblemDetail.getDoctorName();

        mExceedFreeLimitStr = mProblemDetail.getExceedLimitStr();

        // Holds the time of the previous non-empty group; starting at zero means a large gap is
        // seen before the first group that is shown.
        long prevPostTime = 0;

        int groupSize = mProblemDetail.getPostList().size();
        for (int i = 0; i < groupSize; ++i) {
            me.garsavio.GarsavioDoctor.e.ax post_group = mProblemDetail.getPostList().get(i);
            List posts = post_group.getPostList();
            if (posts.isEmpty()) {
                continue;
            }

            String type = null;
            String content = null;
            at post = (at) posts.get(0);
            long postTime = post_group.getCreatedTime().getTime();

            String postTimeString = me.garsavio.GarsavioDoctor.Utility.ao.getRelativeTimeRepresentation(this, post_group.getCreatedTime());

            // User type 67 groups always get a header, the fast answer text or else the relative
            // time. User type 49 groups get the time when they are first, or when the problem is
            // mine and they came more than 300000 ms after the previous group, so 10:00 then 10:04
            // gives no header. Other user types get a null header.
            if (post.getUserType() == 67) {
                final String fastAnswerInfo = post_group.getFastAnswerInfo();
                if (TextUtils.isEmpty(fastAnswerInfo)) {
                    type = postTimeString;
                    content = null;
                } else {
                    type = fastAnswerInfo;
                    content = null;
                }

            } else if (post.getUserType() == 49) {
                // the first group always shows its time; later ones only after a 5 minute gap
                if ((isProblemMine() && postTime - prevPostTime > 300000) || i == 0) {
                    type = postTimeString;
                    content = null;
                }
            }

            // Updated for groups of every user type, while skipped empty groups leave it
            // unchanged, so the gap is measured from the last group actually added.
            prevPostTime = postTime;
            adapter.addGroup(type, content, posts);
        }


        // download audio files
        List<me.garsavio.GarsavioDoctor.e.ba> audioList = new ArrayList<me.garsavio.GarsavioDoctor.e.ba>();
        // Every audio post is first given its duration if its cache file exists; otherwise it gets
        // null content and status 49 and is queued, so batchDownloadAudioFile picks it up.
        for (me.garsavio.GarsavioDoctor.e.ax post_group : mProblemDetail.getPostList()) {
            for (me.garsavio.GarsavioDoctor.e.ba post : post_group.getPostList()) {
                if (post.getContentType() == 119) {
                    String audioFileName = getAudioFileName(post.getMediaURI());
                    File f = new File(audioFileName);
                    if (f.exists()) {
                        post.setContent("" + getAudioSeconds(audioFileName));
                        post.setStatus(65);
                    } else {
                        post.setContent(null);
                        post.setStatus(49);
                        audioList.add(post);
                    }
                }
            }
        }

        batchDownloadAudioFile(audioList);

        adapter.setPortraitImageUrl(mDoctorPortrait);
        adapter.setDoctorName(mProblemDetail.getDoctorName());
        adapter.setDoctorTitle(mProblemDetail.getDoctorTitle());

        adapter.setDoctorId(mProblemDetail.getDoctorId());
        adapter.setSummary(mProblemDetail.getSummary());

        adapter.setReaskTime(mProblemDetail.getReaskTimes());
        adapter.setReaskTimeLimit(mProblemDetail.getReaskLimit());
        adapter.setProblemId(mProblemId);
    }

    protected void updateBottomPanel() {
    }

    protected void updateContentList() {
        // insert ad info.
        setAdInfo();
    }

    private void setAdInfo() {
        // The previous footer is removed first, so repeated loads do not stack ad views under the
        // list.
        if (mGiveInsuranceView != null) {
            mCommonListView.getListView().removeFooterView(mGiveInsuranceView);
        }
        if (mProblemDetail == null) {
            mGiveInsuranceView = null;
            return;
        }
        if (mProblemDetail.getAdInfo() == null) {
            mGiveInsuranceView = null;
            return;
        }
        me.garsavio.GarsavioDoctor.Modules.a.c_2 adInfo = mProblemDetail.getAdInfo();

        // An image ad is chosen when extraInfo has a title or description; otherwise a non-empty
        // msg gives the text footer; otherwise no footer is added.
        if (adInfo.extraInfo != null &&
                (!TextUtils.isEmpty(adInfo.extraInfo.title) || !TextUtils.isEmpty(adInfo.extraInfo.desc))
                ) {
            mGiveInsuranceView = LayoutInflater.from(this).inflate(R.layout.layout_ask_ad, null);
            mCommonListView.getListView().addFooterView(mGiveInsuranceView);
            renderImageAdView(this, mGiveInsuranceView, adInfo);
        } else if (!TextUtils.isEmpty(adInfo.msg)) {
            mGiveInsuranceView = LayoutInflater.from(this).inflate(R.layout.layout_give_insurance, null);
            // Converts 10 dp to pixels for the padding, truncated to an int: at a density of 2.0
            // it becomes 20 px.
            final int DENSITY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            mGiveInsuranceView.setPadding(DENSITY, DENSITY, DENSITY, DENSITY);
            mCommonListView.getListView().addFooterView(mGiveInsuranceView);
            renderView(this, mGiveInsuranceView, adInfo);
        } else {
            mGiveInsuranceView = null;
        }
    }


    /**
     * Fills the image ad layout from extraInfo; the image is loaded only when its URL is
     * non-empty, and tapping the view passes the parsed buttonURL to NV.nv.
     */
    public void renderImageAdView(final Context context, View adView, final me.garsavio.GarsavioDoctor.Modules.a.c_2 entity) {
        WebImageView adImageview = (WebImageView) adView.findViewById(R.id.ask_ad_imageview);
        TextView adTitle = (TextView) adView.findViewById(R.id.ask_ad_textview_title);
        TextView adDesc = (TextView) adView.findViewById(R.id.ask_ad_textview_desc);
        TextView adLeft = (TextView) adView.findViewById(R.id.ask_ad_textview_left);
        TextView adRight = (TextView) adView.findViewById(R.id.ask_ad_textview_right);

        if (!TextUtils.isEmpty(entity.extraInfo.image)) {
            adImageview.setImageURL(entity.extraInfo.image, context);
        }
        adTitle.setText(entity.extraInfo.title);
        adDesc.setText(entity.extraInfo.desc);
        adLeft.setText(entity.extraInfo.info1);
        adRight.setText(entity.extraInfo.info2);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.nv(context, Uri.parse(entity.buttonURL));
            }
        });
    }

    /**
     * Shows msg in the text footer and passes the parsed buttonURL to NV.nv when the footer is
     * tapped.
     */
    public void renderView(final Context context, View adView, final me.garsavio.GarsavioDoctor.Modules.a.c_2 entity) {
        TextView message = (TextView) adView.findViewById(R.id.msg);
        message.setText("" + entity.msg);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NV.nv(context, Uri.parse(entity.buttonURL));
            }
        });
    }

    protected void viewProblemPost(at post) {
        viewProblemPost(post, null);
    }

    /**
     * Posts with user type 119 or content type 49 are ignored. Content type 67 opens
     * ViewPhotoActivity with the remote URL under "j5" or the local URI under "j4", and content
     * type 119 plays audio.
     */
    protected void viewProblemPost(at post, View view) {
        if (post.getUserType() == 119) {
            return;
        }

        if (post.getContentType() == 49) {
            return;
        }

        if (post.getContentType() == 67) {
            if (post.isMediaRemote()) {
                String fileName = me.garsavio.GarsavioDoctor.m.z.getMediaImageUrl(post
                        .getMediaURI());
                NV.o(ProblemDetailActivity361.this, ViewPhotoActivity.class,
                        "j5", fileName);
            } else {
                NV.o(ProblemDetailActivity361.this, ViewPhotoActivity.class,
                        "j4", post.getMediaURI());
            }
        } else if (post.getContentType() == 119) {
            // A remote audio post plays from its cache path; if that file is missing it is
            // downloaded first and played on success. A local post plays straight from its own
            // URI.
            String mUri = post.getMediaURI();
            if (post.isMediaRemote()) {
                mUri = getAudioFileName(mUri);
                File f = new File(mUri);
                if (!f.exists()) {
                    downloadAudioFile(post.getMediaURI(), post);
                    return;
                }
            }
            playAudio(mUri, post);
        }
    }

    protected boolean isProblemMine() {
        return mIsProblemMine;
    }

    protected String getProblemId() {
        return mProblemId;
    }

    protected String getDoctorPortrait() {
        return mDoctorPortrait;
    }

    public boolean isProblemStatusChanged() {
        return mProblemStatusChanged;
    }

    protected int getClinicId() {
        return mClinicId;
    }

    protected String getDoctorId() {
        return mDoctorId;
    }

    protected String getDoctorName() {
        return mDoctorName;
    }

    protected void setIsProblemMine(boolean b) {
        mIsProblemMine = b;
    }

    protected void setProblemId(String vauleString) {
        mProblemId = vauleString;
    }

    /**
     * -1 marks "no status yet", so the first status from a load never counts as a change; for
     * example, 2 and then 3 sets the flag, and 2 and then 2 does not.
     */
    protected void setProblemStatus(int status) {
        if (mProblemStatus != -1 && mProblemStatus != status) {
            mProblemStatusChanged = true;
        }
        mProblemStatus = status;
    }

    protected int getProblemStatus() {
        return mProblemStatus;
    }

    protected String getShareTextPrefix() {
        return getString(R.string.problem_share_prefix);
    }

    /**
     * Removes anchor tags and keeps their link text: "see <a href='x'>here</a> now" becomes "see
     * here now". The post's content must be non-null, since contains is called on it directly.
     */
    protected String getPlainContent(at post) {
        String result = post.getContent();
        StringBuilder builder = new StringBuilder();

        while (result.contains("<a href=")) {
            String tmp = result.substring(0, result.indexOf("<a href="));
            builder.append(tmp);
            result = result.substring(result.indexOf("<a href="));
            // If the tag has no closing ">", or no "</a>" follows, the loop stops; the rest, from
            // "<a href=" or from the link text, is then appended unchanged, so "a <a href=x" stays
            // "a <a href=x".
            if (!result.contains(">")) {
                break;
            }

            result = result.substring(result.indexOf(">") + 1);
            if (!result.contains("</a>")) {
                break;
            }

            tmp = result.substring(0, result.indexOf("</a>"));
            builder.append(tmp);
            result = result.substring(result.indexOf("</a>") + 4);
        }

        // Whatever follows the last complete anchor, or the whole text when there is none, is
        // appended here.
        if (result.length() != 0) {
            builder.append(result);
        }
        return builder.toString();
    }

    /**
     * Releasing audio on pause means playback and the row animation stop whenever the activity
     * leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closeAudio();
    }
}
