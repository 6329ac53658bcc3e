/*
 * Turns presses on the time decrease and increase views into repeated Handler messages.
 * ACTION_DOWN sets a shared flag and starts a thread that posts SUB_M or ADD_M every SLEEP
 * milliseconds, and ACTION_UP or ACTION_CANCEL clears the flag to end the loop. The receiving
 * Handler decides what each message changes.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;

public class TimeAdjustTouchListener implements View.OnTouchListener {

    public TimeAdjustTouchListener(Handler handler) {
        mHandler = handler;
    }

    private Handler mHandler = null;

    private final String ADD = "add";
    private final String SUB = "sub";

    /**
     * A single flag is shared by both repeater threads and the touch callback, so it serves both
     * directions.
     */
    private boolean isLongClick = false;

    /**
     * The interval in milliseconds that each repeater waits before every message it sends.
     */
    private final int SLEEP = 200;

    class AddTimeRepeater extends Thread {

        @Override
        public void run() {
            // The flag is checked before the sleep, so a release during the sleep still lets one
            // more message through; a tap shorter than 200 ms therefore usually yields one
            // message.
            while (isLongClick) {
                try {
                    Thread.sleep(SLEEP);
                    mHandler.sendEmptyMessage(ADD_M);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    };

    class SubTimeRepeater extends Thread {

        @Override
        public void run() {
            while (isLongClick) {
                try {
                    Thread.sleep(SLEEP);
                    mHandler.sendEmptyMessage(SUB_M);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                super.run();
            }
        }
    };

    /**
     * Message codes for the Handler to match: ADD_M comes from the increase view and SUB_M from
     * the decrease view.
     */
    public static final int ADD_M = 0x01;
    public static final int SUB_M = 0x02;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int _id = view.getId();

        // Views with other ids start no repeater but still fall through to the return below.
        if (_id == AppResourceIds.IdRes2.video_service_pay_imageview_time_dec) {
            onTouchChange(SUB, event.getAction());
        } else if (_id == AppResourceIds.IdRes2.video_service_pay_imageview_time_inc) {
            onTouchChange(ADD, event.getAction());
        }

        // Returning true consumes every event, including those from views with other ids.
        return true;
    }

    private void onTouchChange(String type, int action) {

        if (ADD.equals(type)) {

            if (action == MotionEvent.ACTION_DOWN) {
                // The flag is set before the thread starts so the first loop check passes.
                // ACTION_UP or ACTION_CANCEL clears it to end the loop.
                isLongClick = true;
                new AddTimeRepeater().start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isLongClick = false;
            }

        } else if (SUB.equalsIgnoreCase(type)) {

            if (action == MotionEvent.ACTION_DOWN) {
                isLongClick = true;
                // The flag is set before the thread starts, so its first loop check passes;
                // ACTION_UP or ACTION_CANCEL clears it to stop the thread.
                new SubTimeRepeater().start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isLongClick = false;
            }
        }
    }
}
