// Stand-in for the Facebook SDK's GraphResponse (sign-in service); handed to the callback only.
package com.facebook;

public class GraphResponse {
}
