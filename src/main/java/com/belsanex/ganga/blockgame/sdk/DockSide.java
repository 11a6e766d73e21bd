/*
 * Edges the floating button can rest against, with Invalid for none.
 */
package com.belsanex.ganga.blockgame.sdk;

public enum DockSide {
    Left, Right, Invalid
}
