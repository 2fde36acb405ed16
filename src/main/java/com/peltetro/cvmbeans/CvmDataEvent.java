package com.peltetro.cvmbeans;

import java.util.EventObject;

/**
 * Parameters that a panel sends, with its bean as the source. Event types:
 * <ul>
 * <li>0: the user typed a value; the host turns userValue into the amplifier value and writes it.
 * <li>3: write the amplifier value, or the register, as it stands.
 * <li>4: read the value from the amplifier's flash.
 * </ul>
 * Each answer comes back through the panel's updateGUI.
 */
public class CvmDataEvent extends EventObject {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Constructor
    public CvmDataEvent(CvmBean source) {
        super(source);
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setParamData(BeanParamData d) {
        paramData = new BeanParamData[] {d};
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setParamData(BeanParamData[] d) {
        paramData = d;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public BeanParamData[] getParamData() {
        return paramData;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void setEventType(short eventType) {
        this.eventType = eventType;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public short getEventType() {
        return eventType;
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private BeanParamData[] paramData;
    private short eventType;

}
