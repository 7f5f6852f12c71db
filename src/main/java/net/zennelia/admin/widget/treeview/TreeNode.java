package net.zennelia.admin.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点。root() 为不显示的根节点，第一层的节点 level 为 0。
 * state 为选中状态：0 未选中，1 部分子节点选中，2 选中。
 */
public class TreeNode {

    public static final int STATE_UNCHECKED = 0;
    public static final int STATE_PARTIAL = 1;
    public static final int STATE_CHECKED = 2;

    private final Object value;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private boolean expanded;
    private int state = STATE_UNCHECKED;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.level = -1;
        return root;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void removeChild(TreeNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void removeAllChild() {
        for (TreeNode child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelected() {
        return state == STATE_CHECKED;
    }
}
