package com.draratra.xiaoxiangPassenger;

import com.bumptech.glide.c.a;

/**
 * Declares no members; all behavior comes from the superclass.
 */
public class LibAppGlideModule extends a {
}
