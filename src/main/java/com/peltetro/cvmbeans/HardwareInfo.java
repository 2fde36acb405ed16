package com.peltetro.cvmbeans;

/**
 * The type of the connected amplifier, which the host sets when it connects.
 */
public class HardwareInfo {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // 0 until the host has set it.
    public static short getHardwareType() {
        return hardwareType;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public static void setHardwareType(short type) {
        hardwareType = type;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public static short getNumberOfAxis(short type) {
        if (type == 2 || type == 3) {
            return type;
        }
        return 1;
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private static short hardwareType = 0;

}
