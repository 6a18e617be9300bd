// Stands in for the SuperPlayer UI module's video quality entry (the app reads none of its fields).
package com.tencent.liteav.demo.superplayer.model.entity;

public class VideoQuality {
}
