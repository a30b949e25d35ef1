package com.jaldalio.nbox;

import android.app.Application;
import android.content.Context;

import com.jaldalio.nbox.bean.UserData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Builds the Dagger component, holds the logged-in user and the search history, and gives
 * the utilities that take no Context (RxToast, SPUtil, ...) the application context.
 */
public class SyncthingApp extends Application {

    private static SyncthingApp sInstance;
    private static UserData sUserInfo;
    private static List<String> sSearchData = new ArrayList<>();

    @Inject
    DaggerComponent mComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DaggerDaggerComponent.builder()
                .syncthingModule(new SyncthingModule(this))
                .build()
                .inject(this);
    }

    public DaggerComponent component() {
        return mComponent;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * Null until someone logs in.
     */
    public static UserData getUserInfo() {
        return sUserInfo;
    }

    public static void setUserInfo(UserData userInfo) {
        sUserInfo = userInfo;
    }

    public static List<String> getSearchData() {
        return sSearchData;
    }

    public static void setSearchData(List<String> searchData) {
        sSearchData = searchData;
    }
}
