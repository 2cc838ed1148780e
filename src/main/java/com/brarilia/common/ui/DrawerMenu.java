/*
 * Builds a navigation drawer panel for an activity that implements OnItemSelectedListener. The
 * constructor inflates a container layout, fills its default stub with the drawer layout and wires
 * the fixed buttons; the chained setters then adjust the header, buttons and items, and attach
 * adds the panel to a parent view. Clicks on items and buttons all go to onClick, which forwards
 * either the item's position or the button's view id to the listener. setLocked and onClick expect
 * the panel's parent to sit directly inside a DrawerLayout, so they work only after attach.
 */
package com.brarilia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilia.common.R;

public class DrawerMenu implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private final LinearLayout drawerView;
    private final ViewStub defaultStub;
    private final ViewStub customStub;
    private OnItemSelectedListener listener;

    /**
     * Position for the next item: each addItem uses it as the item's tag and then increments it.
     */
    private int itemCount;

    public DrawerMenu(Activity activity) {
        /** Obtain listener */
        try {
            // The activity must implement OnItemSelectedListener, or construction fails with a
            // ClassCastException naming it.
            listener = (OnItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement "
                    + OnItemSelectedListener.class.getSimpleName());
        }

        context = activity;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; the view joins the hierarchy only in attach.
        drawerView = (LinearLayout) inflater.inflate(R.layout.drawer_stub_layout, null, false);
        defaultStub = drawerView.findViewById(R.id.default_drawer_stub);
        customStub = drawerView.findViewById(R.id.custom_drawer_stub);
        defaultStub.setLayoutResource(R.layout.drawer_layout);
        // The stub has to be inflated before bindClickListeners runs, so that the views from
        // drawer_layout exist when their ids are looked up.
        defaultStub.inflate();

        itemCount = 0;

        bindClickListeners();
    }

    /**
     * Each of these ids must be present in the inflated drawer, or findViewById returns null and
     * setOnClickListener throws. These buttons carry no tag, so onClick reports them by their view
     * id.
     */
    public void bindClickListeners() {

        View button;

        button = drawerView.findViewById(R.id.drawer_back);
        button.setOnClickListener(this);
        button = drawerView.findViewById(R.id.upgrade_button);
        button.setOnClickListener(this);
        button = drawerView.findViewById(R.id.auth_button);
        button.setOnClickListener(this);

        button = drawerView.findViewById(R.id.restore_button);
        ((TextView) button).setText(Html.fromHtml(context.getString(R.string.drawer_restore)));
        button.setOnClickListener(this);
    }

    public DrawerMenu setStatusBarOverlayVisible(Boolean visible) {
        drawerView.findViewById(R.id.status_bar_overlay).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DrawerMenu setHeaderIcon(int iconDrawable) {
        ((ImageView) drawerView.findViewById(R.id.app_icon)).setImageResource(iconDrawable);
        return this;
    }

    public DrawerMenu setTitle(String appName) {
        ((TextView) drawerView.findViewById(R.id.app_name)).setText(appName);
        return this;
    }

    /**
     * Items are appended to drawer_content in call order and tagged 0, 1, 2 and so on; for
     * example, the third addItem call tags its item 2, which onClick then passes as the position.
     */
    public DrawerMenu addItem(int iconRes, int labelRes) {
        ViewGroup container = drawerView.findViewById(R.id.drawer_content);
        // Inflating against the container without attaching gives the item layout params suited to
        // the container; the item is added a few lines below.
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.drawer_item, container, false);
        ((ImageView) itemView.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView) itemView.findViewById(R.id.label)).setText(labelRes);
        itemView.setTag(itemCount++);
        itemView.setOnClickListener(this);
        container.addView(itemView);
        return this;
    }

    public void setUpgradeVisible(boolean show) {
        drawerView.findViewById(R.id.upgrade_button).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public DrawerMenu setProfileVisible(boolean show) {
        drawerView.findViewById(R.id.auth_button).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setRestoreVisible(boolean show) {
        drawerView.findViewById(R.id.restore_button).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * setLocked and onClick reach the DrawerLayout as the parent of the group passed here.
     */
    public DrawerMenu attach(ViewGroup mainlayout) {
        mainlayout.addView(drawerView);
        return this;
    }

    public DrawerMenu setDividerVisible(boolean show) {
        drawerView.findViewById(R.id.drawer_divider_layout_top).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public DrawerMenu setTitleVisible(Boolean visible) {
        drawerView.findViewById(R.id.app_name_header).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** The drawer panel given to attach sits in the activity's DrawerLayout. */
    private DrawerLayout getDrawerLayout() {
        // Goes up two levels: the panel's parent is the group passed to attach, and that group's
        // parent must be the DrawerLayout. Before attach, getParent() is null and this throws a
        // NullPointerException; any other nesting throws a ClassCastException.
        return (DrawerLayout) ((View) drawerView.getParent()).getParent();
    }

    public void setLocked(boolean locked) {
        getDrawerLayout().setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onClick(View view) {
        // Items and the back button close the drawer; the other buttons leave it open.
        if (view.getTag() != null || view.getId() == R.id.drawer_back) {
            getDrawerLayout().closeDrawers();
        }

        /** On main item click, obtain item listener tag */
        listener.onDrawerItemSelected(view, view.getTag() == null ? view.getId() : (int) view.getTag());
    }

    /**
     * position carries the item's index for drawer items and the clicked view's id for the fixed
     * buttons.
     */
    public interface OnItemSelectedListener {
        public void onDrawerItemSelected(View view, int position);
    }
}
