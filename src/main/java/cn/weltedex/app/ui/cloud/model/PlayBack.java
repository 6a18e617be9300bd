/*
 * Lists playback files for a camera whose number is a String here.
 */
package cn.weltedex.app.ui.cloud.model;

import java.util.List;

public class PlayBack {

    public String cam;
    public List<PlayBackItem> files;

}
