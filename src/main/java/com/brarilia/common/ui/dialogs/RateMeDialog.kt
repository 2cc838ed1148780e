/*
 * Dialog that asks for an app rating and reports the outcome on the default EventBus as a
 * RatingUpdatedEvent. showRateMe packs the texts, colours, icon and optional checkbox label into
 * the arguments Bundle. onCreateView reads them into fields, and onViewCreated binds those fields
 * to the views, so the arguments must be set before the dialog is shown. The dialog closes in
 * three ways. Submit posts the chosen rating. Not now posts 0 with notNow true and the checkbox
 * state. The back key posts 0 with both flags false.
 */
package com.brarilia.common.ui.dialogs

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatDialogFragment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.brarilia.common.R

import de.greenrobot.event.EventBus

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Dialog to ask user to rate the app
 */
class RateMeDialog : AppCompatDialogFragment(), AnkoLogger {

    companion object {

        /**
         * The key strings are reached only through the getters below, so showRateMe and
         * onCreateView always use the same keys.
         */
        private var ACTION_EXTRA_KEY = "action_extra"
        private var NOT_NOW_ACTION_KEY = "notnow_action"
        private var TITLE_EXTRA_KEY = "title_extra"
        private var DESCRIPTION_EXTRA_KEY = "description_extra"
        private var BUTTON_COLOR_EXTRA_KEY = "buttonColor_extra"
        private var BUTTON_TEXT_COLOR_EXTRA_KEY = "buttonTextColor_extra"
        private var ICON_EXTRA_KEY = "icon_extra"
        private var DONT_SHOW_AGAIN_KEY = "dont_show_again"

        /**
         * buttonColor, buttonTextColor and dontShowAgainText are stored only when non-null, so a
         * missing key later means default styling and no checkbox label. iconResId is always
         * stored, and passing -1 leaves the icon unset.
         */
        fun showRateMe(supportFragmentManager: FragmentManager,
                       title: String, description: String,
                       submitText: String, notNowText: String,
                       buttonColor: Int?, buttonTextColor: Int?,
                       iconResId: Int,
                       dontShowAgainText : String?) {
            val rateMe = RateMeDialog()
            val args = Bundle()
            args.putString(RateMeDialog.titleExtraKey, title)
            args.putString(RateMeDialog.descriptionExtraKey, description)
            args.putString(RateMeDialog.actionExtraKey, submitText)
            args.putString(RateMeDialog.notNowActionKey, notNowText)
            if (buttonColor != null) {
                args.putInt(RateMeDialog.buttonColorExtraKey, buttonColor)
            }
            args.putInt(RateMeDialog.iconExtraKey, iconResId)
            if (buttonTextColor != null) {
                args.putInt(RateMeDialog.buttonTextColorExtraKey, buttonTextColor)
            }

            if(dontShowAgainText != null)
                args.putString(RateMeDialog.dontShowAgainKey, dontShowAgainText)

            rateMe.arguments = args

            // Goes through the overridden show below, which commits with commitAllowingStateLoss.
            // A call made after the activity saved its state therefore does not throw, but the
            // dialog may be lost on state restore.
            rateMe.show(supportFragmentManager, "rateMe")
        }

        /**
         * response carries the rating only from the submit button; not now and back send 0. notNow
         * is true only from not now, and dontShowAgain is set only there, from the checkbox.
         */
        data class RatingUpdatedEvent(val response: Int, val notNow: Boolean = false, val dontShowAgain : Boolean = false  )

        val actionExtraKey: String
            get() = ACTION_EXTRA_KEY

        val notNowActionKey: String
            get() = NOT_NOW_ACTION_KEY

        val titleExtraKey: String
            get() = TITLE_EXTRA_KEY

        val descriptionExtraKey: String
            get() = DESCRIPTION_EXTRA_KEY

        val buttonColorExtraKey: String
            get() = BUTTON_COLOR_EXTRA_KEY

        val buttonTextColorExtraKey: String
            get() = BUTTON_TEXT_COLOR_EXTRA_KEY

        val iconExtraKey: String
            get() = ICON_EXTRA_KEY

        val dontShowAgainKey: String
            get() = DONT_SHOW_AGAIN_KEY

    }

    private lateinit var submitText: String
    private lateinit var notnowText: String
    private var buttonColor: Int? = null
    private var buttonTextColor: Int? = null
    private lateinit var dialogueTitle: String
    private lateinit var description: String
    private var iconResId = -1
    /**
     * Starts at 5 to match setRating(5f) below. A submit without touching the bar therefore
     * reports 5.
     */
    private var rating = 5f
    private var dontShowAgainText : String?  = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A transparent window background lets the layout's own background shape show through.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        submitText = (arguments?.getString(RateMeDialog.actionExtraKey) ?: "")
        notnowText = (arguments?.getString(RateMeDialog.notNowActionKey) ?: "")
        dialogueTitle = arguments?.getString(RateMeDialog.titleExtraKey) ?: ""
        description = arguments?.getString(RateMeDialog.descriptionExtraKey) ?: ""

        // containsKey is needed because getInt returns 0 for a missing key. 0 is also a real
        // colour, fully transparent, so it could not mark "not given".
        if (arguments?.containsKey(RateMeDialog.buttonColorExtraKey) == true) {
            buttonColor = arguments?.getInt(RateMeDialog.buttonColorExtraKey)
        }
        // -1 is the same "no icon" value that onViewCreated tests for.
        iconResId = arguments?.getInt(RateMeDialog.iconExtraKey, -1) ?: -1

        if (arguments?.containsKey(RateMeDialog.buttonTextColorExtraKey) == true) {
            buttonTextColor = arguments?.getInt(RateMeDialog.buttonTextColorExtraKey)
        }

        if (arguments?.containsKey(RateMeDialog.dontShowAgainKey) == true) {
            dontShowAgainText = arguments?.getString(RateMeDialog.dontShowAgainKey)
        }

        val window = dialog.window!!

        // NOT_TOUCH_MODAL passes touches outside the dialog window to the windows behind it.
        // WATCH_OUTSIDE_TOUCH also reports them to the dialog. With
        // setCanceledOnTouchOutside(false) below, outside taps never close the dialog.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        return inflater.inflate(R.layout.dialog_rate_me_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.title).text = dialogueTitle
        requireView().findViewById<TextView>(R.id.desc).text = description
        requireView().findViewById<Button>(R.id.submitBtn).text = submitText
        requireView().findViewById<TextView>(R.id.notnowBtn).text = notnowText

        // The checkbox and its label are made visible only when a label text was supplied.
        dontShowAgainText?.let { dontShowAgainText ->

            with(requireView().findViewById<CheckBox>(R.id.dontShowCheckbox))
            {
                visibility = View.VISIBLE
            }

            with (requireView().findViewById<TextView>(R.id.dontShowTxt)) {
                visibility = View.VISIBLE
                text = dontShowAgainText
            }
        }

        if (iconResId != -1) {
            requireView().findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
            requireView().findViewById<ImageView>(R.id.icon).visibility = View.VISIBLE
        }
        requireView().findViewById<com.brarilia.common.ui.dialogs.utils.ScaleRatingBar>(R.id.scaleRatingBar).setRating(5f)
        requireView().findViewById<com.brarilia.common.ui.dialogs.utils.ScaleRatingBar>(R.id.scaleRatingBar).setOnRatingChangeListener(object : com.brarilia.common.ui.dialogs.utils.BaseRatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingBar: com.brarilia.common.ui.dialogs.utils.BaseRatingBar, rating: Float) {
                info { "rating=" + rating }
                // The qualifier is needed because the callback parameter named rating shadows the
                // field.
                this@RateMeDialog.rating = rating
            }
        })

        if (buttonColor != null) {
            // The safe cast means the tint is applied only when the background is a
            // GradientDrawable. SRC_IN replaces its colour with buttonColor and keeps the shape's
            // alpha.
            val drawable = requireView().findViewById<Button>(R.id.submitBtn).background as? GradientDrawable
            drawable?.colorFilter = PorterDuffColorFilter(buttonColor ?: 0, PorterDuff.Mode.SRC_IN)
        }



        requireView().findViewById<Button>(R.id.submitBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                // toInt truncates the rating, so 3.5f is reported as 3.
                EventBus.getDefault().post(RatingUpdatedEvent(rating.toInt(), false, false))
            }
        })

        if (buttonTextColor != null) {
            requireView().findViewById<Button>(R.id.submitBtn).setTextColor(buttonTextColor ?: 0)
        }

        requireView().findViewById<TextView>(R.id.notnowBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                // The checkbox state is read at click time. It is sent even when the checkbox was
                // never made visible.
                EventBus.getDefault().post(RatingUpdatedEvent(0, true, requireView().findViewById<CheckBox>(R.id.dontShowCheckbox).isChecked))
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(object : android.content.DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: android.content.DialogInterface, keyCode: Int, event: KeyEvent): Boolean {

                // Returning false leaves the key to the dialog's default handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    EventBus.getDefault().post(RatingUpdatedEvent(0, false, false))
                }
                return false
            }
        })


    }

    override fun show(manager: FragmentManager, tag: String) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Support 28's Fragment has no requireView(); this is the view made in onCreateView. */
    private fun requireView(): View = view!!


}
