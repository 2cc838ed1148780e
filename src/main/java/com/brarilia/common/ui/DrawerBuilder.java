package com.brarilia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilia.common.R2;

/**
 * Builds a navigation drawer from a stub layout and forwards clicks on its buttons and items to
 * the activity.
 */
public class DrawerBuilder implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private final LinearLayout drawerView;
    private final ViewStub defaultStub;
    private final ViewStub customStub;
    private ItemClickListener listener;

    private int itemCount;

    public DrawerBuilder(Activity activity) {
        /** Obtain listener */
        try {
            // The activity must implement ItemClickListener, or construction fails with a
            // ClassCastException naming it.
            listener = (ItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement "
                    + ItemClickListener.class.getSimpleName());
        }

        context = activity;
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; the view joins the hierarchy only in attachTo.
        drawerView = (LinearLayout) inflater.inflate(R2.layout.drawer_stub_layout, null, false);
        defaultStub = (ViewStub) drawerView.findViewById(R2.id.default_drawer_stub);
        customStub = (ViewStub) drawerView.findViewById(R2.id.custom_drawer_stub);
        // The default stub is filled right away, because bindClickListeners needs the buttons
        // inside drawer_layout. The custom stub stays uninflated.
        defaultStub.setLayoutResource(R2.layout.drawer_layout);
        defaultStub.inflate();

        itemCount = 0;

        bindClickListeners();
    }

    public void bindClickListeners() {

        View button;

        button = drawerView.findViewById(R2.id.drawer_back);
        button.setOnClickListener(this);
        button = drawerView.findViewById(R2.id.upgrade_button);
        button.setOnClickListener(this);
        button = drawerView.findViewById(R2.id.auth_button);
        button.setOnClickListener(this);

        button = drawerView.findViewById(R2.id.restore_button);
        ((TextView) button).setText(Html.fromHtml(context.getString(R2.string.drawer_restore)));
        button.setOnClickListener(this);
    }

    public DrawerBuilder setStatusBarOverlayVisible(Boolean visible) {
        // Boxed parameter: null throws on unboxing.
        drawerView.findViewById(R2.id.status_bar_overlay).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DrawerBuilder setAppIcon(int iconDrawable) {
        ((ImageView) drawerView.findViewById(R2.id.app_icon)).setImageResource(iconDrawable);
        return this;
    }

    public DrawerBuilder setAppName(String appName) {
        ((TextView) drawerView.findViewById(R2.id.app_name)).setText(appName);
        return this;
    }

    public DrawerBuilder addItem(int iconRes, int labelRes) {
        ViewGroup container = (ViewGroup) drawerView.findViewById(R2.id.drawer_content);
        ViewGroup itemView = (ViewGroup) inflater.inflate(R2.layout.drawer_item, container, false);
        ((ImageView) itemView.findViewById(R2.id.icon)).setImageResource(iconRes);
        ((TextView) itemView.findViewById(R2.id.label)).setText(labelRes);
        // The tag is the item's position in the order added (0, 1, 2…), reported to the listener
        // as its id.
        itemView.setTag(itemCount++);
        itemView.setOnClickListener(this);
        container.addView(itemView);
        return this;
    }

    public void setUpgradeVisible(boolean show) {
        drawerView.findViewById(R2.id.upgrade_button).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public DrawerBuilder setAuthVisible(boolean show) {
        drawerView.findViewById(R2.id.auth_button).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setRestoreVisible(boolean show) {
        drawerView.findViewById(R2.id.restore_button).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public DrawerBuilder attachTo(ViewGroup mainlayout) {
        mainlayout.addView(drawerView);
        return this;
    }

    @Override
    public void onClick(View view) {

        /** On main item click, obtain item listener tag */
        listener.onItemClick(view, view.getTag() == null ? view.getId() : (int) view.getTag());
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int id);
    }
}
