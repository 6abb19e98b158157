package com.adobe.dps.sdk;

/**
 * Stand-in for the viewer SDK's service, which this build cannot have: the module only names it
 * and its binder among the types it injects.
 */
public class ViewerSdkService {
    public static class SdkBinder {
    }
}
