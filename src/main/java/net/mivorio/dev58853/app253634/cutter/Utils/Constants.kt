/*
 * Holds the action names passed around for ringtone operations and resolves the folder that
 * downloads are written to.
 */
package net.mivorio.dev58853.app253634.cutter.Utils

import android.content.Context
import android.os.Environment

object Constants {
    const val ringtoneAction_Ringtone = "ringtone"
    const val ringtoneAction_Notification = "notification"
    const val ringtoneAction_Alarm = "alarm"
    const val ringtoneAction_Download = "download"
    const val ringtoneAction_Contact = "contact"
    const val ringtoneAction_Maker = "maker"

    /**
     * Returns the app-specific external Ringtones directory with a trailing slash, so a file name
     * can be appended directly; the !! turns an unavailable directory into an exception rather
     * than a null path.
     */
    @JvmStatic
    fun simpleDownloadPath(context: Context): String =
        context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES)!!.absolutePath + "/"
}
