/*
 * Stand-in for QMUI's QMUITipDialog (com.qmuiteam.qmui.widget.dialog): a framework Dialog with no
 * title over a see-through window, for a short tip; its CustomBuilder fills it from a layout.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class CustomBuilder {
        private final Context context;
        private int contentLayoutId;

        public CustomBuilder(Context context) {
            this.context = context;
        }

        public CustomBuilder setContent(int layoutResId) {
            contentLayoutId = layoutResId;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            if (contentLayoutId != 0) {
                dialog.setContentView(contentLayoutId);
            }
            return dialog;
        }
    }
}
