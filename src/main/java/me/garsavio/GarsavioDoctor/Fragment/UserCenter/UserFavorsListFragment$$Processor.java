/*
 * Gives UserFavorsListFragment its layout and fills its mType field from the "z4" bundle key that
 * UserFavorsActivity40 sets.
 */
package me.garsavio.GarsavioDoctor.Fragment.UserCenter;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class UserFavorsListFragment$$Processor<T extends UserFavorsListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void parseExtrasInternal(T t, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Passing the current mType as the fallback keeps its default of news when the key is
        // absent; a null bundle returns early with the same result.
        t.mType = bundle.getString("z4", t.mType);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.fragment_data_list_model;
    }
}
