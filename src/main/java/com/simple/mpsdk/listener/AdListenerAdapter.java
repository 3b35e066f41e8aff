/*
 * A named AdListener with no overrides of its own.
 */
package com.simple.mpsdk.listener;

public class AdListenerAdapter extends AdListener {
}
