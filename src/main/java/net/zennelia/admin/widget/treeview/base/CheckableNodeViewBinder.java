package net.zennelia.admin.widget.treeview.base;

import android.view.View;

import net.zennelia.admin.widget.treeview.TreeNode;

/**
 * 带选择框的行。选择框（须实现 Checkable）的 id 由 getCheckableViewId 给出，
 * 点击后 TreeView 更新节点及其子孙、祖先的选中状态，再调用 onNodeSelectedChanged。
 */
public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckableViewId();

    public void onNodeSelectedChanged(TreeNode treeNode, boolean selected) {
    }
}
