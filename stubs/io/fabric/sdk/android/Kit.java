// Stand-in for Fabric's Kit (crash reporting service; nothing is sent).
package io.fabric.sdk.android;

public abstract class Kit {
}
