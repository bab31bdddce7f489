/*
 * Implements all three ViewPager page-change callbacks with empty bodies; CaixaActivity registers
 * it, so paging and scrolling trigger nothing.
 */
package net.norterel.mozaikopos.ui.caixa;

import androidx.viewpager.widget.ViewPager;

public final class NoopPageListener implements ViewPager.OnPageChangeListener {

    NoopPageListener() {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
