/*
 * Bridges RecyclerView's ItemTouchHelper to a list adapter. ItemTouchHelper asks this callback
 * which directions an item may move in and whether long-press drag and touch swipe are on.
 * Finished gestures come back here: each drag step goes to the adapter's onItemMove with both
 * adapter positions, and each swipe goes to onItemDismiss. Both gestures start off, so the owner
 * turns them on with the setters before attaching the callback.
 */
package com.solriro.common.letterSearch.sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * 是否支持长按拖动，默认是false
     */
    private boolean isLongPressDragEnabled = false;

    /**
     * 是否支持滑动
     */
    private boolean isItemViewSwipeEnabled = false;

    /**
     * Receives every drag and swipe result; the callback keeps no list of its own.
     */
    private final ItemTouchHelperAdapter mAdapter;

    /**
     * 构造函数
     */
    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }


    /**
     * 需要返回swipe flags和 drag flags 通过makeMovementFlags;
     * <p>
     * flag是什么？
     * 你可以指定这个itemView在不同的状态下，如空闲，拖动，滑动状态下会怎么样？
     *
     * @param recyclerView  相关的recyclerView
     * @param viewHolder    相关的viewHolder
     * @return 一个描述移动方向的int类型的flags
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        //已经提供好了方法
        // start & end movement
        final int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;

        // up & down movement
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

        //设置两个方向
        return makeMovementFlags( dragFlags, swipeFlag);
    }

    //设置是否支持滑动
    @Override
    public boolean isItemViewSwipeEnabled() {
        // getMovementFlags always allows START and END swipes, but a touch swipe only starts while
        // this returns true.
        return isItemViewSwipeEnabled;
    }

    //设置是否支持长按
    @Override
    public boolean isLongPressDragEnabled() {
        // UP and DOWN drag flags are always granted, but a long press only starts a drag while
        // this returns true.
        return isLongPressDragEnabled;
    }

    //拖动的结果
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging the view
        // from its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so START and END swipes both reach onItemDismiss the same way.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Item的拖拽/侧滑接口
     */
    public interface ItemTouchHelperAdapter {
        /**
         * 数据交换
         *
         * @param fromPosition 拖动前的位置
         * @param toPosition   拖动后的位置
         */
        void onItemMove(int fromPosition, int toPosition);

        /**
         * 侧滑item的时候
         *
         * @param position 被删除的位置
         */
        void onItemDismiss(int position);
    }

    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        isItemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        isLongPressDragEnabled = longPressDragEnabled;
    }


}
