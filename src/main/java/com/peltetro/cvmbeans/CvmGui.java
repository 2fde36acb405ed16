package com.peltetro.cvmbeans;

/**
 * A bean's panel as the host sees it.
 */
public interface CvmGui {

    BeanParamData[] getParamData();

    // May return null when the panel has no optional data.
    BeanParamData[] getOptionalData();

    // Above zero while the CVM runs.
    void setCVMOpMode(short opMode);

    // An answer to a data event, or a decoded value, to be shown.
    void updateGUI(BeanParamData d);

}
