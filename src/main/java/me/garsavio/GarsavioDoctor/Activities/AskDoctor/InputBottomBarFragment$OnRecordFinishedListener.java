/*
 * Callback type stored by InputBottomBarFragment.setRecordListener, taking a string and duration.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public interface InputBottomBarFragment$OnRecordFinishedListener {
    public abstract void onFinishedRecord(String s, int duration);
}
