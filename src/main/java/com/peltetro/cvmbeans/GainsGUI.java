/*
 * A Swing panel that edits servo loop gains (current, velocity and position proportional/integral
 * terms plus velocity and acceleration feed-forward) and an axis selection, and exchanges them
 * with a CvmBean as CvmDataEvent objects. Values from the bean arrive through updateGUI, which
 * matches each BeanParamData by id, shows it in its field and copies it into the paramData array
 * that getParamData exposes. Edits are sent back when Enter is pressed or when a field loses focus
 * with changed text: a typed value goes out as event type 0, and a register reference or axis
 * change as type 3. Choosing an axis stamps that axis on every entry, sends the config entry, then
 * sends each gain entry as a type 4 event to have its value read again.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Keeps two BeanParamData arrays: paramData, indexed by the INDEX_ constants, mirrors every value
 * the panel shows or sends, while newRev2Data is only sent by updateGuiDataFromRev1.
 */
public class GainsGUI extends JPanel implements CvmGui {
  JLabel vpLabel = new JLabel();
  JLabel viLabel = new JLabel();
  JLabel ppLabel = new JLabel();
  JLabel vffLabel = new JLabel();
  JLabel affLabel = new JLabel();

  /**
   * These indexes must match the order of entries built in the constructor, and INDEX_CONFIG must
   * stay last because readFlashValues stops one entry short of the end.
   */
  public static final int INDEX_VP=0; // index into paramData array for velocity loop proportional gain
  public static final int INDEX_VI=1; // index into paramData array for velocity loop integral gain
  public static final int INDEX_PP=2; // index into paramData array for position loop proportional gain.
  public static final int INDEX_VFF=3; // index into paramData array for position loop velocity Feed Forward term.
  public static final int INDEX_AFF=4; // index into paramData array for position loop acceleration Feed Forward term.
  public static final int INDEX_CP=5; // index into paramData array for current loop proportional gain.
  public static final int INDEX_CI=6; // index into paramData array for current loop integral gain.
  public static final int INDEX_CONFIG=7; // index into paramData array for the axis configuration.

  /**
   * The axis number sits in the top three bits of the config value; setAxisNum masks with this and
   * shifts right by AXIS_NUM_SHIFT, so 0x2000 becomes 2 and 0x4000 becomes 4.
   */
  public static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xE000;
  private final static short AXIS_NUM_SHIFT = 12;
  /**
   * getAxisNum returns one of these bit values for the selected radio button, and
   * axisButtonActionPerformed stores it as the config value.
   */
  public static final short PARAM_AXIS_A_BIT = 0x0000;
  public static final short PARAM_AXIS_B_BIT = 0x2000;
  public static final short PARAM_AXIS_C_BIT = 0x4000;

  private JTextField vpTextField = new JTextField();
  private JTextField viTextField = new JTextField();
  private JTextField ppTextField = new JTextField();
  private JTextField vffTextField = new JTextField();
  private JTextField affTextField = new JTextField();
  private CvmBean cvmBean;
  /**
   * Entries are created once in the constructor and later changed in place; they are never
   * replaced, so callers holding the array from getParamData see every change.
   */
  private BeanParamData[] paramData;
  private BeanParamData[] newRev2Data;
  ButtonGroup axisButtonGroup = new ButtonGroup();
  JLabel axisLabel = new JLabel();
  JRadioButton axisARadioButton = new JRadioButton();
  JRadioButton axisBRadioButton = new JRadioButton();
  JRadioButton axisCRadioButton = new JRadioButton();
  // When set, the next Ci update also sends the Rev2 data via updateGuiDataFromRev1().
  public boolean SetNeedsUpdateGuiDataFromRev1 = false;
  JLabel cpLabel = new JLabel();
  JTextField cpTextField = new JTextField();
  JLabel ciLabel = new JLabel();
  JTextField ciTextField = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Each entry's first argument is the parameter id that updateGUI switches on: 39, 40, 48, 51,
   * 52, 0, 1 and 4133, in INDEX_VP to INDEX_CONFIG order.
   */
  public GainsGUI(CvmBean bean) {
    this.cvmBean = bean;
    paramData = new BeanParamData[]{
        new BeanParamData((short) 39, "0", "0", "", (short) 0),
        new BeanParamData((short) 40, "0", "0", "", (short) 0),
        new BeanParamData((short) 48, "0", "0", "", (short) 0),
        new BeanParamData((short) 51, "0", "0", "", (short) 0),
        new BeanParamData((short) 52, "0", "0", "", (short) 0),
        new BeanParamData((short) 0, "0", "0", "", (short) 0),
        new BeanParamData((short) 1, "0", "0", "", (short) 0),
        new BeanParamData((short) 4133, "0", "0", "", (short) 0)
       };
     // Holds ids 0 and 1, the same ids as the Cp and Ci entries, but as separate objects that
     // updateGUI and copyBeanData never touch.
     newRev2Data = new BeanParamData[] {
       new BeanParamData( (short) 0, "0", "0", "", (short) 0),
       new BeanParamData( (short) 1, "0", "0", "", (short) 0) };

    // If building the components throws, the trace is printed and the panel is left with whatever
    // was added before the failure.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Builds the panel. The three radio buttons share one ButtonGroup so only one axis is selected
   * at a time. Enter in a field commits it and moves focus around the cycle Cp, Ci, Vp, Vi, Pp,
   * Vff, Aff and back to Cp. Losing focus commits only when the text differs from the stored user
   * value. Rows 0 to 3 hold the axis label and buttons spanning both columns, and rows 4 to 10
   * hold label/field pairs.
   */
  private void jbInit() throws Exception {
    axisARadioButton.setToolTipText("Axis A.");
    axisBRadioButton.setToolTipText("Axis B.");
    axisCRadioButton.setToolTipText("Axis C.");
    axisButtonGroup.add(axisARadioButton);
    axisButtonGroup.add(axisBRadioButton);
    axisButtonGroup.add(axisCRadioButton);
    axisLabel.setMaximumSize(new Dimension(32768, 32768));
    axisLabel.setMinimumSize(new Dimension(85, 15));
    axisLabel.setPreferredSize(new Dimension(85, 15));
    axisLabel.setText("Axis Selection:");
    axisARadioButton.setText("Axis A");
    // Axis A starts selected, matching PARAM_AXIS_A_BIT and the axis number 0 given by
    // setParamsAxisNum.
    axisARadioButton.setSelected(true);
    axisARadioButton.setPreferredSize(new Dimension(60, 21));
    axisARadioButton.setMinimumSize(new Dimension(60, 21));
    axisARadioButton.setMaximumSize(new Dimension(32768, 32768));
    axisARadioButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            axisButtonActionPerformed();
          }
        });
    axisBRadioButton.setText("Axis B");
    axisBRadioButton.setPreferredSize(new Dimension(60, 21));
    axisBRadioButton.setMinimumSize(new Dimension(60, 21));
    axisBRadioButton.setMaximumSize(new Dimension(32768, 32768));
    axisBRadioButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            axisButtonActionPerformed();
          }
        });
    axisCRadioButton.setText("Axis C");
    axisCRadioButton.setPreferredSize(new Dimension(60, 21));
    axisCRadioButton.setMinimumSize(new Dimension(60, 21));
    axisCRadioButton.setMaximumSize(new Dimension(32768, 32768));
    axisCRadioButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            axisButtonActionPerformed();
          }
        });
    vpLabel.setText("Vp:");
    this.setLayout(gridBagLayout1);
    viLabel.setText("Vi:");
    ppLabel.setText("Pp:");
    vffLabel.setText("Vff:");
    affLabel.setText("Aff:");
    // The field is committed before focus moves, so when the focus change later fires focusLost
    // the text equals the stored user value and nothing is sent a second time.
    cpTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cpTextField_actionPerformed();
        ciTextField.requestFocus();
      }
    });
    cpTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        cpTextField_focusLost();
      }
    });
    ciTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ciTextField_actionPerformed();
        vpTextField.requestFocus();
      }
    });
    ciTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ciTextField_focusLost();
      }
    });
    vpTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        vpTextField_focusLost();
      }
    });
    vpTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        vpTextField_actionPerformed();
        viTextField.requestFocus();
      }
    });
    viTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        viTextField_focusLost();
      }
    });
    viTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        viTextField_actionPerformed();
        ppTextField.requestFocus();
      }
    });
    ppTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        ppTextField_focusLost();
      }
    });
    ppTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ppTextField_actionPerformed();
        vffTextField.requestFocus();
      }
    });
    vffTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        vffTextField_focusLost();
      }
    });
    vffTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        vffTextField_actionPerformed();
        affTextField.requestFocus();
      }
    });
    affTextField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        affTextField_focusLost();
      }
    });
    affTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        affTextField_actionPerformed();
        cpTextField.requestFocus();
      }
    });
    this.setMinimumSize(new Dimension(160, 320));
    this.setOpaque(true);
    this.setPreferredSize(new Dimension(160, 320));
    vpTextField.setMinimumSize(new Dimension(43, 21));
    vpTextField.setPreferredSize(new Dimension(43, 21));
    vpTextField.setToolTipText("Velocity loop proportional gain.");
    vpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    viTextField.setMinimumSize(new Dimension(43, 21));
    viTextField.setPreferredSize(new Dimension(43, 21));
    viTextField.setToolTipText("Velocity loop integral gain.");
    viTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    ppTextField.setMinimumSize(new Dimension(43, 21));
    ppTextField.setPreferredSize(new Dimension(43, 21));
    ppTextField.setToolTipText("Postion loop proportional gain.");
    ppTextField.setText("");
    ppTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    vffTextField.setMinimumSize(new Dimension(43, 21));
    vffTextField.setPreferredSize(new Dimension(43, 21));
    vffTextField.setToolTipText("Positon loop velocity Feedforward.");
    vffTextField.setText("");
    vffTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    affTextField.setMinimumSize(new Dimension(43, 21));
    affTextField.setPreferredSize(new Dimension(43, 21));
    affTextField.setToolTipText("Position loop acceleration Feedforward.");
    affTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    cpTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    cpTextField.setPreferredSize(new Dimension(43, 21));
    cpTextField.setToolTipText("The current loop proportional gain.");
    cpTextField.setText("");
    cpTextField.setMinimumSize(new Dimension(43, 21));
    cpLabel.setText("Cp:");
    ciTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    ciTextField.setPreferredSize(new Dimension(43, 21));
    ciTextField.setToolTipText("The current loop integral gain.");
    ciTextField.setMinimumSize(new Dimension(43, 21));
    ciLabel.setText("Ci:");
    // Labels sit in column 0 with no weight; fields sit in column 1 with x weight 1.0, so extra
    // width goes to the field column while the fields keep their 43x21 size because fill is NONE.
    this.add(vpLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(12, 8, 0, 0), 0, 0));
    this.add(viLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(13, 8, 0, 0), 0, 0));
    this.add(ppLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(12, 8, 0, 0), 0, 0));
    this.add(vffLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(13, 8, 0, 0), 0, 0));
    this.add(cpLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(9, 8, 0, 0), 4, 0));
    this.add(cpTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(9, 8, 0, 0), 0, 0));
    this.add(ciLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(13, 8, 0, 0), 4, 0));
    // The bottom inset of 14 on the Aff row pads the end of the panel below the last pair.
    this.add(affLabel, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.WEST,
                                              GridBagConstraints.NONE,
                                              new Insets(12, 8, 14, 0), 0, 0));
    this.add(ciTextField, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(12, 8, 0, 0), 0, 0));
    this.add(vpTextField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 8, 0, 0), 0, 0));
    this.add(viTextField, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(12, 8, 0, 0), 0, 0));
    this.add(ppTextField, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
                                                 , GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(11, 8, 0, 0), 0, 0));
    this.add(vffTextField, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(12, 8, 0, 0), 0, 0));
    this.add(affTextField, new GridBagConstraints(1, 10, 1, 1, 1.0, 0.0
                                                  , GridBagConstraints.WEST,
                                                  GridBagConstraints.NONE,
                                                  new Insets(11, 8, 14, 0), 0, 0));
    this.add(axisLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                                               ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(0, 8, 0, 0), 0, 0));
    this.add(axisARadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 12, 0, 0), 0, 0));
    this.add(axisBRadioButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 12, 0, 0), 0, 0));
    this.add(axisCRadioButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                                      , GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE,
                                                      new Insets(0, 12, 0, 0), 0, 0));
    // Runs last so visibility reflects the hardware axis count once all components are added.
    setVisibleAxisComponents();
  }


  /**
   * Shows the axis label and the A and B buttons only when the hardware reports more than one
   * axis, and the C button only for three or more; for example two axes show the label, A and B,
   * and hide C, while one axis (or zero) hides them all.
   */
  private void setVisibleAxisComponents()
  {
    short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    if (numOFAxis > 1)
    {
      axisARadioButton.setVisible(true);
      axisBRadioButton.setVisible(true);
      axisLabel.setVisible(true);
    }
    else
    {
      axisARadioButton.setVisible(false);
      axisBRadioButton.setVisible(false);
      axisLabel.setVisible(false);
    }
    if (numOFAxis > 2)
      axisCRadioButton.setVisible(true);
    else
      axisCRadioButton.setVisible(false);
  }

  /**
   * Returns the live array rather than a copy, so writes through it change what this panel later
   * sends.
   */
  public BeanParamData[] getParamData() {
    return paramData;
  }
  /**
   * Always returns null; callers must handle a null result.
   */
  public BeanParamData[] getOptionalData() {
    return null;
  }

  /**
   * Forces buttons off where the hardware cannot use them: with one axis all three are disabled
   * whatever enabled says; with two, A and B follow enabled while C is disabled; with three or
   * more all follow enabled. Visibility is then refreshed.
   */
  private void setAxisButtons(boolean enabled)
  {
    short numOFAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
    if ( numOFAxis == 1 )
      enabled = false;
    axisARadioButton.setEnabled(enabled);
    axisBRadioButton.setEnabled(enabled);
    if ( numOFAxis == 2 )
      enabled = false;
    axisCRadioButton.setEnabled(enabled);
    setVisibleAxisComponents();
  }

  /**
   * Any opMode above zero disables every label, field and axis button; zero or a negative value
   * enables them, subject to the axis count limits in setAxisButtons.
   */
  public void setCVMOpMode(short opMode)
  {
    boolean enabled = true;

    if (opMode > 0)
      enabled = false;
    setAxisButtons(enabled);
    cpLabel.setEnabled(enabled);
    cpTextField.setEnabled(enabled);
    ciLabel.setEnabled(enabled);
    ciTextField.setEnabled(enabled);
    vpLabel.setEnabled(enabled);
    vpTextField.setEnabled(enabled);
    viLabel.setEnabled(enabled);
    viTextField.setEnabled(enabled);
    ppLabel.setEnabled(enabled);
    ppTextField.setEnabled(enabled);
    vffLabel.setEnabled(enabled);
    vffTextField.setEnabled(enabled);
    affLabel.setEnabled(enabled);
    affTextField.setEnabled(enabled);
  }

  /**
   * Sends both newRev2Data entries together in a single event of type 4, using the array form of
   * setParamData.
   */
  public void updateGuiDataFromRev1()
  {
     CvmDataEvent evt = new CvmDataEvent(cvmBean);
     evt.setParamData(newRev2Data);
     evt.setEventType((short) 4);
     cvmBean.fireDataEvent(evt);
  }

  // Shows the received value (or register) in the matching field and keeps a copy.
  public void updateGUI(BeanParamData d)
  {
    // Ids not listed fall to default and are ignored. Setting a field's text here does not trigger
    // its focus listener, and copyBeanData updates the stored user value, so a plain value that
    // was just shown is not echoed back on the next focus loss.
    switch ( d.getId() )
    {
      case 0:
        if (d.isRegister())
          cpTextField.setText("R" +d.getRegister());
        else
          cpTextField.setText(d.getUserValue());
        copyBeanData(INDEX_CP,d);
        break;

      case 1:
        if (d.isRegister())
          ciTextField.setText("R" + d.getRegister());
        else
          ciTextField.setText(d.getUserValue());
        copyBeanData(INDEX_CI,d);
        // The flag is cleared before the send, so one set of the flag gives one send even if
        // handling the event brings a Ci update back here.
        if ( SetNeedsUpdateGuiDataFromRev1)
        {
          SetNeedsUpdateGuiDataFromRev1 = false;
          updateGuiDataFromRev1();
        }
        break;

      case 39:
        if (d.isRegister())
          vpTextField.setText("R" + d.getRegister());
        else
          vpTextField.setText(d.getUserValue());
        copyBeanData(INDEX_VP,d);
        break;

      case 40:
        if (d.isRegister())
          viTextField.setText("R" + d.getRegister());
        else
          viTextField.setText(d.getUserValue());
        copyBeanData(INDEX_VI,d);
        break;

      case 48:
        if (d.isRegister())
          ppTextField.setText("R" + d.getRegister());
        else
          ppTextField.setText(d.getUserValue());
        copyBeanData(INDEX_PP,d);
        break;

      case 51:
        if (d.isRegister())
          vffTextField.setText("R" + d.getRegister());
        else
          vffTextField.setText(d.getUserValue());
        copyBeanData(INDEX_VFF,d);
        break;

      case 52:
        if (d.isRegister())
           affTextField.setText("R" + d.getRegister());
        else
           affTextField.setText(d.getUserValue());
        copyBeanData(INDEX_AFF,d);
        break;
      case 4133:
        // The config entry drives the radio buttons from its amplifier value rather than from
        // text; setSelected fires no ActionEvent, so this does not start
        // axisButtonActionPerformed.
        setAxisNum(d.getAmpValueShort());
        copyBeanData(INDEX_CONFIG,d);
        break;
      default:
        break;
    }
  }

  /**
   * Decodes the axis from the top bits. For 0x2000: the mask keeps 0x2000 and the shift gives 2,
   * selecting B. For 0x4000 the result is 4 and for 0x6000 it is 6, both above 2, selecting C. For
   * 0x0000 the result is 0, which falls through to A.
   */
  public void setAxisNum(int val)
  {
    val &= PARAM_AXIS_NUM_BIT_MASK;
    val >>= AXIS_NUM_SHIFT;

    if ( val > 2)
    {
      axisCRadioButton.setSelected(true);
      return;
    }
    if ( val == 2)
    {
      axisBRadioButton.setSelected(true);
      return;
    }
    axisARadioButton.setSelected(true);
  }

  /**
   * B is tested before C, and A is the fallback. Because the ButtonGroup keeps one button
   * selected, the result round-trips with setAxisNum: B gives 0x2000, which decodes back to B.
   */
  public short getAxisNum()
  {
    if ( axisBRadioButton.isSelected()) return(PARAM_AXIS_B_BIT);
    if ( axisCRadioButton.isSelected()) return(PARAM_AXIS_C_BIT);

    return (PARAM_AXIS_A_BIT);
  }

  /**
   * Uses 0, 1 and 2 for axes A, B and C, not the PARAM_AXIS bit values, and stamps every entry,
   * including the config entry.
   */
  public void setParamsAxisNum()
  {
    short axis = 0;

    if ( axisBRadioButton.isSelected()) axis = 1;
    if ( axisCRadioButton.isSelected()) axis = 2;

    for ( int i=0; i<paramData.length; i++) paramData[i].setAxisNum( axis);
  }

  /**
   * The order matters: entries are stamped with the new axis first, so both the config send and
   * the reads that follow carry it. For axis B, the config amplifier value becomes 0x2000 and its
   * user value the string "8192", which is sent as type 3 before the gains are requested.
   */
  private void axisButtonActionPerformed()
  {
    setParamsAxisNum();
    paramData[INDEX_CONFIG].setAmplifierValue(getAxisNum());
    paramData[INDEX_CONFIG].setUserValue(String.valueOf(getAxisNum()));
    guiDataChanged((short) 3,paramData[INDEX_CONFIG]);
    readFlashValues();
  }

  // Sends the data to the cvmBean with event type 0.
  private void guiDataChanged(BeanParamData d)
  {
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType((short) 0);
    cvmBean.fireDataEvent(evt);
  }

  //---------------------------------------------------------------------------
  //  Method         guiDataChanged
  //  Parameters     short eventType
  //                 BeanParamData d
  //  Returns        Nothing
  //  Description    Creates a CvmDataEvent with the data passed and sends it
  //                 to the cvmBean via the fireDataEvent method.
  //---------------------------------------------------------------------------
  private void guiDataChanged(short eventType, BeanParamData d)
  {
    CvmDataEvent evt = new CvmDataEvent(cvmBean);
    evt.setParamData(d);
    evt.setEventType(eventType);
    cvmBean.fireDataEvent(evt);
  }

  /**
   * Copies only the user value, amplifier value, units and register into the existing entry, so
   * the entry's id and the axis number set by setParamsAxisNum are kept.
   */
  private void copyBeanData(int index, BeanParamData d)
  {
    paramData[index].setUserValue(d.getUserValue());
    paramData[index].setAmplifierValue(d.getAmplifierValue());
    paramData[index].setUnits(d.getUnits());
    paramData[index].setRegister(d.getRegister());
  }

  /**
   * Stops at length-1 so the config entry (index 7) is not requested. That leaves seven type 4
   * events, one per gain entry, sent in index order.
   */
  private void readFlashValues()
  {
  // read values from the flash
    for (int i=0; i < paramData.length-1; i++)
      guiDataChanged((short) 4,paramData[i]);
  }

  /**
   * A register reference is handled and sent by checkSetIfRegister instead. Otherwise the raw text
   * is stored as the user value without any numeric check and sent as type 0. The other six field
   * handlers below follow the same pattern for their own index.
   */
  void cpTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_CP,cpTextField))
      return;
    paramData[INDEX_CP].setUserValue(cpTextField.getText());
    guiDataChanged(paramData[INDEX_CP]);
  }


  void ciTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_CI,ciTextField))
      return;
    paramData[INDEX_CI].setUserValue(ciTextField.getText());
    guiDataChanged(paramData[INDEX_CI]);
  }

  private void vpTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_VP,vpTextField))
      return;
    paramData[INDEX_VP].setUserValue(vpTextField.getText());
    guiDataChanged(paramData[INDEX_VP]);
  }

  private void viTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_VI,viTextField))
      return;
    paramData[INDEX_VI].setUserValue(viTextField.getText());
    guiDataChanged(paramData[INDEX_VI]);
  }

  private void ppTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_PP,ppTextField))
      return;
    paramData[INDEX_PP].setUserValue(ppTextField.getText());
    guiDataChanged(paramData[INDEX_PP]);
  }

  private void vffTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_VFF,vffTextField))
      return;
    paramData[INDEX_VFF].setUserValue(vffTextField.getText());
    guiDataChanged(paramData[INDEX_VFF]);
  }

  private void affTextField_actionPerformed() {
    if ( checkSetIfRegister(INDEX_AFF,affTextField))
      return;
    paramData[INDEX_AFF].setUserValue(affTextField.getText());
    guiDataChanged(paramData[INDEX_AFF]);
  }

  /**
   * compareTo returns non-zero only when the strings differ. For example, with "10" stored and
   * "12" typed the value is sent, while leaving "10" unchanged sends nothing. The other focus
   * handlers work the same way for their own field.
   */
  private void affTextField_focusLost() {
    if (affTextField.getText().compareTo(paramData[INDEX_AFF].getUserValue())
        != 0) {
      affTextField_actionPerformed();
    }
  }

  private void vffTextField_focusLost() {
    if (vffTextField.getText().compareTo(paramData[INDEX_VFF].getUserValue())
        != 0) {
      vffTextField_actionPerformed();
    }
  }

  private void ppTextField_focusLost() {
    if (ppTextField.getText().compareTo(paramData[INDEX_PP].getUserValue())
        != 0) {
      ppTextField_actionPerformed();
    }
  }

  private void viTextField_focusLost() {
    if (viTextField.getText().compareTo(paramData[INDEX_VI].getUserValue())
        != 0) {
      viTextField_actionPerformed();
    }
  }

  private void vpTextField_focusLost() {
    if (vpTextField.getText().compareTo(paramData[INDEX_VP].getUserValue())
        != 0) {
      vpTextField_actionPerformed();
    }
  }

  void cpTextField_focusLost() {
    if (cpTextField.getText().compareTo(paramData[INDEX_CP].getUserValue())
        != 0) {
      cpTextField_actionPerformed();
    }
  }

  void ciTextField_focusLost() {
    if (ciTextField.getText().compareTo(paramData[INDEX_CI].getUserValue())
        != 0) {
      ciTextField_actionPerformed();
    }
  }

  /**
   * Returns true when the text names a register, as judged by CvmBeanUtils.registerNumber
   * returning something other than -1. In that case the register is stored, the field text is
   * rewritten as "R" plus the number, and a type 3 event is sent, so the caller skips its type 0
   * send. For any other text the entry's register is reset to -1 and false is returned, letting
   * the caller send the text as a value.
   */
  private boolean checkSetIfRegister( int paramIndex, JTextField registerValTextField)
  {
    int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
    if ( register == -1) {
      paramData[paramIndex].setRegister(-1);
      return(false);
    }
    paramData[paramIndex].setRegister(register);
    registerValTextField.setText("R" + register);
    guiDataChanged((short) 3,paramData[paramIndex]);
    return(true);
  }
}
