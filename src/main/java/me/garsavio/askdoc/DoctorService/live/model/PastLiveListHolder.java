/*
 * Shows one earlier lecture in a list row using the cell_past_live_list_item layout. The row holds
 * the subject, the time text and a speaker line built from a localized prefix and the speaker
 * names.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.g7anno.annotation.ViewBinding;

public class PastLiveListHolder extends G7ViewHolder<PastLiveDetail> {

        @ViewBinding(idStr = "live_introduction_past_live_title")
        protected TextView mLiveTitle;

        @ViewBinding(idStr = "live_introduction_past_live_time")
        protected TextView mLiveTime;

        @ViewBinding(idStr = "live_introduction_past_live_speaker")
        protected TextView mLiveSpeaker;

        @Override
        public int getViewLayout(PastLiveDetail detail) {
            return R.layout.cell_past_live_list_item;
        }

        @Override
        protected void setData(Context context, PastLiveDetail detail) {
            mLiveTitle.setText(detail.mSubject);
            mLiveTime.setText(detail.mTime);

            // The prefix comes first and each name is followed by a space, so names A and B give
            // the prefix, then A B with a trailing space. A null or empty list leaves only the
            // prefix.
            String pastLiveSpeaker = context.getString(R.string.live_introduction_speaker);
            if (detail.mPastLiveSpeakerList != null && !detail.mPastLiveSpeakerList.isEmpty()) {
                for (String speaker : detail.mPastLiveSpeakerList) {
                    pastLiveSpeaker += (speaker + " ");
                }
            }
            mLiveSpeaker.setText(pastLiveSpeaker);
        }
    }
