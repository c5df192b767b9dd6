/*
 * Shows one scan from a DetailsViewModel in the details layout. setViewmodel and invalidateAll set
 * dirty bits and ask for a rebind. executeBindings then reads viewmodel.getScan(), registers that
 * LiveData as local field 0 and copies six strings and a drawable from its current value into the
 * views. When the observed LiveData changes, onFieldChange sets bit 0x1 and the base class
 * schedules the next pass, so updates arrive without another setViewmodel. As with any LiveData in
 * data binding, those updates arrive only while a lifecycle owner is set on the binding.
 */
package com.fenremex.deepware.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenremex.deepware.BR;
import com.fenremex.deepware.R;
import com.fenremex.deepware.core.Scan;
import com.fenremex.deepware.ui.activity.details.DetailsViewModel;

/**
 * Concrete details binding. viewmodel.scan is observed as local field 0, so every new value of
 * that LiveData rebinds the thumbnail (slot 1) and the six texts (slots 2 to 7).
 */
public class ActivityDetailsBindingImpl extends ActivityDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 12 are found by id. Slots 0 to 7 are the root and the views tagged for
        // expressions, so mapBindings needs 13 entries.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.details_open_media, 9);
        sViewsWithIds.put(R.id.details_view_on_web, 10);
        sViewsWithIds.put(R.id.details_send_to_deepware, 11);
        sViewsWithIds.put(R.id.details_fab_delete, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView thumbnailView;
    @NonNull
    private final TextView scanTimeText;
    @NonNull
    private final TextView scanTypeText;
    @NonNull
    private final TextView scanStatusText;
    @NonNull
    private final TextView detectionText;

    // flag 0 (0x1L): viewmodel.scan
    // flag 1 (0x2L): viewmodel
    // flag 2 (0x4L): null
    private long mDirtyFlags = -1L;
    public ActivityDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds all 13 views before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the LiveData viewmodel.scan.
        super(bindingComponent, root, 1
            , (Button) bindings[12]
            , (Button) bindings[9]
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (Toolbar) bindings[8]
            );
        // Views that carry expressions but have no public field are kept here. Their lookup tags
        // are cleared once each one is stored.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.scanTimeText = (TextView) bindings[3];
        this.scanTimeText.setTag(null);
        this.scanTypeText = (TextView) bindings[4];
        this.scanTypeText.setTag(null);
        this.scanStatusText = (TextView) bindings[5];
        this.scanStatusText.setTag(null);
        this.detectionText = (TextView) bindings[6];
        this.detectionText.setTag(null);
        // The superclass already stored scanFileName and scanMessage, so only their lookup tags
        // are removed here.
        this.scanFileName.setTag(null);
        this.scanMessage.setTag(null);
        // Registers this binding on root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // 0x4 is the full-rebind bit. The first pass runs even with no view model and binds null
        // everywhere.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, because 0x4 alone makes every expression recompute.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x1 from a LiveData change that has not been
            // applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel variable is known; other ids return false. A value that is not a
        // DetailsViewModel fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable DetailsViewModel viewmodel) {
        // Stored before the bit is set so the scheduled pass reads the new model. The old model's
        // scan LiveData stays observed until that pass swaps the registration.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding's own viewmodel property, apart from the view rebind.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the id given to updateLiveDataRegistration for viewmodel.scan. Any
        // other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelScan((LiveData<Scan>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelScan(LiveData<Scan> viewmodelScan, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Returning true makes the base class
        // request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that lands mid-pass sets a new bit
            // for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewmodelScanFileHeaderString = null;
        String viewmodelScanScanTimeString = null;
        String viewmodelScanScanTypeString = null;
        String viewmodelScanScanStatusString = null;
        String viewmodelScanDetectionString = null;
        String viewmodelScanMessage = null;
        Drawable viewmodelScanThumbnail = null;
        LiveData<Scan> viewmodelScan = null;
        Scan viewmodelScanGetValue = null;
        DetailsViewModel viewmodel = mViewmodel;

        // 0x7 covers every bit, so any change recomputes all seven values; scan-only changes have
        // no narrower path.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.scan
                    viewmodelScan = viewmodel.getScan();
                }
                // Runs even when viewmodelScan is null, which drops the observer on a previous
                // model's LiveData. With a different LiveData, the observer moves there.
                updateLiveDataRegistration(0, viewmodelScan);


                // An unset LiveData, or one holding null, leaves every value null.
                if (viewmodelScan != null) {
                    // read viewmodel.scan.getValue()
                    viewmodelScanGetValue = viewmodelScan.getValue();
                }


                // All six strings and the thumbnail come from the same Scan object, so the views
                // never mix two scans.
                if (viewmodelScanGetValue != null) {
                    // read viewmodel.scan.getValue().fileHeaderString
                    viewmodelScanFileHeaderString = viewmodelScanGetValue.getFileHeaderString();
                    // read viewmodel.scan.getValue().scanTimeString
                    viewmodelScanScanTimeString = viewmodelScanGetValue.getScanTimeString();
                    // read viewmodel.scan.getValue().scanTypeString
                    viewmodelScanScanTypeString = viewmodelScanGetValue.getScanTypeString();
                    // read viewmodel.scan.getValue().scanStatusString
                    viewmodelScanScanStatusString = viewmodelScanGetValue.getScanStatusString();
                    // read viewmodel.scan.getValue().detectionString
                    viewmodelScanDetectionString = viewmodelScanGetValue.getDetectionString();
                    // read viewmodel.scan.getValue().message
                    viewmodelScanMessage = viewmodelScanGetValue.getMessage();
                    // read viewmodel.scan.getValue().thumbnail
                    viewmodelScanThumbnail = viewmodelScanGetValue.getThumbnail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.thumbnailView, viewmodelScanThumbnail);
            // Like the thumbnail, every text is written on each pass, null included. Example: a
            // scan LiveData holding null leaves the thumbnail empty and all six texts null.
            TextViewBindingAdapter.setText(this.scanFileName, viewmodelScanFileHeaderString);
            TextViewBindingAdapter.setText(this.scanTimeText, viewmodelScanScanTimeString);
            TextViewBindingAdapter.setText(this.scanTypeText, viewmodelScanScanTypeString);
            TextViewBindingAdapter.setText(this.scanStatusText, viewmodelScanScanStatusString);
            TextViewBindingAdapter.setText(this.detectionText, viewmodelScanDetectionString);
            TextViewBindingAdapter.setText(this.scanMessage, viewmodelScanMessage);
        }
    }
}
