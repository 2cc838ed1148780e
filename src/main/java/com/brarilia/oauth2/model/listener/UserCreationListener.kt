/*
 * Declares the two callbacks that report a user creation's success or its Volley error.
 */
package com.brarilia.oauth2.model.listener

import com.android.volley.VolleyError
import org.json.JSONObject

interface UserCreationListener {

    fun onUserCreationSuccess(response: JSONObject? = null)

    fun onUserCreationError(error: VolleyError)

}
