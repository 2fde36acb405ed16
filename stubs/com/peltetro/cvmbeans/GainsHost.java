package com.peltetro.cvmbeans;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the programming tool that loads beans, which is not part of this project. It
 * connects to an Amplifier stand-in, creates a GainsBean and shows its panel, with a Generate
 * button that prints the bean's assembly and a Running box that locks the panel as a running CVM
 * does. Argument 1: the number of axes (default 1).
 */
public class GainsHost {

  public static void main(String[] args) throws Exception {
    Amplifier amplifier = new Amplifier(args.length > 0 ? Integer.parseInt(args[0]) : 1);
    HardwareInfo.setHardwareType(amplifier.getHardwareType());
    final GainsBean bean = new GainsBean();
    bean.addDataListener(amplifier);
    final CvmGui gui = (CvmGui) bean.guiComponent;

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
}
