/*
 * Subclass of Glide's AppGlideModule that adds no configuration of its own.
 */
package com.draratra.xiaoxiangPassenger;

import com.bumptech.glide.module.AppGlideModule;

public class LibAppGlideModule extends AppGlideModule {
}
