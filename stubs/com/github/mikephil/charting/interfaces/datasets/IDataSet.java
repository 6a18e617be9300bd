// Stands in for MPAndroidChart's IDataSet: a data set's entries.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    void setDrawValues(boolean enabled);
}
