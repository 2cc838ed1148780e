/*
 * Builds a user profile from a JSON response and can render a square avatar showing the user's
 * initials. The constructor reads data.id and the data.attributes fields into mutable strings, and
 * the text null becomes an empty string. picture() then calls generatePictureText to get up to two
 * letters from the names or the email. It draws them centred on a coloured tile, stores the PNG
 * bytes and returns them.
 */
package com.brarilia.oauth2.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import android.text.TextUtils
import com.brarilia.common.GSONModel
import com.brarilia.common.R
import java.io.ByteArrayOutputStream
import org.json.JSONObject

class UserProfile(json: String) : GSONModel {
    /**
     * Every field starts empty, so an empty JSON string yields a profile whose values are all
     * empty strings.
     */
    var email: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var id: String = ""
    var gdprConsentDate: String = ""
    var gdprConfirmDate: String = ""
    var optin: String = ""

    /**
     * Assigned only by picture(), which also returns it; the field is private and has no other
     * reader.
     */
    private lateinit var userPicture: ByteArray
    init {
        parseJson(json)
    }

    private fun parseJson(json: String) {
        if (json.isEmpty()) {
            return
        }

        // A missing data or attributes object, or a missing id, makes getJSONObject or getString
        // throw JSONException out of the constructor.
        val responseData = JSONObject(json).getJSONObject("data")
        val attributes = responseData.getJSONObject("attributes")
        id = responseData.getString("id")

        // The consent, confirm and opt-in attributes are optional and keep their empty default
        // when absent; the text null, which getString also yields for a JSON null, becomes an
        // empty string.
        if (attributes.has("gdpr_consent")) {
            val consent = attributes.getString("gdpr_consent")
            gdprConsentDate = if (consent == "null") "" else consent
        }


        if (attributes.has("gdpr_confirm")) {
            val confirm = attributes.getString("gdpr_confirm")
            gdprConfirmDate = if (confirm == "null") "" else confirm
        }
        if (attributes.has("optin")) {
            val optionValue = attributes.getString("optin")
            optin = if (optionValue == "null") "" else optionValue
        }


        // Unlike the optional attributes above, first_name, last_name and email must be present,
        // or parsing throws.
        val firstNameFromJSON = attributes.getString("first_name")
        val lastNameFromJSON = attributes.getString("last_name")
        firstName = if (firstNameFromJSON == "null") { "" } else { firstNameFromJSON }
        lastName =  if (lastNameFromJSON == "null") { "" } else { lastNameFromJSON }

        val emailFromJSON = attributes.getString("email")
        email = if (emailFromJSON == "null") "" else emailFromJSON
    }

    /**
     * Generates the current user's picture based on user name or email and keeps it.
     * @return profile image as a ByteArray
     */
    fun picture(context: Context, fontFamilyId: Int? = null): ByteArray {
        userPicture = generateGenericPicture(context, fontFamilyId)
        return userPicture
    }

    /**
     * Generates a profile picture bitmap and converts it to a ByteArray
     * @return profile image as a ByteArray
     */
    private fun generateGenericPicture(context: Context, fontFamilyId: Int?): ByteArray {
        // A fixed 196x196 tile, so its centre is at 98,98.
        val tileWidth = 196
        val tileHeight = 196

        val textToDraw = generatePictureText(firstName = firstName, lastName = lastName, email = email)

        // RGB_565 has no alpha channel, so the tile is fully opaque.
        val bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.RGB_565)
        val bitmapCanvas = Canvas(bitmap)

        bitmapCanvas.drawColor(context.resources.getColor(R.color.profile_pic_color))

        val textPaint = Paint()
        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.textSize = 96f
        // Without a font id, the paint keeps the default typeface.
        if (fontFamilyId != null) {
            val typeface = Typeface.create(ResourcesCompat.getFont(context, fontFamilyId), Typeface.BOLD)
            textPaint.typeface = typeface
        }

        val targetRect = Rect()
        // The bounds are measured from the text origin on the baseline, so subtracting their exact
        // centre from 98 puts the glyphs' visual centre at the tile centre; for example, bounds
        // centred at (40,-35) give an origin of (58,133).
        textPaint.getTextBounds(textToDraw, 0, textToDraw.length, targetRect)
        bitmapCanvas.drawText(
                textToDraw,
                tileWidth/2 - targetRect.exactCenterX(),
                tileHeight/2- targetRect.exactCenterY(),
                textPaint)

        val userPicStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, userPicStream)
        val newUserPic = userPicStream.toByteArray()
        userPicStream.close()
        return newUserPic
    }

    /**
     * Provides a String text that will be drawn inside the user's picture
     */
    internal fun generatePictureText(firstName: String, lastName: String, email: String): String {
        // Stays empty when all three inputs are empty, which yields a blank tile.
        var textToDraw = ""

        // Only a first name: its first two characters are used, so anna gives AN and a one-letter
        // name gives one letter.
        if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {

            textToDraw = firstName.substring(0, Math.min(2, firstName.length))

        } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {

            textToDraw = lastName.substring(0, Math.min(2, lastName.length))

        } else if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {

            // Both names present: one initial from each, so Anna Berg gives AB.
            textToDraw = firstName.substring(0, 1) + lastName.substring(0, 1)

        } else if (!TextUtils.isEmpty(email)) {

            textToDraw = if (email.contains("@")) {
                email.substring(0, Math.min(2, email.indexOf('@')))
            } else {
                email.substring(0, Math.min(2, email.length))
            }
        }

        // Kotlin's uppercase() uses locale-independent rules, so the result does not depend on the
        // device language.
        return textToDraw.uppercase()
    }
}
