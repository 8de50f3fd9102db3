package app.ad.base.adx.style;

/**
 * Contract of the ADX style-18 ad (the my-center placement).
 */
public interface AdxStyle18Contract {
    /** Implemented by the page that hosts the style-18 ad. */
    interface AdxStyle18ClickListener {
    }
}
