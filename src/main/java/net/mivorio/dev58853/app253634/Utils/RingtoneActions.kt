/*
 * Copies an audio file into the shared audio collection and makes the new entry the default
 * ringtone, notification or alarm sound. It then tells the listener which action finished.
 */
package net.mivorio.dev58853.app253634.Utils

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.provider.MediaStore
import java.io.File
import net.mivorio.dev58853.app253634.cutter.Utils.Constants

class RingtoneActions(private val context: Context, private val listener: RingtoneActionListener) {

    interface RingtoneActionListener {
        fun onRingtoneActionDone(actionName: String)
    }

    fun setFileAsRingtone(path: String, action: String) {
        val file = File(path)
        // Any action other than notification or alarm falls back to ringtone.
        val type = when (action) {
            Constants.ringtoneAction_Notification -> RingtoneManager.TYPE_NOTIFICATION
            Constants.ringtoneAction_Alarm -> RingtoneManager.TYPE_ALARM
            else -> RingtoneManager.TYPE_RINGTONE
        }
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.TITLE, file.nameWithoutExtension)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
        // Only the flag matching the chosen type is set to true, so the entry is listed under just
        // that kind of sound.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION)
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM)
        val resolver = context.contentResolver
        // If the insert yields no uri, the method returns without setting a default or calling the
        // listener.
        val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // The file's bytes are streamed into the new entry, and use closes both streams.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        // Changing a system default needs the write-settings grant that
        // PermissionManager.checkAndRequestRingtonePermission asks for.
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri)
        listener.onRingtoneActionDone(action)
    }
}
