/*
 * Runs a Kotlin no-argument function as a Runnable and discards its result.
 */
package com.nortera

import kotlin.jvm.functions.Function0

internal class Function0Runnable(private val function: Function0<*>) : Runnable {

    override fun run() {
        function()
    }
}
