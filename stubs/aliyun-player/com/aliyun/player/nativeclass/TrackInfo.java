// Stands in for the Aliyun player's stream track (com.aliyun.player.nativeclass.TrackInfo).
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
