/*
 * Declares four no-argument callbacks; implementers are notified without receiving any data.
 */
package com.ca.dg.view.custom.bet;

public interface BetAngleListener {

    void upAngle();

    void upSingle();

    void upZero();

    void belowAngle();
}
