/*
 * Drives the home screen layout from a HomeViewModel. It sets which selector, preview and buttons
 * are visible, which URI the image or video preview loads, and the warning text. executeBindings
 * reads the model's fileUri and fileType LiveData, keeps them observed as local fields 0 and 1,
 * and maps the current type to visibilities and the current URI to the matching preview. Dirty
 * bits limit the work: a URI change reloads only the previews, and a type change also redoes
 * visibility. Only a new view model or a full rebind rereads invisibleLayoutText, which is not
 * observed.
 */
package com.fenremex.deepware.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.fenremex.deepware.BR;
import com.fenremex.deepware.R;
import com.fenremex.deepware.core.FileType;
import com.fenremex.deepware.ui.fragment.home.HomeViewModel;

/**
 * Concrete home binding. viewmodel.fileUri and viewmodel.fileType are observed as local fields 0
 * and 1. The selectors (slots 1 and 5) show while no file is chosen; a chosen image goes into
 * imageView with its Remove and Scan buttons (slots 2 to 4), a chosen video into videoView with
 * play, pause, Remove and Scan (slots 6 to 10). Slot 11 shows viewmodel.invisibleLayoutText.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 12 to 22 are found by id. Slots 0 to 11 are the root and the views tagged for
        // expressions, so mapBindings needs 23 entries.
        sViewsWithIds.put(R.id.layout_link, 12);
        sViewsWithIds.put(R.id.scan_link_header, 13);
        sViewsWithIds.put(R.id.scan_link_desc, 14);
        sViewsWithIds.put(R.id.scan_link_field, 15);
        sViewsWithIds.put(R.id.link_scan_button, 16);
        sViewsWithIds.put(R.id.layout_image, 17);
        sViewsWithIds.put(R.id.scan_image_header, 18);
        sViewsWithIds.put(R.id.image_image_icon, 19);
        sViewsWithIds.put(R.id.layout_video, 20);
        sViewsWithIds.put(R.id.scan_video_header, 21);
        sViewsWithIds.put(R.id.image_video_icon, 22);
    }
    // views
    @NonNull
    private final ScrollView rootLayout;

    // flag 0 (0x1L): viewmodel.fileUri
    // flag 1 (0x2L): viewmodel.fileType
    // flag 2 (0x4L): viewmodel
    // flag 3 (0x8L): null
    private long mDirtyFlags = -1L;
    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds all 23 views before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the LiveData viewmodel.fileUri and viewmodel.fileType.
        super(bindingComponent, root, 2
            , (TextView) bindings[11]
            , (ImageView) bindings[19]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[22]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[20]
            , (Button) bindings[16]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (TextView) bindings[18]
            , (TextView) bindings[14]
            , (EditText) bindings[15]
            , (TextView) bindings[13]
            , (TextView) bindings[21]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (ConstraintLayout) bindings[5]
            , (VideoView) bindings[6]
            );
        // Each view with an expression was located by a lookup tag, which is cleared once the
        // superclass has stored the view.
        this.emptyListWarningText.setTag(null);
        this.imageRemoveButton.setTag(null);
        this.imageScanButton.setTag(null);
        this.imageSelector.setTag(null);
        this.imageView.setTag(null);
        // The root ScrollView has no public field, so it is cast from slot 0 and kept here.
        this.rootLayout = (ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.pauseVideo.setTag(null);
        this.playVideo.setTag(null);
        this.videoRemoveButton.setTag(null);
        this.videoScanButton.setTag(null);
        this.videoSelector.setTag(null);
        this.videoView.setTag(null);
        // Registers this binding on root so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Sets 0x8, the full-rebind bit, so the first pass sets every visibility and preview even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits, because 0x8 alone passes all three masks used in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Includes bits 0x1 and 0x2 from LiveData changes that have not been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false. A value that is not a HomeViewModel fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable HomeViewModel viewmodel) {
        // Set before bit 0x4 so the scheduled pass reads this model. The previous model's LiveData
        // stay observed until that pass registers slots 0 and 1 again.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids follow the updateLiveDataRegistration calls: 0 is fileUri and 1 is fileType.
        // Anything else returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFileUri((LiveData<Uri>) object, fieldId);
            case 1 :
                return onChangeViewmodelFileType((LiveData<FileType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFileUri(LiveData<Uri> viewmodelFileUri, int fieldId) {
        // A LiveData change arrives as BR._all. Returning true makes the base class request a
        // rebind for the URI bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFileType(LiveData<FileType> viewmodelFileType, int fieldId) {
        // Same for fileType, with bit 0x2, which reaches the visibility block as well as the
        // previews.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a LiveData update during the pass is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Uri> viewmodelFileUri = null;
        Uri viewmodelFileUriGetValue = null;
        LiveData<FileType> viewmodelFileType = null;
        FileType viewmodelFileTypeGetValue = null;
        String viewmodelInvisibleLayoutText = null;
        int viewmodelFileTypeEMPTYViewVISIBLEViewGONE = 0;
        int viewmodelFileTypeIMAGEViewVISIBLEViewGONE = 0;
        int viewmodelFileTypeVIDEOViewVISIBLEViewGONE = 0;
        Uri viewmodelFileTypeIMAGEViewmodelFileUriJavaLangObjectNull = null;
        Uri viewmodelFileTypeVIDEOViewmodelFileUriJavaLangObjectNull = null;
        HomeViewModel viewmodel = mViewmodel;

        // 0xf covers every bit, so this block runs on any change; inside it, only
        // invisibleLayoutText is gated more narrowly.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xc is the view model bit or the full-rebind bit. invisibleLayoutText is a plain
            // getter with no observer, so only these bits can refresh it. Example: a fileUri-only
            // change (0x1) skips this read and also skips the setText below, so the old text
            // stays.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.invisibleLayoutText
                        viewmodelInvisibleLayoutText = viewmodel.getInvisibleLayoutText();
                    }
            }

                // Both LiveData are fetched even if only one changed, because each pass registers
                // both slots again.
                if (viewmodel != null) {
                    // read viewmodel.fileUri
                    viewmodelFileUri = viewmodel.getFileUri();
                    // read viewmodel.fileType
                    viewmodelFileType = viewmodel.getFileType();
                }
                // A null LiveData here removes the observer from that slot, and a different
                // instance moves it.
                updateLiveDataRegistration(0, viewmodelFileUri);
                updateLiveDataRegistration(1, viewmodelFileType);


                // An unset LiveData yields null, which makes every FileType comparison below
                // false.
                if (viewmodelFileUri != null) {
                    // read viewmodel.fileUri.getValue()
                    viewmodelFileUriGetValue = viewmodelFileUri.getValue();
                }
                if (viewmodelFileType != null) {
                    // read viewmodel.fileType.getValue()
                    viewmodelFileTypeGetValue = viewmodelFileType.getValue();
                }

                // read viewmodel.fileType.getValue() == FileType.EMPTY ? View.VISIBLE : View.GONE
                viewmodelFileTypeEMPTYViewVISIBLEViewGONE = ((viewmodelFileTypeGetValue == FileType.EMPTY) ? (View.VISIBLE) : (View.GONE));
                // read viewmodel.fileType.getValue() == FileType.IMAGE ? View.VISIBLE : View.GONE
                viewmodelFileTypeIMAGEViewVISIBLEViewGONE = ((viewmodelFileTypeGetValue == FileType.IMAGE) ? (View.VISIBLE) : (View.GONE));
                // read viewmodel.fileType.getValue() == FileType.VIDEO ? View.VISIBLE : View.GONE
                viewmodelFileTypeVIDEOViewVISIBLEViewGONE = ((viewmodelFileTypeGetValue == FileType.VIDEO) ? (View.VISIBLE) : (View.GONE));
                // read viewmodel.fileType.getValue() == FileType.IMAGE ? viewmodel.fileUri.getValue() : null
                viewmodelFileTypeIMAGEViewmodelFileUriJavaLangObjectNull = ((viewmodelFileTypeGetValue == FileType.IMAGE) ? (viewmodelFileUriGetValue) : (null));
                // read viewmodel.fileType.getValue() == FileType.VIDEO ? viewmodel.fileUri.getValue() : null
                viewmodelFileTypeVIDEOViewmodelFileUriJavaLangObjectNull = ((viewmodelFileTypeGetValue == FileType.VIDEO) ? (viewmodelFileUriGetValue) : (null));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.emptyListWarningText, viewmodelInvisibleLayoutText);
        }
        // 0xe covers fileType, the view model or a full rebind, so a fileUri-only change skips
        // this block. Example: fileType IMAGE hides both selectors, shows the image view and its
        // two buttons, and hides the five video views. A null file type, as before any value is
        // posted, hides all ten views, the selectors included.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.imageSelector.setVisibility(viewmodelFileTypeEMPTYViewVISIBLEViewGONE);
            this.videoSelector.setVisibility(viewmodelFileTypeEMPTYViewVISIBLEViewGONE);
            this.imageView.setVisibility(viewmodelFileTypeIMAGEViewVISIBLEViewGONE);
            this.imageRemoveButton.setVisibility(viewmodelFileTypeIMAGEViewVISIBLEViewGONE);
            this.imageScanButton.setVisibility(viewmodelFileTypeIMAGEViewVISIBLEViewGONE);
            this.videoView.setVisibility(viewmodelFileTypeVIDEOViewVISIBLEViewGONE);
            this.playVideo.setVisibility(viewmodelFileTypeVIDEOViewVISIBLEViewGONE);
            this.pauseVideo.setVisibility(viewmodelFileTypeVIDEOViewVISIBLEViewGONE);
            this.videoRemoveButton.setVisibility(viewmodelFileTypeVIDEOViewVISIBLEViewGONE);
            this.videoScanButton.setVisibility(viewmodelFileTypeVIDEOViewVISIBLEViewGONE);
        }
        // 0xf matches any bit, so the previews are reloaded on every pass. The URI goes only to
        // the preview that matches the file type, and the other preview receives null. Example:
        // fileType VIDEO with URI u loads u into videoView and passes null to
        // imageView.setImageURI.
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            this.imageView.setImageURI(viewmodelFileTypeIMAGEViewmodelFileUriJavaLangObjectNull);
            this.videoView.setVideoURI(viewmodelFileTypeVIDEOViewmodelFileUriJavaLangObjectNull);
        }
    }
}
