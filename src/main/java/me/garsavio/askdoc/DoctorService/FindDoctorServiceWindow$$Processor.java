/*
 * Connects FindDoctorServiceWindow to its inflated content. The reset and complete buttons forward
 * clicks to onClickReset and onClickComplete, and nine text views are stored in the window's
 * fields. FindDoctorServiceWindow.initView calls bindViews on the processor found for its class
 * before it reads any of these fields.
 */
package me.garsavio.askdoc.DoctorService;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FindDoctorServiceWindow$$Processor<T extends FindDoctorServiceWindow> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target, View source) {
        // Click views are looked up with a null default and skipped when absent, so a layout
        // without a reset or complete button just gets no handler.
        View reset = getView(source, AppResourceIds.IdRes2.reset, null);
        if (reset != null) {
            // target is declared final so these anonymous listeners can capture it and call back
            // into the window.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickReset(view);
                }
            });
        }
        View complete = getView(source, AppResourceIds.IdRes2.complete, null);
        if (complete != null) {
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onClickComplete(view);
                }
            });
        }
        // Each lookup passes the field's existing value next to the id, and the result is cast to
        // TextView before it is stored.
        target.mFindDocServicePrice1 = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_price_1, target.mFindDocServicePrice1);
        target.mFindDocServicePrice2 = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_price_2, target.mFindDocServicePrice2);
        target.mFindDocServicePrice3 = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_price_3, target.mFindDocServicePrice3);
        target.mFindDocServicePrice4 = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_price_4, target.mFindDocServicePrice4);
        target.mFindDocServiceGraph = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_graph, target.mFindDocServiceGraph);
        target.mFindDocServiceInquriy = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_inquriy, target.mFindDocServiceInquriy);
        target.mFindDocServicePersonal = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_personal, target.mFindDocServicePersonal);
        target.mFindDocServiceVideo = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_video, target.mFindDocServiceVideo);
        target.mFindDocServiceTitleExpert = (TextView) getView(source, AppResourceIds.IdRes2.find_doc_service_title_expert, target.mFindDocServiceTitleExpert);
    }
}
