package com.peltetro.cvmbeans;

/**
 * Receives the data events that a bean fires for its panel.
 */
public interface CvmDataListener {

    void dataChanged(CvmDataEvent evt);

}
