package net.zennelia.admin.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.event.WXPayEvent;
import net.zennelia.admin.secret.SecretDoorActivity;
import net.zennelia.admin.testing.Screens;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;

/**
 * WeChat: the WeChat app is not installed here, which the served SDK reports; the entry screens
 * handle the answers WeChat hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void payResultFromWeChatReachesThePaymentScreens() {
        List<Object> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable().subscribe(events::add);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.prepayId = "wx-prepay-1";

        WXPayEntryActivity entry = Screens.launch(fromWeChat(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, paid));
        subscription.dispose();

        assertTrue(entry.isFinishing());
        assertEquals(243, ((BaseEvent<?>) events.get(0)).getEventCode());
        assertEquals(0, ((WXPayEvent) events.get(1)).getCode());
    }

    @Test
    public void cancelledPaymentIsPassedOnWithItsCode() {
        List<WXPayEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(WXPayEvent.class).subscribe(events::add);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Screens.launch(fromWeChat(WXPayEntryActivity.class, ConstantsAPI.COMMAND_PAY_BY_WX, cancelled));
        subscription.dispose();
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, events.get(0).getCode());
    }

    @Test
    public void shareAnswerClosesTheEntryScreen() {
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WXEntryActivity entry = Screens.launch(fromWeChat(WXEntryActivity.class, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, shared));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void sharingWithoutWeChatSaysItIsNotInstalled() {
        WXShare.Builder builder = new WXShare.Builder();
        builder.setWebPageUrl("https://shop.example/goods/42");
        builder.setTitle("Goods 42");
        new WXShare().build(builder);
        assertEquals(ConstantKeyManager.INSTANCE.getKeyText(R.string.un_install_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingWithoutWeChatSaysThePaymentDidNotFinish() {
        SecretDoorActivity screen = Screens.launch(new Intent(app, SecretDoorActivity.class));
        JsonObject order = new JsonObject();
        order.addProperty("nonce_str", "n1");
        order.addProperty("prepay_id", "wx-prepay-2");
        order.addProperty("sign", "s1");
        order.addProperty("time_start", "1700000000");
        order.addProperty("partner_id", "p1");
        order.addProperty("package_value", "Sign=WXPay");

        new WXPay(screen).waitingForWeixinpay(order);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.pay_un_finish), message.getText().toString());
    }

    /** The intent WeChat starts an entry screen with to hand it an answer. */
    private Intent fromWeChat(Class<?> entry, int command, BaseResp resp) {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 638058496;
        return new Intent(app, entry)
                .putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", command)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, sdkVersion, "com.tencent.mm"));
    }
}
