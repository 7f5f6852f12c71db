package net.zennelia.admin.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.lib.core.bean.BottomMenu;

/** How the start-up answer's bottom menu becomes the home screen's tabs. */
public class MainTabRulesTest {

    private static List<BottomMenu> menu(String... codes) {
        List<BottomMenu> menu = new ArrayList<>();
        for (String code : codes) {
            menu.add(new BottomMenu(code));
        }
        return menu;
    }

    @Test
    public void tabsFollowTheMenuCodesInTheirOrderAndSkipUnknownOnes() {
        MainFunction function = new MainFunction();
        function.setBottomMenuList(menu("finance", "coupons", "client", "goods", "more"));
        List<MainFunctionBean> tabs = function.getMainFunctionBeanListByBottomMenu();
        assertEquals(Arrays.asList(
                new MainFunctionBean(Function.FINANCE, R.layout.view_main_tab_order),
                new MainFunctionBean(Function.CUSTOMER, R.layout.view_main_tab_customer),
                new MainFunctionBean(Function.GOODS, R.layout.view_main_tab_goods),
                new MainFunctionBean(Function.MORE, R.layout.view_main_tab_more)), tabs);
        // The list on screen is not touched until the caller copies the new one in
        assertTrue(function.getMainFunctionBeanList().isEmpty());
    }

    @Test
    public void aMenuWithOtherCodesOrAnotherOrderCountsAsChanged() {
        MainFunction function = new MainFunction();
        function.setBottomMenuList(menu("goods", "report", "more"));
        assertTrue(function.isSameBottomMenuList(menu("goods", "report", "more")));
        assertFalse(function.isSameBottomMenuList(menu("report", "goods", "more")));
        assertFalse(function.isSameBottomMenuList(menu("goods", "more")));
        assertFalse(function.isSameBottomMenuList(menu("goods", "marketing", "more")));
    }

    @Test
    public void theFilterDrawerServesTheGoodsCustomerAndFinanceTabsOnly() {
        MainFunction function = new MainFunction();
        assertTrue(function.isDrawerEnable(Function.GOODS.getType()));
        assertTrue(function.isDrawerEnable(Function.CUSTOMER.getType()));
        assertTrue(function.isDrawerEnable(Function.FINANCE.getType()));
        assertFalse(function.isDrawerEnable(Function.REPORT.getType()));
        assertFalse(function.isDrawerEnable(Function.MORE.getType()));
        assertFalse(function.isDrawerEnable(Function.MARKETING.getType()));
    }

    @Test
    public void removingATabDropsOnlyThatFunction() {
        MainFunction function = new MainFunction();
        function.setBottomMenuList(menu("goods", "client", "more"));
        function.getMainFunctionBeanList().addAll(function.getMainFunctionBeanListByBottomMenu());
        function.removeFunction(Function.CUSTOMER);
        assertEquals(Arrays.asList(Function.GOODS, Function.MORE), function.getFunctionList());
        assertFalse(function.isContainFunction(Function.CUSTOMER));
        assertEquals(Function.MORE.getType(), function.getFunctionType(1));
    }
}
