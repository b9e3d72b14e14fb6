/*
 * Stand-in for the aJile runtime library's heap control block.
 */
package com.ajile.jem.heap;

public class HCB {
}
