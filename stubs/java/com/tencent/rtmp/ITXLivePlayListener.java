// Stand-in for the Tencent cloud live SDK's ITXLivePlayListener (com.tencent.rtmp): the events and
// network status of a player.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
