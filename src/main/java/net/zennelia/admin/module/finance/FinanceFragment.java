/*
 * Hosts the finance pages, an order page and a flow page, in a tabbed pager and sends toolbar
 * actions to the page in front. The more menu is trimmed by environment and by what the current
 * page reports, then forwards search, print, batch, declaration and unshipped delete to that page.
 * Batch edit mode hides the toolbar, shows the delete bar and locks swiping. The cancel button and
 * the batch-delete-success event undo it. Delete goes through DeleteCheckActivity with request
 * code 100, and an OK result calls the page's batchDeleteClick with the chosen restore value.
 */
package net.zennelia.admin.module.finance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseFragment;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.finance.contract.FinanceContract;
import net.zennelia.admin.module.finance.flow.FlowFragment;
import net.zennelia.admin.module.finance.order.OrderFragment;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.widget.DialogByListUtils;
import net.zennelia.admin.widget.DialogListItemListenerImp;
import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

import org.jetbrains.annotations.NotNull;

public class FinanceFragment extends MvpBaseFragment<FinancePresenter> implements FinanceContract.FinanceView, ViewPager.OnPageChangeListener {

    @BindView(R.id.layout_container)
    public LinearLayout containerLayout;
    @BindView(R.id.toolbar)
    public DKToolbar toolbar;
    @BindView(R.id.sliding_tab)
    public TabLayout slidingTab;
    @BindView(R.id.pages)
    public NoScrollViewPager pages;
    @BindView(R.id.multi_edit_layout)
    public LinearLayout editLayout;
    @BindView(R.id.btn_del)
    public Button deleteButton;

    private FinancePageAdapter adapter;
    /**
     * currentItem and currentFragment start on page 0 and are kept in step only by onPageSelected.
     */
    private int currentItem = 0;
    /**
     * The order is fixed: index 0 is OrderFragment and index 1 is FlowFragment, so list indices
     * equal pager positions.
     */
    private List<BaseFinanceSubFragment> baseFinanceSubFragmentList = new ArrayList<>(2);
    private BaseFinanceSubFragment currentFragment;
    // 1: 删除时退回商品, 0: 不退回
    private int restore = 1;

    public static FinanceFragment newInstance() {
        Bundle args = new Bundle();

        FinanceFragment fragment = new FinanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean usePresent() {
        return false;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiveEvent();
        initView();
        setMarginTopStatusBarHeight(containerLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finance;
    }

    public void initView() {
        toolbar.setLeftIconResource(R.mipmap.ic_menu);
        toolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).showDrawerMenu();
            }
        });
        toolbar.setRightIconResource(R.mipmap.ic_more);
        toolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             moreOptions();
            }
        });

        // Cleared first so that a recreated view builds exactly two fresh pages instead of
        // appending to the old ones.
        baseFinanceSubFragmentList.clear();

        baseFinanceSubFragmentList.add(new OrderFragment());
        baseFinanceSubFragmentList.add(new FlowFragment());

        currentFragment = baseFinanceSubFragmentList.get(0);
        adapter = new FinancePageAdapter(getChildFragmentManager(), baseFinanceSubFragmentList);
        pages.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both pages alive while the user swipes between them.
        pages.setOffscreenPageLimit(1);
        slidingTab.setupWithViewPager(pages);
        pages.addOnPageChangeListener(this);
        // Swiping starts enabled, and only changeEditMode and configByGoodsManager turn it off.
        pages.setScanScroll(true);
    }

    private void moreOptions(){
        PopupMenu popup = new PopupMenu(getContext(), toolbar.getMIvRight());
        popup.inflate(R.menu.test_menu);
        Menu menu = popup.getMenu();
        MenuStringSetHelper.setString(menu, R.string.Search, R.string.Order_print,
                R.string.Finance_batch, R.string.order_supplierDeclaration, R.string.batch_modify_delete_unshipped);
        // The print item is dropped whenever the environment reports isEfolix(), whatever page is
        // showing.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
            menu.removeItem(R.id.action_print);
        }
        // The visibility checks read currentFragment, while the click handler uses
        // baseFinanceSubFragmentList.get(currentItem), and both point at the same page because
        // onPageSelected updates them together.
        if(!currentFragment.isShowBatch()){
            menu.removeItem(R.id.action_batch);
        }

        if(!currentFragment.isShowSupplierDeclaration()){
            menu.removeItem(R.id.action_supplier);
        }

        if(!currentFragment.isShowBatchDeleteSaleOrderUnShipProduct()){
            menu.removeItem(R.id.action_batch_delete);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_search:
                        baseFinanceSubFragmentList.get(currentItem).search();
                        break;
                    case R.id.action_print:
                        baseFinanceSubFragmentList.get(currentItem).print();
                        break;
                    case R.id.action_batch:
                        // The host's bar switches first. The page's batch() then puts the page
                        // itself into edit mode, and the default in BaseFinanceSubFragment calls
                        // the page's changeEditMode(true).
                        changeEditMode(true);
                        baseFinanceSubFragmentList.get(currentItem).batch();
                        break;
                    case R.id.action_supplier:
                        baseFinanceSubFragmentList.get(currentItem).declaration();
                        break;
                    case R.id.action_batch_delete:
                        baseFinanceSubFragmentList.get(currentItem).batchDeleteSaleOrderUnShipProduct();
                        break;
                    default:
                        // Unknown ids return false, so the menu does not count the click as
                        // handled.
                        return false;
                }
                return true;
            }
        });
        popup.show();
    }


    /**
     * Passing true disables swiping, hides the toolbar, shows the delete bar and calls
     * setOnCancelClick(false) on MainActivity. Passing false reverses all four.
     */
    private void changeEditMode(boolean editMode) {
        pages.setScanScroll(!editMode);
        toolbar.setVisibility(editMode ? View.GONE : View.VISIBLE);
        editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ((MainActivity) getActivity()).setOnCancelClick(!editMode);
    }

    @SuppressLint("StringFormatMatches")
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Resets both the host and the page, because entering batch mode changed both.
        changeEditMode(false);
        baseFinanceSubFragmentList.get(currentItem).changeEditMode(false);
    }

    /**
     * In goods-manager mode the pager is pinned to the order page, swiping is disabled and the
     * tabs are hidden. This runs only on the startup-success sticky event.
     */
    private void configByGoodsManager(){
        if(DataManager.getInstance().getEnvironment().isGoodsManager()){
            pages.setCurrentItem(0);
            pages.setScanScroll(false);
            slidingTab.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @OnClick(R.id.btn_del)
    public void onDeleteClick() {
        // Rapid repeat taps are ignored, and so is a tap with nothing selected, so no check screen
        // opens for zero items.
        if (AndroidUtil.isFastDoubleClick()) {
            return;
        }
        if (currentFragment.getMultiEditNum() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), DeleteCheckActivity.class);
        intent.putExtra("BATCH", true);
        // The selected count travels as the "title" string extra, and the page's delete mark
        // becomes the intent action that tells DeleteCheckActivity what is being deleted.
        intent.putExtra("title", String.valueOf(currentFragment.getMultiEditNum()));
        intent.setAction(currentFragment.getDeleteMark());
        if(AppTypeUtils.isForeign()){
            // Foreign builds first ask whether to return the goods. The message formats the page's
            // tip with the count, so a tip "Delete %d?" and 3 selected give "Delete 3?". Choice 0
            // sets restore to 1, choice 1 sets it to 0, and any other choice only dismisses.
            String[] choices = new String[] {getString(R.string.Ordet_returnBack), getString(R.string.Ordet_notReturnBack), getString(R.string.Option_pay_cancel)};
            DialogByListUtils.showDialogByList(mContext, getString(R.string.Client_clientAleart), String.format(currentFragment.getMCDeleteTip(), currentFragment.getMultiEditNum()), Arrays.asList(choices), new DialogListItemListenerImp(){
                @Override
                public void onClickListItem(int index, @NotNull String s, AlertDialog alertDialog) {
                    switch (index){
                        case 0:
                            restore = 1;
                            startActivityForResult(intent, 100);
                            break;
                        case 1:
                            restore = 0;
                            startActivityForResult(intent , 100);
                            break;
                        default:
                            if(alertDialog != null){
                                alertDialog.dismiss();
                            }
                    }
                }
            });
        }else {
            // Other builds skip the dialog, and restore keeps its current value: 1 unless an
            // earlier dialog set it to 0.
            startActivityForResult(intent, 100);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both fields change together, and then MainActivity is asked to sync its finance menu to
        // the new page.
        currentItem = position;
        currentFragment = baseFinanceSubFragmentList.get(position);

        ((MainActivity)getActivity()).syncFinanceMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setCurrentItem(int position) {
        // Goes through the pager, so a real page change reaches onPageSelected and updates
        // currentItem and currentFragment.
        pages.setCurrentItem(position);
    }

    @Override public void onReceiveEvent(int type, @NonNull BaseEvent<Object> event) {
        super.onReceiveEvent(type, event);
        // After a successful batch delete, both the host and the current page leave edit mode,
        // just as the cancel button does.
        if (Event.EVENT_BATCH_DELETE_SUCCESS == type) {
            changeEditMode(false);
            baseFinanceSubFragmentList.get(currentItem).changeEditMode(false);
        }
    }

    @Override public void onReceiveStickyEvent(int type, @androidx.annotation.NonNull BaseEventSticky<Object> event) {
        super.onReceiveStickyEvent(type, event);
        if(type == Event.EVENT_STARTUP_SUCCESS){
            configByGoodsManager();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 deletes. The page used is whichever one is current
        // when the result arrives.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            currentFragment.batchDeleteClick(restore);
        }

    }


}
