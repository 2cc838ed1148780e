// Stand-in for Play services' Plus (Google+ service).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
    public static final Api<Void> API = new Api<>();
    public static final People PeopleApi = new People();
}
