/*
 * Decodes hand-built images, one for each layout the last word selects, and checks what the
 * GainsBean's panel then shows. A second listener counts read requests, which separates the values
 * taken from the image from those asked of the amplifier.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

// Images made by hand, word i at address i, decoded and shown as GainsHost does it.
public class DecodeTest {
  private GainsBean bean;
  private GainsGUI gui;
  private int readRequests;

  /**
   * Setting the hardware type first puts it in place before the bean and its panel exist.
   */
  private void connect() {
    Amplifier amplifier = new Amplifier(3);
    HardwareInfo.setHardwareType(amplifier.getHardwareType());
    bean = new GainsBean();
    bean.addDataListener(amplifier);
    bean.addDataListener(new CvmDataListener() {
      public void dataChanged(CvmDataEvent evt) {
        // Type 4 is a read from flash.
        if (evt.getEventType() == 4) readRequests++;
      }
    });
    gui = (GainsGUI) bean.guiComponent;
  }

  @Test
  public void currentVersionWithRegisterAndAxisB() {
    connect();
    // two words of other code, the block at 2 (addresses 2..9, value slots 10..17), the ID at 18
    short[] cvm = {7, 7, 10, 11, 12, 13, 14, 15, 5, 17, 33, 0, 0, 0, 0, 100, 0, 8192, 63};
    // Slot i sits at 10 + i. Words 7 and 9 point at slots 15 and 17, which gives CP 100 and config
    // 8192 (axis B). Word 8 holds 5, not 16, which gives register R5.
    GainsHost.decode(bean, cvm);
    assertEquals("33", gui.getParamData()[GainsGUI.INDEX_VP].getUserValue());
    assertEquals("100", gui.cpTextField.getText());
    assertEquals("R5", gui.ciTextField.getText());
    assertTrue(gui.axisBRadioButton.isSelected());
    assertEquals(1, gui.getParamData()[GainsGUI.INDEX_CP].getAxisNum());
  }

  @Test
  public void version2() {
    connect();
    // addresses 0..6, value slots 7..13, the ID at 14
    short[] cvm = {7, 8, 9, 10, 11, 12, 9, 33, 0, 0, 0, 0, 44, 0, 18};
    // Word 6 holds 9, not its slot 13, so CI is R9, and the axis stays A.
    GainsHost.decode(bean, cvm);
    assertEquals("33", gui.getParamData()[GainsGUI.INDEX_VP].getUserValue());
    assertEquals("44", gui.cpTextField.getText());
    assertEquals("R9", gui.ciTextField.getText());
    assertTrue(gui.axisARadioButton.isSelected());
  }

  @Test
  public void version1SendsTheRev2RequestOnce() {
    connect();
    gui.cpTextField.setText("21");
    gui.cpTextField.postActionEvent();
    // VP, VI, PP, CP, CI, then the ID
    short[] cvm = {100, 2, 3, 4, 5, 0};
    // The image's 4 and 5 are not shown. One read request brings the amplifier's Cp, 21 as entered
    // above, and its Ci, 0.
    GainsHost.decode(bean, cvm);
    BeanParamData[] param = gui.getParamData();
    assertEquals("100", param[GainsGUI.INDEX_VP].getUserValue());
    assertEquals("2", param[GainsGUI.INDEX_VI].getUserValue());
    assertEquals("3", param[GainsGUI.INDEX_PP].getUserValue());
    assertEquals("0", param[GainsGUI.INDEX_VFF].getUserValue());
    assertEquals(1, readRequests);
    // the amplifier's Cp and Ci
    assertEquals("21", gui.cpTextField.getText());
    assertEquals("0", gui.ciTextField.getText());
  }

  @Test
  public void blockOutsideTheImageIsADecodeError() {
    connect();
    // Each image has fewer words before its ID than that ID's block needs: 16 for 63, 14 for 18
    // and 5 for 0.
    short[][] images = {{63}, {0, 0, 63}, {1, 18}, {1, 2, 0}};
    for (short[] cvm : images) {
      try {
        bean.DecodeCVM(cvm, cvm.length - 1);
        fail("no DecodeError for an image of " + cvm.length + " words");
      }
      catch (CvmBean.DecodeError ex) {
      }
    }
  }
}
