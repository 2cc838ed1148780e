/*
 * Base ItemTouchHelper callback for swipe-to-delete lists that allows no dragging and only
 * leftward swipes; subclasses supply onSwiped. While an item slides, onChildDraw paints a coloured
 * strip over the uncovered area and centres a delete icon in it. The default drawing then moves
 * the item. When a swipe is cancelled, the strip is cleared instead.
 */
package com.brarilia.qrcodescanner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

import com.brarilia.qrcodescanner.R

abstract class SwipeToDeleteCallback
(context: Context) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    // The icon size is read once here and reused on every frame to place the icon.
    private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_delete_white_24)
    private val iconWidth = deleteIcon?.intrinsicWidth
    private val iconHeight = deleteIcon?.intrinsicHeight
    private val background: ColorDrawable = ColorDrawable()
    private val backgroundColor = Color.parseColor("#f44336")
    // CLEAR mode erases the pixels it covers rather than painting over them.
    private val clearPaint: Paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    // Returning 0 removes both drag and swipe for that holder.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Items of view type 10 cannot be swiped

        return if (viewHolder != null && viewHolder.itemViewType == 10) 0
        else super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // We don't want support moving items up and down.
        return false
    }


    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // A zero offset with no active touch means the item has settled back after a cancelled
        // swipe.
        val isCanceled = dX == 0f && !isCurrentlyActive

        if (isCanceled) {
            drawBackground(c, (itemView.right + dX), itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // Define background color using ColorDrawable
        background.color = backgroundColor
        // dX is negative when swiping left, so the strip runs from right + dX to the item's right
        // edge and widens as the item slides.
        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        background.draw(c)

        // Set the X- and Y coordinates of the icon
        val deleteIconTop = itemView.top + (itemHeight - (iconHeight as Int))/2
        // The icon is inset from the right edge by the same margin that centres it vertically. For
        // example, a 72 px item with a 24 px icon gives a 24 px margin, so the icon spans right-48
        // to right-24 and top+24 to top+48.
        val deleteIconLeft = itemView.right - ((itemHeight - iconHeight)/2) - (iconWidth as Int)
        val deleteIconRight = itemView.right - ((itemHeight - iconHeight)/2)
        val deleteIconBottom = deleteIconTop + iconHeight

        //  Draw the delete icon
        deleteIcon?.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon?.draw(c)

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private fun drawBackground(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

}
