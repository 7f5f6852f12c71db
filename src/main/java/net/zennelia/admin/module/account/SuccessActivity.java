/*
 * Shows a confirmation screen after an application, purchase, paid trial or renewal, chosen by the
 * intent's action string. onCreate picks the message text and whether the notice is shown, then
 * always sets the hotline text.
 */
package net.zennelia.admin.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;

public class SuccessActivity extends BaseActivity {
    @BindView(R.id.content)
    public TextView content;
    @BindView(R.id.notice)
    public TextView notice;
    @BindView(R.id.tv_hotPhone)
    public TextView tvHotPhone;
    private String action;

    /**
     * Closes the screen; it takes a View so it matches a click handler's signature.
     */
    public void onBackPress(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        action = getIntent().getAction();
        // Only apply shows the notice; pay and buy.market share one message. An action matching no
        // case leaves content and notice as the layout defines them.
        switch (action) {
            case "apply":
                content.setText(getString(R.string.Login_Apply_applySuccess));
                notice.setVisibility(View.VISIBLE);
                break;
            case "pay":
            case "buy.market":
                content.setText(getString(R.string.Option_pay_buySuccess));
                notice.setVisibility(View.GONE);
                break;
            case "pay.for.try":
                content.setText(getString(R.string.Option_pay_accountPaySuccess));
                notice.setVisibility(View.GONE);
                break;
            case "renewal":
                content.setText(getString(R.string.Option_pay_renewalsSuccess));
                notice.setVisibility(View.GONE);
                break;
        }
        tvHotPhone.setText(R.string.hot_line);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_success;
    }
}
