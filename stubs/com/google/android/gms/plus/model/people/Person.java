// Stand-in for Play services' Google+ Person (Google+ service).
package com.google.android.gms.plus.model.people;

public interface Person {
}
