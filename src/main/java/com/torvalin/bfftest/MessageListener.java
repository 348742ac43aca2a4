/*
 * Contract for receiving a single text message as a String.
 */
package com.torvalin.bfftest;

public interface MessageListener {

    void messageReceived(final String message);
}
