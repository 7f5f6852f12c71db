/*
 * Runs a payment barcode scan in which the code comes either from the camera fragment added in
 * onCreate or from a hardware scanner sending key events. Both paths end in getScanResult, which
 * stores the code on the request taken from the launching intent and passes that request to the
 * presenter. The outcome comes back through onSuccess or onFailed. Each hands it to the listener
 * from the PayManager config and then closes the screen.
 */
package com.solriro.zennelia.pay.moudle.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solriro.zennelia.pay.PayManager;
import com.solriro.zennelia.pay.R;
import com.solriro.zennelia.pay.base.BaseMvpActivity;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.StatisticsListener;
import com.solriro.zennelia.pay.moudle.presenter.CameraPresenter;
import com.solriro.zennelia.pay.utils.PayStatusBarUtils;
import com.solriro.zennelia.pay.utils.ToastUtils;

public class CameraActivity extends BaseMvpActivity<CameraPresenter> implements CameraView, PayCameraFragment.ScanResultListener {

    public static final String AggregateNum = "INTENT_AGGREGATE_NUMBER";
    private PayCameraFragment cameraFragment;
    private AggregatePayRequest aggregatePayRequest;
    private AggregatePayResultListener resultListener;
    /**
     * Scanner characters gathered so far; cleared on every Enter key-down.
     */
    public String barcode = "";

    private StatisticsListener statisticsListener;

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    @Override
    public void beforeSetContentView() {
        PayStatusBarUtils.setStatusBarTransparent(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        cameraFragment = PayCameraFragment.newInstance();
        ft.add(R.id.container, cameraFragment);
        ft.commit();
        // Both listeners are read once here, so replacing a listener on the config later does not
        // affect a screen that is already open.
        resultListener = PayManager.getInstance().getPayCashConfig().getAggregatePayResultListener();
        statisticsListener = PayManager.getInstance().getPayCashConfig().getStatisticsListener();
        receiveData();
    }

    private void receiveData() {
        // Without the request extra there is nothing to pay against, so a generic error is shown
        // and the screen closes.
        if (getIntent() == null || !getIntent().hasExtra(AggregateNum)) {
            ToastUtils.showShort(this, getResources().getString(R.string.public_unknownError));
            finish();
            return;
        }
        aggregatePayRequest = getIntent().getParcelableExtra(AggregateNum);
    }

    @Override
    public void getScanResult(String code) {
        // The same request object is reused, so each new scan overwrites the previous pay code
        // before it is sent.
        aggregatePayRequest.setPay_code(code);
        mPresenter.onScanPay(aggregatePayRequest);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 对数据源进行拼接成为完整的条码
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
            // Keys with no character give getUnicodeChar() 0 and are skipped.
            char aChar = (char) event.getUnicodeChar();
            if (aChar != 0) {
                barcode += aChar;
            }
        }
        // 扫描枪扫描完成会一个去会自动添加一个回车符
        if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
            // For example, key-downs for '6', '2', '8' and then Enter submit "628" and count one
            // scan. An Enter with nothing buffered submits nothing.
            if (!TextUtils.isEmpty(barcode)) {
                getScanResult(barcode);
                if (statisticsListener != null) {
                    statisticsListener.scan();
                }
            }
            barcode = "";
        }
        // Back goes to super; every other key event is consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public void onSuccess(PayBaseResponse<AggregatePay> pay) {
        // Reports the presenter's outcome to the configured listener, then closes the screen;
        // onFailed does the same with the error code and message.
        resultListener.onSuccess(pay);
        finish();
    }

    @Override
    public void onFailed(int code, String msg) {
        resultListener.onFailed(code, msg);
        finish();
    }

}
