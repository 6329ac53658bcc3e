/*
 * Gives VideoHistoryFragment its layout by returning the fragment_refreshable_listview_demo
 * resource id.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class VideoHistoryFragment$$Processor<T extends VideoHistoryFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }
}
