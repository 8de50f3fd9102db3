/*
 * Shows one four-option radio panel that is reused for two reader settings: screen-on time and
 * line spacing. setShowType picks which setting it shows, relabels the options and checks the one
 * matching the current value, guarding that check with ignoreCheckChange so the value is not
 * written back. A user's choice then reaches onCheckedChanged, which branches on showType to store
 * the setting through ReaderFacade and send tracking events. setShowType therefore has to run
 * before the user can pick an option, and setStyle recolours the panel for a style name.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;

public class ThreeMenuView extends ConstraintLayout implements RadioGroup.OnCheckedChangeListener,View.OnClickListener{
    private View lineOne;
    private View lineTwo;
    private View lineThree;
    private View lineFour;
    private View lineFive;
    private RadioGroup contentGroup;
    private RadioButton optionOne;
    private RadioButton optionTwo;
    private RadioButton optionThree;
    private RadioButton optionFour;
    private Button cancelButton;
    /**
     * Set by setShowType; onCheckedChanged treats any value other than "bottom_three_luminance" as
     * spacing.
     */
    private String showType;
    private MenuManager.MenuActionListener actionListener;

    public ThreeMenuView(Context context) {
        super(context);
        initViews(context);
    }

    public ThreeMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ThreeMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        // Inflated as children of this view, so the lookups below find the separators, the group
        // and the buttons.
        LayoutInflater.from(context).inflate(R.layout.menu_threee_layout, this, true);
        lineOne = findViewById(R.id.view_line_one);
        lineTwo = findViewById(R.id.view_line_two);
        lineThree = findViewById(R.id.view_line_three);
        lineFour = findViewById(R.id.view_line_four);
        lineFive = findViewById(R.id.view_line_five);
        contentGroup = (RadioGroup) findViewById(R.id.rg_content_view);
        optionOne = (RadioButton) findViewById(R.id.rb_one_setting);
        optionTwo = (RadioButton) findViewById(R.id.rb_two_setting);
        optionThree = (RadioButton) findViewById(R.id.rb_three_setting);
        optionFour = (RadioButton) findViewById(R.id.rb_four_setting);
        cancelButton = (Button) findViewById(R.id.btn_setting_cancel);

        // Selection changes on the group and clicks on the cancel button both report back to this
        // view.
        contentGroup.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Set before each programmatic setChecked so the resulting onCheckedChanged does not write the
     * setting back. The callback or the end of the select method clears it.
     */
    boolean ignoreCheckChange = false;
    /**
     * Maps the stored screen-on type to an option: five minutes to option one, ten minutes to two,
     * max to three and system to four. An unrecognised value checks nothing new.
     */
    private void selectLuminanceOption(){
        ignoreCheckChange = true;
        String sletail =  ReaderFacade.getInstance().getScreenLuminTimeType();
        if (sletail.equals("system_l_length")){
            optionFour.setChecked(true);
        }
        if (sletail.equals("max_l_length")){
            optionThree.setChecked(true);
        }
        if (sletail.equals("10_min_l_length")){
            optionTwo.setChecked(true);
        }
        if (sletail.equals("5_min_l_length")){
            optionOne.setChecked(true);
        }
        // Also cleared here, for the case where the matching option was already checked and no
        // callback ran to clear the flag.
        ignoreCheckChange = false;
    }

    /**
     * Spacing values map 15 to option one, 13 to two, 16 to three and 20 to four. These are the
     * same values onCheckedChanged writes, so a stored 16 reopens with option three checked; any
     * other value checks nothing.
     */
    private void selectSpaceOption(){
        ignoreCheckChange = true;
        int lineSize = getLineSize();
        if (lineSize == 13){
            optionTwo.setChecked(true);
        } else if (lineSize == 16){
            optionThree.setChecked(true);
        } else if (lineSize == 20){
            optionFour.setChecked(true);
        } else if (lineSize == 15){
            optionOne.setChecked(true);
        }
        ignoreCheckChange = false;
    }

    /**
     * Thin wrappers over the view's resources, used by setTextStyle to load the style's colour
     * selector and check drawable.
     */
    public  ColorStateList getColorState(int id) {
        return getResources().getColorStateList(id);
    }


    public   Drawable getDrawableRes(int id) {
        return getResources().getDrawable(id);
    }

    public   int getLineSize(){
        // Reads the line-space option of the base text style from the global reader application,
        // which is cast to FBReaderApp.
        return ((FBReaderApp) ZLApplication.Instance()).mViewOptions.getTextStyleCollection().getBaseStyle().LineSpaceOption.getValue();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A change caused by the select methods is dropped after it is reported, and the flag is
        // reset so the next user tap is handled.
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            return;
        }
        // Each option id writes either a screen-on type or a line-spacing value, depending on
        // showType. For example, with the space type, option three sets spacing 16 and tracks the
        // comfort label.
        if (checkedId == R.id.rb_one_setting) {
            if (showType.equals("bottom_three_luminance")){
                // 5分钟
                ReaderFacade.getInstance().setScreenLuminTimeType("5_min_l_length");
                ReaderServices.getTracker().trackEvent("light_click", "lightness", "5分钟");
            }else {
                // 默认
                ReaderServices.getTracker().trackPosition("2004", "4-128");
                ReaderFacade.getInstance().setReaderLineMargin2(15);
                ReaderServices.getTracker().trackEvent("space_click", "space", getResources().getString(R.string.txt_default));
            }
        } else if (checkedId == R.id.rb_two_setting) {
            if (showType.equals("bottom_three_luminance")){
                // 10分钟
                ReaderFacade.getInstance().setScreenLuminTimeType("10_min_l_length");
                ReaderServices.getTracker().trackEvent("light_click", "lightness", "10分钟");
            }else {
                // 紧凑
                ReaderFacade.getInstance().setReaderLineMargin2(13);
                ReaderServices.getTracker().trackPosition("2004", "4-125");
                ReaderServices.getTracker().trackEvent("space_click", "space", getResources().getString(R.string.txt_smaller));
            }
        } else if (checkedId == R.id.rb_three_setting) {
            if (showType.equals("bottom_three_luminance")){
                // 常亮
                ReaderFacade.getInstance().setScreenLuminTimeType("max_l_length");
                ReaderServices.getTracker().trackEvent("light_click", "lightness", "常亮");
            }else {
                // 舒适
                ReaderFacade.getInstance().setReaderLineMargin2(16);
                ReaderServices.getTracker().trackPosition("2004", "4-126");
                ReaderServices.getTracker().trackEvent("space_click", "space", getResources().getString(R.string.txt_comfort));
            }
        } else if (checkedId == R.id.rb_four_setting) {
            if (showType.equals("bottom_three_luminance")){
                ReaderFacade.getInstance().setScreenLuminTimeType("system_l_length");
                ReaderServices.getTracker().trackEvent("light_click", "lightness", "系统");
            }else {
                // 较大
                ReaderServices.getTracker().trackPosition("2004", "4-127");
                ReaderFacade.getInstance().setReaderLineMargin2(20);
                ReaderServices.getTracker().trackEvent("space_click", "space", getResources().getString(R.string.txt_larger));
            }
        }
        // Every change that gets past the guard, from either branch, is reported to the tracking
        // helper.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Cancel closes all menus only when a listener is set; clicks on other ids are just
        // reported.
        if (view.getId() == R.id.btn_setting_cancel) {
            if (actionListener != null) {
                actionListener.hideAllMenus(null);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setMeunActionLinsener(MenuManager.MenuActionListener listener) {
        actionListener = listener;
    }

    public void setShowType(String showType) {
        // Stored first, because onCheckedChanged reads it for later user taps.
        this.showType = showType;
        // A type other than the two known names changes only the stored value; the labels and the
        // selection stay as they were.
        if (showType.equals("bottom_three_luminance")) {
            optionOne.setText(getResources().getString(R.string.txt_five_minutes));
            optionTwo.setText(getResources().getString(R.string.txt_ten_minutes));
            optionThree.setText(getResources().getString(R.string.txt_always_bright));
            optionFour.setText(getResources().getString(R.string.txt_system_sleep));
            selectLuminanceOption();
        } else if (showType.equals("bottom_three_space")){
            optionOne.setText(getResources().getString(R.string.txt_default));
            optionTwo.setText(getResources().getString(R.string.txt_smaller));
            optionThree.setText(getResources().getString(R.string.txt_comfort));
            optionFour.setText(getResources().getString(R.string.txt_larger));
            selectSpaceOption();
        }
    }

    public void setStyle(String style){
        // The panel background comes from the style argument, while the separator and
        // cancel-button colours come from StyleManager's current instance and context.
        this.setBackgroundColor(StyleManager.getMenuSlidesBgColor(style));
        setLineBackground(lineTwo,style);
        setLineBackground(lineThree,style);
        setLineBackground(lineFour,style);
        setLineBackground(lineFive,style);
        setTextStyle(optionOne,style);
        setTextStyle(optionTwo,style);
        setTextStyle(optionThree,style);
        setTextStyle(optionFour,style);
        cancelButton.setTextColor(StyleManager.instance().getCatalogCacheFontColor(getContext()));

    }

    private void setTextStyle(TextView textView,String style){
        // The text colour is a selector loaded from the style's resource, so checked and unchecked
        // options can differ. The style's check drawable goes at the right end of each option.
        ColorStateList colorStateList = getColorState(StyleManager.getMenuSlideTextSelect(style));
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableRes(StyleManager.getMenuSlideCheckedEDrawable(style)), null);
    }

    private  void setLineBackground(View lineView,String style){
        lineView.setBackgroundColor(StyleManager.instance().getMenuLineColor(getContext()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setMenuShowLinsener(BottomMenuView.MenuShowListener gastureListener){

    }
}
