package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Holds what the component injects into it; the working event loop is NboxEventProcessor.
 */
public class EventProcessor {

    @Inject
    SharedPreferences mPreferences;
    @Inject
    NotificationHandler mNotificationHandler;
}
