package de.ka.soluteoverlay.ui.settings;

import android.content.Context;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

// When the bound layout has no switch_widget, hides its first child and binds the switch found
// in its third child through the preference's private method syncSwitchView.
public class SwitchPreferenceFix extends SwitchPreference {

    SwitchPreferenceFix(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);
        // Only runs when the bound layout lacks android.R.id.switch_widget. Other layouts keep the
        // default binding.
        if (viewHolder.findViewById(android.R.id.switch_widget) == null) {
            try {
                View leftIcon = ((ViewGroup) viewHolder.itemView).getChildAt(0);
                if (leftIcon != null)
                    leftIcon.setVisibility(View.GONE);
                // Assumes the third child is a ViewGroup whose first child is the switch. Any
                // other layout ends in the catch below.
                View actualSwitch = ((ViewGroup) (((ViewGroup) viewHolder.itemView).getChildAt(2))).getChildAt(0);
                Method syncSwitchView = SwitchPreference.class.getDeclaredMethod("syncSwitchView", View.class);
                syncSwitchView.setAccessible(true);
                syncSwitchView.invoke(this, actualSwitch);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
