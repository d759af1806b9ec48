/*
 * Single-method interface for objects that can be told to hide.
 */
package com.ca.dg.view.custom.bet;

public interface BetHideable {
    void hide();
}
