/*
 * Volley request that sends a JSON body built from type S and turns a JSON object reply into an
 * instance of T with the jsonConverter inherited from BaseJsonRequest. Both constructors end in
 * the second one, which installs a CustomRetryPolicy and lets Volley retry server errors.
 * parseNetworkResponse decodes the body with the response charset, adds the HTTP status as a
 * statusCode field when the body lacks one, logs the result and converts it. Any decoding or
 * parsing failure is returned as a ParseError, so the error listener receives it instead of the
 * success listener.
 */
package com.brarilia.common.network;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brarilia.common.authentication.oauth2.retry.CustomRetryPolicy;
import com.brarilia.common.config.BaseJsonRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<S, T> extends BaseJsonRequest<S, T> {
    /**
     * Log tag for the response body logged in parseNetworkResponse.
     */
    private static final String tag = "com.brarilia.common.b.a.a";
    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Content type for request.
     */
    private static final String contentType = String.format("application/json; charset=%s",
            PROTOCOL_CHARSET);

    public GsonRequest(int method, String url, S jsonRequest,
                       Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener ) {

        // Uses Volley's default timeout and backoff multiplier with the retry count defined by
        // CustomRetryPolicy.
        this(method, url, jsonRequest, clazz, listener, errorListener, DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, CustomRetryPolicy.MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public GsonRequest(int method, String url, S jsonRequest,
                       Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       int socketTimeout, int maxNumRetries, float backoffMultiplier) {

        super(method, url, jsonRequest, clazz, null, listener, errorListener);
        RetryPolicy policy = new CustomRetryPolicy(
                socketTimeout,
                maxNumRetries,
                backoffMultiplier);

        this.setRetryPolicy(policy);
        // Makes Volley's network layer retry 5xx responses as well, counted against the retry
        // policy set above.
        this.setShouldRetryServerErrors(true);
    }

    /**
     * @return content type for HTTP body
     */
    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

            // The body must be a single JSON object; an array or non-JSON text throws
            // JSONException and ends as a ParseError.
            JSONObject jsonObject = new JSONObject(jsonString);
            // Exposes the HTTP status to the model: a 200 reply of {"name":"x"} becomes
            // {"name":"x","statusCode":200}, while a body that already carries statusCode keeps
            // its own value.
            if (!jsonObject.has("statusCode")) {
                jsonObject.put("statusCode", response.statusCode);
            }
            jsonString = jsonObject.toString();
            // Logs the whole response body at info level, including any data the server returned.
            Log.i(tag, "[response] "+jsonString);

            // Converting the rewritten string into responseClass can throw JsonSyntaxException,
            // which is caught below.
            return Response.success(jsonConverter.fromJson(jsonString, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));    
        }
    }
}
