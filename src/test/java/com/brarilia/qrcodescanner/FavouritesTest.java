/*
 * Drives the favourite toggle on the offers screen and the favourites list screen against the
 * local offers server and the Room database set up by OffersTestSupport. The toolbar button gets
 * its click listener asynchronously, so tests wait for it before clicking. In its "add" state a
 * click opens a price-drop dialog whose seek bar sets the target, and in its "remove" state a
 * click deletes the stored row. Database reads and writes go through offMain because Room rejects
 * the main thread. The list test calls the swipe callback through the private mCallback field of
 * ItemTouchHelper and finds the undo action by scanning the view tree for its text.
 */
package com.brarilia.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarilia.qrcodescanner.activities.FavouriteProductsActivity;
import com.brarilia.qrcodescanner.activities.OffersActivity;
import com.brarilia.qrcodescanner.brariliaOffers.models.FavouriteProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Favourite with a target price from the offers screen; the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends OffersTestSupport {

    private List<FavouriteProduct> favourites() throws Exception {
        // Reads every stored favourite on a worker thread and returns the list to the test.
        return offMain(() -> dao().getAllProducts());
    }

    private View favouriteButtonWhenReady(OffersActivity activity) throws Exception {
        View button = activity.findViewById(R.id.toolbar_btn);
        // A click before any listener is set would do nothing, so the helper waits for one.
        waitFor(() -> shadowOf(button).getOnClickListener() != null);
        return button;
    }

    private static void assertButtonShows(View button, int drawable) {
        assertEquals(View.VISIBLE, button.getVisibility());
        // Drawables can't be compared by value, so this compares the resource id that
        // Robolectric's shadow records for the drawable.
        assertEquals(drawable, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());
    }

    private void confirmTarget(int target) {
        // Assumes the latest dialog is the price-drop dialog, sets its seek bar to the target and
        // presses the positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.priceDropSeekBar)).setProgress(target);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its listener through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void favouriteSavedWithTargetPriceThenRemoved() throws Exception {
        ActivityController<OffersActivity> controller =
                Robolectric.buildActivity(OffersActivity.class, offersIntent(PEN)).setup();
        View button = favouriteButtonWhenReady(controller.get());
        assertButtonShows(button, R.drawable.ic_add_favourite);

        button.performClick();
        // A target of 0 saves nothing, and the table stays empty.
        confirmTarget(0);
        assertEquals(0, favourites().size());

        button.performClick();
        // With target 12, one row is saved with the product name, its lowest offer price of 13.5,
        // the currency and the target.
        confirmTarget(12);
        List<FavouriteProduct> saved = favourites();
        assertEquals(1, saved.size());
        assertEquals("Marker pen yellow", saved.get(0).getProductName());
        assertEquals(13.5, saved.get(0).getCurrentLowestPrice(), 0.001);
        assertEquals("EUR", saved.get(0).getCurrency());
        assertEquals(Integer.valueOf(12), saved.get(0).getTargetPrice());
        assertButtonShows(button, R.drawable.ic_remove_favourite);

        // Kept so the last check can tell whether a new dialog opened.
        Dialog lastDialog = ShadowDialog.getLatestDialog();
        // In the "remove" state a click deletes the favourite and opens no dialog.
        button.performClick();
        assertEquals(0, favourites().size());
        // the button is "add" again: the next click opens a new price-drop dialog
        button.performClick();
        assertNotEquals(lastDialog, ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
    }

    @Test
    public void removingFavouriteThatIsGoneChangesNothing() throws Exception {
        addFavourite(PEN, "Marker pen yellow", 16.94, 14);
        ActivityController<OffersActivity> controller =
                Robolectric.buildActivity(OffersActivity.class, offersIntent(PEN)).setup();
        View button = favouriteButtonWhenReady(controller.get());
        // Deletes the row behind the screen's back, after the button already shows "remove".
        offMain(() -> dao().deleteByEan(PEN));

        // Removing a row that is already gone must neither fail nor switch the button back to
        // "add".
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // still the "remove" button: no price-drop dialog opens
        button.performClick();
        // No dialog opened earlier in this test, so a dialog here could only come from the second
        // click.
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
    }

    @Test
    public void favouritesListedSwipeDeletesAndUndoRestores() throws Exception {
        addFavourite(PEN, "Marker pen yellow", 16.94, 14);
        addFavourite(MUG, "Ceramic mug 300 ml", 11.40, 5);
        ActivityController<FavouriteProductsActivity> controller =
                Robolectric.buildActivity(FavouriteProductsActivity.class).setup();
        // Runs onResume a second time, then finishBackgroundWork drains the doAsync work queued so
        // far and what it posted.
        controller.pause().resume();
        finishBackgroundWork();
        FavouriteProductsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.favouriteProductsList);
        // Both rows must be counted and the first one bound to a view before a view holder can be
        // swiped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.VISIBLE, list.getVisibility());

        // ItemTouchHelper attaches itself as an item decoration, so the loop finds it there and
        // asserts that there is only one.
        ItemTouchHelper swipeHelper = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                assertNull("one swipe helper only", swipeHelper);
                swipeHelper = (ItemTouchHelper) list.getItemDecorationAt(i);
            }
        }
        // ItemTouchHelper has no getter for its callback, so reflection reads the private
        // mCallback field and onSwiped is called directly, skipping the touch gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // The swiped row's product name, kept to check later that this product, not the other one,
        // was deleted.
        String swiped = ((TextView) row.itemView.findViewById(R.id.productName)).getText().toString();
        ((ItemTouchHelper.Callback) callback.get(swipeHelper)).onSwiped(row, ItemTouchHelper.LEFT);

        String undoText = activity.getString(R.string.undo_button);
        // The undo action appears after the swipe, and findText matches its label without regard
        // to case.
        waitFor(() -> findText(activity.getWindow().getDecorView(), undoText) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, favourites().size());
        assertNotEquals(swiped, favourites().get(0).getProductName());

        findText(activity.getWindow().getDecorView(), undoText).performClick();
        // Undo puts the deleted row back in both the list and the database.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, favourites().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void noFavouritesShowEmptyState() throws Exception {
        FavouriteProductsActivity activity = Robolectric.buildActivity(FavouriteProductsActivity.class).setup().get();
        // With an empty table the empty-state view becomes visible and the list is GONE.
        waitFor(() -> activity.findViewById(R.id.emptyContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.favouriteProductsList).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFavProducts).getVisibility());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text,
     * ignoring case, and returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
