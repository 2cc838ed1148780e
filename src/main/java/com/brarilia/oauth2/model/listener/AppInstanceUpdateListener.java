/*
 * Callback pair reporting whether an app instance update succeeded or failed; neither method
 * carries data.
 */
package com.brarilia.oauth2.model.listener;

public interface AppInstanceUpdateListener {
    public void onUpdateSuccess();

    public void onUpdateError();
}
