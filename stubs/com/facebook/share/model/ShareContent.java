// Stand-in for the Facebook SDK's ShareContent (share service).
package com.facebook.share.model;

public abstract class ShareContent {
}
