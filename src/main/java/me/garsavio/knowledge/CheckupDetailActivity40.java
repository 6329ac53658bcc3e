/*
 * Fills a scrolling detail page for one checkup item from the checkup API. The data arrives as a
 * CheckupItem because getDataClass names that class.
 */
package me.garsavio.knowledge;

import android.text.TextUtils;
import android.widget.LinearLayout;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.knowledge.model.CheckupItem;

@ContentView(idStr = "activity_common_scroll_view")
@URLRegister(url = "garsavio://knowledge/checkup/detail_40/")
public class CheckupDetailActivity40 extends KnowledgeDetailBaseActivity {

    @ViewBinding(idStr = "scroll_view_linearlayout_content")
    private LinearLayout mContentLayout;

    @Override
    protected void loadViews(Object data) {
        CheckupItem item = (CheckupItem) data;

        // Each field is added only when it is non-empty, so missing values leave no empty rows.
        // The price is shown as the value under the item's name.
        if (!TextUtils.isEmpty(item.getPrice())) {
        	appendKeyMultiValuesField(mContentLayout, item.getName(), new String[]{item.getPrice()});
        }

        if (!TextUtils.isEmpty(item.getIntroduct())) {
        	appendKeyValueField(mContentLayout, "介绍", item.getIntroduct());
        }
        
        if (!TextUtils.isEmpty(item.getNormalValue())) {
        	appendKeyValueField(mContentLayout, "正常值", item.getNormalValue());
        }

        if (!TextUtils.isEmpty(item.getProcess())) {
        	appendKeyValueField(mContentLayout, "检查过程", item.getProcess());
        }

        if (!TextUtils.isEmpty(item.getNotice())) {
        	appendKeyValueField(mContentLayout, "注意事项", item.getNotice());
        }

        if (!TextUtils.isEmpty(item.getClinicGuide())) {
        	appendKeyValueField(mContentLayout, "临床意义", item.getClinicGuide());
       }
       
    }

    @Override
    protected String getURL() {
        // mId is held by the base activity; an id of 12 gives /api/checkup/12/.
        return String.format("/api/checkup/%s/", mId);
    }
    @Override
    protected Class<?> getDataClass() {
        return CheckupItem.class;
    }
}
