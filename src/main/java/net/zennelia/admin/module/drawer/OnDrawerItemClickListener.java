package net.zennelia.admin.module.drawer;

import net.zennelia.lib.core.bean.DrawerFilterBean;

import org.jetbrains.annotations.NotNull;

/**
 * drawerBaseData is never null. searchType is a flag, not a type code.
 */
public interface OnDrawerItemClickListener {

    /**
     * 设置 item 的点击事件
     *
     * @param isUser         是否是用户搜索
     * @param drawerBaseData 方法数据对象
     * @param searchType     搜索的类型
     */
    void drawerItemClick(boolean isUser, @NotNull DrawerFilterBean drawerBaseData, boolean searchType);
}
