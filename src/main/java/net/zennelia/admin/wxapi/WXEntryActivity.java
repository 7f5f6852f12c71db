/*
 * Receives callbacks that WeChat sends to this app. onCreate shows a blank full-screen view and
 * passes the launching intent to the shared WeChat API object, which calls back onReq or onResp. A
 * request is only logged, while a response is logged and then closes the screen.
 */
package net.zennelia.admin.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pellavo.lib.logger.Logger;

import net.zennelia.admin.AppInitHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AppInitHelper.INSTANCE.getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.t("WX").i(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.t("WX").i(String.format("%s,%s,%s", baseResp.errCode, baseResp.errStr, baseResp.getType()));
        // Only a response ends the activity; a request leaves it open.
        finish();
    }
}
