/*
 * An empty support Fragment with no views or behavior of its own.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.v4.app.Fragment;

public class WorkFragment extends Fragment {
}
