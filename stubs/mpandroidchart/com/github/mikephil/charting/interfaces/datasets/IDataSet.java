// Stands in for MPAndroidChart's interfaces.datasets.IDataSet: a labelled, coloured list of entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    String getLabel();

    boolean isDrawValuesEnabled();
}
