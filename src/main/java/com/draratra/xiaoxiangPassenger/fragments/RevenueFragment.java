/*
 * Declares an empty support-library Fragment with no views or behaviour of its own.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.v4.app.Fragment;

public class RevenueFragment extends Fragment{
}
