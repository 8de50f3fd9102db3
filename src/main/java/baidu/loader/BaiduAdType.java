/*
 * Integer codes for Baidu ad kinds, separate from the long codes BaiduAdLoader matches.
 */
package baidu.loader;

public interface BaiduAdType {

    int TYPE_BANNER = 1;

    int TYPE_FEED = 3;

    int TYPE_SPLASH = 4;

    int TYPE_VIDEO = 5;
}
