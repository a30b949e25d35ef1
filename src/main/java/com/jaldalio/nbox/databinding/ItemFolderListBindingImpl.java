/*
 * Data-binding class for the folder list item layout that ties nine child views and the root to
 * typed fields and binds no variables. The static table gives each view id a slot in the array
 * that mapBindings fills. The public constructor fills that array, and the private one hands the
 * typed views to the superclass and then invalidates everything. Because there are no expressions
 * to apply, the dirty flags only record that a rebind is pending, and executeBindings just clears
 * them.
 */
package com.jaldalio.nbox.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jaldalio.nbox.R;

public class ItemFolderListBindingImpl extends ItemFolderListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is the root, which is not listed
        // here, so 10 slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inner, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.directory, 4);
        sViewsWithIds.put(R.id.override, 5);
        sViewsWithIds.put(R.id.items, 6);
        sViewsWithIds.put(R.id.size, 7);
        sViewsWithIds.put(R.id.invalid, 8);
        sViewsWithIds.put(R.id.open_folder, 9);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ItemFolderListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // A null include table means no included layouts are resolved; the views land at the
        // indices given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemFolderListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not array order, so bindings[4]
        // (directory) comes before bindings[1] (inner); the 0 is the number of observed local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; any non-zero value counts as pending in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starting with all bits set makes the binding report pending work even before the
     * constructor's invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
