/*
 * Supplies the level-up dialog layout to the ActivityProcessor base for LevelUpActivity and its
 * subclasses.
 */
package me.garsavio.model.coins;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.model.AppConstants;

public class LevelUpActivity$$Processor<T extends LevelUpActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T instance, Context context) {
        return AppConstants.LayoutRes2.dialog_level_up;
    }
}
