// Stand-in for the Mintegral SDK (not served by any registry): only the members the app calls.
package com.mbridge.msdk.out;

public class Campaign {
}
