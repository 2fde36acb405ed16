package com.peltetro.cvmbeans;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every bean. A bean writes one piece of CVM assembly, reads its settings back out of a
 * program image, and sends the entries of its panel to its listeners as data events.
 */
public abstract class CvmBean {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Constructor
    public CvmBean(short id) {
        this.id = id;
        // Beans of one class are numbered from 1 in the order they are created.
        Integer count = (Integer) instanceCounts.get(getClass());
        instanceNumber = (count == null) ? 1 : count.intValue() + 1;
        instanceCounts.put(getClass(), Integer.valueOf(instanceNumber));
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // The ID word written just before the bean's entry point.
    public short getID() {
        return id;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public abstract List GenerateAsm();

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // startIndex is the index of the bean's ID word in the program image.
    public abstract void DecodeCVM(short[] cvm, int startIndex) throws DecodeError;

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Label shared by all beans of the class, for the code they share.
    public String GetClassLabel() {
        return getClass().getSimpleName();
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Label of this bean alone, for example GainsBean_2.
    public String GetObjectEntry() {
        return GetClassLabel() + "_" + instanceNumber;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public boolean isFirstInstance() {
        return instanceNumber == 1;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public String DebugMsg(String msg) {
        return "\t# " + GetObjectEntry() + ": " + msg;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public String DebugClass(String msg) {
        return "\t# " + GetClassLabel() + ": " + msg;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void addDataListener(CvmDataListener listener) {
        listeners.add(listener);
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void fireDataEvent(CvmDataEvent evt) {
        for (int i = 0; i < listeners.size(); i++) {
            ((CvmDataListener) listeners.get(i)).dataChanged(evt);
        }
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public static class DecodeError extends Exception {
        public DecodeError(String msg) {
            super(msg);
        }
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public String guiName;
    public int category;
    /** The bean's panel. The host shows it and talks to it as a CvmGui. */
    public Component guiComponent;

    private short id;
    private int instanceNumber;
    private List listeners = new ArrayList();
    private static Map instanceCounts = new HashMap();

}
