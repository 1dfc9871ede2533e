/*
 * Names three outcomes that a permission check can report.
 */
package com.dorretra.music.utils

enum class PermissionStatus{
    OnPermissionGranted,
    OnPermissionDeniend,
    OnPermissionReject

}
