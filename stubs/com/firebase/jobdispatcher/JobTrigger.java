// Stand-in for FirebaseJobDispatcher's JobTrigger (not served).
package com.firebase.jobdispatcher;

public class JobTrigger {
}
