/*
 * Makes the given context's resources follow the JVM default locale by writing it into their
 * current configuration and reapplying that configuration with the existing display metrics.
 */
package net.mivorio.dev58853.app253634.cutter.Utils

import android.content.Context
import java.util.Locale

object LocaleHelper {

    fun onCreate(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(Locale.getDefault())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
