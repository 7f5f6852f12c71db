package net.zennelia.admin.widget.treeview.base;

import android.view.View;

/**
 * 按节点层级创建行视图
 */
public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder getNodeViewBinder(View view, int level);
}
