package com.peltetro.cvmbeans;

/**
 * One parameter of a bean: its id, the value the user typed, the value the amplifier holds, its
 * units, the register that holds it instead (if any) and the axis it belongs to.
 */
public class BeanParamData {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Constructor
    public BeanParamData(short id, String userValue, String amplifierValue, String units,
            short axisNum) {
        this.id = id;
        this.userValue = userValue;
        this.amplifierValue = Integer.parseInt(amplifierValue);
        this.units = units;
        this.axisNum = axisNum;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public short getId() {
        return id;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public String getUserValue() {
        return userValue;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setUserValue(String userValue) {
        this.userValue = userValue;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public int getAmplifierValue() {
        return amplifierValue;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public short getAmpValueShort() {
        return (short) amplifierValue;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setAmplifierValue(int amplifierValue) {
        this.amplifierValue = amplifierValue;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public String getUnits() {
        return units;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setUnits(String units) {
        this.units = units;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public int getRegister() {
        return register;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setRegister(int register) {
        this.register = register;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public boolean isRegister() {
        return register != -1;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public short getAxisNum() {
        return axisNum;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setAxisNum(short axisNum) {
        this.axisNum = axisNum;
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private short id;
    private String userValue;
    private int amplifierValue;
    private String units;
    /** The register that holds the value, or -1 when the value is a constant. */
    private int register = -1;
    /** 0, 1, 2 for axis A, B, C. */
    private short axisNum;

}
