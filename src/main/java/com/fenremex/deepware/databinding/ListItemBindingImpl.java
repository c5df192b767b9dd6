/*
 * Concrete row binding. setScan stores the scan, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings then takes and clears the flags under the lock, reads six values from the scan
 * and writes them into the thumbnail and five text views. A null scan leaves all six values null,
 * so the views are cleared rather than keeping an earlier row's content. invalidateAll sets bit
 * 0x2, so the first rebind writes the views even before a scan is set.
 */
package com.fenremex.deepware.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenremex.deepware.BR;
import com.fenremex.deepware.R;
import com.fenremex.deepware.core.Scan;

/**
 * Concrete row binding. It puts the scan's thumbnail into itemImageView (slot 1) and its header,
 * time, type, status and detection strings into the texts in slots 2 to 6.
 */
public class ListItemBindingImpl extends ListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without an expression are listed by id; slots 1 to 6 belong to the bound
        // views, so the play icon and details column take 7 and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_play_icon, 7);
        sViewsWithIds.put(R.id.item_scan_details, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView fileHeaderText;
    @NonNull
    private final TextView scanTimeText;
    @NonNull
    private final TextView scanTypeText;
    @NonNull
    private final TextView scanStatusText;
    @NonNull
    private final TextView detectionText;

    // flag 0 (0x1L): scan
    // flag 1 (0x2L): null
    private long mDirtyFlags = -1L;
    public ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root 0, bound views 1 to 6, id-only views 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[8]
            );
        // Mapping is done, so the view's tag is cleared.
        this.itemImageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fileHeaderText = (TextView) bindings[2];
        this.fileHeaderText.setTag(null);
        this.scanTimeText = (TextView) bindings[3];
        this.scanTimeText.setTag(null);
        this.scanTypeText = (TextView) bindings[4];
        this.scanTypeText.setTag(null);
        this.scanStatusText = (TextView) bindings[5];
        this.scanStatusText.setTag(null);
        this.detectionText = (TextView) bindings[6];
        this.detectionText.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 belongs to no variable; it forces every view to be rewritten because
                // executeBindings tests the mask 0x3.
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
        // Only BR.scan is accepted; other ids return false.
        if (BR.scan == variableId) {
            setScan((Scan) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScan(@Nullable Scan scan) {
        // The field is written before the dirty bit is set, so the rebind requested below reads
        // the new scan.
        this.mScan = scan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding that BR.scan changed.
        notifyPropertyChanged(BR.scan);
        // requestRebind schedules executeBindings instead of running it now, so several setScan
        // calls before it runs collapse into one rebind.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change arrives here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setScan during the view writes
            // below sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String scanFileHeaderString = null;
        String scanScanTimeString = null;
        String scanScanTypeString = null;
        String scanScanStatusString = null;
        String scanDetectionString = null;
        Drawable scanThumbnail = null;
        Scan scan = mScan;

        // Only bits 0x1 and 0x2 are ever set, so any pending state passes. After invalidateAll,
        // for example, flags are 0x2 and 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null scan skips the reads, leaving all six values null.
                if (scan != null) {
                    // read scan.fileHeaderString
                    scanFileHeaderString = scan.getFileHeaderString();
                    // read scan.scanTimeString
                    scanScanTimeString = scan.getScanTimeString();
                    // read scan.scanTypeString
                    scanScanTypeString = scan.getScanTypeString();
                    // read scan.scanStatusString
                    scanScanStatusString = scan.getScanStatusString();
                    // read scan.detectionString
                    scanDetectionString = scan.getDetectionString();
                    // read scan.thumbnail
                    scanThumbnail = scan.getThumbnail();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.itemImageView, scanThumbnail);
            // TextViewBindingAdapter.setText skips the write when the text equals what the view
            // already shows, so rebinding the same scan does not reset the views.
            TextViewBindingAdapter.setText(this.fileHeaderText, scanFileHeaderString);
            TextViewBindingAdapter.setText(this.scanTimeText, scanScanTimeString);
            TextViewBindingAdapter.setText(this.scanTypeText, scanScanTypeString);
            TextViewBindingAdapter.setText(this.scanStatusText, scanScanStatusString);
            TextViewBindingAdapter.setText(this.detectionText, scanDetectionString);
        }
    }
}
