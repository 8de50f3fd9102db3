/*
 * Base activity for reader screens. onCreate reads a ReaderBookSetting from the intent, asks the
 * subclass for the view and for a presenter chosen by book type, and attaches them. A failure
 * shows a toast and finishes the activity. onNewIntent either jumps within the same book or
 * switches to a new book through the newInitView hook, onDestroy tears the presenter down, and
 * pause/resume report page analytics.
 */
package com.obsalio.bookreader.base.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obsalio.bookreader.base.BaseActivity;
import com.obsalio.bookreader.bean.ChapterPosition;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseReaderMvpActivity<V extends ReaderMvpView, P extends BaseMvpPresenter> extends BaseActivity {
    /**
     * Intent extra key for the serialized ReaderBookSetting, read in both onCreate and
     * onNewIntent.
     */
    public static String START_BOOK_TAG = "startBean";
    /**
     * Called from onNewIntent after startBean has been replaced with a different book; by default
     * it does nothing.
     */
    protected void newInitView(Intent intent) {

    }
    private P mPresenter;
    public ReaderBookSetting startBean;

    private V mMvpView;
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        startBean = (ReaderBookSetting) intent.getSerializableExtra(START_BOOK_TAG);
        boolean superCalled = false;
        try {
            mMvpView = bindMvpView();
            mPresenter = bindDefaultPresenter(startBean.getBookType());
            mPresenter.attachView(mMvpView);
            superCalled = true;
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            if (!superCalled) {
                try {
                    super.onCreate(savedInstanceState);
                } catch (Exception ignored) {
                }
            }
            Toast("数据错误,请稍后重试!");
            finish();
        }
    }

    public abstract V bindMvpView();

    public abstract P bindDefaultPresenter(ReaderEnum.ReaderBookType bookType);

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before super.onDestroy and then nulled, so getPresenter
        // returns null afterwards.
        if (mPresenter != null) {
            mPresenter.destroyView();
        }
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ReaderBookSetting bean = (ReaderBookSetting) intent.getSerializableExtra(START_BOOK_TAG);
        if (bean == null) {
            Toast("数据错误,请稍后重试!");
            finish();
            return;
        }
        if (startBean.getBookId().equals(bean.getBookId())) {
            if (bean.getChapterPosition() != null) {
                jumpChapter(bean.getChapterPosition());
            }
        } else {
            startBean = bean;
            newInitView(intent);
        }
    }

    /**
     * Hook for subclasses; by default it does nothing.
     */
    public void jumpChapter(ChapterPosition position){};

    public void Toast(String toast){

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics failures are only printed and do not interrupt the lifecycle; the page name is
        // the activity's toString.
        try {
            MobclickAgent.onPageEnd(this.toString());
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onPageStart(this.toString());
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
