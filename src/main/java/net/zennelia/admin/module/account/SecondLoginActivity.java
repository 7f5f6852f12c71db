/*
 * Shows the staff accounts of one admin account group, passed in as JSON, and lets the user either
 * log in as one of them or release one that is already in use. Item taps go to
 * SecondLoginPresenter, which calls back onLoginSuccess after a login or reload after a release.
 * The activity and presenter share the same AdminAccount objects, so a change the presenter makes
 * to one shows up once the adapter is told to redraw.
 */
package net.zennelia.admin.module.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.account.adapter.AccountAdapter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.AdminAccount;
import net.zennelia.lib.core.bean.AdminAccountGroup;
import net.zennelia.lib.core.bean.GrayScale;

public class SecondLoginActivity extends MvpBaseActivity<SecondLoginPresenter> implements AdapterView.OnItemClickListener, SecondLoginPresenter.SecondLoginView {
    @BindView(R.id.lv_manager)
    public ListView lvManager;
    private AdminAccountGroup accountGroup;
    private List<AdminAccount> accounts;
    private AccountAdapter adapter;

    private void initView() {
        setupToolbar();
        lvManager.setAdapter(adapter);
        lvManager.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra user_login holds the group as JSON. If it is missing or parses to null, no
        // adapter or click listener is set and the list stays empty.
        String login = getIntent().getStringExtra("user_login");
        accountGroup = SimpleGson.getInstance().fromJson(login, AdminAccountGroup.class);
        if (accountGroup != null) {
            accounts = accountGroup.accounts;
            adapter = new AccountAdapter(accounts, this);
            initView();
        }
    }

    private void setupToolbar() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second_login;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes accounts directly because the adapter was built on this same list. An
        // account in use asks for confirmation, with its staffName filled into the message, before
        // it is released; any other account logs in at once.
        AdminAccount account = accounts.get(position);
        if (account.isUsed()) {
            new AlertDialog.Builder(this).setTitle(R.string.Client_clientAleart)
                    .setMessage(String.format(getString(R.string.Login_Admin_deleteAdminAccount), account.staffName))
                    .setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.unbind(accountGroup, account);
                        }
                    })
                    .setNegativeButton(R.string.Cancel, null)
                    .show();
        } else {
            mPresenter.login(accountGroup, account);
        }
    }

    @Override
    public void onLoginSuccess(GrayScale grayScale) {
        // Hands the grayscale result to other screens through the bus, then closes this one.
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_SECOND_LOGIN, grayScale));
        finish();
    }

    @Override
    public void reload() {
        adapter.notifyDataSetChanged();
    }
}
