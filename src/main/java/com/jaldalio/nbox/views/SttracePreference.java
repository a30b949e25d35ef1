/*
 * Offers a multi-select list of debug facility names whose choices are rebuilt each time the
 * dialog opens. The names come from the string set stored under "debug_facilities_available", or
 * from a built-in list when that set is empty. They are sorted and used as both labels and stored
 * values. The saved selection is then trimmed to names still offered before the dialog appears.
 */
package com.jaldalio.nbox.views;

import android.content.Context;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SttracePreference extends MultiSelectListPreference {
    private final String TAG = "SttracePreference";

    public SttracePreference(Context context) {
        this(context, null);
    }

    public SttracePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // An empty default means no facility is selected until the user picks some.
        setDefaultValue(new TreeSet<String>());
    }

    /**
     * Refreshes the selectable facilities and the current selection before
     * the dialog is shown.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void showDialog(Bundle state) {
        /**
         * Get the previously selected facilities from SharedPreferences.
         */
        Set<String> lastTimeTracedFacilities = getSharedPreferences()
                .getStringSet(getKey(), new HashSet<String>());
        // Copied because the set returned by getStringSet must not be modified, and the retainAll
        // below would otherwise alter the stored preference.
        Set<String> currTimeTracedFacilities = new HashSet<String>(
                lastTimeTracedFacilities);

        CharSequence[] debugFacilities = getDebugFacilities();

        // Drops saved names that are no longer offered, e.g. saved {"db","foo"} with no "foo" in
        // the list leaves {"db"}, so every selected value has a matching entry.
        filterRemovedDebugFacilities(currTimeTracedFacilities, debugFacilities);

        // Labels and values share one array, so the saved value is the facility name itself.
        setEntries(debugFacilities);
        setEntryValues(debugFacilities);

        setValues(currTimeTracedFacilities);

        // Entries, values and selection must all be set before the base class builds the dialog
        // from them.
        super.showDialog(state);
    }

    private void filterRemovedDebugFacilities(
            Set<String> lastTimeTracedFacilities, CharSequence[] debugFacilities) {
        // The array holds String objects, so equals matches them against the saved strings.
        lastTimeTracedFacilities.retainAll(new HashSet<CharSequence>(
                Arrays.asList(debugFacilities)));
    }

    /**
     * Get alphabetized list of debug facilities from preferences, falling back
     * using hard coded list.
     *
     * @return An alphabetical list of compiled in facilities.
     */
    private CharSequence[] getDebugFacilities() {
        List<String> facilities = new ArrayList<String>();

        Set<String> facilitiesStringSet = getSharedPreferences().getStringSet(
                "debug_facilities_available", new HashSet<String>());

        /**
         * Use a defensive copy to avoid breaking the invariant of not modifying
         * the returned set.
         */
        Set<String> facilitySet = new HashSet<String>(facilitiesStringSet);

        // An absent key and an empty stored set both fall through to the built-in list.
        if (!facilitySet.isEmpty()) {
            for (String facility : facilitySet) {
                facilities.add(facility);
            }
        } else {
            Log.w(TAG,
                    "getDebugFacilities: Failed to get facilities from prefs, falling back to hardcoded list.");
            facilities.add("beacon");
            facilities.add("config");
            facilities.add("connections");
            facilities.add("db");
            facilities.add("dialer");
            facilities.add("discover");
            facilities.add("events");
            facilities.add("fs");
            facilities.add("http");
            facilities.add("main");
            facilities.add("model");
            facilities.add("nat");
            facilities.add("pmp");
            facilities.add("protocol");
            facilities.add("scanner");
            facilities.add("sha256");
            facilities.add("stats");
            facilities.add("sync");
            facilities.add("upgrade");
            facilities.add("upnp");
            facilities.add("versioner");
            facilities.add("walkfs");
            facilities.add("watchaggregator");
        }

        CharSequence[] cs = facilities
                .toArray(new CharSequence[facilities.size()]);

        // HashSet iteration order is arbitrary, so sorting gives a steady alphabetical display.
        Arrays.sort(cs);

        return cs;
    }

}
