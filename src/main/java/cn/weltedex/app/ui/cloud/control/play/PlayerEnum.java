/*
 * Groups the enums for display mode, playback state, stream type and screen orientation, of which
 * SuperPlayer uses PlayerState and PlayerType.
 */
package cn.weltedex.app.ui.cloud.control.play;

public class PlayerEnum {
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    public enum PlayerState {
        PLAY_START,
        PLAY_PRE,
        PLAY_BEGIN,
        PLAYING,
        PAUSE,
        LOADING,
        END
    }

    public enum PlayerType {
        VOD,
        LIVE
    }

    public enum Orientation {
        LANDSCAPE,
        PORTRAIT
    }
}
