/*
 * Sends a CreateArchivesRequest built from the sex, age, height, weight and step target given to
 * the constructor, and reports the outcome through BaseModel's data and status. On success the
 * parsed ArchivesDetail is stored with setData before status 3 is set, so listeners reading
 * getData on that status see it; on failure status 5 carries the response's exception.
 */
package me.garsavio.assistant.archives.model;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class CreateArchivesModel extends BaseModel<ArchivesDetail> {

    private Context mContext;
    private String mSex;
    private int mAge;
    private float mHeight;
    private float mWeight;
    private int mStepTarget;

    public CreateArchivesModel(Context context, String sex, int age, float height,
            float weight, int stepTarget) {
        mContext = context;
        mSex = sex;
        mAge = age;
        mHeight = height;
        mWeight = weight;
        mStepTarget = stepTarget;
    }

    @Override
    protected void doLoadData(Object[] args) {
        // The fields are read when doLoadData runs, so every load of one instance posts the same
        // values.
        RequestManager rm = RequestManager.getInstance(mContext);
        CreateArchivesRequest createArchivesRequest = new CreateArchivesRequest(mSex, mAge, mHeight, mWeight,
                mStepTarget);
        rm.sendRequest(createArchivesRequest, new RequestListener2() {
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
