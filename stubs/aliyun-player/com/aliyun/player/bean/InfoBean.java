// Stands in for the Aliyun player's info report (com.aliyun.player.bean.InfoBean).
package com.aliyun.player.bean;

public class InfoBean {
}
