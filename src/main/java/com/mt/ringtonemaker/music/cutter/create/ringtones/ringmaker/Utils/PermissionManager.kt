/*
 * Checks two kinds of access and asks for them when missing: the system write-settings grant and
 * the contacts read/write permissions. Both return true only when access is already held.
 */
package com.mt.ringtonemaker.music.cutter.create.ringtones.ringmaker.Utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionManager {

    fun checkAndRequestRingtonePermission(activity: AppCompatActivity): Boolean {
        if (Settings.System.canWrite(activity)) {
            return true
        }
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
        return false
    }

    fun checkAndRequestContactsPermissions(activity: Activity): Boolean {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return true
        }
        // The user's answer arrives later in the activity's onRequestPermissionsResult with
        // request code 1.
        ActivityCompat.requestPermissions(activity, permissions, 1)
        return false
    }
}
