/*
 * Supplies the layout resource that the activity processor uses for
 * DocListVolunteerInquiryActivity.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DocListVolunteerInquiryActivity$$Processor<T extends DocListVolunteerInquiryActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_doc_list_volunteer_inquiry;
    }
}
