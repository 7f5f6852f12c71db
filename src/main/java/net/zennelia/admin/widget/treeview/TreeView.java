package net.zennelia.admin.widget.treeview;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.widget.treeview.base.BaseNodeViewBinder;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;
import net.zennelia.admin.widget.treeview.base.CheckableNodeViewBinder;

/**
 * 用 RecyclerView 显示的树：只列出展开的节点下的子节点。getView 返回该 RecyclerView。
 */
public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();
    private final List<TreeNode> visibleNodes = new ArrayList<>();

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshTreeView();
    }

    public View getView() {
        return recyclerView;
    }

    /**
     * 节点有增删或状态被外部修改后重新显示
     */
    public void refreshTreeView() {
        visibleNodes.clear();
        collectVisible(root);
        adapter.notifyDataSetChanged();
    }

    public void expandAll() {
        setExpanded(root, true, Integer.MAX_VALUE);
        refreshTreeView();
    }

    /**
     * 展开 level 层及以上的节点，更深的收起：expandLevel(0) 显示第一层和第二层
     */
    public void expandLevel(int level) {
        setExpanded(root, false, Integer.MAX_VALUE);
        setExpanded(root, true, level);
        refreshTreeView();
    }

    /**
     * 显示第一层，并展开通往每个选中节点的路径
     */
    public void showNode() {
        setExpanded(root, false, Integer.MAX_VALUE);
        for (TreeNode node : getSelectedNodes()) {
            for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
                parent.setExpanded(true);
            }
        }
        refreshTreeView();
    }

    /**
     * 所有选中（state 为 2）的节点，按先序
     */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    private void collectSelected(TreeNode node, List<TreeNode> selected) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) selected.add(child);
            collectSelected(child, selected);
        }
    }

    private void setExpanded(TreeNode node, boolean expanded, int maxLevel) {
        for (TreeNode child : node.getChildren()) {
            if (child.getLevel() <= maxLevel) {
                child.setExpanded(expanded);
            }
            setExpanded(child, expanded, maxLevel);
        }
    }

    private void collectVisible(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            visibleNodes.add(child);
            if (child.isExpanded()) {
                collectVisible(child);
            }
        }
    }

    private void toggle(TreeNode node) {
        node.setExpanded(!node.isExpanded());
        refreshTreeView();
    }

    /**
     * 选中或取消一个节点：子孙跟着改变，祖先按子节点重新计算（全选 2、部分 1、全不选 0）
     */
    private void selectNode(TreeNode node, boolean selected) {
        setStateDown(node, selected ? TreeNode.STATE_CHECKED : TreeNode.STATE_UNCHECKED);
        for (TreeNode parent = node.getParent(); parent != null && parent != root; parent = parent.getParent()) {
            int checked = 0;
            boolean partial = false;
            for (TreeNode child : parent.getChildren()) {
                if (child.getState() == TreeNode.STATE_CHECKED) checked++;
                else if (child.getState() == TreeNode.STATE_PARTIAL) partial = true;
            }
            if (checked == parent.getChildren().size()) {
                parent.setState(TreeNode.STATE_CHECKED);
            } else if (checked > 0 || partial) {
                parent.setState(TreeNode.STATE_PARTIAL);
            } else {
                parent.setState(TreeNode.STATE_UNCHECKED);
            }
        }
    }

    private void setStateDown(TreeNode node, int state) {
        node.setState(state);
        for (TreeNode child : node.getChildren()) {
            setStateDown(child, state);
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
        private final SparseIntArray layoutIds = new SparseIntArray();

        @Override
        public int getItemViewType(int position) {
            return visibleNodes.get(position).getLevel();
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int level) {
            int layoutId = layoutIds.get(level, 0);
            if (layoutId == 0) {
                // The binder names its own layout; a throwaway binder on an empty view reads it
                layoutId = factory.getNodeViewBinder(new View(context), level).getLayoutId();
                layoutIds.put(level, layoutId);
            }
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return factory.getNodeViewBinder(view, level);
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseNodeViewBinder binder, int position) {
            final TreeNode node = visibleNodes.get(position);
            View toggleView = binder.getToggleTriggerViewId() == 0
                    ? binder.itemView : binder.itemView.findViewById(binder.getToggleTriggerViewId());
            if (toggleView != null) {
                toggleView.setOnClickListener(v -> {
                    toggle(node);
                    binder.onNodeToggled(node, node.isExpanded());
                });
            }
            if (binder instanceof CheckableNodeViewBinder) {
                final View checkable = binder.itemView.findViewById(((CheckableNodeViewBinder) binder).getCheckableViewId());
                if (checkable instanceof Checkable) {
                    ((Checkable) checkable).setChecked(node.isSelected());
                    checkable.setOnClickListener(v -> {
                        boolean checked = ((Checkable) checkable).isChecked();
                        selectNode(node, checked);
                        ((CheckableNodeViewBinder) binder).onNodeSelectedChanged(node, checked);
                        // Ancestors and descendants on screen show their new state
                        notifyDataSetChanged();
                    });
                }
            }
            binder.bindView(node);
        }

        @Override
        public int getItemCount() {
            return visibleNodes.size();
        }
    }
}
