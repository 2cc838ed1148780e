// Stand-in for the support library's preference-v14 SwitchPreference (com.android.support:preference-v14 is not
// served); built on preference-v7's TwoStatePreference with preference-v7's switch widget layout.
package android.support.v14.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.preference.TwoStatePreference;
import android.view.View;
import android.widget.CompoundButton;

/** A two-state preference shown with a switch in the widget frame. */
public class SwitchPreference extends TwoStatePreference {
    private final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!callChangeListener(isChecked)) {
                buttonView.setChecked(!isChecked);
                return;
            }
            setChecked(isChecked);
        }
    };

    /**
     * Only this constructor exists here; the library's also take an AttributeSet, which inflating
     * from XML needs.
     */
    public SwitchPreference(Context context) {
        super(context);
        setWidgetLayoutResource(android.support.v7.preference.R.layout.preference_widget_switch_compat);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        syncSwitchView(holder.findViewById(android.R.id.switch_widget));
    }

    /** Shows the checked state on the switch and reports its changes back to this preference. */
    private void syncSwitchView(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            button.setOnCheckedChangeListener(null);
            button.setChecked(isChecked());
            button.setOnCheckedChangeListener(listener);
        }
    }
}
