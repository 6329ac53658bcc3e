/*
 * Supplies DiseaseDetailFragment's layout, binds its four views by id and copies its argument
 * extras into the fields marked with @IntentArgs, matching the annotations declared on that
 * fragment.
 */
package me.garsavio.knowledge.diseases;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseDetailFragment$$Processor<T extends DiseaseDetailFragment> extends V4FragmentProcessor<T> {
    @Override
    @SuppressWarnings("unchecked")
    protected int layoutResource(T host, Context parent) {
        return ResourceIds.Layout2.fragment_disease_detail_page;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindViewsInternal(T host, View root) {
        host.mDiseasePageView = getView(root, ResourceIds.Id.disease_detail_page_linearlayout_content,
                host.mDiseasePageView);
        host.mEmptyView = getView(root, ResourceIds.Id.empty_view, host.mEmptyView);
        host.mProgressView = getView(root, ResourceIds.Id.loading_progress, host.mProgressView);
        // Only mLoadingTip is cast here, since the other three fields are declared as plain View.
        host.mLoadingTip = (TextView) getView(root, ResourceIds.Id.loading_tip, host.mLoadingTip);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseExtrasInternal(T host, Bundle extras) {
        if(extras == null) {
            return;

        }
        // Missing keys keep the fields' current values through the getString default, and a null
        // bundle leaves both fields as they are.
        host.mId = extras.getString("z0", host.mId);
        host.mName = extras.getString("z1", host.mName);
    }
}
