/*
 * Stand-in for Millennial Media's ad interface (ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public interface MMAd {
}
