/*
 * Parses a JSON response at construction and keeps the id string found under its top-level data
 * object; a missing key throws.
 */
package com.brarilia.oauth2.model

import android.util.Log
import com.brarilia.common.GSONModel
import org.json.JSONObject

class DeviceProfile(json: String) : GSONModel {

    val TAG = "DeviceProfile"

    val id: String

    init {
        Log.d(TAG, "device json " + json)
        val root = JSONObject(json)
        val data = root.getJSONObject("data")
        id = data.getString("id")
    }
}
