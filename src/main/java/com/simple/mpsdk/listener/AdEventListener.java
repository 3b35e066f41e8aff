/*
 * An AdListener that overrides nothing, so each callback keeps AdListener's behaviour.
 */
package com.simple.mpsdk.listener;

public class AdEventListener extends AdListener {
}
