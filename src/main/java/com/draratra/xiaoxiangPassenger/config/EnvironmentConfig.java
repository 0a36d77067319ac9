/*
 * Holds a package-private mode number and label string, each with a fixed default.
 */
package com.draratra.xiaoxiangPassenger.config;

public final class EnvironmentConfig {
    int mode = 0;
    String label = "测试环境";
}
