// Stand-in for Fabric's Kit (crash reporting service): a component handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
