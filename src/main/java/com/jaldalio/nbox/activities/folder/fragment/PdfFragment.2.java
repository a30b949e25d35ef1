package com.jaldalio.nbox.activities.folder.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

/**
 * Only holds the list field that PdfFragment_ViewBinding sets and clears.
 */
public class PdfFragment extends Fragment {
    RecyclerView rvTextList;
}
