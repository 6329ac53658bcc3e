package me.garsavio.mediacenter.healthprogram.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * Keeps the health programs the user has subscribed to, as the server last gave them. A change
 * (a subscription added or dropped) is flagged with setHasChange; getRemoteData then fetches the
 * list again.
 */
public class HealthProgramManager {

    private static final String KEY_HAS_CHANGE = "health_program_has_change";

    private static HealthProgramManager sInstance;

    private List<HealthProgram2> mPrograms;

    public static synchronized HealthProgramManager getInstance() {
        if (sInstance == null) {
            sInstance = new HealthProgramManager();
        }
        return sInstance;
    }

    /**
     * The subscribed program of this plan, or null when the user has none (or the list has not
     * been fetched yet).
     */
    public synchronized HealthProgram2 getProgramByPlanId(String planId) {
        if (mPrograms == null || planId == null) {
            return null;
        }
        for (HealthProgram2 program : mPrograms) {
            if (planId.equals(program.getPlanId())) {
                return program;
            }
        }
        return null;
    }

    public void setHasChange(Context context, boolean hasChange) {
        PreferenceUtils.set(context.getApplicationContext(), KEY_HAS_CHANGE, hasChange);
    }

    /**
     * Fetches the subscribed programs when the list has changed or was never fetched; the callback
     * (may be null) hears the result.
     */
    public void getRemoteData(Context context, final NetworkOperation.OperationCallback callback) {
        final Context appContext = context.getApplicationContext();
        boolean hasChange = PreferenceUtils.get(appContext, KEY_HAS_CHANGE, true);
        if (!hasChange && mPrograms != null) {
            if (callback != null) {
                callback.operationExecutedSuccess(null, new NetworkOperation.OperationResult(mPrograms));
            }
            return;
        }
        new OperationScheduler(appContext).sendOperation(new MyProgramsOperation(new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                List<HealthProgram2> programs = new ArrayList<HealthProgram2>();
                if (result != null && result.getData() instanceof List) {
                    for (Object o : (List<?>) result.getData()) {
                        if (o instanceof HealthProgram2) {
                            programs.add((HealthProgram2) o);
                        }
                    }
                }
                synchronized (HealthProgramManager.this) {
                    mPrograms = programs;
                }
                setHasChange(appContext, false);
                if (callback != null) {
                    callback.operationExecutedSuccess(operation, new NetworkOperation.OperationResult(programs));
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                if (callback != null) {
                    callback.operationExecutedFailed(operation, exception);
                }
            }
        }));
    }

    /**
     * The user's subscribed programs, answered as a JSON array.
     */
    static class MyProgramsOperation extends GetOperation {

        MyProgramsOperation(NetworkOperation.OperationCallback callback) {
            super(callback);
        }

        @Override
        public String buildUrlQuery() {
            return "/api/v4/health_program/my_programs/";
        }

        @Override
        protected JSONableObject prepareResultObject() {
            return new HealthProgram2();
        }
    }
}
