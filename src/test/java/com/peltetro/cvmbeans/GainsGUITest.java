/*
 * Drives the GainsGUI panel as a user would, with its bean wired to an Amplifier, and checks both
 * the fields and the GenerateAsm output. Entries go out as data events, and the amplifier's
 * answers set the fields through updateGUI.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

// The panel wired to an Amplifier as GainsHost wires it.
public class GainsGUITest {
  private GainsBean bean;
  private GainsGUI gui;

  private void connect(int axes) {
    Amplifier amplifier = new Amplifier(axes);
    HardwareInfo.setHardwareType(amplifier.getHardwareType());
    bean = new GainsBean();
    bean.addDataListener(amplifier);
    gui = (GainsGUI) bean.guiComponent;
  }

  /**
   * postActionEvent runs the field's action listeners, as pressing Enter does.
   */
  private static void enter(JTextField field, String text) {
    field.setText(text);
    field.postActionEvent();
  }

  // The word generated for parameter i's value slot.
  private String slot(int i) {
    // In the generated list a value slot's label line is followed by its .word line, hence the +
    // 1.
    List code = bean.GenerateAsm();
    return (String) code.get(code.indexOf(bean.GetObjectEntry() + "_P" + i + ":") + 1);
  }

  @Test
  public void enterGains() {
    connect(1);
    enter(gui.cpTextField, "120");
    assertEquals("120", gui.cpTextField.getText());
    enter(gui.ciTextField, "R5");
    assertEquals("R5", gui.ciTextField.getText());
    // Text that is neither a number nor a register leaves the stored 120 shown.
    enter(gui.cpTextField, "abc");
    assertEquals("120", gui.cpTextField.getText());
    gui.cpTextField.setText("");
    // Losing focus also commits the entry, and empty text restores 120 too.
    gui.cpTextField_focusLost();
    assertEquals("120", gui.cpTextField.getText());
    gui.cpTextField.setText("-3");
    gui.cpTextField_focusLost();
    assertEquals("-3", gui.cpTextField.getText());

    // The -3 reached the amplifier, so the value slot carries it.
    assertEquals("\t.word -3", slot(GainsGUI.INDEX_CP));
    List code = bean.GenerateAsm();
    // Address words follow the Params label in parameter order, so CI's word sits at 1 + INDEX_CI.
    assertEquals("\t.word R5", code.get(code.indexOf(bean.GetObjectEntry() + "_Params:") + 1 + GainsGUI.INDEX_CI));
  }

  @Test
  public void selectAxisReadsItsGains() {
    connect(3);
    enter(gui.cpTextField, "7");
    // Amplifier entries are kept per axis, so axis B shows its own Cp, 0 at first, and config
    // 8192.
    gui.axisBRadioButton.doClick();
    assertEquals("0", gui.cpTextField.getText());
    assertEquals("\t.word 8192", slot(GainsGUI.INDEX_CONFIG));
    enter(gui.cpTextField, "9");

    gui.axisARadioButton.doClick();
    assertEquals("7", gui.cpTextField.getText());
    assertEquals("\t.word 0", slot(GainsGUI.INDEX_CONFIG));
    gui.axisBRadioButton.doClick();
    assertEquals("9", gui.cpTextField.getText());
  }

  @Test
  public void lockWhileRunning() {
    connect(2);
    // Any mode above zero locks every text field and every axis button.
    gui.setCVMOpMode((short) 1);
    for (Component c : gui.getComponents())
      assertFalse(c.toString(), c instanceof JTextField && c.isEnabled());
    assertFalse(gui.axisARadioButton.isEnabled() || gui.axisBRadioButton.isEnabled());

    gui.setCVMOpMode((short) 0);
    for (Component c : gui.getComponents())
      assertTrue(c.toString(), !(c instanceof JTextField) || c.isEnabled());
    assertTrue(gui.axisARadioButton.isEnabled() && gui.axisBRadioButton.isEnabled());
    // With two axes, axis C stays disabled and hidden.
    assertFalse(gui.axisCRadioButton.isEnabled() || gui.axisCRadioButton.isVisible());
  }
}
