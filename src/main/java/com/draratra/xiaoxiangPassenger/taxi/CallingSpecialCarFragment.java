package com.draratra.xiaoxiangPassenger.taxi;

import com.draratra.xiaoxiangPassenger.utils.BaseFragment;

/**
 * 叫车等待的 fragment
 */
public class CallingSpecialCarFragment extends BaseFragment {
}
