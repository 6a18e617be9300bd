// Stands in for the SuperPlayer UI module's player state, mode and type definitions.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerState {
        PLAYING, PAUSE, LOADING, END
    }

    public enum PlayerMode {
        WINDOW, FULLSCREEN
    }

    public enum PlayerType {
        VOD
    }
}
