package net.zennelia.admin.widget.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.widget.treeview.TreeNode;

/**
 * 树中一行的视图：布局由 getLayoutId 给出，数据在 bindView 中绑定
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract void bindView(TreeNode treeNode);

    /**
     * 点击后展开、收起子节点的 View 的 id；0 表示点击整行
     */
    public int getToggleTriggerViewId() {
        return 0;
    }

    /**
     * 节点展开或收起之后调用
     */
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
