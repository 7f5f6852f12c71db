package net.zennelia.admin.base.baseAdapter;

/**
 * Supplies each row's view type and the layout for each type.
 */
public interface MultiSupport<T> {

    /**
     * 返回布局类型
     *
     * @param position：当前条目索引
     * @param t:当前对应数据对象
     * @return 类型
     */
    int getItemType(int position, T t);

    /**
     * 获取对应布局
     */
    int getLayoutId(int type);

    /**
     * 获取布局数量
     */
    int getViewTypeCount();

}
