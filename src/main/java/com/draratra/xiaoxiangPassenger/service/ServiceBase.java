/*
 * Base class whose log TAG is always "ServiceBase", even in subclasses.
 */
package com.draratra.xiaoxiangPassenger.service;

public class ServiceBase {
    public static final String TAG = ServiceBase.class.getSimpleName();
}
