// Stand-in for Anko's intentFor (Anko is not served).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        // the callers pass String extras only
        if (value is String) intent.putExtra(key, value)
        else throw IllegalArgumentException("Intent extra $key has wrong type ${value?.javaClass?.name}")
    }
    return intent
}
