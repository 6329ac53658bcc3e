/*
 * Builds a dialog of three full-width buttons, stacked vertically in code rather than inflated
 * from a layout. Each button carries a fixed index, 0 take photo, 1 choose from the album, 2
 * cancel, and its click calls the listener method for that index with the dialog itself. The
 * dialog keeps no state but the listener.
 */
package me.garsavio.flutter.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import me.garsavio.cybase.R;

/**
 * Asks where a picture comes from: take a photo, choose from the album, or cancel. Each button
 * tells the listener; the listener dismisses the dialog.
 */
public class TakePhotoDialogView extends Dialog {

    public interface OnClickButtonListener {
        void onClickTakePhoto(TakePhotoDialogView view);

        void onClickChooseImage(TakePhotoDialogView view);

        void onClickCancel(TakePhotoDialogView view);
    }

    private final OnClickButtonListener mListener;

    public TakePhotoDialogView(Context context, OnClickButtonListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is set, as Android requires window features to be requested
        // first; it drops the dialog's title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The last argument picks which listener method the button calls.
        addButton(buttons, R.string.image_picker_take_photo, 0);
        addButton(buttons, R.string.image_picker_choose_photo, 1);
        addButton(buttons, R.string.cancel, 2);
        setContentView(buttons);
    }

    private void addButton(LinearLayout buttons, int text, final int which) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (which == 0) {
                    mListener.onClickTakePhoto(TakePhotoDialogView.this);
                } else if (which == 1) {
                    mListener.onClickChooseImage(TakePhotoDialogView.this);
                } else {
                    mListener.onClickCancel(TakePhotoDialogView.this);
                }
            }
        });
        // Each button fills the width and takes its own height.
        buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
