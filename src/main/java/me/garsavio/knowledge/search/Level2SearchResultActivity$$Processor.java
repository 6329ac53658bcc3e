/*
 * Supplies Level2SearchResultActivity's layout id and copies four intent extras into its fields.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class Level2SearchResultActivity$$Processor<T extends Level2SearchResultActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_l2_search_result;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A missing bundle leaves every field at its current value.
        if (extras == null) {
            return;
        }
        // Bundle getters with a default keep the field's current value when a key is absent.
        target.mType = extras.getString("z4", target.mType);
        target.mItemId = extras.getString("z0", target.mItemId);
        target.mItemName = extras.getString("z1", target.mItemName);
        target.mFrom = extras.getInt("k1", target.mFrom);
    }
}
