// Stand-in for the iclicash ad SDK's ICliBundle: the content of one delivered ad. The stand-in
// delivers the plain stand-in ad as one plain image (DataType 1, DataContent 2) with an empty URL.
package com.iclicash.advlib.core;

public class ICliBundle {
    /** Empty when the load succeeded. */
    public String lastError = "";
    public int DataType = 1;
    /** 1 and 3: text with image; 2: a plain image. */
    public int DataContent = 2;
    public String[] bmpurlarr = {standin.ads.PlainAd.IMAGE_URL};
    public String title = standin.ads.PlainAd.TITLE;
    public String content = standin.ads.PlainAd.DESCRIPTION;
}
