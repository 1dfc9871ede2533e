/*
 * Checks runtime permissions with ContextCompat and maps the result to PermissionStatus, returning
 * only OnPermissionGranted or OnPermissionDeniend.
 */
package com.dorretra.music.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtil {

    /**
     * 检查单个权限是否被允许
     */
    fun checkPermissionStatus(context: Activity, permission: String): PermissionStatus {
        // Any result other than granted counts as denied.
        return if (ContextCompat.checkSelfPermission(context, permission)!=PackageManager.PERMISSION_GRANTED){
            PermissionStatus.OnPermissionDeniend;
        }else{
            PermissionStatus.OnPermissionGranted
        }
    }

    /**
     * 检查权限，你申请的所有权限是否被允许
     */
    fun checkPermissionArrayStatus(context: Activity, permissions: Array<String>): PermissionStatus {
        // Returns on the first permission that is not granted. An empty array yields
        // OnPermissionGranted because the loop never runs.
        for (permission in permissions.iterator()) {
            if (ContextCompat.checkSelfPermission(
                            context,
                            permission
                    ) != PackageManager.PERMISSION_GRANTED) {
                return PermissionStatus.OnPermissionDeniend;
            }
        }
        return PermissionStatus.OnPermissionGranted
    }
}
