/*
 * Exposes the LiveData returned by ScanDb.getAll, fetched once when the view model is built, with
 * the database supplied through Hilt injection.
 */
package com.fenremex.deepware.ui.fragment.scan

import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.fenremex.deepware.core.Scan
import com.fenremex.deepware.core.ScanDb

class ScanViewModel @ViewModelInject constructor(
    db: ScanDb,
    @Assisted private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val list: LiveData<List<Scan>> = db.getAll()
}
