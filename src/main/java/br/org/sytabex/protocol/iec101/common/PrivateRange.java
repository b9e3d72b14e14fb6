package br.org.sytabex.protocol.iec101.common;

/**
 * The information element classes of a private range of ASDU types.
 */
public class PrivateRange {
}
