package com.jaldalio.nbox.util;

import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Takes the preferences through DaggerComponent.inject(Languages); nothing else uses it.
 */
public class Languages {

    @Inject
    SharedPreferences mPreferences;
}
