// Stand-in for Anko's intentFor (Anko is not served).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    // the callers pass String extras only
    for ((key, value) in params) intent.putExtra(key, value as String?)
    return intent
}
