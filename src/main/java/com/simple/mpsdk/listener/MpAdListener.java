/*
 * An AdListener subclass adding nothing; its callbacks are AdListener's.
 */
package com.simple.mpsdk.listener;

public class MpAdListener extends AdListener {
}
