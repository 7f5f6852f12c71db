/*
 * Lets an operator adjust a customer's points. onCreate reads the customer id and the current
 * points from the launching intent. The plus/minus segmented control and the number field keep
 * plusOrMins and editPoint up to date, while the after-value label shows the signed sum. The
 * toolbar's save action sends the signed amount and the remark through the presenter. The
 * presenter then calls back customerEditPoint, which returns the new total as the POINT extra with
 * RESULT_OK and closes the screen.
 */
package net.zennelia.admin.module.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import info.hoang8f.android.segmented.SegmentedGroup;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.config.ConfigCenterManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.presenter.EditPointPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

/**
 * 调整积分 Activity
 */
public class EditPointActivity extends MvpBaseActivity<EditPointPresenter> implements EditPointPresenter.EditPointView {

    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tv_current_point)
    public TextView tvCurrentPoint;
    @BindView(R.id.btn_plus)
    public RadioButton btnPlus;
    @BindView(R.id.btn_mins)
    public RadioButton btnMins;
    @BindView(R.id.seg_group)
    public SegmentedGroup segGroup;
    @BindView(R.id.et_num)
    public EditText etNum;
    @BindView(R.id.tv_after_point)
    public TextView tvAfterPoint;
    @BindView(R.id.et_remark)
    public EditText etRemark;

    private long customerId;//客户id
    private int mCurrentPoint = 0;//当前的积分
    private int editPoint = 0; //调整的积分值
    private boolean plusOrMins = true;//积分调整是加还是减  有+号
    /**
     * 打开客户的积分记录页面
     */
    public static void getInstance(Context context, long customerId, int intExtra) {
        Intent i = new Intent(context, PointHistoryActivity.class);
        i.putExtra("customer_id", customerId);
        i.putExtra("POINT", intExtra);
        context.startActivity(i);
    }

    private void initToolbar() {
        // Routes the toolbar's right text to onSaveClick; onCreate sets this up before reading the
        // intent.
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    @Override
    public void customerEditPoint(Response response) {
        Intent intent = new Intent();
        intent.putExtra("POINT", mCurrentPoint + (plusOrMins ? editPoint : -editPoint));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Hides the keyboard for both inputs on every way of closing, including after a successful
        // save.
        AndroidUtil.hideKeyBoard(etNum);
        AndroidUtil.hideKeyBoard(etRemark);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        Intent intent = getIntent();
        // A missing customer id becomes -1, and missing points default to 0.
        customerId = intent.getLongExtra("customer_id", -1L);
        mCurrentPoint = getIntent().getIntExtra("POINT", 0);
        tvCurrentPoint.setText(String.valueOf(mCurrentPoint));
        // after point
        tvAfterPoint.setText(String.valueOf(mCurrentPoint));

        segGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only btnPlus is checked, so any other selection counts as subtraction.
                plusOrMins = btnPlus.isChecked();
                tvAfterPoint.setText(String.valueOf(mCurrentPoint + (plusOrMins ? editPoint : -editPoint)));
            }
        });

        // Without this permission no text watcher is attached, so editPoint stays 0 and saving
        // always shows the unmodified-points dialog.
        if (ConfigCenterManager.INSTANCE.getPermission().isEditClientPointEnable()) {
            etNum.setEnabled(true);
            etNum.setSelectAllOnFocus(true);
            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = etNum.getText().toString().trim();
                    if (!str.isEmpty()) {
                        int num = 0;
                        try {
                            num = Integer.parseInt(str);
                        } catch (NumberFormatException e) {
                            // Text that does not parse, such as a number beyond int range, leaves
                            // num at 0, so the after label then equals the current points.
                            e.printStackTrace();
                        }
                        editPoint = num;
                        // E.g. current 100 with minus checked and input 30 shows 70; switching to
                        // plus later redraws 130 through the group listener.
                        tvAfterPoint.setText(String.valueOf(mCurrentPoint + (plusOrMins ? editPoint : -editPoint)));

                    } else {
                        // Clearing the field resets the adjustment, so the label falls back to the
                        // current points.
                        editPoint = 0;
                        tvAfterPoint.setText(String.valueOf(mCurrentPoint));
                    }
                }
            });
            etNum.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AndroidUtil.showKeyBoard(etNum);
                }
            }, 100);
        } else {
            etNum.setTextColor(Color.GRAY);
            etNum.setEnabled(false);
            // Setting "0" here fires no watcher, because none was added in this branch.
            etNum.setText("0");
        }
    }

    public void onSaveClick() {
        // A zero adjustment is never sent; the dialog only informs, and the screen stays open.
        if (editPoint == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.un_modify_point)
                    .setPositiveButton(R.string.Option_QR_sure, null)
                    .show();
        } else {
            mPresenter.customerEditPoint(new ParamsBuilder()
                    .put("client_id", customerId)
                    .put("value", plusOrMins ? editPoint : -editPoint)
                    .put("remark", etRemark.getText().toString())
                    .build());
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view id that EditPointActivity_ViewBinding looks up,
        // since each lookup is required.
        return R.layout.activity_edit_point;
    }
}
