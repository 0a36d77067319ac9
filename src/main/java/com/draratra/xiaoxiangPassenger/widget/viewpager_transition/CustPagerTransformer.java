/*
 * Scales and shifts each ViewPager page according to how far its centre sits from the pager's
 * centre, so the page in the middle is full size and its neighbours shrink.
 */
package com.draratra.xiaoxiangPassenger.widget.viewpager_transition;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CustPagerTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;
    private int maxTranslation;

    @Override
    public void transformPage(View page, float position) {
        // The parent is cached on the first call, which assumes every transformed page sits
        // directly inside the ViewPager.
        if (pager == null)
            pager = (ViewPager) page.getParent();
        //获取view在当前页面中的位置，可能不再是屏幕中心
        float pageCenter = page.getLeft()-pager.getScrollX()+page.getMeasuredWidth()/2;
        //计算对应当前view偏移量
        float offset = (pageCenter - pager.getMeasuredWidth()/2) * 0.38f/pager.getMeasuredWidth();
        //缩放比例，越靠近中心越接近1
        float currentPos = 1.0f - Math.abs(offset);

        //缩放页面，并按偏移量水平平移
        if (currentPos > 0) {
            // With a pager 1000 wide, a centred page gives offset 0 and scale 1. A page one width
            // to the right gives offset 1000*0.38/1000 = 0.38 and scale 0.62.
            page.setScaleX(currentPos);
            page.setScaleY(currentPos);
            // The sign is opposite to the offset, so pages right of centre move left by
            // maxTranslation times the offset.
            page.setTranslationX(-maxTranslation*offset);
        }
    }
}
