/*
 * Supplies the main screen's pages in menu list order, where the goods slot holds one of five list
 * fragments chosen from the saved goods tab. Each goods fragment is created on first use and
 * cached, and setCurrentGoodsFramgent swaps the chosen one into position 0. A one-shot flag set by
 * that swap lets the next destroyItem reach the base class. All other destroy calls are ignored,
 * and restoreState is empty, so pages are not restored from saved state.
 */
package net.zennelia.admin.module.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solriro.zennelia.common.utils.L;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.CustomerFragment;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.FinanceFragment;
import net.zennelia.admin.module.flutter.activity.FlutterMarkerFragment;
import net.zennelia.admin.module.flutter.activity.FlutterReportFragment;
import net.zennelia.admin.module.flutter.activity.MoreFragmentFresh;
import net.zennelia.admin.module.flutter.widget.FlutterFragmentStatePagerAdapter;
import net.zennelia.admin.module.goods.GoodsFragment;
import net.zennelia.admin.module.reservation.ReceiveManageFragment;
import net.zennelia.admin.module.reservation.ReservationManageFragment;
import net.zennelia.admin.module.reservation.ShippingManageFragment;

class MainAdapter extends FlutterFragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set by each goods swap and cleared by the next destroyItem, so only one destroy per swap is
     * passed on.
     */
    private boolean isManualChangeGoodsList;
    private Fragment goodsListFragment;
    private GoodsFragment goodsFragment;
    private Fragment preBuyManagementFragment;
    private Fragment preSellManagementFragment;
    private Fragment receiveManageFragment;
    private Fragment shippingManageFragment;
    private CustomerFragment customerFragment;
    private FlutterReportFragment flutterReportFragment;
    private FlutterMarkerFragment flutterMarkerFragment;
    private FinanceFragment financeFragment;
    private MoreFragmentFresh flutterMoreFragment;

    public MainAdapter(FragmentManager fm, List<Function> menuList) {
        super(fm);
        L.e("MainAdapters数据源刷新");
        // Saved tab keys map to list types: booking 0, presale 1, receipt 2, delivery 3, and
        // anything else the plain goods list 4. The page list is still empty here, so the call
        // only picks goodsListFragment and sets the destroy flag.
        String goodsTab = DataManager.getInstance().getGoodsTab();
        if (goodsTab.equals(SceneProtocol.PRODUCT_LIST_PRESALE.getBiKey())) {
            setCurrentGoodsFramgent(1);
        } else if (goodsTab.equals(SceneProtocol.PRODUCT_LIST_BOOKING.getBiKey())) {
            setCurrentGoodsFramgent(0);
        } else if (goodsTab.equals(SceneProtocol.PRODUCT_LIST_RECEIPT.getBiKey())) {
            setCurrentGoodsFramgent(2);
        } else if (goodsTab.equals(SceneProtocol.PRODUCT_LIST_DELIVERY.getBiKey())) {
            setCurrentGoodsFramgent(3);
        } else {
            setCurrentGoodsFramgent(4);
        }
        customerFragment = CustomerFragment.newInstance();
        flutterReportFragment = new FlutterReportFragment();
        flutterMarkerFragment = new FlutterMarkerFragment();
        financeFragment = FinanceFragment.newInstance();
        flutterMoreFragment = new MoreFragmentFresh();
        financeFragment = new FinanceFragment();
        fragmentList.clear();
        // Pages follow menuList order; GOODS adds whichever goods fragment was chosen above, and
        // menu values without a case add no page.
        for (Function menu : menuList) {
            switch (menu) {
                case GOODS:
                    fragmentList.add(goodsListFragment);
                    break;
                case CUSTOMER:
                    fragmentList.add(customerFragment);
                    break;
                case REPORT:
                    fragmentList.add(flutterReportFragment);
                    break;
                case MARKETING:
                    fragmentList.add(flutterMarkerFragment);
                    break;
                case FINANCE:
                    fragmentList.add(financeFragment);
                    break;
                case MORE:
                    fragmentList.add(flutterMoreFragment);
                    break;
                default:
                    break;
            }
        }
    }

    public void clear() {
        fragmentList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        L.i("isManualChangeGoodsList  " + isManualChangeGoodsList);
        // Only the first destroy after a swap, including the one flagged by the constructor, is
        // forwarded; every other page is left undestroyed.
        if (isManualChangeGoodsList) {
            isManualChangeGoodsList = false;
            super.destroyItem(container, position, object);
        }

    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Returns whichever goods list fragment was chosen last, which is not always a GoodsFragment.
     */
    public Fragment getCurrentGoodsFragment() {
        return goodsListFragment;
    }

    public CustomerFragment getCustomerFragment() {
        return customerFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // FinanceFragment keeps its place on notifyDataSetChanged; every other page reports
        // POSITION_NONE, so the pager treats it as gone and asks for the item at that position
        // again.
        if (object instanceof FinanceFragment) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    public FinanceFragment getFinanceFragment() {
        return financeFragment;
    }

    public MoreFragmentFresh getFlutterMoreFragment() {
        return flutterMoreFragment;
    }

    public void setCurrentGoodsFramgent(int goodsListType) {
        // The flag is set even for a type outside 0 to 4, which leaves goodsListFragment as it
        // was.
        isManualChangeGoodsList = true;
        if (goodsListType == 0) {//预约管理
            // Each type's fragment is built once, with its action and list type in the bundle, and
            // reused on later switches.
            if (preSellManagementFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "pre.buy.manage");
                bundle.putInt("goods_list_type", goodsListType);
                preSellManagementFragment = ReservationManageFragment.newInstance(bundle);
            }
            goodsListFragment = preSellManagementFragment;
        } else if (goodsListType == 1) {//预购管理
            if (preBuyManagementFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_list_type", goodsListType);
                bundle.putString("action", "pre.sell.manage");
                preBuyManagementFragment = ReservationManageFragment.newInstance(bundle);
            }
            goodsListFragment = preBuyManagementFragment;
        } else if (goodsListType == 2) {//到货管理
            if (receiveManageFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_list_type", goodsListType);
                bundle.putString("action", "part.receiving.manage");
                receiveManageFragment = ReceiveManageFragment.newInstance(bundle);
            }
            goodsListFragment = receiveManageFragment;
        } else if (goodsListType == 3) {//发货管理
            if (shippingManageFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_list_type", goodsListType);
                bundle.putString("action", "part.shipping.manage");
                shippingManageFragment = ShippingManageFragment.newInstance(bundle);
            }
            goodsListFragment = shippingManageFragment;
        } else if (goodsListType == 4) {//商品列表
            if (goodsFragment == null) {
                goodsFragment = GoodsFragment.newInstance();
            }
            goodsListFragment = goodsFragment;
        }
        //替换第一页的商品列表
        if (fragmentList.size() == 0 || goodsListFragment == null) {
            // With no pages yet, as during construction, or no chosen fragment, only the fields
            // change.
            return;
        }
        // Position 0 is replaced whatever menu item sits there, and this method does not call
        // notifyDataSetChanged itself.
        fragmentList.remove(0);
        fragmentList.add(0, goodsListFragment);
    }
}
