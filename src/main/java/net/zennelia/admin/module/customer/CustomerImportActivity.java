/*
 * Batch-creates customers or suppliers from a list of address-book contacts. onCreate reads the
 * group id, the create-customer flag and the contact list from the intent, builds a template
 * CustomerInfoBean, and posts it as a sticky EVENT_CUSTOMER_INFO before building the single
 * base-info page. A save, whether from the toolbar's right icon or from an
 * EVENT_CONFIRM_ADDRESS_BOOK_IMPORT event, sends the template, group id and contacts to the
 * presenter's customerBatchAdd. batchAddResult then returns RESULT_OK and closes the screen.
 */
package net.zennelia.admin.module.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.adapter.CustomerEditPageAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerImportPresenter;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AddressBookBean;
import net.zennelia.lib.core.bean.CustomerInfoBean;

public class CustomerImportActivity extends MvpBaseActivity<CustomerImportPresenter> implements CustomerImportPresenter.CustomerImportView {
    @BindView(R.id.dk_toolbar)
    public DKToolbar mDKToolbar;
    @BindView(R.id.tabs)
    public CustomTabView tabs;
    @BindView(R.id.viewpager)
    public ScrollableViewPager mViewPager;

    /**
     * A template shared by every imported contact; it is created in onCreate and posted on the bus
     * as a sticky event.
     */
    private CustomerInfoBean info;
    private long clientGroupId;
    private boolean actionCreate;
    private boolean isCustomer = true;

    private boolean isSanke;
    private CusEditBaseInfoFragment cusEditBaseInfoFragment;
    /**
     * Contacts from the caller's "list" extra, passed to the presenter unchanged.
     */
    private ArrayList<AddressBookBean> initList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_edit;
    }

    private void createCustomer() {
        // With plugin 130 enabled and in create mode, a blank currency stops the save with a
        // toast; otherwise no check runs.
        if (DataManager.getInstance().isPluginEnable(130)) {
            if (actionCreate) {
                if (TextUtils.isEmpty(info.getCurrency())) {
                    toast(R.string.quote_currency);
                    return;
                }
            }
        }
        mPresenter.customerBatchAdd(info, clientGroupId, initList);
    }

    private void initViews() {
        setupToolBar();
        setupViewPager();
        setupTabs();
    }

    private void setupTabs() {
        tabs.setVisibility(View.GONE);
    }

    private void setupToolBar() {
        mDKToolbar.setTitle(getIntent().getStringExtra("shop_name"));
        if (!actionCreate) {
            mDKToolbar.setRightIconEnable(false);
        }

        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
    }

    private void setupViewPager() {
        List fragments = new ArrayList<>();

        cusEditBaseInfoFragment = (CusEditBaseInfoFragment) CusEditBaseInfoFragment.newInstance();
        fragments.add(cusEditBaseInfoFragment);

        CustomerEditPageAdapter mTabViewPagerAdapter = new CustomerEditPageAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setAdapter(mTabViewPagerAdapter);
        mViewPager.setCurrentItem(0);
        // There is a single page, and swipe paging is disabled; the tabs are hidden in setupTabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(true);
    }


    @Override
    public void batchAddResult() {
        // RESULT_OK lets the calling address-book screen close as well.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path goes through here, so the slide-down exit animation applies to back,
        // the toolbar and a finished import alike.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    public boolean getActionCreate() {
        return actionCreate;
    }

    public boolean getIsSanke() {
        return isSanke;
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes without saving and without calling super.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        // The value is -1 when no group id was passed.
        clientGroupId = getIntent().getLongExtra("customer.shop.id", -1);
        isCustomer = getIntent().getBooleanExtra("is_create_customer", true);
        initList = getIntent().getParcelableArrayListExtra("list");
        info = new CustomerInfoBean();
        // Always in create mode here, so the toolbar's save icon stays enabled.
        actionCreate = true;
        info.setVip(1);
        // Type 1 is a customer and 2 is anything else.
        info.setType(isCustomer ? 1 : 2);
        info.setName("");
        info.setPhone("");
        info.setClient_group_id(clientGroupId);
        // Posted before initViews creates the page.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_CUSTOMER_INFO, info));
        initViews();
    }

    @Override
    public void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        if (code == Event.EVENT_CONFIRM_ADDRESS_BOOK_IMPORT) {
            onSaveClick();
        }
    }

    public void onSaveClick() {
        // Repeated fast taps are ignored, so one tap burst sends a single batch.
        if (AndroidUtil.isFastDoubleClick()) return;
        createCustomer();
    }


}
