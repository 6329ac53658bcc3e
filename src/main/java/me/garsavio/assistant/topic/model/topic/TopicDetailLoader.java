/*
 * Loads the next dialogue node. The constructor captures the dialogue id, user choices, time, two
 * Integer capability flags, sleep and awake times, an upload flag, and raw sleep and step data.
 * doLoadData forwards all of them in the same order to a TopicDialogueRequest sent through
 * RequestManager. On success the parsed TopicDetail goes to setData with status 3; on failure
 * status 5 carries the response's exception.
 */
package me.garsavio.assistant.topic.model.topic;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class TopicDetailLoader extends BaseModel<TopicDetail> {

    private Context mContext;
    private Integer mDialogueId;
    private ArrayList<String> mUserChoice;
    private String mCurrentTime;
    private Integer mIsSupportScreenLocked;
    private Integer mIsSupportSelfStarting;
    private String mSleepTime;
    private String mAwakeTIme;
    private boolean mHaveUploadData;
    private String mSleepRawData;
    private String mStepsData;


    public TopicDetailLoader(Integer dialogueId, ArrayList<String> userChoice, String currentTime,
                             Integer isSupportScreenLocked, Integer isSupportSelfStarting,
                             String sleepTime, String awakeTime, boolean haveUploadData,
                             String sleepRawData, String stepsData) {
        mDialogueId = dialogueId;
        mUserChoice = userChoice;
        mCurrentTime = currentTime;
        mIsSupportScreenLocked = isSupportScreenLocked;
        mIsSupportSelfStarting = isSupportSelfStarting;
        mSleepTime = sleepTime;
        mAwakeTIme = awakeTime;
        mHaveUploadData = haveUploadData;
        mSleepRawData = sleepRawData;
        mStepsData = stepsData;
    }

    @Override
    protected void doLoadData(Object[] objs) {
        // The arguments must follow TopicDialogueRequest's parameter order; neighbours share
        // types, such as the two Integer flags and the string fields, so a swap still compiles.
        TopicDialogueRequest request = new TopicDialogueRequest(mDialogueId, mUserChoice,
                mCurrentTime, mIsSupportScreenLocked, mIsSupportSelfStarting, mSleepTime,
                mAwakeTIme, mHaveUploadData, mSleepRawData, mStepsData);
        RequestManager.getInstance(mContext).sendRequest(request, new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse response) {
                NetworkOperation.OperationResult opResult =
                        (NetworkOperation.OperationResult) response.getData();
                // The cast assumes the request wraps a TopicDetail in its OperationResult.
                setData((TopicDetail) opResult.getData());
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse response) {
                setStatus(5, response.getException());
            }
        });
    }

}
