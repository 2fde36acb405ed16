package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that beans share for their parameters.
 */
public class CvmBeanUtils {


    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    // Returns n for "R<n>", blanks around it ignored, and -1 for any other text.
    public static int registerNumber(String text) {
        String trimmed = text.trim();
        if (!trimmed.matches("R[0-9]+")) {
            return -1;
        }
        try {
            return Integer.parseInt(trimmed.substring(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    /**
     * Two words for each parameter, so the block's size is fixed: first one address per
     * parameter in array order (its own value slot for a constant, R<n> for a register), then
     * one value slot per parameter (0 for a register).
     */
    public static List BuildParamBlock(String subLabel, BeanParamData[] params) {
        List code = new ArrayList();
        for (int i = 0; i < params.length; i++) {
            if (params[i].isRegister()) {
                code.add("\t.word R" + params[i].getRegister());
            } else {
                code.add("\t.word " + subLabel + "_P" + i);
            }
        }
        for (int i = 0; i < params.length; i++) {
            code.add(subLabel + "_P" + i + ":");
            code.add("\t.word " + (params[i].isRegister() ? 0 : params[i].getAmplifierValue()));
        }
        return code;
    }

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Y
    /**
     * The reverse of BuildParamBlock, for an image in which word i stands at address i. An
     * address word that points at its own value slot is a constant; any other is a register.
     */
    public static void DecodeParamBlock(short[] cvm, int index, BeanParamData[] params)
            throws CvmBean.DecodeError {
        int n = params.length;
        if (index < 0 || index + 2 * n > cvm.length) {
            throw new CvmBean.DecodeError("The parameter block at " + index
                    + " does not lie inside the image of " + cvm.length + " words");
        }
        for (int i = 0; i < n; i++) {
            int slot = index + n + i;
            if (cvm[index + i] == slot) {
                params[i].setAmplifierValue(cvm[slot]);
                params[i].setRegister(-1);
            } else {
                params[i].setRegister(cvm[index + i]);
            }
        }
    }

}
