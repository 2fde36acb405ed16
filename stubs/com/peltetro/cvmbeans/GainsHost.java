package com.peltetro.cvmbeans;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the programming tool that loads beans, which is not part of this project. It
 * connects to an Amplifier stand-in, creates a GainsBean and shows its panel, with a Generate
 * button that prints the bean's assembly and a Running box that locks the panel as a running CVM
 * does. Argument 1: the number of axes (default 1). Argument 2, when given: a text file of
 * decimal words, the last of them the bean's ID, decoded into the bean before the window opens.
 */
public class GainsHost {

  public static void main(String[] args) throws Exception {
    Amplifier amplifier = new Amplifier(args.length > 0 ? Integer.parseInt(args[0]) : 1);
    HardwareInfo.setHardwareType(amplifier.getHardwareType());
    final GainsBean bean = new GainsBean();
    bean.addDataListener(amplifier);
    final CvmGui gui = (CvmGui) bean.guiComponent;
    if (args.length > 1) {
      String[] words = new String(Files.readAllBytes(Paths.get(args[1]))).trim().split("\\s+");
      short[] cvm = new short[words.length];
      for (int i = 0; i < words.length; i++)
        cvm[i] = (short) Integer.parseInt(words[i]);
      decode(bean, cvm);
    }

    JButton generateButton = new JButton("Generate");
    generateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        List code = bean.GenerateAsm();
        for (int i = 0; i < code.size(); i++)
          System.out.println(code.get(i));
      }
    });
    final JCheckBox runningCheckBox = new JCheckBox("Running");
    runningCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        gui.setCVMOpMode((short) (runningCheckBox.isSelected() ? 1 : 0));
      }
    });

    JPanel hostPanel = new JPanel();
    hostPanel.add(generateButton);
    hostPanel.add(runningCheckBox);
    JFrame frame = new JFrame(bean.guiName);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(bean.guiComponent, BorderLayout.CENTER);
    frame.getContentPane().add(hostPanel, BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Decodes an image whose last word is the bean's ID into the bean, then shows each parameter
   * of the panel, its user value set from its amplifier value.
   */
  static void decode(CvmBean bean, short[] cvm) {
    try {
      bean.DecodeCVM(cvm, cvm.length - 1);
    }
    catch (CvmBean.DecodeError ex) {
      System.out.println("DecodeError: " + ex.getMessage());
    }
    CvmGui gui = (CvmGui) bean.guiComponent;
    BeanParamData[] param = gui.getParamData();
    for (int i = 0; i < param.length; i++) {
      param[i].setUserValue(String.valueOf(param[i].getAmplifierValue()));
      gui.updateGUI(param[i]);
    }
  }
}
