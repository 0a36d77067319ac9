/*
 * Keeps one DataSetObserver attached to whichever adapter is current, and forwards each data
 * change to the listener as a posted callback.
 */
package com.draratra.xiaoxiangPassenger.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that tells its DataChangedListener, after the next layout, whenever the adapter's data
 * changes.
 */
public class IListView extends ListView {

    private DataChangedListener dataChangedListener;
    private ListAdapter observedAdapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (dataChangedListener != null) {
                // Posting runs the callback after the events already queued, such as the layout
                // the data change requests, so the listener works on fresh rows. The null check is
                // repeated because the listener may be cleared in between.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataChangedListener != null) {
                            dataChangedListener.scrollToSelectedCarType();
                        }
                    }
                });
            }
        }
    };

    public IListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataChangedListener(DataChangedListener listener) {
        this.dataChangedListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the previous adapter first, so swapping adapters never leaves the observer
        // on two of them; passing null only detaches.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    public interface DataChangedListener {
        void scrollToSelectedCarType();
    }
}
