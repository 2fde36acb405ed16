/*
 * Generates the assembly text for a bean that writes seven gain values to one axis, and reads
 * those values back from a compiled CVM word image. GenerateAsm emits a parameter block, the bean
 * ID word and an entry that points L1 at the block for every instance. Only the first instance
 * also emits the shared routine, which picks an axis from the config word, sets each gain in turn
 * and returns 0 or 2 in FL. DecodeCVM is given the index of the ID word and steps back to the
 * block, choosing its layout by the ID value and filling the GUI's parameter data.
 */
package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainsBean extends CvmBean {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Constructor
    public GainsBean() {
        // The current ID, 63, is passed up; getOldIDs lists the two earlier IDs that DecodeCVM
        // still accepts.
        super(ID_VERSION_003);
        guiName = "Set Gains";
        category = 3;

        // The GUI holds the parameter data that GenerateAsm and the decoders read and write, so it
        // must exist before either is called.
        gui = new GainsGUI(this);
        guiComponent = gui;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public int getVersion() {
        return 300;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public short[] getOldIDs() {
        // Newest first: version 2 (ID 18), then version 1 (ID 0).
        short[] oldIDs = {
                ID_VERSION_002, ID_VERSION_001
        };        
        return oldIDs;
    }



    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public List GenerateAsm() {
        BeanParamData[] param = gui.getParamData();

        // The axis count decides whether the axis selection is emitted and how many per-axis
        // blocks follow.
        short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        String subLabel = GetObjectEntry();

        List code = new ArrayList();
        if (true) {
            String[] temp = {
                "\t#-----------------------------------------------",
                "\t# Set Gains.  This starts with a block of Gains",
                "\t# parameters which are set using the GUI.",
                "\t#",
                "\t# This is followed by a series of CVM addresses.  Each",
                "\t# of these points to one of the move parameters which may",
                "\t# reside in either data memory (a so-called register parameter)",
                "\t# or in program memory (constant parameters).",
                "\t#",
                "\t# The referenced parameters are:",
                "\t#    16-bit vp, vi, pp, vff, aff, cp ci",
                "\t#    16-bit config parameter",
                "\t#",
                "\t# Any constant parameter values will follow this address",
                "\t# block, and finally the bean ID value comes just before the",
                "\t# main entry point.",
                "\t#-----------------------------------------------", subLabel + "_Params:"};
            code.addAll(Arrays.asList(temp));
        }

        // The block follows the _Params label directly, so the label marks its first word, which
        // the entry later loads into L1.
        code.addAll(CvmBeanUtils.BuildParamBlock(subLabel, param));

        if (true) {
            // The ID word sits between the block and the entry label, which lets DecodeCVM find
            // the block by stepping back from the ID.
            String[] temp = {
                "",
                "\t# Bean ID code",
                ("\t.word " + getID()),
                "",
                DebugMsg("Start of set gains bean"),
                "\t# Entry point for this object",
                subLabel + ":",
                "\t# Point L1 to the beginning of the parameter block",
                "\tmove " + subLabel + "_Params, L1"
            };
            code.addAll(Arrays.asList(temp));
        }


        // Only one copy of the routine that sets the gains is emitted per program; later instances
        // reach it through a jump, each with its own L1 already set.
        if (isFirstInstance()) {

            String gotoLabel = GetClassLabel(); //label for jump to the specific axis program
            code.add(gotoLabel + ":");

            // Every Set is followed by this jump, so a less-than result from any Set ends the
            // routine with the error code.
            String returnErrorJump = "\tjump " + gotoLabel + "_ReturnError, lt";
            // Keep only the config word's bits from 13 up (-8192), then compare with 8192. Greater
            // jumps to the last axis (axis C, or axis B on two axes), equal jumps to axis B, and
            // anything else falls through to the axis A code that follows.
            if (numOFAxis > 1) {
                // select the axis code from the axis bits of the config parameter
                String[] temp = {
                    "\tmove *L1(15), L2",
                    "\tmove " + GainsGUI.PARAM_AXIS_NUM_BIT_MASK + ", H2",
                    "\tand  H2, L2",
                    "\tmove " + GainsGUI.PARAM_AXIS_B_BIT + ", H2",
                    "\tcmp H2, L2",
                    "\tjump " + AxisLabelArray[numOFAxis - 1] + gotoLabel + ", gt",
                    "\tjump " + AxisLabelArray[1] + gotoLabel + ", eq"};

                code.addAll(Arrays.asList(temp));
            }

            // Each axis gets the same seven loads and Sets; only the axis bit ORed into the Set
            // code and the label differ. Axis A's label prefix is empty, so its code runs on
            // directly from the class label and needs no label of its own. For axis B, for
            // example, the VP code is 0x20 | 0x07 | PARAM_AXIS_B_BIT.
            for (int i = 0; i < numOFAxis; i++) {
                gotoLabel = AxisLabelArray[i] + GetClassLabel();
                if (i > 0) {
                    code.add(gotoLabel + ":");
                }

                // Each pair of moves reads the next address from the block through L1, then the
                // value at that address, so constant and register parameters are handled alike;
                // the order VP, VI, PP, VFF, AFF, CP, CI must match the block's layout.
                String[] temp = {
                    DebugClass("Setting gains " + AxisLabelArray[i]),
                    "\tmove *L1++, H1", // VP
                    "\tmove *H1, H2",
                    "\tSet " + (0x20 | 0x07 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // VI
                    "\tmove *H1, H2",
                    "\tSet " + (0x20 | 0x08 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // PP
                    "\tmove *H1, H2",
                    "\tSet " + (0x20 | 0x10 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // VFF
                    "\tmove *H1, H2",
                    "\tSet " + (0x20 | 0x13 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // AFF
                    "\tmove *H1, H2",
                    "\tSet " + (0x20 | 0x14 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // CP
                    "\tmove *H1, H2",
                    "\tSet " + (0x0 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tmove *L1++, H1", // CI
                    "\tmove *H1, H2",
                    "\tSet " + (0x1 | bitMaskArray[i]) + ", H2",
                    returnErrorJump,
                    "\tjump " + GetClassLabel() + "_ReturnSuccess"};

                code.addAll(Arrays.asList(temp));

            } //for (int i = 0; i < numOFAxis; i++)~

            if (true) {
                // FL reports the outcome to the caller: 0 after all seven Sets succeed, 2 when one
                // fails.
                String[] temp = {
                    GetClassLabel() + "_ReturnSuccess:",
                    DebugClass("Returning success"),
                    "\tmove 0x0, FL",
                    "\tret",
                    GetClassLabel() + "_ReturnError:",
                    DebugClass("Returning an error"),
                    "\tmove 0x2, FL",
                    "\tret"
                };

                code.addAll(Arrays.asList(temp));
            }
        } else {
            // shared code was emitted by the first instance
            code.add("\tjump " + GetClassLabel());
        } //if (isFirstInstance())

        code.add("");
        return code;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    @Override
    public void DecodeCVM(short[] cvm, int startIndex) throws CvmBean.DecodeError {
        int index = startIndex;

        // startIndex is the index of the ID word; version 1 stores no parameter block, only five
        // raw gains.
        if (cvm[index] == ID_VERSION_001) {
            DecodeCVM_001(cvm, index);
            return;
        }

        BeanParamData[] param = gui.getParamData();
        if (cvm[index] == ID_VERSION_002) {
            // The version-2 block is two words shorter than the current one, so it starts 14 words
            // before the ID.
            index -= 14;
            // this version holds only the first 7 parameters
            param =
                new BeanParamData[] {
                    param[0],
                    param[1],
                    param[2],
                    param[3],
                    param[4],
                    param[5],
                    param[6]};
        } else {
            // Any ID other than 0 and 18, including 63, is read with the current layout of 16
            // words before the ID.
            index -= 16;
        }

        CvmBeanUtils.DecodeParamBlock(cvm, index, param);

        // The trimmed version-2 array is checked here, so only a block that carries the config
        // slot updates the axis.
        if (param.length > GainsGUI.INDEX_CONFIG) {
            // In the current layout the config value, the last value slot of the block (the word
            // the generated code reads as *L1(15)), is read as the axis number.
            gui.setAxisNum(cvm[index + 15]);
            // Called after setAxisNum, so it sees the axis number just read.
            gui.setParamsAxisNum();
        }

    }
    
        //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    public void DecodeCVM_001(short[] cvm, int endIndex) throws CvmBean.DecodeError {

        // The five gains lie directly before the ID word; an ID at index 3, for example, gives a
        // start of -2 and the error.
        int index = endIndex - 5;
        if (index < 0) {
            throw new CvmBean.DecodeError("The five gains before the ID at " + endIndex
                    + " do not lie inside the image");
        }

        BeanParamData[] param = gui.getParamData();

        // Version 1 stored the gains in the order VP, VI, PP, CP, CI, with no VFF, AFF or config
        // value; each is set as an amplifier value.
        param[GainsGUI.INDEX_VP].setAmplifierValue(cvm[index++]); //VP
        param[GainsGUI.INDEX_VI].setAmplifierValue(cvm[index++]); //VI
        param[GainsGUI.INDEX_PP].setAmplifierValue(cvm[index++]); //PP
        param[GainsGUI.INDEX_CP].setAmplifierValue(cvm[index++]); //CP
        param[GainsGUI.INDEX_CI].setAmplifierValue(cvm[index++]); //CI

        // The flag is left for the GUI to act on once the version-1 values are loaded.
        gui.SetNeedsUpdateGuiDataFromRev1 = true;

    }
    

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final short ID_VERSION_001 = 0;
    public static final short ID_VERSION_002 = 18;
    public static final short ID_VERSION_003 = 63;
    
    /**
     * Indexed by axis number and ORed into every Set code in GenerateAsm.
     */
    private short[] bitMaskArray = {
            GainsGUI.PARAM_AXIS_A_BIT, GainsGUI.PARAM_AXIS_B_BIT, GainsGUI.PARAM_AXIS_C_BIT};
    /**
     * Label prefixes per axis; the empty first entry makes axis A share the class label.
     */
    private String[] AxisLabelArray = {"", "Axis_B", "Axis_C"};
    private GainsGUI gui;

}
