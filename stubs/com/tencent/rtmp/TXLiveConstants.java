// Stands in for the Tencent LiteAV player SDK's TXLiveConstants: the event codes and Bundle keys the app reads.
package com.tencent.rtmp;

public final class TXLiveConstants {

    public static final int PLAY_EVT_CONNECT_SUCC = 1;
    public static final int PLAY_EVT_PLAY_BEGIN = 2;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 3;
    public static final int PLAY_EVT_PLAY_PROGRESS = 4;
    public static final int PLAY_EVT_PLAY_END = 5;
    public static final int PLAY_EVT_PLAY_LOADING = 6;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 7;
    public static final int PLAY_EVT_GET_PLAYINFO_SUCC = 8;

    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    public static final String EVT_MSG = "EVT_MSG";

    private TXLiveConstants() {
    }
}
