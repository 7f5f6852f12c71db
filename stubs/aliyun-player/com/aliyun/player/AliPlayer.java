// Stands in for the Aliyun VOD player (com.aliyun.player.AliPlayer).
package com.aliyun.player;

import com.aliyun.player.source.VidAuth;

public interface AliPlayer extends IPlayer {
    void setDataSource(VidAuth vidAuth);
}
