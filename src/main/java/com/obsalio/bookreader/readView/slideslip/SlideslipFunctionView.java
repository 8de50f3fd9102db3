/*
 * Side panel holding the book name and a two-page pager: the catalogue at page 0 and the bookmarks
 * at page 1. A SlideIndicator tracks the selected tab and drives the pager. The public setters
 * pass data and style on to the two fragments. Construction reuses fragments that the activity's
 * FragmentManager already holds for this pager, and creates new ones only when none are found. The
 * context must be a ReaderActivity. Detaching releases the indicator's listeners and the adapter's
 * fragment array.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;

import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;

public class SlideslipFunctionView extends ConstraintLayout {

    private TextView bookNameView;
    private SlideIndicator controller;
    private SlideslipViewPager viewPager;
    private View lineOne, lineTwo;

    /**
     * Index order matters: the tab listeners call setCurrentItem(0) for the catalogue and 1 for
     * the bookmarks.
     */
    private Fragment[] fragments;
    private FragmentsPagerAdapter pagerAdapter;

    private CatalogueFragment catalogueFragment;
    private BookMarkFragment bookMarkFragment;

    public SlideslipFunctionView(Context context) {
        super(context);
        initViews(context);
    }

    public SlideslipFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SlideslipFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * After this, the adapter reports 0 pages and the field is null; initViews, which builds them,
     * runs only from the constructors.
     */
    @Override
    protected void onDetachedFromWindow() {
        if ( controller!= null )
            controller.releaseListeners();
        if ( pagerAdapter!= null ){
            pagerAdapter.releaseFragments();
            pagerAdapter = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The indicator is laid out again after every measure so its position follows the current view
     * sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if ( controller!= null )
            controller.layoutIndicator();
    }

    /**
     * Does nothing when info is null; otherwise it shows the book name and starts an asynchronous
     * bookmark load by book id.
     */
    public void setBookMark(ReaderBookSetting info){
        if ( bookMarkFragment!= null && info!= null ){
            bookNameView.setText(info.getBookName());
            bookMarkFragment.loadBookMarks(info.getBookId());
        }
    }

    public void setVolumes(String title, List<BookVolume> volumes) {
        if ( catalogueFragment != null )
            catalogueFragment.setVolumes(title, volumes);
    }

    public void setCatalogueListError(String desc){
        if ( catalogueFragment != null )
            catalogueFragment.showError(desc);
    }

    public void setTocTree( TOCTree buyoutBase, List<TOCTree> treeList ){
        if ( catalogueFragment != null )
            catalogueFragment.setTocTree(buyoutBase, treeList);
    }

    /**
     * The background is always set; the rest runs only when bookNameView is set, which initViews
     * does in every constructor.
     */
    public void setStyle(String styleName) {
        setBackgroundColor(StyleManager.getMenuSlidesBgColor(styleName));
        if ( bookNameView != null ){
            bookNameView.setTextColor(StyleManager.instance().getCatalogBoldFontColor(getContext()));
            int lineColor = StyleManager.instance().getMenuLineColor(getContext());
            lineOne.setBackgroundColor(lineColor);
            lineTwo.setBackgroundColor(lineColor);
            controller.setIndicatorStyle(styleName);
            catalogueFragment.applyStyle(styleName);
            bookMarkFragment.applyStyle(styleName);
        }
    }

    private void initViews(Context context){
        // Inflated into this layout with attachToRoot true, so the views below are children of
        // this view.
        LayoutInflater.from(context).inflate( R.layout.slideslip_function, this, true );
        setId(R.id.slideslip_function_view);
        controller = new SlideIndicator(this);
        bookNameView = (TextView) findViewById(R.id.tv_book_name);

        viewPager = (SlideslipViewPager) findViewById(R.id.viewPager);
        lineOne = findViewById(R.id.view_one);
        lineTwo = findViewById(R.id.view_two);

        // The cast throws ClassCastException if the view is built with any context other than a
        // ReaderActivity.
        FragmentManager fm = ((ReaderActivity) context).getSupportFragmentManager();
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager
        // id>:<position>"; reusing them after a restore keeps these references pointing at the
        // fragments the pager actually shows.
        Fragment restoredCatalogue = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        Fragment restoredBookMark = fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        fragments = new Fragment[2];
        fragments[0] = catalogueFragment = restoredCatalogue instanceof CatalogueFragment
                ? (CatalogueFragment) restoredCatalogue : new CatalogueFragment();
        fragments[1] = bookMarkFragment = restoredBookMark instanceof BookMarkFragment
                ? (BookMarkFragment) restoredBookMark : new BookMarkFragment();

        pagerAdapter = new FragmentsPagerAdapter(fm, fragments);
        viewPager.setAdapter(pagerAdapter);

        // The indicator receives the pager only after the adapter is set on it.
        controller.setViewPager(viewPager);

        bookNameView.setOnClickListener(new TitleTapListener(this));
    }

    /**
     * Tap state read and written by TitleTapListener; 0 means no recent tap.
     */
    long lastTapTime = 0;
    int tapCount = 0;

    /**
     * Serves the fixed fragment array as pages; it does not create fragments itself.
     */
    static class FragmentsPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        public FragmentsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * After release, getCount returns 0 and getItem returns null.
         */
        public void releaseFragments(){
            this.fragments = null;
        }

        @Override
        public int getCount() {
            return fragments!= null? fragments.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments!= null? fragments[position] : null;
        }
    }
}
