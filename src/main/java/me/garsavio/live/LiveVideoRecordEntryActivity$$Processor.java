/*
 * Copies the room and lecture ids from the launch extras into LiveVideoRecordEntryActivity. A
 * missing key keeps the field's current value, and a null bundle leaves both fields unchanged.
 */
package me.garsavio.live;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class LiveVideoRecordEntryActivity$$Processor<T extends LiveVideoRecordEntryActivity> extends ActivityProcessor<T> {
    @Override
    protected void parseExtrasInternal(T target, Bundle data) {
        if (data != null) {
            target.mRoomId = data.getString("ARG_LIVE_ROOM_ID", target.mRoomId);
            target.mLectureId = data.getString("ARG_LIVE_LECTURE_ID", target.mLectureId);
        }
    }
}
