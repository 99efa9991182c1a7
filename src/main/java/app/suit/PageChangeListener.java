/*
 * Saves the index of each selected pager page, so setupTabs can reopen that tab the next time it
 * builds the tabs.
 */
package app.suit;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final SuitFragment fragment;

    PageChangeListener(SuitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {

        fragment.saveLastIndex(position);

    }

}
