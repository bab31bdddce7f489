package net.norterel.mozaikopos.ui.caixa;

import androidx.viewpager.widget.ViewPager;

/**
 * Every callback is empty, so registering it changes nothing about paging.
 */
public final class NoopPageListener implements ViewPager.j_2 {

    NoopPageListener() {
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int value) {
    }

    @Override
    public void c(int value) {
    }
}
