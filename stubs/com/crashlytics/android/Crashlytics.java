// Stand-in for the crash reporting kit: an empty kit handed to Fabric.with; nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
