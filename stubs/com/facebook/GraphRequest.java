// Stand-in for the Facebook SDK's GraphRequest (sign-in service). Nothing is sent: the "me" request
// answers, on the main looper, with the requested fields of the user a test added for the token's
// user id, or with null when there is no token or no such user.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final Map<String, JSONObject> users = new HashMap<>();

    /** Test hook: a Graph user, keyed by its "id". */
    public static void addUser(JSONObject user) {
        users.put(user.optString("id"), user);
    }

    public static void clearUsers() {
        users.clear();
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer(), new GraphResponse()));
    }

    private JSONObject answer() {
        JSONObject user = accessToken == null ? null : users.get(accessToken.getUserId());
        if (user == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (user.has(field)) {
                    result.put(field, user.get(field));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return result;
    }
}
