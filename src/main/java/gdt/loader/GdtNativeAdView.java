/*
 * Holds references to the views of one native GDT ad on top of AdRequestParams: its root view,
 * icon, title and action view, plus an arbitrary tag object. The setters only store the references
 * and the getters return them unchanged, so a view set here stays reachable for as long as this
 * object is.
 */
package gdt.loader;

import adsdk.config.AdRequestParams;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GdtNativeAdView extends AdRequestParams {

    private View adView;

    private ImageView iconView;

    private TextView titleView;

    private View actionView;

    private Object tag;

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setActionView(View actionView) {
        this.actionView = actionView;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }


    public Object getTag() {
        return tag;
    }

    public View getAdView() {
        return adView;
    }

    public TextView getTitleView() {
        return titleView;
    }


    public ImageView getIconView() {
        return iconView;
    }


    public View getActionView() {
        return actionView;
    }


    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
