/*
 * Short toast from a fragment. Empty messages and detached fragments show nothing.
 */
package com.lorreria.weather.feature.support.lib.extension

import android.widget.Toast
import androidx.fragment.app.Fragment

fun Fragment.toast(msg: CharSequence?) {
    val ctx = context ?: return
    if (msg.isNullOrEmpty()) return
    Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
}
