/*
 * Builds the reader menu views lazily inside the PullDownView and animates them in and out. Each
 * toggle method sets its menu's animating flag, creates or re-adds the view, and starts
 * animateMenu with a listener. The separate Show and Hide listener classes set the Shown flags,
 * clear the animating flag, remove hidden views and run any MenuCallback when the animation ends.
 * showMenus and toggleMenus return early while isAnimating is true, but hideAllMenus does not.
 * Menu views call back through a MenuActionListenerImpl bound to this manager.
 */
package com.obsalio.bookreader.manager.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.PagerInfo;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.PullDownView;
import com.obsalio.bookreader.readView.menu.MoreMenuView;
import com.obsalio.bookreader.readView.menu.SencondMenuView;
import com.obsalio.bookreader.readView.menu.StairMenuView;
import com.obsalio.bookreader.readView.menu.ThreeMenuView;
import com.obsalio.bookreader.readView.menu.TopMenuView;
import com.obsalio.bookreader.utils.DensityUtils;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阅读页菜单（顶部、底部1/2/3、更多、加入书架）的创建、显示/隐藏动画及状态管理。
 * <p>
 * 顶部与底部菜单使用 {@link TranslateAnimation}，更多菜单与加入书架使用 {@link ScaleAnimation}；
 * 动画进行中时不响应新的切换。
 * </p>
 */
public class MenuManager {

    /**
     * 菜单视图类型标识
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MenuViewType {
        /**
         * 顶部菜单1
         */
        String top = "top";
        /**
         * 底部菜单1
         */
        String bottom_one = "bottom_one";
        /**
         * 底部菜单2
         */
        String bottom_two = "bottom_two";
        /**
         * 底部菜单3
         */
        String bottom_three = "bottom_three";
        /**
         * 更多菜单
         */
        String more = "more";
        /**
         * 加入书架
         */
        String add_book_rack = "add_book_rack";
        /**
         * 底部菜单3空格
         */
        String bottom_three_space = "bottom_three_space";
        /**
         * 底部菜单3亮度
         */
        String bottom_three_luminance = "bottom_three_luminance";
    }
    /**
     * 菜单视图回调给管理器的操作接口
     */
    public interface MenuActionListener {
        void toggleSecondMenu();
        void hideAllMenus(MenuCallback callback);
        void toggleThreeMenu(String type);
        void toggleMoreMenu();
        void toggleMenus(MenuCallback callback);
        boolean dismissMoreMenu();
        boolean isMenuAnimating();
    }
    /**
     * 菜单动画结束回调接口
     */
    public interface MenuCallback {
        void onFinished();
    }
    /**
     * 动画基类
     */
    abstract class BaseAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

    }
    /**
     * 菜单事件回调监听
     */
    private MenuActionListener menuListener = new MenuActionListenerImpl(this);

    /**
     * 宿主Activity
     */
    final Activity activity;
    /**
     * 宿主PVView
     */
    final PullDownView pullDownView;
    /**
     * 宿主PVView的最后一个子view的索引值
     */
    private final int lastChildIndex;
    private final int savedPosition;
    /**
     * 样式
     */
    private String style;
    /**
     * 更多菜单
     */
    MoreMenuView moreMenu;
    /**
     * 顶部菜单
     */
    TopMenuView topMenu;
    /**
     * 底部菜单1
     */
    StairMenuView stairMenu;
    /**
     * 底部菜单2
     */
    SencondMenuView secondMenu;
    /**
     * 底部菜单3
     */
    ThreeMenuView threeMenu;
    /**
     * 加入书架
     */
    ImageView addBookRackView;
    /**
     * 下载按钮状态
     */
    private String topMenuType;
    /**
     * Set only when toggleTopMenu builds a new top menu, so the download state is read from the
     * controller on the first show only.
     */
    private boolean topMenuCreated;
    /*
     *菜单显示状态
     */
    boolean topMenuShown;
    boolean moreMenuShown;
    boolean stairMenuShown;
    boolean secondMenuShown;
    boolean threeMenuShown;
    boolean addBookRackShown;
    /**
     * True after hideAllMenus and false after showMenus. While it is true, the top and more menu
     * toggles leave the add-to-rack button alone, because hideAllMenus deals with it first.
     */
    private boolean menusHidden;
    /*动画进行中时，不允许再次点击*/
    boolean topMenuAnimating;
    boolean moreMenuAnimating;
    boolean stairMenuAnimating;
    boolean secondMenuAnimating;
    boolean threeMenuAnimating;
    boolean addBookRackAnimating;
    /**
     * 动画持续时间
     */
    public static int animationDuration = 300;
    /**
     * 当前章节信息
     */
    PagerInfo pagerInfo;
    /**
     * 构造函数
     *
     * @param activity    阅读器宿主Activity
     * @param pullDownView 菜单容器
     */
    public MenuManager(Activity activity, PullDownView pullDownView) {
        this.activity = activity;
        this.pullDownView = pullDownView;
        // The constructor dereferences pullDownView, so it must be non-null at construction; with
        // no children the index is -1.
        this.lastChildIndex = pullDownView.getChildCount() - 1;
        this.savedPosition = ReaderServices.getReaderController().getPageRange().second;
    }

    /** 顶部菜单显示隐藏state */
    private void toggleTopMenu(MenuCallback callback) {
        if (pullDownView == null) {
            return;
        }

        // 隐藏或显示加入书架按钮
        if (!menusHidden) {
            // Toggles the add-to-rack button along with the top menu, so opening the top menu
            // shows it and closing it hides it, unless hideAllMenus has set menusHidden.
            toggleAddBookRack();
        }

        // Set before the animation starts and cleared by a Top listener when it ends; isAnimating
        // reads it to drop new toggles in the meantime.
        topMenuAnimating = true;
        if (topMenuShown) {
            if (topMenu != null) {
                animateMenu(MenuViewType.top, "scaleY", 1.0f, -1.0f, new TopMenuHideListener(this, callback));
            } else {
                // With no view there is nothing to animate, so the state is reset at once and no
                // listener will run.
                topMenuAnimating = false;
                topMenuShown = false;
            }
        } else {
            if (this.topMenu == null) {
                topMenuCreated = true;
                topMenu = new TopMenuView(activity);
                topMenu.setMeunActionLinsener(menuListener);
                // The more menu and the add-to-rack button use this id with RelativeLayout.BELOW
                // to place themselves under the top menu.
                topMenu.setId(R.id.top_menu);
                pullDownView.addView(topMenu, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                topMenu.setStyle(style);
            } else {
                topMenuCreated = false;
                // Removing any remaining parent first keeps addView from rejecting a child that
                // already has a parent.
                removeFromParent(topMenu);
                pullDownView.addView(topMenu, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The values -1 to 1 select the show direction in animateMenu, so the menu slides down
            // from one measured height above its place.
            animateMenu(MenuViewType.top, "scaleY", -1.0f, 1.0f, new TopMenuShowListener(this, callback));

            if (topMenuCreated) {
                // 首次创建顶部菜单时设置下载状态
                final int chapterIndex = ReaderServices.getReaderController().getChapterIndex(((ReaderActivity) activity).getBookId());
                if (topMenu != null) {
                    // When the controller returns -1, the stored topMenuType is shown with index
                    // 0. Otherwise "2" and the chapter index are stored and shown, and
                    // findChapterIndex is called again.
                    if (chapterIndex == -1) {
                        topMenu.setDownloadState(topMenuType, 0);
                    } else {
                        topMenuType = "2";
                        topMenu.setDownloadState("2", chapterIndex);
                        ReaderServices.getReaderController().findChapterIndex((ReaderActivity)activity, ((ReaderActivity)activity).getBookId());
                    }
                }
            }
        }
    }

    /** check if a book is in book rack */
    private boolean isInBookRack() {
        return ReaderFacade.getInstance().isAddBookRack2();
    }

    /** 底部底部菜单1显示隐藏state */
    private void toggleStairMenu() {
        if (pullDownView == null) {
            return;
        }
        stairMenuAnimating = true;
        if (stairMenuShown) {
            if (stairMenu != null) {
                // The inner views are hidden before the slide-out; StairMenuShowListener calls
                // showMenuViews again after the next show.
                stairMenu.hideMenuViews();
                animateMenu(MenuViewType.bottom_one, "scaleY", 1.0f, -1.0f, new StairMenuHideListener(this));
            } else {
                stairMenuShown = false;
                stairMenuAnimating = false;
            }
        } else {
            if (this.stairMenu == null) {
                stairMenu = new StairMenuView(activity);
                stairMenu.setMeunActionLinsener(menuListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pullDownView.addView(stairMenu, params);
                stairMenu.setStyle(style);
            } else {
                // StairMenuHideListener keeps stairMenu, so later shows re-add the same view with
                // fresh bottom-aligned params.
                removeFromParent(stairMenu);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pullDownView.addView(stairMenu, params);
                stairMenu.setStyle(style);
            }
            animateMenu(MenuViewType.bottom_one, "scaleY", -1.0f, 1.0f, new StairMenuShowListener(this));
        }
    }


    /** 底部底部菜单2显示隐藏state */
    void toggleSecondMenu(MenuCallback callback) {
        if (pullDownView == null) {
            return;
        }
        secondMenuAnimating = true;
        if (secondMenuShown) {
            if (secondMenu != null) {
                // Only SecondMenuHideListener clears secondMenuShown, and it keeps the view so the
                // show path below can reuse it.
                animateMenu(MenuViewType.bottom_two, "scaleY", 1.0f, -1.0f, new SecondMenuHideListener(this, callback));
            }
        } else {
            if (this.secondMenu == null) {
                secondMenu = new SencondMenuView(activity);
                secondMenu.setMeunActionLinsener(menuListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pullDownView.addView(secondMenu, params);
                secondMenu.setStyle(style);
            } else {
                removeFromParent(secondMenu);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pullDownView.addView(secondMenu, params);
            }
            // SecondMenuShowListener runs the callback after it sets the flags, then refreshes the
            // view's state.
            animateMenu(MenuViewType.bottom_two, "scaleY", -1.0f, 1.0f, new SecondMenuShowListener(this, callback));

        }
    }


    /**
     * 判断菜单栏是否在已经动画中
     */
    public boolean isAnimating() {
        // Checks the top, three bottom and add-to-rack flags; MenuActionListener.isMenuAnimating
        // also includes the more menu.
        if (topMenuAnimating || stairMenuAnimating
                || threeMenuAnimating || secondMenuAnimating || addBookRackAnimating) {
            return true;
        }

        return false;
    }
    /**
     * 底部底部菜单3显示隐藏state
     */
    void toggleThreeMenu(String type) {
        // A show happens only while threeMenu is null. ThreeMenuHideListener nulls it, so each
        // show builds a new view and applies the given type.
        if (threeMenuShown) {
            threeMenuAnimating = true;
            if (threeMenu != null && pullDownView != null) {
                animateMenu(MenuViewType.bottom_three, "scaleY", 1.0f, -1.0f, new ThreeMenuHideListener(this));
            }
        } else {
            if (this.threeMenu == null && pullDownView != null) {
                threeMenu = new ThreeMenuView(activity);
                threeMenu.setMeunActionLinsener(menuListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pullDownView.addView(threeMenu, params);
                threeMenu.setShowType(type);
                threeMenu.setStyle(style);

                animateMenu(MenuViewType.bottom_three, "scaleY", -1.0f, 1.0f, new ThreeMenuShowListener(this));
            }
        }
    }
    /** 更多菜单显示隐藏state */
    final void toggleMoreMenu() {
        // Closing the more menu toggles the add-to-rack button again, because both sit below the
        // top menu at the right edge. Once menusHidden is set, only the flag is cleared and no
        // button animation runs.
        if (moreMenuShown) {
            if (!menusHidden) {
                toggleAddBookRack();
            } else {
                addBookRackShown = false;
            }
            moreMenuAnimating = true;
            if (moreMenu != null && pullDownView != null) {
                // Scale values 1 to 0 collapse the menu vertically toward its top edge, because
                // animateMenu leaves pivotY at 0 for the more menu.
                animateMenu(MenuViewType.more, "scaleY", 1.0f, 0f, new MoreMenuHideListener(this));
            }
        } else {
            if (!menusHidden) {
                toggleAddBookRack();
            }
            // MoreMenuHideListener nulls moreMenu, so every show builds and initialises a new
            // view.
            if (moreMenu == null && pullDownView != null) {
                moreMenu = new MoreMenuView(activity);
                moreMenu.init();
                moreMenu.setMeunActionLinsener(menuListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.top_menu);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // These margins are raw pixels, while the add-to-rack button converts its sizes
                // from dp.
                params.topMargin = 5;
                params.rightMargin = 10;
                pullDownView.addView(moreMenu, params);
                moreMenu.setStyle(style);

                animateMenu(MenuViewType.more, "scaleY",  0f, 1.0f, new MoreMenuShowListener(this));
            }
        }
    }

    /** 加入书架显示隐藏state */
    private void toggleAddBookRack() {
        if (pullDownView == null) {
            return;
        }

        // Hiding shrinks the button horizontally; AddBookRackHideListener removes it but keeps the
        // view for the next show.
        if (addBookRackShown) {
            if (addBookRackView != null) {
                addBookRackAnimating = true;
                animateMenu(MenuViewType.add_book_rack, "scaleX", 1.0f, 0f, new AddBookRackHideListener(this));
            }
        } else {
            // The button is shown only while isInBookRack() is false; otherwise nothing happens
            // and no flag changes.
            if (!isInBookRack()) {
                addBookRackAnimating = true;
                if (addBookRackView == null) {
                    addBookRackView = new ImageView(activity);

                    // The icon is chosen from the style only when one has been set before the
                    // button is first built.
                    if (!TextUtils.isEmpty(style)) {
                        int iconResId = StyleManager.getReaderAddBookRackIcon(style);
                        addBookRackView.setImageResource(iconResId);
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Same rules as the more menu, so the two take the same corner under the top
                    // menu.
                    params.addRule(RelativeLayout.BELOW, R.id.top_menu);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.topMargin = DensityUtils.dp2px(17.0f);
                    params.width = DensityUtils.dp2px(75.0f);
                    params.height = DensityUtils.dp2px(30.0f);
                    pullDownView.addView(addBookRackView, params);
                    // A tap adds the book through ReaderFacade, then toggles the button, which
                    // hides it because it is shown, and reports the click to the analytics helper.
                    addBookRackView.setOnClickListener((View v) -> {
                            ReaderFacade.getInstance().addBookRack2();
                            toggleAddBookRack();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    removeFromParent(addBookRackView);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, R.id.top_menu);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.topMargin = DensityUtils.dp2px(17.0f);
                    params.width = DensityUtils.dp2px(75.0f);
                    params.height = DensityUtils.dp2px(30.0f);
                    pullDownView.addView(addBookRackView, params);
                }

                // scaleX from 0 to 1 grows the button outward from its right edge, the pivot
                // animateMenu sets for this type.
                animateMenu(MenuViewType.add_book_rack, "scaleX", 0f, 1.0f, new AddBookRackShowListener(this));
            }
        }
    }

    /** 显示全部菜单 */
    public void showMenus() {
        // Ignored while any tracked menu animates, so a repeated tap cannot start a second show.
        if(isAnimating()){
            return;
        }
        // Cleared so that toggleTopMenu also shows the add-to-rack button.
        menusHidden = false;

        if (!topMenuShown) {
            toggleTopMenu(null);
        }
        if (!stairMenuShown) {
            toggleStairMenu();
        }
    }

    /** 隐藏全部菜单 */
    void hideAllMenus(MenuCallback callback) {
        menusHidden = true;
        // With the more menu closed, the button is hidden here, because toggleTopMenu skips it
        // while menusHidden is true. With the more menu open, toggleMoreMenu just clears the flag.
        if (!moreMenuShown && addBookRackShown) {
            toggleAddBookRack();
        }
        if (moreMenuShown) {
            toggleMoreMenu();
        }
        if (topMenuShown) {
            // Only the top menu hide receives the callback, so it runs once after the top menu
            // slides out, and not at all if the top menu is not shown.
            toggleTopMenu(callback);
        }
        if (stairMenuShown) {
            toggleStairMenu();
        }
        if (secondMenuShown) {
            toggleSecondMenu(null);
        }

        if (threeMenuShown) {
            // The type argument is only read when a new third menu is built, so any value works
            // when hiding.
            toggleThreeMenu("");
        }

    }

    /** 判断是否显示菜单 */
    public boolean isMenuShowing() {
        // The more menu and the add-to-rack button are not counted.
        if (topMenuShown || stairMenuShown || threeMenuShown || secondMenuShown) {
            return true;
        }

        return false;
    }

    /** 设置样式并同步到已创建的菜单 */
    public void setStyle(String style) {
        this.style = style;
        if (topMenu != null) {
            topMenu.setStyle(style);
        }
        if (stairMenu != null) {
            stairMenu.setStyle(style);
        }
        if (secondMenu != null) {
            secondMenu.setStyle(style);
        }
        if (threeMenu != null) {
            threeMenu.setStyle(style);
        }
        if (moreMenu != null) {
            moreMenu.setStyle(style);
        }
    }

    /** 设置顶部菜单下载状态 */
    public void setDownloadState(String state) {
        // The string concatenation below turns a null state into the text "null".
        topMenuType = state;
        if (topMenu != null) {
            topMenu.setDownloadState("" + topMenuType, 0);
        }
    }

    /** 设置顶部菜单下载状态为"2" */
    public void setDownloadState(int chapterIndex) {
        topMenuType = "2";
        if (topMenu != null) {
            topMenu.setDownloadState("2", chapterIndex);
        }
    }

    /** 隐藏/显示全部菜单 */
    public void toggleMenus(MenuCallback callback) {
        // Only hides menus. When the more menu is open it closes just that one; otherwise each
        // shown menu slides out, and nothing is ever shown.
        if(isAnimating()){
            return;
        }
        if (moreMenuShown) {
            toggleMoreMenu();
        } else { //如果打开了更多菜单，不考虑隐藏全部菜单
            if (topMenuShown) {
                // The callback goes to both the top and the second menu hides, so it runs once for
                // each of the two that is shown.
                toggleTopMenu(callback);
            }
            if (stairMenuShown) {
                toggleStairMenu();
            }
            if (secondMenuShown) {
                toggleSecondMenu(callback);
            }
            if (threeMenuShown) {
                toggleThreeMenu("");
            }
        }
    }

    /**
     *  从父布局移除View
     */
    public void removeFromParent(View view) {

        // The toggle methods call this before addView, which rejects a view that still has a
        // parent.
        if (view != null && view.getParent() != null) {

            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 菜单动画
     */
    private void animateMenu(@MenuViewType String type, String dimension, float pivotDegX, float pivotDegY, Animation.AnimationListener animationListener) {
        // pivotDegX and pivotDegY are the from and to values. For the more menu and the button
        // they are scale factors; for the other menus a from value of 1 selects the hide
        // direction.
        float toXDelta = 0f;
        float toYDelta = 0f;
        float fromXDelta = 0f;
        float fromYDelta = 0f;
        float pivotX = 0f;
        float pivotY = 0f;

        View view = null;
        // Each case needs its view to exist already, because the view is measured before the null
        // check below; measure(0,0) passes an UNSPECIFIED spec, so the view reports its natural
        // size.
        switch (type) { // 动画根据打开或关闭状态，处理Y平移方向
            case MenuViewType.top:
                view = topMenu;
                view.measure(0,0);

                if (pivotDegX == 1.0f) {
                    // Hiding slides the top menu up by its height: a 120 px menu goes from 0 to
                    // -120, and showing runs from -120 to 0.
                    toYDelta = -view.getMeasuredHeight();
                    fromYDelta = 0f;
                } else {
                    fromYDelta = -view.getMeasuredHeight();
                    toYDelta = 0f;
                }
                break;

            case MenuViewType.bottom_one:
                view = stairMenu;
                view.measure(0,0);
                // Integer division happens before the float conversion, so a width of 101 gives a
                // pivot of 50.
                pivotX = view.getMeasuredWidth()/2;
                pivotY = view.getMeasuredHeight();

                if (pivotDegX == 1.0f) {
                    // Bottom menus slide down to hide: a 160 px menu goes from 0 to 160, and
                    // showing runs from 160 to 0.
                    toYDelta = view.getMeasuredHeight();
                    fromYDelta = 0f;
                } else {
                    fromYDelta = view.getMeasuredHeight();
                    toYDelta = 0f;
                }
                break;
            case MenuViewType.bottom_two:
                view = secondMenu;
                view.measure(0,0);
                pivotX = view.getMeasuredWidth()/2;
                pivotY = view.getMeasuredHeight();

                if (pivotDegX == 1.0f) {
                    toYDelta = view.getMeasuredHeight();
                    fromYDelta = 0f;
                } else {
                    fromYDelta = view.getMeasuredHeight();
                    toYDelta = 0f;
                }
                break;

            case MenuViewType.bottom_three:
                view = threeMenu;
                view.measure(0,0);
                pivotX = view.getMeasuredWidth()/2;
                pivotY = view.getMeasuredHeight();

                if (pivotDegX == 1.0f) {
                    toYDelta = view.getMeasuredHeight();
                    fromYDelta = 0f;
                } else {
                    fromYDelta = view.getMeasuredHeight();
                    toYDelta = 0f;
                }
                break;

            case MenuViewType.more:
                view = moreMenu;
                view.measure(0,0);
                // pivotY stays 0, so the more menu scales about its top centre.
                pivotX = view.getMeasuredWidth()/2;
                break;
            case MenuViewType.add_book_rack:
                view = addBookRackView;
                view.measure(0,0);
                // The pivot is the right edge at mid-height, so the button grows from and shrinks
                // toward the right side.
                pivotX = view.getMeasuredWidth();
                pivotY = view.getMeasuredHeight()/2;
                break;
            default:
                break;
        }

        // An unknown type leaves view null, so no animation starts and no listener runs.
        if (view != null && !TextUtils.isEmpty(dimension)) {
            Animation animation;
            // The more menu and the button scale on the axis named by dimension; every other type
            // translates vertically.
            if (type.equals(MenuViewType.more) || type.equals(MenuViewType.add_book_rack)) {
                if("scaleY".equals(dimension)) {
                    animation = new ScaleAnimation(1f, 1f, pivotDegX, pivotDegY, pivotX, pivotY);
                } else { // ScaleX
                    animation = new ScaleAnimation(pivotDegX, pivotDegY, 1f, 1f, pivotX, pivotY);
                }
            } else {
                animation = new TranslateAnimation(fromXDelta, toXDelta,  fromYDelta, toYDelta);
            }

            animation.setDuration(animationDuration);
            // Keeps the end transform, so a hidden menu stays off screen or collapsed until its
            // listener removes the view.
            animation.setFillAfter(true);

            if (animationListener != null) {
                animation.setAnimationListener(animationListener);
            }
            // The listener's onAnimationEnd makes the state change, so the Shown flags switch only
            // when the animation ends.
            view.startAnimation(animation);
        }
    }

    public void refreshStairMenu(){
        // Acts only while the stair menu is shown; StairMenuShowListener calls showMenuViews
        // itself after each show.
        if(stairMenu!=null && stairMenuShown){
            stairMenu.showMenuViews();
        }
    }
    /**
     * 设置底部菜单1的当前章节Chapter信息
     * @param pagerInfo PageInter
     */
    /** Loads the ad slot of the bottom menu while it shows. */
    public void showSlideslip() {
        // Does nothing until the first show has built stairMenu.
        if (stairMenu != null) {
            stairMenu.getSSView();
        }
    }

    public void setPagerInfo(PagerInfo pagerInfo) {
        // The info is kept even while the menu is hidden, and StairMenuShowListener passes it on
        // after the next show.
        this.pagerInfo=pagerInfo;
        if(stairMenu!=null && stairMenuShown){
            stairMenu.setShowChapter(pagerInfo);
        }
    }
}
