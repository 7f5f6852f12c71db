/*
 * Builds one FirstLevelNodeViewBinder for every tree row, whatever its level, and passes each the
 * shared config, the check listener and a reference back to this factory. The factory also holds
 * the search keyword and the search-mode flag. Binders read both only when a row is bound, so a
 * change shows once the tree redraws its rows.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import net.zennelia.admin.module.setting.CategoryAdd1688Activity;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewBinder;
import net.zennelia.admin.widget.treeview.base.BaseNodeViewFactory;

public class CategoryAddNodeViewFactory extends BaseNodeViewFactory {
    private final CategoryAddConfig categoryAddConfig;
    private final CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener;
    private String keyWord = "";
    private boolean isSearchMode;

    public CategoryAddNodeViewFactory(CategoryAddConfig categoryAddConfig, CategoryAdd1688Activity.TreeViewOnCheckListener treeViewOnCheckListener) {
        this.categoryAddConfig = categoryAddConfig;
        this.treeViewOnCheckListener = treeViewOnCheckListener;
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        return new FirstLevelNodeViewBinder(this, view, categoryAddConfig, treeViewOnCheckListener);
    }


    public void setKeyWord(String text) {
        this.keyWord = text;
    }

    public boolean getSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
    }
}
