// Stands in for the SuperPlayer UI module's play-info protocol: the token of the current source.
package com.tencent.liteav.demo.superplayer.model.protocol;

public interface IPlayInfoProtocol {
    String getToken();
}
