/*
 * A second-level reader settings panel built from one layout. It holds a brightness bar with a
 * system-default box, font-size buttons, page-turn animation radios, six theme buttons, eye-care
 * and volume-key switches, and two buttons that open third-level menus. The view itself listens to
 * the system-default box, the animation group and every button, while eye-care and volume-key get
 * their own listener objects. refreshState loads the current values into the widgets and setStyle
 * recolours them for a theme name. User changes go out through ReaderFacade, StyleManager and the
 * hosting ReaderActivity, and each is followed by analytics calls.
 */
package com.obsalio.bookreader.readView.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreader.manager.menu.MenuManager;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.geometerplus.zlibrary.core.options.Config;
import org.geometerplus.zlibrary.core.options.StringPair;

public class SencondMenuView extends ConstraintLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * The brightness handler casts this to ReaderActivity without checking, so it must be one
     * there; getFontSize checks the type and falls back to 0.
     */
    Context context;
    private MenuManager.MenuActionListener menuListener;
    private View shadowView;
    private View lineView;
    private RadioGroup animGroup;
    private RadioButton pageRadio;
    private CheckBox eyecareCheck;
    private RadioButton verticalRadio;
    private RadioButton noneRadio;
    private RadioButton slideRadio;
    private SeekBar lightSeekBar;
    CheckBox systemDefaultCheck;
    private ImageButton qianComfortButton;
    private ImageButton quietButton;
    private ImageButton whiteButton;
    private ImageButton classicButton;
    private ImageButton comfortButton;
    private ImageButton peachblossomButton;
    private TextView lineSpacingText;
    private TextView lightTitle;
    private TextView fontTitle;
    private TextView fontSizeText;
    private TextView fontDecrease;
    private TextView fontDefault;
    private TextView animTitle;
    private TextView styleLabel;
    private View leftShadowView;
    private View styleShadowView;
    private TextView systemLabel;
    private TextView fontIncrease;
    private CheckBox volumeKeyCheck;
    private TextView normallyOnText;
    /**
     * Stays true while initBrightness is driving the system-default box, so that change is not
     * reported as a user click.
     */
    private boolean brightnessInit = true;

    /**
     * Only the two third-menu buttons use this; while it is null, their clicks send only
     * analytics.
     */
    public void setMeunActionLinsener(MenuManager.MenuActionListener menuActionLinsener) {
        this.menuListener = menuActionLinsener;
    }

    /**
     * Recolours only: it selects no theme button and changes no setting. The label colour below is
     * read from StyleManager with getContext rather than derived from the style argument, while
     * backgrounds, drawables and radio states follow style.
     */
    public void setStyle(String style) {
        this.setBackgroundColor(StyleManager.getMenuSlidesBgColor(style));
        int textColor = StyleManager.instance().getCatalogCacheFontColor(getContext());
        shadowView.setBackgroundResource(StyleManager.getMenuSlideViewShadowIcon(style));
        lightTitle.setTextColor(textColor);
        SeekBar seekBar = lightSeekBar;
        seekBar.setProgressDrawable(drawableOf(StyleManager.getMenuSlideNonlSeekDraw(style)));
        seekBar.setThumb(drawableOf(StyleManager.getMenuSlideNonlSeekThumb(style)));
        // The system label takes the catalog select colour instead of the shared text colour.
        systemLabel.setTextColor(StyleManager.instance().getCatalogSelectFontColor(context));
        systemDefaultCheck.setButtonDrawable(StyleManager.getMenuCheckBoxDrawble(style));
        fontTitle.setTextColor(textColor);
        fontDecrease.setTextColor(textColor);
        fontSizeText.setTextColor(textColor);
        fontIncrease.setTextColor(textColor);
        fontDefault.setTextColor(textColor);
        fontDecrease.setBackgroundResource(StyleManager.getMenuSlideButtonBg1(style));
        fontIncrease.setBackgroundResource(StyleManager.getMenuSlideButtonBg1(style));
        animTitle.setTextColor(textColor);
        applyRadioStyle(pageRadio, style);
        applyRadioStyle(slideRadio, style);
        applyRadioStyle(verticalRadio, style);
        applyRadioStyle(noneRadio, style);
        styleLabel.setTextColor(textColor);
        leftShadowView.setBackgroundResource(StyleManager.getMenuSlideThumbLeftMargin(style));
        styleShadowView.setBackgroundResource(StyleManager.getMenuSlideThumbBottomMargin(style));
        // Each preview image depends on both its own theme name and the current style, so all six
        // are reloaded on every style change.
        classicButton.setImageResource(StyleManager.getMenuSlideThumbIcon("classic", style));
        comfortButton.setImageResource(StyleManager.getMenuSlideThumbIcon("comfort", style));
        peachblossomButton.setImageResource(StyleManager.getMenuSlideThumbIcon("peachblossom", style));
        qianComfortButton.setImageResource(StyleManager.getMenuSlideThumbIcon("qian_comfort", style));
        quietButton.setImageResource(StyleManager.getMenuSlideThumbIcon("quiet", style));
        whiteButton.setImageResource(StyleManager.getMenuSlideThumbIcon("white", style));
        lineView.setBackgroundColor(StyleManager.instance().getMenuLineColor(getContext()));
        // Each of the four toggles gets its text colour through applyRadioStyle and then a
        // style-specific top drawable; none is a RadioButton, so they get no radio background.
        applyRadioStyle(eyecareCheck, style);
        eyecareCheck.setCompoundDrawablesWithIntrinsicBounds(null,
                drawableOf(StyleManager.getMenuSlideEyecareDrawable(style)), null, null);
        applyRadioStyle(volumeKeyCheck, style);
        volumeKeyCheck.setCompoundDrawablesWithIntrinsicBounds(null,
                drawableOf(StyleManager.getMenuSlideVolumeDrawable(style)), null, null);
        applyRadioStyle(normallyOnText, style);
        normallyOnText.setCompoundDrawablesWithIntrinsicBounds(null,
                drawableOf(StyleManager.getMenuSlideNormallyOnDrawable(style)), null, null);
        applyRadioStyle(lineSpacingText, style);
        lineSpacingText.setCompoundDrawablesWithIntrinsicBounds(null,
                drawableOf(StyleManager.getMenuSlideSpacingDrawable(style)), null, null);
    }

    private void initView(Context context) {
        this.context = context;
        // inflate attaches the layout to this view, so every findViewById below searches its
        // children.
        inflate(context, R.layout.sencond_level_set_layout1, this);
        shadowView = findViewById(R.id.v_shadow);
        systemLabel = (TextView) findViewById(R.id.tv_label_system);
        lightTitle = (TextView) findViewById(R.id.title_light);
        lightSeekBar = (SeekBar) findViewById(R.id.rv3_reader_light_seekbar);
        systemDefaultCheck = (CheckBox) findViewById(R.id.read_use_system_default);
        systemDefaultCheck.setOnCheckedChangeListener(this);
        // seekBarListener is already set here, because field initialisers run before the
        // constructor body calls initView.
        lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        fontTitle = (TextView) findViewById(R.id.title_font);
        fontDecrease = (TextView) findViewById(R.id.font_decrease);
        fontSizeText = (TextView) findViewById(R.id.txt_font_tip);
        fontIncrease = (TextView) findViewById(R.id.font_increase);
        fontDefault = (TextView) findViewById(R.id.font_size_default);
        fontDecrease.setOnClickListener(this);
        fontIncrease.setOnClickListener(this);
        fontDefault.setOnClickListener(this);
        animTitle = (TextView) findViewById(R.id.title_animat);
        animGroup = (RadioGroup) findViewById(R.id.reader_setting_animation_style);
        pageRadio = (RadioButton) findViewById(R.id.reader_setting_animation_style_cursor_page);
        slideRadio = (RadioButton) findViewById(R.id.reader_setting_animation_style_cursor_slide);
        verticalRadio = (RadioButton) findViewById(R.id.reader_setting_animation_style_cursor_vertical);
        noneRadio = (RadioButton) findViewById(R.id.rb_turnpage_animation_style_none);
        // The listener is wired once here; later setChecked calls from initAnimationStyle also
        // reach onCheckedChanged.
        animGroup.setOnCheckedChangeListener(this);
        styleLabel = (TextView) findViewById(R.id.tv_style_label);
        leftShadowView = findViewById(R.id.v_style_left_shadow);
        styleShadowView = findViewById(R.id.v_style_shadow);
        classicButton = (ImageButton) findViewById(R.id.btn_classic);
        comfortButton = (ImageButton) findViewById(R.id.btn_comfort);
        peachblossomButton = (ImageButton) findViewById(R.id.btn_peachblossom);
        qianComfortButton = (ImageButton) findViewById(R.id.btn_qian_comfort);
        quietButton = (ImageButton) findViewById(R.id.btn_quiet);
        whiteButton = (ImageButton) findViewById(R.id.btn_white);
        classicButton.setOnClickListener(this);
        comfortButton.setOnClickListener(this);
        peachblossomButton.setOnClickListener(this);
        qianComfortButton.setOnClickListener(this);
        quietButton.setOnClickListener(this);
        whiteButton.setOnClickListener(this);
        lineView = findViewById(R.id.v_line1);
        eyecareCheck = (CheckBox) findViewById(R.id.cb_eyecare);
        volumeKeyCheck = (CheckBox) findViewById(R.id.cb_volume_key);
        normallyOnText = (TextView) findViewById(R.id.tv_normally_on_setting);
        lineSpacingText = (TextView) findViewById(R.id.tv_line_spacing);
        normallyOnText.setOnClickListener(this);
        lineSpacingText.setOnClickListener(this);
    }

    /**
     * All three constructors end in initView, so the widget fields are bound whichever constructor
     * inflation uses.
     */
    public SencondMenuView(Context context) {
        super(context);
        initView(context);
    }

    public SencondMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SencondMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the panel, so none bubbles up to parent views.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, including after the font buttons have called settingRecordPage2
        // while the panel was shown.
        ReaderFacade.getInstance().settingEndPage2();
    }

    /**
     * 亮度调节监听接口
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new BrightnessSeekListener(this);


    /**
     * Only the system-default box is registered with this view as a CompoundButton listener.
     * Checking it saves brightness "0" in the activity and moves the bar to 0. Unchecking restores
     * the activity's saved value, or 30 when that value is 0 or less: saved 55 gives 55, saved 0
     * gives 30.
     */
    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            ((ReaderActivity) context).setSaveBrighting(0 + "");
            lightSeekBar.setProgress(0);

            // Skips the analytics event when the check came from initBrightness.
            if (!brightnessInit) {
                ReaderServices.getReaderUi().trackEvent("bright_click",  "brightness",
                        "系统亮度");
            }
        } else {
            int last = ((ReaderActivity) context).getSaveBrighting();
            lightSeekBar.setProgress(last > 0 ? last : 30);
        }
        // Cleared after any change, so later toggles count as user clicks.
        brightnessInit = false;

        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }


    /**
     * Reads a string option from the shared Config keyed by group and option name, with
     * defaultValue passed as the fallback.
     */
    public String getConfigValue(String groupName, String optionName, String defaultValue) {
        StringPair pair = new StringPair(groupName, optionName);
        return Config.Instance().getValue(pair, defaultValue);
    }

    /**
     * 初始化亮度设置
     */
    private void initBrightness() {

        // Set before any setChecked below, so onCheckedChanged can tell this change is not the
        // user's.
        brightnessInit = true;

        String brightString = getConfigValue("Style", "style_setting_brightness_tag", "0");
        // The stored value must be an integer string or Integer.valueOf throws
        // NumberFormatException. Example: "40" moves the bar to 40. "0" or a negative value checks
        // the system-default box instead, which fires onCheckedChanged only if the box was
        // unchecked.
        int brightVal = Integer.valueOf(brightString);
        if (brightVal > 0) {
            lightSeekBar.setProgress(Integer.valueOf(brightString));
        } else {
            systemDefaultCheck.setChecked(true);
        }
    }

    /**
     * 初始化style
     */
    private void initStyle() {
        String currentStyle = StyleManager.instance().getCurrentStyle();
        // false skips the listerNightStyle(false) call that a user's theme pick makes; only the
        // button highlight is set.
        applyStyle(currentStyle, false);
    }

    /**
     * 初始化翻页动画设置
     */
    private void initAnimationStyle() {
        String animationStyle = getConfigValue("Style", "style_anima_tag", "simulat");
        // Stored names and radio names do not match: "slide" checks the vertical radio and "cover"
        // checks the slide radio, the same pairing onCheckedChanged writes back. An unknown value
        // leaves the current check as it is.
        switch (animationStyle) {
            case "slide":
                verticalRadio.setChecked(true);
                break;
            case "cover":
                slideRadio.setChecked(true);
                break;
            case "simulat":
                pageRadio.setChecked(true);
                break;
            case "nothing":
                noneRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Each call re-reads every setting shown in the panel and also replaces the eye-care and
     * volume-key listeners.
     */
    public void refreshState() {

        initBrightness();
        initStyle();
        updateFontSizeText();
        initAnimationStyle();
        initEyecareCheck();
        initVolumeKeyCheck();
    }

    private void updateFontSizeText() {
        int fontSize = getFontSize();
        // Shows 0 when the context is not a ReaderActivity, because getFontSize falls back to 0.
        fontSizeText.setText(fontSize + "");
    }

    /**
     * 护眼模式初始化
     */
    private void initEyecareCheck() {
        boolean isOpen = StyleManager.instance().isEyeshidldOpen();
        // The state is set before a new listener is attached. On the first call, restoring it
        // therefore triggers no listener; on later calls, the listener from the previous refresh
        // is still attached at this point.
        eyecareCheck.setChecked(isOpen);
        eyecareCheck.setOnCheckedChangeListener(new EyeshieldSwitchListener(this));
    }

    /**
     * 音量键初始化
     */
    private void initVolumeKeyCheck() {
        boolean isChecked = ReaderFacade.getInstance().isVolumeTurnEnabled();
        // Same order as the eye-care switch: the state first, then a fresh listener.
        volumeKeyCheck.setChecked(isChecked);
        volumeKeyCheck.setOnCheckedChangeListener(new VoiceSwitchListener(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to the animation name the config stores, mirroring
        // initAnimationStyle.
        if (checkedId == R.id.reader_setting_animation_style_cursor_page) {
            ReaderFacade.getInstance().updateAnimation("simulat");
            ReaderServices.getReaderUi().trackEvent("next_screen_click", "screen", "仿真");
        } else if (checkedId == R.id.reader_setting_animation_style_cursor_slide) {
            ReaderFacade.getInstance().updateAnimation("cover");
            ReaderServices.getReaderUi().trackEvent("next_screen_click", "screen", "滑动");
        } else if (checkedId == R.id.reader_setting_animation_style_cursor_vertical) {
            ReaderFacade.getInstance().updateAnimation("slide");
            ReaderServices.getReaderUi().trackEvent("next_screen_click", "screen", "平移");
        } else if (checkedId == R.id.rb_turnpage_animation_style_none) {
            ReaderFacade.getInstance().updateAnimation("nothing");
            ReaderServices.getReaderUi().trackEvent("next_screen_click", "screen", "无");
        }

        // Called for every id, including ids matched by no branch above.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int id = v.getId();
        // Every theme button follows one pattern: store the theme in StyleManager, call applyStyle
        // with true to highlight the button and turn night style off, then report. qian_comfort
        // sends no trackClick.
        if (id == R.id.btn_classic) {
            StyleManager.instance().setStyle("classic");
            applyStyle("classic", true);
            ReaderServices.getReaderUi().trackClick("2004", "4-160");
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#0C0D0F");

        } else if (id == R.id.btn_comfort) {
            StyleManager.instance().setStyle("comfort");
            applyStyle("comfort", true);
            ReaderServices.getReaderUi().trackClick("2004", "4-133");
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#D1EAD2");

        } else if (id == R.id.btn_peachblossom) {
            StyleManager.instance().setStyle("peachblossom");
            applyStyle("peachblossom", true);
            ReaderServices.getReaderUi().trackClick("2004", "4-131");
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#FFE2E4");

        } else if (id == R.id.btn_qian_comfort) {
            StyleManager.instance().setStyle("qian_comfort");
            applyStyle("qian_comfort", true);
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#F2F8F8");

        } else if (id == R.id.btn_quiet) {
            StyleManager.instance().setStyle("quiet");
            applyStyle("quiet", true);
            ReaderServices.getReaderUi().trackClick("2004", "4-132");
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#C8E1FA");

        } else if (id == R.id.btn_white) {
            StyleManager.instance().setStyle("white");
            applyStyle("white", true);
            ReaderServices.getReaderUi().trackClick("2004", "4-129");
            ReaderServices.getReaderUi().trackEvent("theme_click",  "color", "#F7F7F7");

        } else if (id == R.id.font_decrease) {
            // Called before the size changes. The new size is the activity's current size minus
            // one, so 18 becomes 17, and the label shows that computed number rather than a value
            // read back.
            ReaderFacade.getInstance().settingRecordPage2();
            int fontSize = getFontSize();
            fontSize--;
            ReaderFacade.getInstance().setFontSize2(fontSize);
            fontSizeText.setText(fontSize + "");
            ReaderServices.getReaderUi().trackClick("2004", "4-122");
            ReaderServices.getReaderUi().trackFontChange(fontSize + "", "缩小");

        } else if (id == R.id.font_increase) {
            // Same steps as decrease with one added, so 18 becomes 19.
            ReaderFacade.getInstance().settingRecordPage2();
            int fontSize = getFontSize();
            fontSize++;
            ReaderFacade.getInstance().setFontSize2(fontSize);
            fontSizeText.setText(fontSize + "");
            ReaderServices.getReaderUi().trackClick("2004", "4-123");
            ReaderServices.getReaderUi().trackFontChange(fontSize + "", "放大");

        } else if (id == R.id.font_size_default) {
            // Resets straight to the facade's default value; unlike the two step buttons, it does
            // not call settingRecordPage2 first.
            final int defaultFont = ReaderFacade.getInstance().getFontDefaultValue2();
            ReaderFacade.getInstance().setFontSize2(defaultFont);
            fontSizeText.setText(defaultFont + "");
            ReaderServices.getReaderUi().trackClick("2004", "4-124");
            ReaderServices.getReaderUi().trackFontChange(defaultFont + "", "默认");

        } else if (id == R.id.tv_normally_on_setting) {
            // Opens a named third-level menu through the listener set with setMeunActionLinsener.
            if(menuListener != null){
                menuListener.toggleThreeMenu("bottom_three_luminance");
            }

        } else if (id == R.id.tv_line_spacing) {
            if(menuListener != null){
                menuListener.toggleThreeMenu("bottom_three_space");
            }

        }

        // Reports every click, including clicks on views matched by no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获取字体大小
     */
    public int getFontSize() {

        // Stays 0 when the context is null or not a ReaderActivity.
        int curSize = 0;
        if (context != null && context instanceof ReaderActivity) {
            curSize = ((ReaderActivity) context).getFontSize();
        }
        return curSize;
    }

    public void setMenuShowLinsener(BottomMenuView.MenuShowListener vlissten) {
    }

    private void applyStyle(String style, boolean type) {

        // true marks a user pick; only then is night style switched off through
        // BookReaderOuputManmage.
        if (type) {
            BookReaderOuputManmage.instance().listerNightStyle(false);
        }
        // A known name selects exactly one button; any other name clears all six.
        if (style.equals("classic")) {
            setThemeSelected(true, false, false, false, false, false);
        } else if (style.equals("comfort")) {
            setThemeSelected(false, true, false, false, false, false);
        } else if (style.equals("peachblossom")) {
            setThemeSelected(false, false, true, false, false, false);
        } else if (style.equals("qian_comfort")) {
            setThemeSelected(false, false, false, true, false, false);
        } else if (style.equals("quiet")) {
            setThemeSelected(false, false, false, false, true, false);
        } else if (style.equals("white")) {
            setThemeSelected(false, false, false, false, false, true);
        } else {
            //未设置默认样式
            setThemeSelected(false, false, false, false, false, false);
        }
    }

    private void setThemeSelected(boolean beSelected1, boolean beSelected2,
                                  boolean beSelected3, boolean beSelected4,
                                  boolean beSelected5, boolean beSelected6) {
        // The arguments are in the order classic, comfort, peachblossom, qian_comfort, quiet,
        // white.
        classicButton.setSelected(beSelected1);
        comfortButton.setSelected(beSelected2);
        peachblossomButton.setSelected(beSelected3);
        qianComfortButton.setSelected(beSelected4);
        quietButton.setSelected(beSelected5);
        whiteButton.setSelected(beSelected6);
    }

    public ColorStateList colorStateOf(int resId) {
        return getResources().getColorStateList(resId);
    }

    public Drawable drawableOf(int resId){
        return getResources().getDrawable(resId);
    }

    private void applyRadioStyle(TextView eyecareCheck, String style) {
        // The text colour is a state list, so checked or selected states can show another colour.
        // A background is set only for RadioButtons, so CheckBoxes and plain TextViews keep their
        // own.
        ColorStateList color = colorStateOf(StyleManager.getMenuSlideTextSelect(style));
        if (null != color) {
            eyecareCheck.setTextColor(color);
        }
        if (eyecareCheck instanceof RadioButton) {
            ((RadioButton) eyecareCheck).setBackgroundResource(StyleManager.getMenuRadioButtonSelect(style));
        }
    }

}
