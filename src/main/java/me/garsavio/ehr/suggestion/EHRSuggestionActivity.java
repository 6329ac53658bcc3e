/*
 * Shows one doctor suggestion received under "z13". The fragment renders its text and video, and a
 * chart shows the matching tool filled with data for the default profile. Listeners are set for
 * the chart, the ask button and a history action-bar button. On creation it also marks a coin task
 * finished.
 */
package me.garsavio.ehr.suggestion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.EHRDrawableRes;
import me.garsavio.ehr.EHRStringRes;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.target.HealthTarget;
import me.garsavio.ehr.tool.EHRTool;
import me.garsavio.ehr.tool.EHRToolChartView;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.api.ApiRequest;

@ContentView(idStr = "activity_ehr_suggestion")
public class EHRSuggestionActivity extends CYSupportActivity {

    /**
     * It is dereferenced in onContinueCreate, together with its targetType, without any null
     * check, so callers must always supply it.
     */
    @IntentArgs(key = "z13")
    EHRSuggestion mSuggestion;

    @ViewBinding(idStr = "activity_ehr_healthtool_chart")
    private View mChart;

    @ViewBinding(idStr = "ehr_suggestion_fragment_suggestion")
    private EHRSuggestionFragment mSuggestionFragment;

    @ViewBinding(idStr = "ehr_suggestion_btn_ask")
    private Button mAskBtn;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        mSuggestionFragment.showSuggestion(this, mSuggestion);

        // The tool type is derived from targetType. An unrecognised type passes -1 to getEhrTool.
        EHRTool tool = EHRTool.getEhrTool(getEHRType(mSuggestion.targetType));
        // The chart data comes from the profile that ProfileManager reports as the default.
        tool.updateWithDefaultData(ProfileManager.getInstance().getDefaultId());
        new EHRToolChartView(mChart).setData(tool);

        mChart.setOnClickListener(new ChartClickListener(EHRSuggestionActivity.this));
        mAskBtn.setOnClickListener(new AskClickListener(EHRSuggestionActivity.this));

        setTitle(EHRStringRes.ehr_suggestion_title);
        this.getCYSupportActionBar().showNaviBtn(true);
        this.getCYSupportActionBar().setNaviBtnWithBackground(EHRDrawableRes.button_bkg_green_40,
                getString(EHRStringRes.ehr_suggestion_history), new HistoryClickListener(EHRSuggestionActivity.this));

        this.sendFinishOperation();
    }

    // 将健康指标类型名映射为工具类型，未知类型返回-1
    static int getEHRType(String targetType) {
        // Checks TYPE_NAME_EN entries 0 to 3 in order, and the first exact, case-sensitive match
        // wins. For example, a type equal to entry 2 yields 6. A null targetType throws
        // NullPointerException, because equals is called on it.
        if (targetType.equals(HealthTarget.TYPE_NAME_EN[0])) {
            return 1;
        } else if (targetType.equals(HealthTarget.TYPE_NAME_EN[1])) {
            return 8;
        } else if (targetType.equals(HealthTarget.TYPE_NAME_EN[2])) {
            return 6;
        } else if (targetType.equals(HealthTarget.TYPE_NAME_EN[3])) {
            return 5;
        } else {
            return -1;
        }
    }

    private void sendFinishOperation() {
        // Same pattern as on the last profile page: it is sent without a callback on each
        // creation, naming a different coin task.
        ApiRequest request = new ApiRequest("/api/gold/task/local/finish?name=READ_PREOFESSADVICE",
                CoinTask.class, null);
        new OperationScheduler(getApplicationContext()).sendOperation(request);
    }
}
