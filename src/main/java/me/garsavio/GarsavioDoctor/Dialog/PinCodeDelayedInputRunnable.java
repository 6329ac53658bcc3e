package me.garsavio.GarsavioDoctor.Dialog;

/**
 * Brings up the keyboard on the PIN fields once the dialog is on screen.
 */
class PinCodeDelayedInputRunnable implements Runnable {

    private final PinCodeDialogFragment mFragment;

    PinCodeDelayedInputRunnable(PinCodeDialogFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        if (mFragment.isAdded() && mFragment.inputView != null) {
            mFragment.inputView.showInput();
        }
    }
}
