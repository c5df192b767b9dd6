/*
 * Resolves the activity_splash views into the superclass fields and keeps a dirty-flag word that
 * decides whether a binding pass is pending. Construction maps ids to slots, assigns the views,
 * tags the root, then calls invalidateAll to set a flag and schedule a rebind. executeBindings
 * resets the flags without touching any view. setVariable accepts only the view model id.
 */
package com.fenremex.deepware.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.splash.SplashViewModel;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and needs no id entry. The two mapped ids take slots 1 and 2, giving
        // the 3-slot array built below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circularRelativeLayout, 1);
        sViewsWithIds.put(R.id.imageFenremexLogo, 2);
    }

    /**
     * A nonzero value means a pass is pending; -1 keeps it pending from field initialization
     * onward.
     */
    private long mDirtyFlags = -1L;
    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The constraintLayout field receives bindings[0], the layout root.
        // R.id.circularRelativeLayout was put at 1, so bindings[1] becomes circularRelativeLayout.
        super(bindingComponent, root, 0
            , (CircularRevealRelativeLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            );
        // Clears the tag on the root view before setRootTag stores this binding there.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is nonzero, so hasPendingBindings reports true until executeBindings resets
                // it.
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
        // Id 2 goes to setViewmodel; every other id yields false and leaves the binding unchanged.
        if (2 == variableId) {
            setViewmodel((SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SplashViewModel viewmodel) {
        this.mViewmodel = viewmodel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered zero local fields, so no observed field
        // can change.
        return false;
    }
}
