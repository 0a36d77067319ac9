/*
 * Base class for the app's fragments. It adds a toast shortcut, a call-permission check that also
 * asks for the permission, a car type label read from a cached file, and a null-safe text setter.
 * It also declares protected fields for subclasses to use.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdateHelper;
import com.draratra.xiaoxiangPassenger.respone.bean.TakesBean;

import java.util.List;

public class BaseFragment extends Fragment {
  /**
   * Not assigned in this class.
   */
  protected CustomIntervalClickListener loadingDialog, confirmDialog;
  protected UpdateHelper locationHelper;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  public final void showToast(String toast) {
    AppUtils2.showToast(this.getActivity(), toast);
  }

  /**
   * 判断是否拥有拨打电话的权限
   */
  public final boolean checkCallPermission() {
    // A detached fragment reports no permission and requests nothing.
    Activity activity = getActivity();
    if (activity == null) {
      return false;
    }

    // Before API 23 permissions are granted at install time, so only M and later need the runtime
    // check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(activity, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        // Asks the user and returns false at once; the answer comes back later to the activity
        // with request code 108.
        ActivityCompat.requestPermissions(activity, new String[]{permission.CALL_PHONE}, 108);
        return false;
      }
    }
    return true;
  }

  /**
   * Reads the cached car type list, and for an entry whose numeric id as text equals carTypeId,
   * sets tv to the call_left string plus its short name. With no match, tv is left unchanged.
   */
  protected final void setCarTypeName(String carTypeId, TextView tv) {
    // 获取所有汽车类型
    Object object = FileStorage.readFromFile("carTypeData");
    // instanceof is also false for null, which covers a missing or unreadable cache.
    if (!(object instanceof TakesBean.DataBean)) {
      return;
    }
    TakesBean.DataBean takeBean = (TakesBean.DataBean) object;
    List<TakesBean.DataBean.CarMenuBean> carMenuBeen = takeBean.getCar_menu();

    if (carMenuBeen != null && carMenuBeen.size() > 0) {
      for (TakesBean.DataBean.CarMenuBean carMenuBean : carMenuBeen) {
        if (carMenuBean != null) {
          int id = carMenuBean.getId();
          String sName = carMenuBean.getSort_name();
          String carTypeId1 = String.valueOf(id);
          // The match is a string match, so "07" does not match id 7. The loop does not break, so
          // if several entries share the id, the last one wins.
          if (carTypeId1.equals(carTypeId)) {
            tv.setText(getString(R.string.call_left) + sName);
          }
        }
      }
    }
  }

  public static void setTextOrEmpty(TextView tv, String s) {
    if (tv == null) {
      return;
    }
    // Both null and "" show as empty text.
    tv.setText(TextUtils.isEmpty(s) ? "" : s);
  }
}
