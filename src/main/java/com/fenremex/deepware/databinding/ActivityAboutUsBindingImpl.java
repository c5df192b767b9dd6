/*
 * Keeps the about layout's version text in step with the view model through a dirty-flag cycle.
 * setViewmodel or invalidateAll sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * then takes and clears those bits under the object lock, reads getBuildVersionString and writes
 * it to the text. Nothing here is observed, so a later change to the version string inside the
 * same view model is not shown until setViewmodel or invalidateAll runs again.
 */
package com.fenremex.deepware.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenremex.deepware.BR;
import com.fenremex.deepware.R;
import com.fenremex.deepware.ui.activity.about.AboutUsViewModel;

/**
 * Concrete about binding. Its one expression puts viewmodel.buildVersionString into the version
 * text (slot 1, tag binding_1).
 */
public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are found by view id. Slots 0 and 1 hold the root and the version text,
        // located by their layout tags, so mapBindings needs an array of 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.website_text, 3);
        sViewsWithIds.put(R.id.terms_text, 4);
        sViewsWithIds.put(R.id.privacy_text, 5);
        sViewsWithIds.put(R.id.contact_button, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView versionText;

    // flag 0 (0x1L): viewmodel
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;
    /**
     * Finds every view in root first, then hands the array to the private constructor.
     */
    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (Toolbar) bindings[2]
            , (TextView) bindings[3]
            );
        // Removes the lookup tag left on the view now that it is held in a field.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.versionText = (TextView) bindings[1];
        this.versionText.setTag(null);
        // Links root back to this binding, so DataBindingUtil can find this instance from the
        // view.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills the version text even before a view
        // model is set; with no model the text is bound to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x2 alone already forces every expression, so
                // earlier bits add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // setViewmodel or invalidateAll.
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
        // Returns false for any other id, so a caller setting variables by id can tell this layout
        // has no such variable. A value of the wrong type throws ClassCastException in the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((AboutUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable AboutUsViewModel viewmodel) {
        // The field is written before the bit is set, so the pass that the bit triggers reads this
        // view model.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and no LiveData is registered here, so no change callback can
        // mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewmodel on another thread during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutUsViewModel viewmodel = mViewmodel;
        String viewmodelBuildVersionString = null;

        // 0x3 covers the view model bit and the full-rebind bit, and both recompute the one
        // expression. Example: after setViewmodel(null), dirtyFlags is 0x1, the read is skipped
        // and the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.buildVersionString
                    viewmodelBuildVersionString = viewmodel.getBuildVersionString();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.versionText, viewmodelBuildVersionString);
        }
    }
}
