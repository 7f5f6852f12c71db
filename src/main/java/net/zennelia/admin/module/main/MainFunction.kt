/*
 * Holds the ordered tab beans of the main screen together with the last bottom menu list.
 * getMainFunctionBeanListByBottomMenu turns the menu codes into beans in menu order, and
 * isSameBottomMenuList checks a new menu against the stored one by code. The other methods read or
 * edit mainFunctionBeanList by position or by Function, so the positions used by getFunctionType
 * and isDrawerEnable depend on earlier inserts and removals.
 */
package net.zennelia.admin.module.main

import net.zennelia.admin.R
import net.zennelia.lib.core.bean.BottomMenu

data class MainFunction(val mainFunctionBeanList: ArrayList<MainFunctionBean> = arrayListOf()) {
    /**
     * Assigned from outside; only the code of each entry is used here.
     */
    var bottomMenuList: List<BottomMenu> = arrayListOf()

    fun addFunctionBean(index: Int, mainFunctionBean: MainFunctionBean) {
        // Later beans shift right by one, and an index beyond the list size throws
        // IndexOutOfBoundsException.
        mainFunctionBeanList.add(index, mainFunctionBean)
    }

    fun getFunctionList(): List<Function> {
        val functionList = arrayListOf<Function>()
        mainFunctionBeanList.forEach {
            functionList.add(it.function)
        }
        return functionList
    }

    fun getFunctionType(index: Int): Int {
        return mainFunctionBeanList.get(index).function.type

    }

    /**
     * 获取底部控件列表
     */
    fun getMainFunctionBeanListByBottomMenu(): List<MainFunctionBean> {
        // This local list shadows the property, so the result is a fresh list and the stored beans
        // are left unchanged.
        val mainFunctionBeanList = arrayListOf<MainFunctionBean>()
        if (!bottomMenuList.isEmpty()) {
            for (bottomMenu in bottomMenuList) {
                // Unknown codes are skipped, and a repeated code adds a repeated bean.
                when (bottomMenu.code) {
                    "client" -> mainFunctionBeanList.add(MainFunctionBean(Function.CUSTOMER, R.layout.view_main_tab_customer))
                    "report" -> mainFunctionBeanList.add(MainFunctionBean(Function.REPORT, R.layout.view_main_tab_report))
                    "marketing" -> mainFunctionBeanList.add(MainFunctionBean(Function.MARKETING, R.layout.view_main_tab_market))
                    "finance" -> mainFunctionBeanList.add(MainFunctionBean(Function.FINANCE, R.layout.view_main_tab_order))
                    "more" -> mainFunctionBeanList.add(MainFunctionBean(Function.MORE, R.layout.view_main_tab_more))
                    "goods" -> mainFunctionBeanList.add(MainFunctionBean(Function.GOODS, R.layout.view_main_tab_goods))
                }
            }
        }
        return mainFunctionBeanList
    }

    /**
     * 是否是含有的图标
     */
    fun isContainFunction(function: Function): Boolean {
        mainFunctionBeanList.forEach {
            if (it.function == function) {
                return true
            }
        }
        return false
    }

    /**
     * 是否变更
     */
    fun isSameBottomMenuList(bottomMenuList: List<BottomMenu>): Boolean {
        // The comparison depends on order, so the same codes in a different order count as a
        // change.
        if (this.bottomMenuList.size != bottomMenuList.size) {
            return false
        }
        for (index in this.bottomMenuList.indices) {
            if (this.bottomMenuList[index].code != bottomMenuList[index].code) {
                return false
            }
        }
        return true
    }

    fun removeFunction(function: Function) {
        val tempFunctionList = arrayListOf<MainFunctionBean>()
        for (mainFunctionBean in mainFunctionBeanList) {
            if (mainFunctionBean.function == function) {
                // Only the first match is taken, but removeAll then drops every bean equal to it
                // by data-class equality, including identical duplicates.
                tempFunctionList.add(mainFunctionBean)
                break
            }
        }
        if (!tempFunctionList.isEmpty()) {
            mainFunctionBeanList.removeAll(tempFunctionList)
        }
    }

    fun isDrawerEnable(index: Int): Boolean {
        // The result depends only on position: true for 0, 1 and 3, whichever Function sits there.
        return index == 0 || 1.equals(index) || 3.equals(index)
    }

}
