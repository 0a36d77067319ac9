/**
 * Stand-in for Aliyun's real-person check RPSDK (com.alibaba.security.rp), a sign-in service: the
 * person is not verified here, so start answers AUDIT_NOT. Only a test's own call to setAudit
 * gives another answer.
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    private static volatile AUDIT audit = AUDIT.AUDIT_NOT;

    private RPSDK() {
    }

    public static void initialize(Context context) {
    }

    /** A test's own call: the answer of the next checks (null for the default, not verified). */
    public static void setAudit(AUDIT answer) {
        audit = answer == null ? AUDIT.AUDIT_NOT : answer;
    }

    /** The listener hears on the main looper. */
    public static void start(String token, Context context, final RPCompletedListener listener) {
        final AUDIT answer = audit;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(answer, answer == AUDIT.AUDIT_PASS ? "0" : answer == AUDIT.AUDIT_FAIL ? "-1" : "-10");
            }
        });
    }

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }
}
