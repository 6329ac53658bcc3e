/*
 * A MediaListFragment whose reply action opens the post's channel page in the community web screen
 * instead of using the parent's behaviour.
 */
package me.garsavio.media.main;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.media.community.activity.CommunityDetailWapActivity;
import me.garsavio.media.model.data.CommunityPostList;

public class NewsMediaListFragment extends MediaListFragment {

    @Override
    protected void onReplyClick(CommunityPostList item, int position) {
        NV.o(getActivity(), CommunityDetailWapActivity.class,
                "ARG_AUTO_SET_TITLE", true, "z5",
                String.format("/community/wap/channel/%s/", item.id));
    }
}
