/*
 * Wraps a single NumberPicker that is the fragment's whole view, with wrapping turned off. Callers
 * must wait until onCreateView has run before setting the listener or the range, since both
 * methods use mNumberPicker, which is null until then.
 */
package com.jaldalio.nbox.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.jaldalio.nbox.R;

public class NumberPickerFragment extends Fragment {

    private NumberPicker mNumberPicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mNumberPicker = (NumberPicker) inflater.inflate(R.layout.numberpicker_fragment, container, false);
        mNumberPicker.setWrapSelectorWheel(false);
        return mNumberPicker;
    }

    public void setOnValueChangedLisenter(NumberPicker.OnValueChangeListener onValueChangeListener) {
        mNumberPicker.setOnValueChangedListener(onValueChangeListener);
    }

    /**
     * With wrapping off, setValue clamps into range: max 10, min 1, default 15 shows 10.
     */
    public void updateNumberPicker(int maxValue, int minValue, int defaultValue) {
        mNumberPicker.setMaxValue(maxValue);
        mNumberPicker.setMinValue(minValue);
        // Before Android 10, setting the range turns wrapping back on.
        mNumberPicker.setWrapSelectorWheel(false);
        mNumberPicker.setValue(defaultValue);
    }
}
