/*
 * An empty Serializable type with no fields or methods.
 */
package com.draratra.xiaoxiangPassenger.mode.user;

import java.io.Serializable;

public class UserDataBean implements Serializable {
}
