/*
 * Shows the security settings: four switches that lock deleting goods, customers, orders and
 * payment terms, a row that opens the security-password screen, an app-lock switch and an
 * auto-lock time row. Lock state lives in DataManager under action keys that getAction derives
 * from each switch id, so setupSetting, onCheckedChanged and getAction must agree on those keys.
 * Turning a deletion lock on stores it at once. Turning one off goes through
 * SecurityValidateDialog, and the action stays locked unless the security password passes.
 * initAutoLayout runs in both onCreate and onResume, so the app-lock state is reread after the
 * screens launched from here return.
 */
package net.zennelia.admin.module.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.AndroidUtil;

/**
 * Acts as the one checked-change listener for all four deletion-lock switches and tells them apart
 * by view id.
 */
public class SecurityActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.section_security_password)
    public LinearLayout sectionSecurityPassword;

    @BindView(R.id.goods_delete_lock)
    public SwitchCompat goodsDeleteLock;

    @BindView(R.id.customer_delete_lock)
    public SwitchCompat customerDeleteLock;

    @BindView(R.id.order_delete_lock)
    public SwitchCompat orderDeleteLock;

    @BindView(R.id.payment_terms_delete_lock)
    public SwitchCompat paymentTermsDeleteLock;

    @BindView(R.id.notice_root)
    public TextView noticeRoot;

    @BindView(R.id.switch_app_lock)
    public SwitchCompat switchLock;

    @BindView(R.id.auto_lock_time_layout)
    public LinearLayout autoLockLayout;

    @BindView(R.id.tv_lock_type)
    public TextView tvLockType;

    /**
     * Request codes for the two startActivityForResult calls below: the auto-lock time picker and
     * the app password screen.
     */
    public static final int CHOOSE_LOCK_TIME = 1;
    public static final int LOCK_PASSWORD = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAutoLayout();
        autoLockLayout.setOnClickListener(v -> {
            startActivityForResult(new Intent(this, LockAppTimeActivity.class), CHOOSE_LOCK_TIME);
        });

        // Tapping flips the switch on screen, but onResume calls initAutoLayout on return and
        // resets it to whether an app password is stored; for example, backing out of setup with
        // no password leaves it unchecked.
        switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isEmpty = DataManager.getInstance().isAppPasswordEmpty();
                Intent intent = new Intent(SecurityActivity.this, SetLockAppPassWordActivity.class);
                // 1 sets a new app password, 2 changes the existing one
                intent.putExtra("type", isEmpty ? 1 : 2);
                startActivityForResult(intent, LOCK_PASSWORD);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }


    @Override
    public void onResume() {
        super.onResume();
        initAutoLayout();
    }

    private void initView() {
        setupToolBar();
        setupSetting();
    }

    /**
     * The switch and the auto-lock row follow only whether an app password is stored: with none,
     * the switch is off and the row is hidden.
     */
    private void initAutoLayout() {
        boolean isPasswordEmpty = DataManager.getInstance().isAppPasswordEmpty();
        switchLock.setChecked(!isPasswordEmpty);
        autoLockLayout.setVisibility(isPasswordEmpty ? View.GONE : View.VISIBLE);
        int lockAppTime = DataManager.getInstance().getLockAppTime();
        String noLock = getString(R.string.Option_setPsw_now);
        // A stored time of 0 shows the Option_setPsw_now text; any other value fills the
        // new_minute format, e.g. 5 is passed in as "5".
        String minutes = lockAppTime == 0 ? noLock : String.format(
                getString(R.string.new_minute), String.valueOf(lockAppTime));
        tvLockType.setText(minutes);
    }

    private void setupToolBar() {
    }

    private void setupSetting() {
        // Checked states are restored before the listeners are attached, so restoring does not
        // call onCheckedChanged and cause a lock, an unlock or a prompt.
        goodsDeleteLock.setChecked(DataManager.getInstance()
                .isLock("delete_goods"));
        customerDeleteLock.setChecked(DataManager.getInstance()
                .isLock("delete_customer"));
        orderDeleteLock.setChecked(DataManager.getInstance()
                .isLock("delete_order"));
        paymentTermsDeleteLock.setChecked(DataManager.getInstance()
                .isLock("delete_payment_terms"));
        goodsDeleteLock.setOnCheckedChangeListener(this);
        customerDeleteLock.setOnCheckedChangeListener(this);
        orderDeleteLock.setOnCheckedChangeListener(this);
        paymentTermsDeleteLock.setOnCheckedChangeListener(this);
        // The root notice is shown only when AndroidUtil.isRoot() returns true.
        noticeRoot.setVisibility(AndroidUtil.isRoot() ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.section_security_password)
    public void onPasswordSectionClick() {
        startActivity(new Intent(this, PasswordSettingActivity.class));
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no security password set, no lock state changes: the user is offered the password
        // screen and the switch goes back to its stored value.
        if (DataManager.getInstance().isSecurityPasswordEmpty()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.setting_password_now))
                    .setPositiveButton(getString(R.string.Option_setPsw_nowGo)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onPasswordSectionClick();
                                }
                            })
                    .setNegativeButton(getString(R.string.Option_setPsw_late), null)
                    .setCancelable(false)
                    .show();
            // The listener is detached during the revert so setChecked does not re-enter this
            // method and open a second dialog.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(DataManager.getInstance().isLock(getAction(buttonView.getId())));
            buttonView.setOnCheckedChangeListener(this);
        } else {
            if (!buttonView.isChecked()) {
                // Turning a lock off requires the security password
                SecurityValidateDialog dialog = new SecurityValidateDialog(this, new SecurityValidateDialog.Listener() {
                    @Override
                    public void fail() {
                        buttonView.setChecked(true);
                    }

                    @Override
                    public void pass() {
                        DataManager.getInstance().unlock(getAction(buttonView.getId()));
                    }
                });
                dialog.show();
            } else {
                // Turning a lock on needs no password and is stored immediately.
                DataManager.getInstance().lock(getAction(buttonView.getId()));
            }
        }
    }

    /**
     * Maps a switch id to its DataManager action key; any id other than the four switches throws a
     * RuntimeException.
     */
    private String getAction(int id) {
        switch (id) {
            case R.id.goods_delete_lock:
                return "delete_goods";
            case R.id.customer_delete_lock:
                return "delete_customer";
            case R.id.order_delete_lock:
                return "delete_order";
            case R.id.payment_terms_delete_lock:
                return "delete_payment_terms";
        }
        throw new RuntimeException("wtf?");
    }
}
