package net.zennelia.admin.module.main;

import android.widget.BaseAdapter;

/**
 * 筛选菜单的列表适配器：每一行是一个可展开的筛选分组
 */
public abstract class MenuAdapter extends BaseAdapter {
}
