/*
 * Binds a topic like DocTopicViewHolder, but shows the last edit time as the date whenever it is
 * non-empty.
 */
package me.garsavio.base.model;

import android.content.Context;
import android.text.TextUtils;

import me.garsavio.model.data.TopicDetail;

public class TopicDetailViewHolder extends DocTopicViewHolder {
    @Override
    protected void setData(Context c, TopicDetail info) {
        super.setData(c, info);
        if (!TextUtils.isEmpty(info.mLastEditTime)) {
            mTvDate.setText(info.mLastEditTime);
        }
    }
}
