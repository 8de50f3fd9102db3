/*
 * One auto-scroll step that moves the carousel pager back and forth between page 1 and page
 * size-2, using owner.restartFromFirst to remember the direction.
 */
package com.ixneren.reader.index.view;

class AutoScrollRunnable implements Runnable{
    AutoScrollRunnable(BoardCarouselBannerView owner){
        this.owner = owner;
    }

    final BoardCarouselBannerView owner;

    @Override
    public void run() {
        // With five items the pager goes forward 1→2→3. At 3 it steps back to 2 and reverses, then
        // goes 2→1, and at 1 it goes to 2 and turns forward again.
        if (owner.displayItems.size() > 1) {
            int currentItem = owner.viewPager.getCurrentItem();
            if (owner.restartFromFirst) {
                if (1 == currentItem) {
                    currentItem = 2;
                    owner.restartFromFirst = false;
                } else {
                    currentItem -= 1;
                }
            } else {
                if (currentItem == owner.displayItems.size() - 2) {
                    currentItem -= 1;
                    owner.restartFromFirst = true;
                } else {
                    currentItem += 1;
                }
            }
            owner.viewPager.setCurrentItem(currentItem, true);
        }
    }
}
