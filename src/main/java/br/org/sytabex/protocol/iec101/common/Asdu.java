package br.org.sytabex.protocol.iec101.common;

/**
 * An application service data unit, as a reader decodes it or a writer encodes it.
 */
public abstract class Asdu {
}
