/*
 * Sends an UpdateArchivesRequest built from sex, age, height, weight, job and step target, and
 * reports the outcome through BaseModel. It differs from the create model only in the extra job
 * value and the request type. On success the parsed ArchivesDetail is set before status 3, so
 * listeners see it; on failure status 5 carries the response's exception.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class UpdateArchivesModel extends BaseModel<ArchivesDetail> {

    private Context mContext;
    private String mSex;
    private int mAge;
    private float mHeight;
    private float mWeight;
    private int mJob;
    private int mStepTarget;

    public UpdateArchivesModel(Context context, String sex, int age, float height,
            float weight, int job, int stepTarget) {
        mContext = context;
        mSex = sex;
        mAge = age;
        mHeight = height;
        mWeight = weight;
        mJob = job;
        mStepTarget = stepTarget;
    }

    @Override
    protected void doLoadData(Object[] args) {
        // All values are captured in the constructor, so changing them means building a new model.
        RequestManager rm = RequestManager.getInstance(mContext);
        UpdateArchivesRequest upateArchivesRequest = new UpdateArchivesRequest(mSex, mAge, mHeight, mWeight,
                mJob, mStepTarget);
        rm.sendRequest(upateArchivesRequest, new RequestListener2() {
            @Override
            public void onRequestSucceeded(NetworkResponse resp) {
                NetworkOperation.OperationResult opResult = (NetworkOperation.OperationResult) resp.getData();
                ArchivesDetail archivesDetail = (ArchivesDetail) opResult.getData();
                setData(archivesDetail);
                setStatus(3);
            }

            @Override
            public void onRequestFailed(NetworkResponse resp) {
                setStatus(5, resp.getException());
            }
        });
    }

}
