/*
 * An empty AdListener subclass; every callback is inherited unchanged.
 */
package com.simple.mpsdk.listener;

public class SimpleAdListener extends AdListener {
}
