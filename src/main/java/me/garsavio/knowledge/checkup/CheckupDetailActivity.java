/*
 * Checkup detail screen: doLoadData asks a CheckupModel for the item with mId and listens for its
 * status, and once the model reports loaded the detail is rendered as rows in the scroll view's
 * content layout. A failed status replaces the spinner with the base class's retry message.
 */
package me.garsavio.knowledge.checkup;

import android.text.TextUtils;
import android.widget.LinearLayout;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.base.KnowledgeDetailBaseActivity;
import me.garsavio.knowledge.data.checkup.CheckupDetail;
import me.garsavio.knowledge.data.checkup.CheckupModel;
import me.garsavio.model.BaseModel;

@URLRegister(url = "garsavio://knowledge/checkup/detail_40/")
@ContentView(idStr = "activity_common_scroll_view")
public class CheckupDetailActivity extends KnowledgeDetailBaseActivity implements BaseModel.ModelStatusListener {

    @ViewBinding(idStr = "scroll_view_linearlayout_content")
    protected LinearLayout mContentLayout;

    @Override
    protected void renderData(Object data) {
        CheckupDetail info = (CheckupDetail)data;

        // Each field adds a row only when non-empty, in this fixed order; the price goes through
        // the multi-value layout as a one-element array, labelled with the item's name.
        if (!TextUtils.isEmpty(info.getPrice())) {
            appendKeyMultiValuesField(mContentLayout, info.getName(), new String[]{info.getPrice()});
        }

        if (!TextUtils.isEmpty(info.getIntroduction())) {
            appendKeyValueField(mContentLayout, "介绍", info.getIntroduction());
        }

        if (!TextUtils.isEmpty(info.getNormalValue())) {
            appendKeyValueField(mContentLayout, "正常值", info.getNormalValue());
        }

        if (!TextUtils.isEmpty(info.getProcess())) {
            appendKeyValueField(mContentLayout, "检查过程", info.getProcess());
        }

        if (!TextUtils.isEmpty(info.getNotice())) {
            appendKeyValueField(mContentLayout, "注意事项", info.getNotice());
        }

        if (!TextUtils.isEmpty(info.getClinicGuide())) {
            appendKeyValueField(mContentLayout, "临床意义", info.getClinicGuide());
        }
    }

    @Override
    protected void doLoadData() {
        CheckupModel model = new CheckupModel(this, mId);
        model.setOnModelStatusChangedListener(this);
        model.loadData();
    }

    @Override
    public void onModelStatusChanged(BaseModel model, int rc, Exception e) {
        // 3: loaded, 5: failed
        if (rc == 3) {
            CheckupDetail info = (CheckupDetail) model.getData();
            showLoading(false);
            renderData(info);
        } else if (rc == 5) {
            showLoading(false);
            showError(true);
        }
    }
}
