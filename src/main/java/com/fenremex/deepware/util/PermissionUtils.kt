/*
 * Reports whether READ_EXTERNAL_STORAGE is currently granted to the given context's app. It never
 * requests the permission.
 */
package com.fenremex.deepware.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    fun isStoragePermissionGranted(context: Context) = ContextCompat.checkSelfPermission(
        context, Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED
}
