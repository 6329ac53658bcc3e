/*
 * Keeps one doctor's detail, home detail and topic list in public fields, filling them first from
 * per-doctor file caches and then from network requests, and writing each successful response back
 * to its cache. The constructor completes the cache tags with the doctor id and then starts the
 * asynchronous cache reads. Detail and home requests go through RequestManager, while topics,
 * follow, invitation and personal service list go through an OperationScheduler. Each call that
 * takes a listener reports through one of the interfaces at the end, passing the newest data it
 * holds together with an exception, or null when the call succeeded.
 */
package me.garsavio.docservice.model.doctor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.docservice.model.doctor.detail.DoctorDetailOperation;
import me.garsavio.docservice.model.doctor.expectation.ServiceExpectationOperation;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.docservice.model.doctor.home.ClinicDoctorHomeDetail;
import me.garsavio.docservice.model.doctor.home.DoctorHomeDetailOperation;
import me.garsavio.docservice.model.doctor.personal.PersonalDocServiceListOperation;
import me.garsavio.docservice.model.doctor.topic.DoctorTopicListOperation;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.ObjectFileCache;
import me.garsavio.model.data.TopicDetail;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;

/**
 * Manager all doctor information, with local cache.
 */
public class DoctorInfoManager {

    private Context mContext;
    private OperationScheduler mScheduler;

    private String mDoctorId;
    private String mQueryId;

    /**
     * Last known values, set by cache reads and by successful responses and read directly by
     * callers; the two detail fields stay null until one of those sources fills them.
     */
    public ClinicDoctorDetail doctorDetail = null;
    public ClinicDoctorHomeDetail doctorHomeDetail = null;
    /**
     * Starts as an empty list rather than null, so a topic failure before any load still hands
     * listeners a list.
     */
    public ArrayList<TopicDetail> topicDetails = new ArrayList<TopicDetail>();

    /**
     * Prefixes only; the constructor appends the doctor id, so doctor "123" gets the file tag
     * "DoctorHome_ClinicDoctorDetail_123" and entries for different doctors never share a file.
     */
    private String mDetailCacheTag = "DoctorHome_ClinicDoctorDetail_";
    private String mHomeCacheTag = "DoctorHome_ClinicDoctorHomeDetail_";
    private String mTopicCacheTag = "DoctorHome_TopicDetail_";
    private String mPersonalTypeTag = "DoctorHome_PersonType_";


    public DoctorInfoManager(Context context, String doctorId) {
        mDoctorId = doctorId;
        // The application context is kept so this manager does not hold on to the context of a
        // single screen.
        mContext = context.getApplicationContext();
        mScheduler = new OperationScheduler(mContext);

        mDetailCacheTag += doctorId;
        mHomeCacheTag += doctorId;
        mTopicCacheTag += doctorId;
        mPersonalTypeTag += doctorId;

        // Must run after the tags are completed above, because each read looks up its file by tag.
        loadDoctorHomeInfoFromLocal();
    }

    /**
     * Starts three independent asynchronous reads; each replaces its field only when a cached
     * object comes back, so a missing cache leaves the null or empty defaults in place.
     */
    private void loadDoctorHomeInfoFromLocal() {

        // Load data from local
        ObjectFileCache.readObjectAsync(mDetailCacheTag, new ObjectFileCache.OnObjectReadListener() {
            @Override
            public void onObjectRead(Object object) {
                if (object != null) {
                    doctorDetail = (ClinicDoctorDetail) object;
                }
            }
        });

        ObjectFileCache.readObjectAsync(mHomeCacheTag, new ObjectFileCache.OnObjectReadListener() {
            @Override
            public void onObjectRead(Object object) {
                if (object != null) {
                    doctorHomeDetail = (ClinicDoctorHomeDetail) object;
                }
            }
        });

        ObjectFileCache.readObjectAsync(mTopicCacheTag, new ObjectFileCache.OnObjectReadListener() {
            @Override
            public void onObjectRead(Object object) {
                if (object != null) {
                    // The topic tag is written only with the list from updateDoctorTopics, which
                    // is what makes this cast hold.
                    topicDetails = (ArrayList<TopicDetail>) object;
                }
            }
        });
    }

    /**
     * Fire-and-forget write with no listener, so a failed write is not reported anywhere.
     */
    private void writeObject2File(Object object, String cacheFileName) {
        ObjectFileCache.writeObjectAsync(cacheFileName, object, null);
    }

    public void updatePersonDocTypeInfo() {
        PersonalDocServiceListOperation operation = new PersonalDocServiceListOperation(mDoctorId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
            }
        });
        mScheduler.sendOperation(operation);
    }

    /**
     * On success replaces doctorDetail, caches it and passes it on with a null exception; on
     * failure passes the previous doctorDetail, which may be null or the cached copy, so the
     * caller can keep showing old data next to the error.
     */
    public void updateDoctorDetail(final OnDoctorDetailLoadedListener listener) {
        DoctorDetailOperation operation = new DoctorDetailOperation(mDoctorId);
        RequestManager.getInstance(mContext).sendRequest(
            operation,
            new RequestListener2() {
                @Override
                public void onRequestSucceeded(NetworkResponse resp) {
                    NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();
                    doctorDetail = (ClinicDoctorDetail) result.getData();
                    // The object is cached before the listener runs.
                    writeObject2File(doctorDetail, mDetailCacheTag);
                    if (listener != null) {
                        listener.onDoctorDetailLoadedListener(doctorDetail, null);
                    }
                }

                @Override
                public void onRequestFailed(NetworkResponse resp) {
                    if (listener != null) {
                        listener.onDoctorDetailLoadedListener(doctorDetail, resp.getException());
                    }
                }
            }
        );
    }

    /**
     * Same flow as updateDoctorDetail, but the type and the query id also go into the request, and
     * a failure prefers the server's own error text.
     */
    public void updateDoctorHomeDetail(String type, final OnDoctorHomeDetailLoadedListener listener) {

        DoctorHomeDetailOperation operation = new DoctorHomeDetailOperation(mDoctorId, type, mQueryId);
        RequestManager.getInstance(mContext).sendRequest(
            operation,
            new RequestListener2() {
                @Override
                public void onRequestSucceeded(NetworkResponse resp) {
                    final NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) resp.getData();
                    doctorHomeDetail = (ClinicDoctorHomeDetail)result.getData();
                    writeObject2File(doctorHomeDetail, mHomeCacheTag);
                    if (listener != null) {
                        listener.onDoctorHomeDetailLoadedListener(doctorHomeDetail, null);
                    }
                }

                @Override
                public void onRequestFailed(NetworkResponse resp) {
                    Exception exception = null;
                    // A failed response can still carry a parsed body; when its errorMsg is
                    // non-empty it becomes an OperationException with the HTTP code, so HTTP 400
                    // with errorMsg "closed" yields OperationException(400, "closed"), otherwise
                    // the response's own exception is passed on.
                    if (resp.getData() != null && ((NetworkOperation.OperationResult) resp.getData()).getData() != null) {
                        String errorMessage = ((ClinicDoctorHomeDetail)((NetworkOperation.OperationResult) resp.getData()).getData()).errorMsg;
                        if (!TextUtils.isEmpty(errorMessage)) {
                            exception = new NetworkOperation.OperationException(resp.getHttpCode(), errorMessage);
                        }
                    }

                    if (listener != null) {
                        listener.onDoctorHomeDetailLoadedListener(doctorHomeDetail, exception != null ? exception : resp.getException());
                    }
                }
            }
        );
    }

    /**
     * Each success replaces topicDetails with the page just loaded rather than appending to it, so
     * the field and the cache hold only the last page fetched.
     */
    public void updateDoctorTopics(final int page, final OnDoctorTopicsLoadedListener listener) {
        DoctorTopicListOperation operation = new DoctorTopicListOperation(mDoctorId, page, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                topicDetails = (ArrayList<TopicDetail>) result.getData();
                writeObject2File(topicDetails, mTopicCacheTag);
                if (listener != null) {
                    listener.onDoctorTopicsLoadedListener(topicDetails, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                if (listener != null) {
                    listener.onDoctorTopicsLoadedListener(topicDetails, exp);
                }
            }
        });
        mScheduler.sendOperation(operation);
    }

    /**
     * On success the cached doctorDetail is patched locally instead of being refetched, and that
     * change is not written back to the file cache.
     */
    public void toggleDoctorFollowStatuse(final boolean follow, final OnDoctorFollowChangedListener listener) {
        DoctorFollowOperation operation = new DoctorFollowOperation(mDoctorId, follow, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (doctorDetail != null) {
                    doctorDetail.mHasFollowed = follow;
                    // Moves the fan count by exactly one, so following at 10 fans gives 11 and
                    // unfollowing gives 9.
                    if (follow) {
                        doctorDetail.mFansCount++;
                    } else {
                        doctorDetail.mFansCount--;
                    }
                }
                if (listener != null) {
                    listener.onDoctorFollowChanged(follow, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                if (listener != null) {
                    // Reports the opposite of the request, the state still in effect, so the
                    // caller can put its follow control back.
                    listener.onDoctorFollowChanged(!follow, exp);
                }
            }
        });
        mScheduler.sendOperation(operation);
    }

    /**
     * Sends the message for this doctor; the listener gets only null on success or the exception
     * on failure.
     */
    public void inviteDoctor2Open(String message, final OnDoctorOperationListener listener) {
        ServiceExpectationOperation operation = new ServiceExpectationOperation(mDoctorId, message, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (listener != null) {
                    listener.onDoctorOperationReturn(null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                if (listener != null) {
                    listener.onDoctorOperationReturn(exp);
                }
            }
        });
        mScheduler.sendOperation(operation);
    }

    /**
     * In every listener below a null exception means the request succeeded.
     */
    public interface OnDoctorDetailLoadedListener {
        public void onDoctorDetailLoadedListener(ClinicDoctorDetail doctorDetail, Exception exception);
    }

    public interface OnDoctorHomeDetailLoadedListener {
        public void onDoctorHomeDetailLoadedListener(ClinicDoctorHomeDetail doctorDetail, Exception exception);
    }

    public interface OnDoctorTopicsLoadedListener {
        public void onDoctorTopicsLoadedListener(ArrayList<TopicDetail> topics, Exception exception);
    }

    public interface OnDoctorFollowChangedListener {
        public void onDoctorFollowChanged(boolean follow, Exception exception);
    }

    public interface OnDoctorOperationListener {
        public void onDoctorOperationReturn(Exception exception);
    }

}
