/*
 * Holds the latest video request result. FindVideoCallback writes the package-private fields
 * directly, and readers use the getters. getInstance lazily creates one shared instance with
 * double-checked locking. The public constructor still allows separate holders, and a callback
 * fills only the holder it was given.
 */
package com.ixneren.mvp.presenter;

import com.ixneren.readerapi.network.UrlManager;
import com.cysanor.freebook.common.enity.BookVideoBean;

import java.util.List;

/**
 * desc   : Find页面携带信息
 */
public class FindVideoHolder {

    private static final String TAG = "FindPresenter";

    /**
     * This is the shared instance returned by getInstance; it stays null until the first call.
     */
    private static FindVideoHolder instance;

    String requestId;

    List<BookVideoBean> videoList;

    /**
     * hasData starts false, so getters report no data until a successful response with entries
     * arrives.
     */
    boolean hasData = false;

    public FindVideoHolder(){

    }

    public String getRequestId(){
        return  requestId;
    }

    public List<BookVideoBean> getVideoList(){
        return videoList;
    }

    public boolean isHasData(){
        return hasData;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static FindVideoHolder getInstance(){
        if(instance == null){
            synchronized (FindVideoHolder.class){
                if(instance == null){
                    instance = new FindVideoHolder();
                }
            }
        }
        return instance;
    }


    public void checkUrlConfig(String url){
        String defau = UrlManager.ApiEndpoints.getDefaultUrl();
        if (defau == null){

        }
    }


}
