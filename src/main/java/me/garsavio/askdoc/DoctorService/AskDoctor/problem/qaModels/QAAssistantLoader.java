/*
 * Requests an assistant conversation for a problem and, when one comes back, opens it through
 * AssistantViewHelper. loadQAAssistant creates a QAAssistantModel and attaches a status listener,
 * reports the start to the WebOperationListener, then triggers loadData. In the listener, status 3
 * with a non-empty conversation id goes to the assistant screen; a missing id or status 5 goes to
 * onLoadFailed. Both of those paths end by calling onWebOperationEnd.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.AssistantViewHelper;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.WebOperationListener;

public class QAAssistantLoader {

    private QAAssistantModel mModel;

    public static final String TYPE_GOODS_DETAIL = "goods_detail";
    public static final String TYPE_BUY_DRUG = "drug_card";

    public void loadQAAssistant(final Context context, String problemId, String source, final WebOperationListener listener) {

        // The model and its listener are built only on the first call, and later calls reuse them.
        // The context, problemId, source and listener captured by that first call therefore stay
        // in effect.
        if (mModel == null) {
            mModel = new QAAssistantModel(problemId, source);
            mModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                @Override
                public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                    // 3: data loaded, 5: error
                    if (status == 3 && model.getData() != null) {
                        QAAssistantDetail modeldata = (QAAssistantDetail) model.getData();

                        if (!TextUtils.isEmpty(modeldata.mAssistantConversationId)) {
                            // Opens the conversation with the tag "from_normal" and a null third
                            // argument, then closes the caller's operation.
                            AssistantViewHelper.getInstance().goToAssistant(context, "from_normal", null, modeldata.mAssistantConversationId);

                            listener.onWebOperationEnd();
                        } else {
                            onLoadFailed(listener);
                        }
                    } else if (status == 5) {
                        onLoadFailed(listener);
                    }
                }
            });
        }

        // 开始请求
        listener.onWebOperationStart();
        mModel.loadData();
    }

    /**
     * Shared failure path: shows the get-assistant error toast through the application context,
     * then ends the web operation.
     */
    private void onLoadFailed(WebOperationListener listener) {
        ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(AppResourceIds.StringRes2.problem_post_card_bug_drug_get_assistant_error);
        listener.onWebOperationEnd();
    }
}
