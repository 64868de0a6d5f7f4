package com.dratelor.play.ui;

/**
 * A connection of the "connect all devices" pass; JVPlayActivity keeps a list of them.
 */
public class ConnectObject {
}
