package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The layer laid over a picture of the upload grid while it uploads: a dimmed cover that shows
 * the upload progress in percent.
 */
public class UploadImageFloatingLayor extends TextView {

    public UploadImageFloatingLayor(Context context) {
        this(context, null);
    }

    public UploadImageFloatingLayor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    public void setProgress(int progress) {
        setText(progress + "%");
    }
}
