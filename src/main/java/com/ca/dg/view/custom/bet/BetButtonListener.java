/*
 * Callbacks that tell a listener to enable or disable its cancel, repeat, undo and commit
 * controls.
 */
package com.ca.dg.view.custom.bet;

public interface BetButtonListener {

    void updateCancel(boolean enabled);

    void updateRepeat(boolean enabled);

    void updateUndo(boolean enabled);

    void updateCommit(boolean enabled);

}
