package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the points record screen: books bought with points, points earned, withdrawals. The
 * page in front is told that it is visible, so it loads its first page then.
 */
public class IntegralRecordPager extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private interface Page {
        CharSequence title();

        View view();

        void visible();

        void hide();

        void resume();

        void destroy();
    }

    private final List<Page> pages = new ArrayList<>();
    private int current = -1;

    public IntegralRecordPager(Activity activity) {
        final BookRecordView books = new BookRecordView(activity);
        pages.add(new Page() {
            public CharSequence title() {
                return "图书记录";
            }

            public View view() {
                return books.getContentView();
            }

            public void visible() {
                books.onVisible();
            }

            public void hide() {
                books.onHide();
            }

            public void resume() {
                books.onResume();
            }

            public void destroy() {
                books.onDestroy();
            }
        });
        pages.add(page("积分记录", new GotRecordView(activity)));
        pages.add(page("提现记录", new ChangeRecordView(activity)));
    }

    private static Page page(final CharSequence title, final RecordListView<?> tab) {
        return new Page() {
            public CharSequence title() {
                return title;
            }

            public View view() {
                return tab.getContentView();
            }

            public void visible() {
                tab.onVisible();
            }

            public void hide() {
                tab.onHide();
            }

            public void resume() {
                tab.onResume();
            }

            public void destroy() {
                tab.onDestroy();
            }
        };
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).view();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Makes the given page the visible one. */
    public void select(int position) {
        if (position == current || position < 0 || position >= pages.size()) {
            return;
        }
        if (current >= 0) {
            pages.get(current).hide();
        }
        current = position;
        pages.get(position).visible();
    }

    public void resume() {
        if (current >= 0) {
            pages.get(current).resume();
        }
    }

    public void destroy() {
        for (Page page : pages) {
            page.destroy();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
