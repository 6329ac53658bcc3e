/*
 * Supplies the layout resource for CommunityFloorDetailFragment and copies its two launch
 * arguments from the arguments Bundle into the fragment's fields.
 */
package me.garsavio.media.community.fragment;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources;

public class CommunityFloorDetailFragment$$Processor<T extends CommunityFloorDetailFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return MediaResources.LayoutRes2.fragment_data_list_model;
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Each lookup passes the field's current value as the default, so a missing key leaves
        // mFloorId at 0 and mShowPost at false.
        t.mFloorId = bundle.getInt("floor_id", t.mFloorId);
        t.mShowPost = bundle.getBoolean("show_post", t.mShowPost);
    }
}
