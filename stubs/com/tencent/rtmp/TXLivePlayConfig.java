// Stands in for the Tencent LiteAV player SDK's TXLivePlayConfig (live playback settings; none are set by the app).
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
