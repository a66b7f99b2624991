/*
 * Stand-in for Millennial Media's ad request (ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public class MMRequest {
}
