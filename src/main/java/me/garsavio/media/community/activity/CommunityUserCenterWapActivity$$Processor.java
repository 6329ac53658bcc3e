/*
 * Gives CommunityUserCenterWapActivity the shared web view layout; no views are bound and no
 * arguments are read.
 */
package me.garsavio.media.community.activity;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityUserCenterWapActivity$$Processor<T extends CommunityUserCenterWapActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T target, Context context) {
        return MediaResources.layout.activity_common_web_view_40;
    }
}
