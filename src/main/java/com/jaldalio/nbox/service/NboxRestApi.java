/*
 * Loads the daemon's configuration and its own device ID over HTTP, then answers questions about
 * folders, devices and GUI settings from that copy. The constructor starts readConfigFromDaemon,
 * which chains two GET requests, config then status. Only the innermost callback stores the API
 * key, config and device ID, all together, so isConfigLoaded() being true means all three are set.
 * The getters that read mConfig need that load to have finished. removeFolder and getFolderStatus
 * send their own requests with the current key, and removeFolder reads the config again
 * afterwards.
 */
package com.jaldalio.nbox.service;

import android.content.Context;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.bean.DeleteSyncFolderParamBean;
import com.jaldalio.nbox.http.ApiRequest;
import com.jaldalio.nbox.http.NboxGetRequest;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.model.Event;
import com.jaldalio.nbox.model.Folder;
import com.jaldalio.nbox.model.FolderStatus;
import com.jaldalio.nbox.util.GsonUtil;
import com.google.common.collect.ImmutableMap;

import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The daemon's config and status for the app, read from the daemon over HTTP.
 */
public class NboxRestApi {

    public interface OnReceiveEventListener {
        void onEvent(Event event);

        void onDone(long eventId);
    }

    public interface OnConfigLoadedListener {
        void onConfigLoaded();
    }

    public interface OnFolderStatusListener {
        void onFolderStatus(String folderId, FolderStatus folderStatus);
    }

    /**
     * The daemon's GUI settings: its address and the API key requests carry.
     */
    public static class Gui {
        public String address;
        public String apiKey;
    }

    /**
     * Gson fills this from the config JSON by field name; only folders, devices and gui are kept.
     */
    static class Config {
        List<Folder> folders;
        List<Device> devices;
        Gui gui;
    }

    static class SystemStatus {
        String myID;
    }

    @Inject
    NotificationHandler mNotificationHandler;

    private final Context mContext;
    private final URL mUrl;
    /**
     * Starts as the key passed in and is replaced by the key from the daemon's config once a load
     * finishes.
     */
    private String mApiKey;
    private Config mConfig;
    private String mLocalDeviceId;

    /**
     * Reads config and status from the daemon; the listener is answered once both are there.
     */
    public NboxRestApi(Context context, URL url, String apiKey, OnConfigLoadedListener listener) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
        mUrl = url;
        mApiKey = apiKey;
        readConfigFromDaemon(listener);
    }

    void readConfigFromDaemon(OnConfigLoadedListener listener) {
        new NboxGetRequest(mContext, mUrl, "/rest/system/config", mApiKey, null, configJson -> {
            Config config = GsonUtil.fromJson(configJson, Config.class);
            // The status request already uses the key from the fresh config, not mApiKey, which
            // may still be the initial one.
            new NboxGetRequest(mContext, mUrl, "/rest/system/status", config.gui.apiKey, null, statusJson -> {
                mLocalDeviceId = GsonUtil.fromJson(statusJson, SystemStatus.class).myID;
                // These fields are set only here, together, after both replies; during a refresh
                // the old config stays in use until this point.
                mApiKey = config.gui.apiKey;
                mConfig = config;
                if (listener != null) {
                    listener.onConfigLoaded();
                }
            });
        });
    }

    public boolean isConfigLoaded() {
        return mConfig != null;
    }

    /**
     * Needs a finished load; before it mConfig is null.
     */
    public List<Folder> getFolders() {
        return mConfig.folders;
    }

    /**
     * Deletes the sync folder in the daemon, then reads the config again.
     */
    public void removeFolder(String id) {
        DeleteSyncFolderParamBean paramBean = new DeleteSyncFolderParamBean();
        paramBean.setFolderID(id);
        // The folder ID goes in a JSON body. After the daemon replies, the config is read again
        // without a listener, so getFolders() shows the change only once that second load
        // completes.
        new JsonPostRequest(mContext, mUrl, "/rest/file/delsyncdir", mApiKey, GsonUtil.toJson(paramBean),
                result -> readConfigFromDaemon(null));
    }

    public void getFolderStatus(String id, OnFolderStatusListener listener) {
        // The folder ID is sent as the "folder" query parameter, and the listener gets the ID
        // back, so one listener can serve several folders.
        new NboxGetRequest(mContext, mUrl, "/rest/db/status", mApiKey, ImmutableMap.of("folder", id),
                result -> listener.onFolderStatus(id, GsonUtil.fromJson(result, FolderStatus.class)));
    }

    /**
     * The device whose ID the daemon reports as its own, or null if the config does not list it.
     */
    public Device getLocalDevice() {
        // Linear search of the configured devices for the ID taken from /rest/system/status.
        for (Device device : mConfig.devices) {
            if (mLocalDeviceId.equals(device.deviceID)) {
                return device;
            }
        }
        return null;
    }

    public URL getUrl() {
        return mUrl;
    }

    public Gui getGui() {
        return mConfig.gui;
    }

    private static class JsonPostRequest extends ApiRequest {
        JsonPostRequest(Context context, URL url, String path, String apiKey, String body,
                        OnSuccessListener onSuccessListener) {
            super(context, url, path, apiKey);
            // The request is sent from the constructor with an empty query map, so creating the
            // object is the whole call.
            connect(1, buildUri(Collections.<String, String>emptyMap()), body, onSuccessListener, null);
        }
    }
}
