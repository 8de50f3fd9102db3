package sdk.feed.ads.api.model;

import java.util.List;

/**
 * Content of one feed ad as the feed SDK delivers it.
 */
public interface FeedAdData {
    String getTitle();

    String getDesc();

    String getSource();

    String getIcon();

    List<String> getImgs();

    String getCtaText();
}
