/*
 * Gives SubDocListFragment its content layout resource through the V4FragmentProcessor base, with
 * no view or argument binding added.
 */
package me.garsavio.family.subdoc;

import android.content.Context;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SubDocListFragment$$Processor<T extends SubDocListFragment> extends V4FragmentProcessor<T> {

    /**
     * 获取ContentView布局id
     * @param injectee 被注解对象，即Activity或Fragment
     * @param context injectee所属的Context
     * @return ContentView布局id
     */
    @Override
    protected int layoutResource(T injectee, Context context) {
        return R.layout.fragment_refreshable_listview_demo;
    }

}
