/*
 * Posts a set of channel ids to the subscribe endpoint as a single form field.
 */
package me.garsavio.media.model.community;

import java.util.Set;

import me.garsavio.model.network.weboperations.PostOperation;

public class ChannelSubscribeOperation extends PostOperation {

    private Set<String> mIds;

    public ChannelSubscribeOperation(Set<String> ids) {
        mIds = ids;
    }

    @Override
    protected String[] getPostData() {
        // The value is the set's text form, such as [a, b] for standard sets.
        return new String[]{"channel_list", mIds.toString()};
    }

    @Override
    public String buildUrlQuery() {
        return "/community/v2/channel/subscribe/";
    }
}
