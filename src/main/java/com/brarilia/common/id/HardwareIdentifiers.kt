/*
 * Derives device identifiers from a hardware id. getHardwareId builds that id from ANDROID_ID,
 * then Build.SERIAL, then a random UUID, taking the first that passes isValidId. getIdentifier
 * hashes the id: SHA-1 for BRARILIA, and SHA-256 with the package name for TRACKING. It caches the
 * hash in preferences. For BRARILIA, a legacy value under "pref_hardware_id" takes precedence
 * until clearHardwareId removes it.
 */
package com.brarilia.common.id

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import com.brarilia.common.utils.HashUtility
import com.brarilia.common.utils.PreferenceHelper

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID
import java.util.regex.Pattern

object HardwareIdentifiers {

    private val TAG = HardwareIdentifiers::class.java.simpleName
    private var TRACKING_ID_PREF_KEY = "trackId"

    enum class ID_TYPE {
        BRARILIA,
        TRACKING
    }

    @JvmStatic
    @Synchronized
    fun getIdentifier(context: Context, type: ID_TYPE): String {

        // Both enum branches assign curId, so this empty start value is never returned.
        var curId: String = ""

        when (type) {
            ID_TYPE.BRARILIA -> {
                val oldId = PreferenceHelper.getString(context, "pref_hardware_id", "")

                curId = HashUtility.sha1(getHardwareId(context))

                // The preference is written only when the hash changed. If getHardwareId fell back
                // to a random UUID, the hash differs on each call and is rewritten every time.
                if (curId != PreferenceHelper.getString(context, "brariliaId", ""))
                    PreferenceHelper.putString(context, "brariliaId", curId)

                // When an old id exists it is returned instead of the new hash, and an update is
                // started; the new hash is still kept under "brariliaId".
                if (oldId.isNotEmpty()) {
                    Log.i(TAG, "old device id detected(" + oldId + ") try update")
                    DeviceIdUpdater.update(context)
                    return oldId
                }
            }

            ID_TYPE.TRACKING -> {
                // The package name is passed to sha256 along with the hardware id. The same
                // write-on-change rule as BRARILIA applies.
                curId = HashUtility.sha256(getHardwareId(context), context.packageName)

                if (curId != PreferenceHelper.getString(context, TRACKING_ID_PREF_KEY, ""))
                    PreferenceHelper.putString(context, TRACKING_ID_PREF_KEY, curId)

                Log.d(TAG, "******** GDPR Tracking hardware id: " + curId)
            }
        }

        return curId
    }

    /**
     * After this removal, getIdentifier with BRARILIA stops returning the legacy id and returns
     * the SHA-1 hash instead.
     */
    @JvmStatic
    fun clearHardwareId(context: Context) {

        PreferenceHelper.remove(context, "pref_hardware_id")
        Log.d(TAG, "Cleared old hardware id")
    }


    @JvmStatic
    fun getHardwareId(context: Context): String {
        var hardwareId: UUID? = null


        val resolver = context.contentResolver
        // nameUUIDFromBytes builds a name-based, MD5 version 3 UUID, so the same ANDROID_ID maps
        // to the same UUID on every call.
        val androidId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID)
        try {
            if (!TextUtils.isEmpty(androidId)) {
                if (isValidId(androidId)) {
                    val data = androidId.toByteArray(Charset.forName("utf8"))
                    hardwareId = UUID.nameUUIDFromBytes(data)
                }
            }
        } catch (e: UnsupportedEncodingException) {
        }

        val serial: String = Build.SERIAL
        if (hardwareId == null) {
            try {
                if (!TextUtils.isEmpty(serial)) {
                    if (isValidId(serial)) {
                        val data = serial.toByteArray(Charset.forName("utf8"))
                        hardwareId = UUID.nameUUIDFromBytes(data)
                    }
                }
            } catch (e: UnsupportedEncodingException) {
            }

        }

        // Reached only when neither ANDROID_ID nor the serial was non-empty and valid. A random
        // UUID is not stable, so the derived ids then change on each call.
        if (hardwareId == null) {
            hardwareId = UUID.randomUUID()

            if (!isValidId(hardwareId.toString())) {
                getHardwareId(context)
            }

        }

        Log.d(TAG, "Hardware id is: " + hardwareId!!.toString())
        return hardwareId.toString()
    }

    /**
     * Ids that isValidId rejects by exact, case-sensitive string equality.
     */
    private val BLACKLISTED_IDS = arrayOf(
            "9774d56d682e549c",
            "0000000000000000",
            "0000ac0cc999d344ee4b2cb53ca074f04fe03a67",
            "0004476027466faa6887043463ede1e57e080358",
            "000492de179b4d3105157f20ddc5cefb5cdd8859",
            "00059561a2ca63a0f2abc462a9c250c29774bf86",
            "0005bb56d630ab693d8261b811b34bd82f0e7dc0",
            "0008cff2c8d6c9dcd292ae48e6e795c96420f773",
            "0009e1b9104efe48c4f577ec0991f536649f7ede",
            "000ac9a7d88d470bbc0850b87eedb883a715c49d",
            "000c4f62d6a6e5c7c1844cb22f2ae76c1b0b1c25",
            "000f07588a31cc9f56568d8b271dd50dcad208f6",
            "4a69d81b30af6b4882af6c27db4c3d20a342c1d5"
    )

    /**
     * Returns false if the regex below matches or the string equals a BLACKLISTED_IDS entry, and
     * true otherwise. An empty string passes, so the ANDROID_ID and serial paths test emptiness
     * before calling this.
     */
    private fun isValidId(hardwareId: String): Boolean {
        // Looks for forty zeros in a row anywhere in the string.
        val pattern = Pattern.compile("0{40}")
        val matcher = pattern.matcher(hardwareId)
        if (matcher.find()) {
            Log.d(TAG, "match for the regex evaluating 40 char 0'ed id")
            return false
        }

        for (i in BLACKLISTED_IDS.indices) {
            if (hardwareId == BLACKLISTED_IDS[i]) {
                Log.d(TAG, "Generated id is in the blacklist")
                return false
            }
        }
        return true
    }

}
