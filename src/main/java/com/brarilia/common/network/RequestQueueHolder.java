/*
 * Lazily creates one started Volley request queue for the whole process and returns that same
 * queue on every later call. The queue uses no cache. Its HTTP stack pins certificates whenever
 * ServerConfig.certificatePins is set; otherwise a plain HurlStack is used.
 */
package com.brarilia.common.network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.brarilia.common.security.CertificatePinning;

public class RequestQueueHolder extends RequestQueue {

    private static RequestQueueHolder instance;

    private RequestQueueHolder( Cache cache, Network network) {
        super(cache, network);
    }

    /**
     * Synchronized so that concurrent first calls build only one queue; the context is used only
     * on the first call, for the socket factory.
     */
    public static synchronized RequestQueueHolder getInstance(Context context) {
        if(instance == null) {

            HurlStack hurlStack;
            // The null first argument means no URL rewriting.
            if(com.brarilia.common.config.ServerConfig.certificatePins != null)
                hurlStack = new HurlStack(null, CertificatePinning.createSocketFactory(context, com.brarilia.common.config.ServerConfig.certificatePins));
            else{
                hurlStack = new HurlStack();
            }
            final BasicNetwork net = new BasicNetwork(hurlStack);

            // NoCache makes every request go to the network; start() launches the dispatcher
            // threads before the queue is handed out.
            instance = new RequestQueueHolder(new NoCache(), net);
            instance.start(  );
        }


        return instance;
    }


}
