package app.ads.model;

import android.content.res.Configuration;
import android.view.View;

import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaADData;

import java.util.List;

/**
 * Playback and data interface for one native video ad, fed by bindData. isVideoLoaded is
 * deprecated; isLoaded reports whether the ad is ready.
 */
public interface NativeVideoAd {

    /**
     * 注册曝光事件
     */
    void onExposured(View parent);

    /**
     * 绑定广告视图
     */
    void bindView(View parent);

    /**
     * 设置自定义素材
     * @param materialId 素材标识
     * @param view 自定义素材视图
     */
    void setCustomView(int materialId, View view);

    /**
     * 绑定MediaView
     *
     * @param mediaView 该广告绑定的mediaview
     * @param autoPlay 是否自动播放
     */
    void bindMediaView(MediaView mediaView, boolean autoPlay);

    /**
     * 设置是否静音
     */
    void setMuted(boolean muted);

    /**
     * 获取是否静音
     */
    boolean isMuted();

    /**
     * 视频播放
     */
    void play();

    /**
     * 视频暂停
     */
    void pause();

    /**
     * 视频恢复
     */
    void resume();

    /**
     * 视频停止
     */
    void stop();

    /**
     * 广告是否已经准备好
     */
    boolean isLoaded();

    /**
     * 视频是否已加载
     */
    @Deprecated
    boolean isVideoLoaded();

    /**
     * 获取视频文件大小
     */
    long getFileSize();

    /**
     * 获取视频地址
     */
    String getVideoUrl();

    /**
     * 获取视频时长
     */
    double getVideoDuration();

    /**
     * 是否正在播放视频
     *
     * @return  true代表正在播放，false 代表没有播放
     */
    boolean isPlaying();

    /**
     * 获取视频已经播放的时长
     *
     * @return  视频已经播放的时长
     */
    int getCurrentPosition();

    /**
     * 获取视频总时长
     *
     * @return  视频总时长
     */
    int getDuration();

    /**
     * 获取视频播放进度
     *
     * @return  播放进度
     */
    int getProgress();

    /**
     * 获取视频缓冲进度
     *
     * @return  视频缓冲进度
     */
    int getBufferProgress();

    /**
     * 获取视频的高度
     *
     * @return  视频高度
     */
    int getVideoHeight();

    /**
     * 获取视频的宽度
     *
     * @return  视频宽度
     */
    int getVideoWidth();

    /**
     * 获取视频播放地址
     */
    String getPlayUrl();

    /**
     * Takes the SDK's MediaListener type, so callers depend on that SDK to receive playback
     * events.
     */
    void setMediaListener(MediaListener mediaListener);

    void destroy();

    /**
     * 用于监听横竖屏切换事件
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 给当前对象绑定广告数据
     */
    boolean bindData(NativeMediaADData data);

    /**
     * 广告文案标题
     */
    String getTitle();
    /**
     * 广告文案内容
     */
    String getDescription();
    /**
     * 广告封面图片
     */
    List<String> getImageList();

}
