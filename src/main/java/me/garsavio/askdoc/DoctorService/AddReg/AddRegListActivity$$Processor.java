/*
 * Gives AddRegListActivity the fragment-wrapper layout; no views, clicks or extras are bound here.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AddRegListActivity$$Processor<T extends AddRegListActivity> extends ActivityProcessor<T>  {

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_fragment_wraper;
    }
}
