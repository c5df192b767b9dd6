/*
 * Ties the activity_settings layout to concrete views and tracks whether a binding pass is
 * pending. The public constructor resolves views by id into an array through mapBindings. The
 * private constructor casts each slot into a superclass field, tags the root and calls
 * invalidateAll, which sets mDirtyFlags and schedules a rebind. executeBindings only clears the
 * flags, so hasPendingBindings turns false after the first pass. setViewmodel stores the model
 * without marking anything dirty.
 */
package com.fenremex.deepware.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.settings.SettingsViewModel;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, which is why
        // mapBindings is asked for 4 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.settings, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so a pass counts as pending even before invalidateAll runs;
     * any nonzero value means pending.
     */
    private long mDirtyFlags = -1L;
    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds. For example, R.id.settings was put at 3, so bindings[3] is
        // cast to FrameLayout and becomes the settings field. A view of another type under that id
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (AppBarLayout) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag, then records this binding on the root so a later bind on the
        // same view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it is passed to setViewmodel; a value of the wrong
        // type throws ClassCastException. Any other id returns false to tell the caller the
        // variable was ignored.
        if (2 == variableId) {
            setViewmodel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SettingsViewModel viewmodel) {
        // Stores the reference only. It sets no dirty bit and requests no rebind, so the value
        // reaches callers only through getViewmodel.
        this.mViewmodel = viewmodel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no view expressions to evaluate, so a pass just marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
