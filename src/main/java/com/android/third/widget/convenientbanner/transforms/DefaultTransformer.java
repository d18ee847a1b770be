package com.android.third.widget.convenientbanner.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The plain slide: pages move side by side at full size and opacity, clearing what another
 * transformer may have left on a reused page.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // position is ignored. Every page gets the same neutral values, wherever it is in the
        // scroll.
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
    }
}
