/*
 * Checks GainsBean's assembly for a first and a second instance and for one, two and three axes,
 * and also checks the register-text rules. The beans are made once for the class, so both tests
 * share first's VP of 120 and its VI in register 5.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

// Bean numbers count per JVM; surefire starts one for each test class.
public class GenerateAsmTest {
  private static GainsBean first;
  private static GainsBean second;

  /**
   * Runs once, so these beans are instances 1 and 2 as long as no other GainsBean was made earlier
   * in the JVM.
   */
  @BeforeClass
  public static void createBeans() {
    first = new GainsBean();
    second = new GainsBean();
    BeanParamData[] param = ((CvmGui) first.guiComponent).getParamData();
    param[GainsGUI.INDEX_VP].setAmplifierValue(120);
    param[GainsGUI.INDEX_VI].setRegister(5);
  }

  private static int count(List code, String prefix) {
    int n = 0;
    for (Object line : code)
      if (((String) line).startsWith(prefix)) n++;
    return n;
  }

  @Test
  public void firstAndSecondBeanOnOneAxis() {
    HardwareInfo.setHardwareType((short) 1);
    List code = first.GenerateAsm();
    // block indexes the first address word. Value slots start at block + 8 and take two lines
    // each, so P7's label lands at block + 22.
    int block = code.indexOf("GainsBean_1_Params:") + 1;
    assertEquals(Arrays.asList("\t.word GainsBean_1_P0", "\t.word R5", "\t.word GainsBean_1_P2"),
                 code.subList(block, block + 3));
    assertEquals(Arrays.asList("GainsBean_1_P0:", "\t.word 120", "GainsBean_1_P1:", "\t.word 0"),
                 code.subList(block + 8, block + 12));
    assertEquals("GainsBean_1_P7:", code.get(block + 22));
    // The ID word comes last, which is where decoding looks for it.
    assertEquals(Arrays.asList("", "\t# Bean ID code", "\t.word 63"), code.subList(block + 24, block + 27));
    assertTrue(code.containsAll(Arrays.asList("GainsBean_1:", "\tmove GainsBean_1_Params, L1",
        "GainsBean:", "\tSet 39, H2", "\tSet 1, H2", "GainsBean_ReturnSuccess:", "GainsBean_ReturnError:")));
    // Only the first instance writes the shared code, with seven Set lines per axis.
    assertEquals(7, count(code, "\tSet "));
    assertFalse(code.contains("\tmove *L1(15), L2"));

    // The second bean writes its own block and entry, then jumps to the shared code.
    code = second.GenerateAsm();
    assertTrue(code.containsAll(Arrays.asList("GainsBean_2_Params:", "\t.word GainsBean_2_P0",
        "GainsBean_2:", "\tmove GainsBean_2_Params, L1", "\tjump GainsBean")));
    assertEquals(0, count(code, "\tSet "));
    assertFalse(code.contains("GainsBean:"));
  }

  @Test
  public void twoAndThreeAxisDispatch() {
    HardwareInfo.setHardwareType((short) 3);
    List code = first.GenerateAsm();
    // Dispatch reads block word 15, the config slot (8 + 7), keeps the bits from 13 up and
    // compares them with 8192. A larger value jumps to axis C and an equal one to axis B.
    int dispatch = code.indexOf("\tmove *L1(15), L2");
    assertEquals(Arrays.asList("\tmove *L1(15), L2", "\tmove -8192, H2", "\tand  H2, L2", "\tmove 8192, H2",
        "\tcmp H2, L2", "\tjump Axis_CGainsBean, gt", "\tjump Axis_BGainsBean, eq"),
                 code.subList(dispatch, dispatch + 7));
    // Axis B's and C's Set values are axis A's 39 plus 8192 and plus 16384.
    assertTrue(code.indexOf("Axis_BGainsBean:") < code.indexOf("\tSet 8231, H2"));
    assertTrue(code.indexOf("Axis_CGainsBean:") < code.indexOf("\tSet 16423, H2"));
    assertEquals(21, count(code, "\tSet "));

    // two axes: every jump lands on a label that is emitted
    HardwareInfo.setHardwareType((short) 2);
    code = first.GenerateAsm();
    // With two axes, gt goes to axis B because no axis C label is written.
    assertTrue(code.contains("\tjump Axis_BGainsBean, gt"));
    assertFalse(code.contains("\tjump Axis_CGainsBean, gt"));
    assertEquals(14, count(code, "\tSet "));
  }

  /**
   * R99999999999 matches the pattern but overflows int, so the parse failure also yields -1.
   */
  @Test
  public void registerNumberRules() {
    assertEquals(5, CvmBeanUtils.registerNumber("R5"));
    assertEquals(12, CvmBeanUtils.registerNumber(" R12 "));
    assertEquals(0, CvmBeanUtils.registerNumber("R0"));
    for (String text : new String[] {"120", "", "R", "Rx", "R-1", "r5", "R99999999999"})
      assertEquals(text, -1, CvmBeanUtils.registerNumber(text));
  }
}
