package net.zennelia.admin.module.account;

import com.solriro.common.gmbase.bean.CountryAreaBean;

import org.jetbrains.annotations.NotNull;

/**
 * Des 自定义监听 选择数据
 */
public interface OnItemClickListener {
    /**
     * 选择一个城市的数据
     */
    void onItemClick(int position, @NotNull CountryAreaBean borough);

}
