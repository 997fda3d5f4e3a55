/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package com.evrenor.sdk.sdkinterface;

public interface NotificationInterface {
}
