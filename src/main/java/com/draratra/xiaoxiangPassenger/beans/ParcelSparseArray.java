package com.draratra.xiaoxiangPassenger.beans;

import android.os.Parcelable;
import android.util.SparseArray;

/**
 * A SparseArray of Parcelable values, so that it can go into a Bundle with
 * putSparseParcelableArray and be posted on the EventBus as one typed event.
 */
public class ParcelSparseArray<E extends Parcelable> extends SparseArray<E> {
}
