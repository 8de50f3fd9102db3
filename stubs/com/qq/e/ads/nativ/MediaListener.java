// Stand-in for the GDT ad SDK's MediaListener (video playback events); the app's code only names
// the type, and the stand-in plays no video.
package com.qq.e.ads.nativ;

public interface MediaListener {
}
