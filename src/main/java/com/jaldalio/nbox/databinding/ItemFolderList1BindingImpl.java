/*
 * Concrete binding for item_folder_list1. A static table assigns slots 1 to 11 to the child view
 * ids, and mapBindings fills a twelve-slot array from the inflated root, where slot 0 is the root
 * itself. The constructor casts each slot and hands all twelve to the base class in its parameter
 * order, including the root as llItemFolder. No variables or observed fields exist, so rebinding
 * only clears mDirtyFlags.
 */
package com.jaldalio.nbox.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldalio.nbox.R;

public class ItemFolderList1BindingImpl extends ItemFolderList1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left out of this table because mapBindings places the root view there. That is
        // why the array size passed below is 12, covering slots 0 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_file_type, 1);
        sViewsWithIds.put(R.id.tv_file_name, 2);
        sViewsWithIds.put(R.id.iv_file_sync_state, 3);
        sViewsWithIds.put(R.id.tv_trans_state, 4);
        sViewsWithIds.put(R.id.rl_sync, 5);
        sViewsWithIds.put(R.id.rl_progress, 6);
        sViewsWithIds.put(R.id.srp_stroke, 7);
        sViewsWithIds.put(R.id.iv_load_state, 8);
        sViewsWithIds.put(R.id.tv_sync_rate, 9);
        sViewsWithIds.put(R.id.tv_sync_need_time, 10);
        sViewsWithIds.put(R.id.iv_item_menu, 11);
    }

    public ItemFolderList1BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemFolderList1BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.srp_stroke maps to 7, so bindings[7] is cast to SimpleRoundProgress and
        // passed in the srpStroke position. bindings[0], the root, goes in the llItemFolder
        // position.
        super(bindingComponent, root, 0
            , (com.jaldalio.nbox.views.GifView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.jaldalio.nbox.views.SimpleRoundProgress) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // The root is held only through llItemFolder, so its tag is cleared through that field
        // rather than through a separate root field.
        this.llItemFolder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Records one pending change and asks for a rebind. executeBindings later resets
                // the flags to 0.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and value, and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed; the constructor passed 0 as their
        // count.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
