/*
 * Binds the nickname input by id, reads the starting nickname from the extras key "z1", and
 * supplies the layout for ModifyNickNameActivity.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ModifyNickNameActivity$$Processor<T extends ModifyNickNameActivity> extends ActivityProcessor<T> {
    @Override
    protected void bindViewsInternal(T target) {
        target.mNickNameInputView = (EditText) getView(target, R.id.modify_nickname_input, target.mNickNameInputView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // Without extras, mNickName keeps its field value, which is null unless set elsewhere.
        if (extras == null)
            return;

        // The current value is passed as the default, so a missing key leaves the field unchanged.
        target.mNickName = extras.getString("z1", target.mNickName);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_modify_nickname;
    }

}
