/*
 * Lays out a chapter title block: init wraps the subtitle into lines that fit a given width in the
 * subtitle font and derives the block's pixel height from margins and the line count. The margins
 * and row padding are static and every constructor reloads them from dimension resources, so all
 * instances share the latest values. resetFlag is shared as well: while it is set, getHeight
 * reports -1 on every instance, and the next init clears it.
 */
package org.geometerplus.zlibrary.text.view;

import com.ixneren.reader.ui.ReaderSettings;
import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

public class ZLTextTitleElement extends ZLTextElement {
	public static boolean resetFlag = false;//重置画笔flag
	public static int TOP_MARGIN =-1;
	public static int  ROW_PADDING = 50;
	/**
	 * -1 means not measured yet; getHeight also overwrites it with -1 while resetFlag is set.
	 */
	public int mHeight = -1;
    private String mTitle;
    private String mSubTitle;
    private List<String> mSubTitleCache = new ArrayList<String>();
    private List<String> mTitleCache = new ArrayList<String>();
	
	public ZLTextTitleElement(String title,String subTitle){
		this.mTitle = title;
		this.mSubTitle = subTitle;
        TOP_MARGIN = GlobalApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.read_title_top_margin);
        ROW_PADDING = GlobalApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.read_title_row_padding);
        BOTTOM_MARGIN = GlobalApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.read_title_bottom_margin);
	}
	
	public static int BOTTOM_MARGIN = 430;
	
	public void init(ZLPaintContext context,int maxWidth){
		mSubTitleCache.clear();
        ZLAndroidPaintContext androidPaintContext = null;
        try{
            androidPaintContext = (ZLAndroidPaintContext) context;
        }catch(Exception e){
            e.printStackTrace();
        }
        ReaderSettings rs = ReaderSettings.getInstance();
        FBReaderApp fbReader = (FBReaderApp)FBReaderApp.Instance();
		// The height starts from both margins, so a subtitle that yields no lines still gives
		// TOP_MARGIN + BOTTOM_MARGIN.
		mHeight = TOP_MARGIN + BOTTOM_MARGIN;
		
		try{
		    
		    androidPaintContext.setFont(fbReader.SubTitleFontOption.getValue(), rs.getFontSize(), false, false, false, false);
		    String subTitle = mSubTitle;
            // The result is used as the number of leading characters that fit into maxWidth minus
            // one and a half space widths.
            int count = androidPaintContext.measureText(subTitle, (int)(maxWidth - androidPaintContext.getSpaceWidth()*1.5f));
	        // Each pass cuts one line off the front; the loop stops when the rest fits completely
	        // or when count is 0 because not even one character fits.
	        while(count > 0&& count <= subTitle.length()){
	        	mSubTitleCache.add(subTitle.substring(0, count));
	        	if(count >= subTitle.length()){
	        		break;
	        	}else{
	        		subTitle=subTitle.substring(count);
	        		count = androidPaintContext.measureText(subTitle, (int)(maxWidth - androidPaintContext.getSpaceWidth()*1.5f));
	        	}
	        }
            // Example: margins 40 and 100, string height 30, row padding 50 and two lines give 140
            // + 2 * 80 = 300.
            mHeight += (androidPaintContext.getStringHeight() + ROW_PADDING)*(mSubTitleCache.size());
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        resetFlag = false;
	}
	
	/**
	 * While the shared resetFlag is set, the stored height is discarded and -1 is returned so
	 * callers measure again.
	 */
	public int getHeight(){
	    if(resetFlag){
	        mHeight =-1;
	    }
		return mHeight;
	}
	
	public void setHeight(int height){
		this.mHeight = height;
	}
	
	public String getTitle(){
		return this.mTitle;
	}
	
	public String getSubTitle(){
		return this.mSubTitle;
	}
	
	public void setSubTitle(String subTitle){
	    this.mSubTitle = subTitle;
	}
	
	public List<String> getSubTitleCache(){
	    return mSubTitleCache;
	}
	
    public List<String> getTitleCache(){
        return mTitleCache;
    }
}
