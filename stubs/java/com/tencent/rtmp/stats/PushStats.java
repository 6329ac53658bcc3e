// Stands in for the Tencent live SDK's PushStats (com.tencent.rtmp.stats): the statistics of a push,
// which the app's own LivePublisher only creates. There is no live engine here: a push never
// connects (the listener hears the disconnect event, as with the TXLivePusher stand-in), so there is
// nothing to count.
package com.tencent.rtmp.stats;

public class PushStats {
}
