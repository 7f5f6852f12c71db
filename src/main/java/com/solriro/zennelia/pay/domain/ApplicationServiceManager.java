/*
 * Wires the network layer to PayManager settings and hands out one lazily created PayService.
 * initialize pushes the configured interceptor into RetrofitManager on every call but creates the
 * instance only once. resetUrl copies the cash-config URL into RetrofitManager, which drops that
 * class's cached service.
 */
package com.solriro.zennelia.pay.domain;

import android.content.Context;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.domain.service.PayService;
import com.solriro.zennelia.pay.domain.service.PayServiceImpl;

public class ApplicationServiceManager {

    private static PayService payService;
    private ApplicationServiceManager(Context context) {

    }

    public static PayService getPayService() {
        // The PayServiceImpl is created on first request and reused afterwards.
        if (payService == null) {
            payService = new PayServiceImpl();
        }
        return payService;
    }

    private volatile static ApplicationServiceManager instance;


    public static void initialize(Context context) {
        // This runs before the early return, so repeated initialize calls still replace the
        // interceptor.
        RetrofitManager.setInterceptor(PayManager.getInstance().getPayCommonConfig().getInterceptor());

        if (instance != null)
            return;
        instance = new ApplicationServiceManager(context);
    }

    public static void resetUrl() {
        RetrofitManager.setDefBaseUrl(PayManager.getInstance().getPayCashConfig().getUrl());
    }
}
