/*
 * Base for screens that share one toolbar. Subclasses call setupToolbar in onCreate after
 * setContentView; it inflates the toolbar layout into a container, keeps the layout and its image
 * button, sets the title, the optional logo and the primary colour value, and installs the Toolbar
 * as the support action bar. The visibility, colour and button methods act on the kept views
 * through null-checked calls, so before setupToolbar they change no view. The home (up) item is
 * handled as a back press.
 */
package com.brarilia.qrcodescanner.activities

import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.brarilia.qrcodescanner.R

/**
 * Screen with the app's toolbar: a title, an optional logo and one image button on the right.
 */
abstract class BaseToolbarActivity : AppCompatActivity() {

    @JvmField
    protected var toolbar: Toolbar? = null

    @JvmField
    protected var toolbarColor: Int = 0

    private var toolbarLayout: View? = null
    private var toolbarButton: ImageButton? = null

    /**
     * Inflates the toolbar into the container and makes it the action bar.
     */
    fun setupToolbar(container: ViewGroup, titleRes: Int, showLogo: Boolean) {
        val layout = LayoutInflater.from(this).inflate(R.layout.toolbar_layout, container, false)
        container.addView(layout)
        toolbarLayout = layout
        // If the layout has no toolbar_btn this is null, and the button methods then do nothing.
        toolbarButton = layout.findViewById(R.id.toolbar_btn)
        val bar: Toolbar = layout.findViewById(R.id.toolbar)
        bar.setTitle(titleRes)
        if (showLogo) bar.setLogo(R.drawable.app_icon)
        toolbar = bar
        // Only records the primary colour value; the layout's background is set only by
        // setToolbarColor.
        toolbarColor = ContextCompat.getColor(this, R.color.primary)
        setSupportActionBar(bar)
    }

    fun hideToolbar() {
        toolbarLayout?.visibility = View.GONE
    }

    fun setToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    fun setToolbarColor(color: Int) {
        toolbarColor = color
        toolbarLayout?.setBackgroundColor(color)
    }

    fun setToolbarButtonVisible(visible: Boolean) {
        toolbarButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarButtonImage(drawableRes: Int) {
        toolbarButton?.setImageResource(drawableRes)
        // Setting an image also makes the button visible.
        setToolbarButtonVisible(true)
    }

    fun setToolbarButtonListener(listener: View.OnClickListener) {
        toolbarButton?.setOnClickListener(listener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow, which appears when a subclass enables home as up, as
        // ScanPictureActivity does.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
