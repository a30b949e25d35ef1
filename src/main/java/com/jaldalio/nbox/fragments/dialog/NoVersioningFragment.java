/*
 * Supplies a fragment whose only behaviour is inflating the fragment_no_versioning layout as its
 * view, without attaching it to the container.
 */
package com.jaldalio.nbox.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldalio.nbox.R;

public class NoVersioningFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_versioning, container, false);
    }

}
