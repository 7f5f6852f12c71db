/*
 * Binds one category tree node to a row with a name, an expand arrow and a checkbox, whatever the
 * node's level. In normal mode rows are indented by level and show the node's name. In search
 * mode, read from the shared factory, only leaves whose full name contains the factory's keyword
 * stay visible, labelled with that full name. The config's select mode picks the checkbox
 * drawable; in radio mode only leaves show a checkbox, and a tap anywhere on a leaf row clicks it.
 * Selection changes go to the activity's listener after the base class handles them.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import net.zennelia.admin.R;
import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.widget.treeview.TreeNode;
import net.zennelia.admin.widget.treeview.base.CheckableNodeViewBinder;
import net.zennelia.lib.core.bean.Category1688V2Response;

public class FirstLevelNodeViewBinder extends CheckableNodeViewBinder {

    private final CategoryAddNodeViewFactory categoryAddNodeViewFactory;
    private final CategoryAddConfig categoryAddConfig;
    private final int selectMode;
    private final CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener;
    public TextView textView;
    public ImageView imageView;
    public AppCompatCheckBox mCheckBox;
    /**
     * A level-2 node gets a left margin of 2 * 60 = 120.
     */
    public int space = 60;//  一级目录与线头的距离
    public RelativeLayout mContainer;
    public View mViewButtomLine;

    public FirstLevelNodeViewBinder(CategoryAddNodeViewFactory categoryAddNodeViewFactory, View itemView, CategoryAddConfig categoryAddConfig, CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener) {
        super(itemView);
        this.categoryAddNodeViewFactory = categoryAddNodeViewFactory;
        this.treeViewOnCheckListener = treeViewOnCheckListener;
        this.categoryAddConfig = categoryAddConfig;
        this.selectMode = categoryAddConfig.getSelectMode();
        textView = itemView.findViewById(R.id.node_name_view);
        imageView = itemView.findViewById(R.id.arrow_img);
        mCheckBox = itemView.findViewById(R.id.checkBox);
        mContainer = itemView.findViewById(R.id.container);
        mViewButtomLine = itemView.findViewById(R.id.v_buttom_line);
    }

    /**
     * Only views whose layout params carry margins are changed; others are left as they are.
     * requestLayout applies the new margins.
     */
    public static void setMargins(View view, int l, int t, int r, int b) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

    @Override
    public void bindView(final TreeNode treeNode) {
        // The node value must be this data type, or the cast throws.
        Category1688V2Response.Data nodeData = (Category1688V2Response.Data) treeNode.getValue();
        // In search mode left stays 0, so results are listed without indentation.
        int left = 0;
        if (!categoryAddNodeViewFactory.getSearchMode()) {
            left = treeNode.getLevel() * space;
            mContainer.setVisibility(View.VISIBLE);
            textView.setText(nodeData.getName());
        } else {
            //如果是判断此节点是否有子节点
            if (treeNode.hasChild()) {
                // Any node with children is hidden in search mode, so only leaves can appear as
                // results.
                mContainer.setVisibility(View.GONE);
            } else {//如果向下寻找没有，判断父节点
                //如果父节点和当前节点都没有，那么自己并不是最后一个树节点也应该隐藏
                if (!nodeData.getFullName().contains(categoryAddNodeViewFactory.getKeyWord())) {
                    // TODO: 是否此处需要递归查找
                    mContainer.setVisibility(View.GONE);
                } else {
                    // A leaf stays only when its full name contains the keyword as a
                    // case-sensitive substring; keyword "ab" keeps "xabx" but not "xABx".
                    textView.setText(nodeData.getFullName());
                    mContainer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Margins are set on every bind, so a recycled row does not keep an old indent.
        setMargins(textView, left, 0, 0, 0);
        setMargins(mViewButtomLine, left, 0, 0, 0);

        ViewGroup.LayoutParams layoutParams = mCheckBox.getLayoutParams();

        //区分是单选还是多选，并进行背景区分。
        if (categoryAddConfig.getSelectMode() == CategoryAddConfig.MULTI_SELECT) {
            mCheckBox.setButtonDrawable(R.drawable.selector_1688_check);
        } else if (categoryAddConfig.getSelectMode() == CategoryAddConfig.RADIO_SELECT) {
            mCheckBox.setButtonDrawable(R.drawable.selector_1688_edit_category_check);
            //没有子节点时，点击整个节点即可选中。
            if (!treeNode.hasChild()) {
                mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // performClick runs the checkbox's own click handling, so a tap on the row
                        // takes the same path as a direct tap.
                        mCheckBox.performClick();
                    }
                });
            }
        }
        // 180 degrees marks an expanded node; onNodeToggled animates between the same two angles.
        imageView.setRotation(treeNode.isExpanded() ? 180f : 0f);
        if (!treeNode.hasChild()) {
            imageView.setVisibility(View.INVISIBLE);
            // In radio mode a parent's checkbox is made invisible but still takes its space, so
            // names stay aligned.
            if (selectMode == CategoryAddConfig.RADIO_SELECT) {
                mCheckBox.setVisibility(View.VISIBLE);
            }

        } else {
            imageView.setVisibility(View.VISIBLE);
            if (selectMode == CategoryAddConfig.RADIO_SELECT) {
                mCheckBox.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        // Base handling runs first, then the listener, if any, hears of the change.
        super.onNodeSelectedChanged(node, selected);
        if (treeViewOnCheckListener != null) {
            treeViewOnCheckListener.onCheckListener(node, selected);
        }

    }

    @Override
    public void onNodeToggled(TreeNode treeNode, boolean expand) {
        // The arrow turns over 200 ms to the angle bindView sets without animation.
        if (expand) {
            imageView.animate().rotation(180f).setDuration(200).start();
        } else {
            imageView.animate().rotation(0f).setDuration(200).start();
        }

    }

    @Override
    public int getCheckableViewId() {
        return R.id.checkBox;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in the constructor.
        return R.layout.item_first_level;
    }

    @Override
    public int getToggleTriggerViewId() {
        // Taps on the container expand or collapse the node, while taps on checkBox change its
        // selection.
        return R.id.container;
    }
}
