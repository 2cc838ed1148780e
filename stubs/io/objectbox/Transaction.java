// Stand-in for ObjectBox (io.objectbox): its JVM native library is only served for x86_64.
package io.objectbox;

/** A transaction of a store; the in-memory stand-in applies each put at once. */
public class Transaction {
    Transaction() {
    }
}
