package com.belsanex.ganga.blockgame.sdk;

/**
 * State of the floating icon: its menu closed, the icon sliding to an edge, or its menu open.
 */
public enum BuoyState {
    Close, Animating, Open
}
