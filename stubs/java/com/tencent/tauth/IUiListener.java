/** Stand-in for the QQ SDK's IUiListener (com.tencent.tauth): hears a QQ share's outcome; QQ is not installed here, so it hears nothing. */
package com.tencent.tauth;

public interface IUiListener {
}
