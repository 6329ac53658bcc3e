/*
 * Callback type that InputBottomBarFragment.setOnSendButtonClickListener wraps for the send
 * button.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.view.View;

public interface InputBottomBarFragment$OnSendTextButtonClickListener {
    public abstract void onClick(View view, View editText);
}
