/*
 * Holds the id of the scan being shown and a LiveData of that scan row from ScanDb, which the
 * details layout binds to.
 */
package com.fenremex.deepware.ui.activity.details

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanDb

class DetailsViewModel @ViewModelInject constructor(
    private val db: ScanDb,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    private val _scanId = MutableLiveData<Long>()
    val scanId: LiveData<Long> = _scanId
    var scan: LiveData<Scan>? = null

    /**
     * Each call replaces scan with a fresh LiveData query for the new id, so anything observing
     * the previous object does not see the change.
     */
    fun setScanId(scanId: Long) {
        _scanId.value = scanId
        scan = db.getLiveScanById(scanId)
    }
}
