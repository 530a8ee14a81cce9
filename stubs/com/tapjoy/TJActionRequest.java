/* Stand-in for the Tapjoy action request (purchase / reward request handle). */
package com.tapjoy;

public interface TJActionRequest {
}
