// Stand-in for Fabric (crash reporting service; nothing is sent): records the kits it is started
// with, readable through Fabric.getKit(Class).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Kit> kits = new ArrayList<>();
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Fabric.kits.addAll(Arrays.asList(kits));
        }
        return singleton;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> cls) {
        for (Kit kit : kits) {
            if (cls.isInstance(kit)) {
                return cls.cast(kit);
            }
        }
        return null;
    }
}
