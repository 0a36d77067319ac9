package com.draratra.xiaoxiangPassenger.resource;

import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageIconResponseBean;

/**
 * Carries the ImageIconResponseBean type so Gson can deserialize the response into it.
 */
final class IconCache$7 extends TypeToken<ImageIconResponseBean> {
    final IconCache iconCache;

    IconCache$7(IconCache iconCache) {
        this.iconCache = iconCache;
    }
}
