// Stand-in for Apptentive's GooglePlayRatingProvider (its server can't be had here): an empty marker, no rating is asked.
package com.apptentive.android.sdk.module.rating.impl;

public class GooglePlayRatingProvider {
}
