package net.zennelia.admin.widget.tablefixhead.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * TableAdapter 的通用部分：数据变化时通知表格重新布局
 */
public abstract class BaseTableAdapter implements TableAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
