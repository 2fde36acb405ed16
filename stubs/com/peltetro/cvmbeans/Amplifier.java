package com.peltetro.cvmbeans;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the servo amplifier and for the host's link to it; neither is part of this
 * project. It keeps a flash table of values and registers per axis and parameter id, all values 0
 * at the start, carries out the data events of a bean's panel on it and answers each parameter
 * through the panel's updateGUI.
 */
public class Amplifier implements CvmDataListener {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Constructor
    public Amplifier(int axes) {
        this.axes = axes;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // The hardware type is the number of axes, 1 to 3.
    public short getHardwareType() {
        return (short) axes;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void dataChanged(CvmDataEvent evt) {
        CvmGui gui = (CvmGui) ((CvmBean) evt.getSource()).guiComponent;
        BeanParamData[] param = evt.getParamData();

        for (int i = 0; i < param.length; i++) {
            BeanParamData d = param[i];
            String key = d.getAxisNum() + ":" + d.getId();
            // {value, register}
            int[] entry = (int[]) flash.get(key);
            if (entry == null) {
                entry = new int[] {0, -1};
                flash.put(key, entry);
            }

            if (evt.getEventType() == 0) {
                // A user value that is no 16-bit whole number is refused; the stored entry is
                // sent back.
                try {
                    entry[0] = Short.parseShort(d.getUserValue().trim());
                    entry[1] = -1;
                } catch (NumberFormatException e) {
                    System.out.println("refused \"" + d.getUserValue() + "\"");
                }
            } else if (evt.getEventType() == 3) {
                entry[0] = d.getAmplifierValue();
                entry[1] = d.getRegister();
            }

            d.setAmplifierValue(entry[0]);
            d.setUserValue(String.valueOf(entry[0]));
            d.setRegister(entry[1]);
            System.out.println("axis " + "ABC".charAt(d.getAxisNum()) + " id " + d.getId() + " = "
                    + (d.isRegister() ? "R" + d.getRegister() : d.getUserValue()));
            gui.updateGUI(d);
        }
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private int axes;
    /** {value, register} per "axis:id". */
    private Map flash = new HashMap();

}
