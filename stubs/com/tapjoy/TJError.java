/* Stand-in for the Tapjoy error value (code and message). */
package com.tapjoy;

public class TJError {
}
