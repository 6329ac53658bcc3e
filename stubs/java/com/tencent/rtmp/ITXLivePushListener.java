// Stand-in for the Tencent cloud live SDK's ITXLivePushListener (com.tencent.rtmp): the events and
// network status of a pusher.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
