/*
 * Contract for a ViewFlow indicator told of view switches and scroll offsets.
 */
package com.ixrofen.aisheng.untils;

/**
 * Interface for an ViewFlow indicator
 */

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v,
                           int oldh, int oldv);

}
