/*
 * Sends usage events to Mixpanel and Firebase Analytics through companion methods callable as
 * statics. The Mixpanel client is created once, on the first use of mixPanelInstance, from the
 * application context and mixPanelToken. trackEvent sends to that client, while
 * trackContentSelected goes to Firebase instead. toJson builds the property objects that
 * trackEvent accepts.
 */
package com.brarilia.qrcodescanner.utils

import android.content.Context
import android.os.Bundle
import android.support.v4.util.Pair

import com.brarilia.qrcodescanner.QrScannerApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import org.json.JSONObject

class Analytics {

    /**
     * The property is initialised only when this object is first touched. The lazy delegate below
     * defers that until the first tracked event.
     */
    private object MixpanelHolder {
        val mixpanel: MixpanelAPI =  MixpanelAPI.getInstance(QrScannerApplication.getInstance().applicationContext, Analytics.token)
    }

    companion object AnalyticsTracker : AnkoLogger {
        val mixPanelInstance: MixpanelAPI by lazy { MixpanelHolder.mixpanel }

        private var mixPanelToken =  "YOUR_MIXPANEL_TOKEN"

        val token
            get() = mixPanelToken


        fun trackContentSelected(ctxt:Context,contentType:String, itemId:String){
            FirebaseAnalytics.getInstance(ctxt.applicationContext).logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,Bundle().let {
                it.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
                it.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                it
            })
        }

        /**
         * Later pairs overwrite earlier ones that share a key, so ("a","1"),("a","2") gives
         * {"a":"2"}. No pairs gives an empty object.
         */
        @JvmStatic
        fun toJson(vararg kvs:Pair<String,String>):JSONObject{
            return JSONObject().let {
                kvs.forEach { kv ->
                    it.put(kv.first,kv.second)
                }
                it
            }
        }

        @JvmStatic
        fun trackEvent(eventName:String,props:JSONObject?) {

            if (props == null){
                mixPanelInstance.track(eventName)
                info{"tracked"}
            }else{
                mixPanelInstance.track(eventName, props)
                info{"tracked with props ${props.toString()}"}
            }
        }
    }

}
