/*
 * Holds the home screen's selection state as LiveData: the chosen file's Uri and type, the chosen
 * scan type and the link text typed by the user. Each mutable field is private and exposed
 * read-only, so only these methods write it, and null types passed in fall back to EMPTY and NONE
 * so observers never receive a null type.
 */
package com.fenremex.deepware.ui.fragment.home

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenremex.deepware.R
import com.fenremex.deepware.core.FileType
import com.fenremex.deepware.core.ScanType
import com.fenremex.deepware.util.ResourceProvider

class HomeViewModel : ViewModel() {

    private val rp = ResourceProvider()

    private val _fileUri = MutableLiveData<Uri?>()
    val fileUri: LiveData<Uri?> = _fileUri

    private val _fileType = MutableLiveData(FileType.EMPTY)
    val fileType: LiveData<FileType> = _fileType

    private val _scanType = MutableLiveData(ScanType.NONE)
    val scanType: LiveData<ScanType> = _scanType

    private val _linkToScan = MutableLiveData<String>()
    val linkToScan: LiveData<String> = _linkToScan

    /**
     * Resolved once when the view model is built, not on each read.
     */
    val invisibleLayoutText = rp.getString(R.string.empty_layout)


    /**
     * Clears the scan type along with the file so a removed file never keeps a scan choice made
     * for it.
     */
    fun removeFile() {
        setFile(null, FileType.EMPTY)
        setScanType(ScanType.NONE)
    }

    fun textChanged(text: String) {
        _linkToScan.value = text
    }

    fun setFile(uri: Uri?, type: FileType?) {
        _fileUri.value = uri
        _fileType.value = type ?: FileType.EMPTY
    }

    fun setScanType(scanType: ScanType?) {
        _scanType.value = scanType ?: ScanType.NONE
    }
}
