/*
 * Stand-in for the aJile runtime library's Configuration, the board settings a JCB refers to.
 */
package com.ajile.jem;

public class Configuration {
}
