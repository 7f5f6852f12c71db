/*
 * Hands out one shared Service, built as a ServiceImpl on the first getPayService call and
 * returned unchanged on every later call.
 */
package com.solriro.alivideo.video.domain;

import android.content.Context;

import com.solriro.alivideo.video.domain.services.Service;
import com.solriro.alivideo.video.domain.services.ServiceImpl;

/**
 * 全局 service 管理。
 * */

public class AppServiceManager {

    private static volatile AppServiceManager instance;
    /**
     * Stays null until getPayService first runs; after that the same object is returned.
     */
    private static Service service;

    private AppServiceManager(Context context) {

    }

    public static Service getPayService() {
        if (service == null) {
            service = new ServiceImpl();
        }
        return service;
    }
}
