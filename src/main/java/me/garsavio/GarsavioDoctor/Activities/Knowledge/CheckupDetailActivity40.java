/*
 * Detail page for a medical checkup, reachable through its registered URL. The base class drives
 * loading. getDataClass tells it to parse the reply as CheckupData, getURL gives the API path for
 * the current id, and loadViews turns the parsed object into labelled rows in the scroll view's
 * linear layout. Fields that are empty are left out, so a sparse record shows only the sections it
 * actually has.
 */
package me.garsavio.GarsavioDoctor.Activities.Knowledge;

import android.text.TextUtils;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.CheckupData;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://knowledge/checkup/detail_40/")
@ContentView(id = R.layout.activity_common_scroll_view)
public class CheckupDetailActivity40 extends KnowledgeDetailBaseActivity {
	@ViewBinding(id = R.id.scroll_view_linearlayout_content)
	private LinearLayout mContentLayout;

	public CheckupDetailActivity40() {
		super();
	}

	@Override
	protected Class<?> getDataClass() {
		return CheckupData.class;
	}

	@Override
	protected String getURL() {
		// The id from the base class is placed in the path, so an id of "123" requests
		// "/api/checkup/123/".
		return String.format("/api/checkup/%s/", new Object[] { this.mId });
	}

	@Override
	protected void loadViews(final Object data) {
		CheckupData checkup = (CheckupData) data;
		// The price row is headed by the checkup name, with the price as its only value.
		if (!TextUtils.isEmpty(checkup.getPrice())) {
			this.appendKeyMultiValuesField(this.mContentLayout, checkup.getName(),
					new String[] { checkup.getPrice() });
		}

		// The remaining sections follow the same rule, with a fixed Chinese label as the key and
		// the text as the value, appended only when that text is not empty.
		if (!TextUtils.isEmpty(checkup.getIntroduct())) {
			this.appendKeyValueField(this.mContentLayout, "介绍",
					checkup.getIntroduct());
		}

		if (!TextUtils.isEmpty(checkup.getNormalValue())) {
			this.appendKeyValueField(this.mContentLayout, "正常值",
					checkup.getNormalValue());
		}

		if (!TextUtils.isEmpty(checkup.getProcess())) {
			this.appendKeyValueField(this.mContentLayout, "检查过程",
					checkup.getProcess());
		}

		if (!TextUtils.isEmpty(checkup.getNotice())) {
			this.appendKeyValueField(this.mContentLayout, "注意事项",
					checkup.getNotice());
		}

		if (!TextUtils.isEmpty(checkup.getClinicGuide())) {
			this.appendKeyValueField(this.mContentLayout, "临床意义",
					checkup.getClinicGuide());
		}
	}
}
