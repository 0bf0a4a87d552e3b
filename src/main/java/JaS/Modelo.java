/*
 * Shows a fixed-size, screen-centred window of eleven icon-styled radio buttons for choosing the
 * machine model index held by papa.laMemoria(). Each click writes that button's index (0 to 10)
 * into the memory object, rebuilds the selection from what the memory object then reports, and
 * calls papa.Reset_actionPerformed(null). modelo() is the one place where the buttons are
 * synchronised with the stored model, and it also keeps exactly one button selected, because the
 * buttons share no ButtonGroup. Closing the window disposes it and then calls papa.enable_Frame().
 */
package JaS;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

/**
 * Caller should call modelo() after construction, since the buttons start with 48 K selected
 * whatever model the memory object holds.
 */
public class Modelo extends Frame {
  /**
   * Owner whose laMemoria() supplies the model index this window reads and writes, and which
   * receives the reset and enable_Frame calls.
   */
  private PanelP papa;
  /**
   * model0 to model9 stand for indices 0 to 9 and modelA for index 10; the same mapping is
   * repeated in modelo() and in the click handlers, so all three places must change together.
   */
  private JRadioButton model0;
  private JRadioButton model1;
  private JRadioButton model2;
  private JRadioButton model3;
  private JRadioButton model4;
  private JRadioButton model5;
  private JRadioButton model6;
  private JRadioButton model7;
  private JRadioButton model8;
  private JRadioButton model9;
  private JRadioButton modelA;

  public Modelo(PanelP papa) {
    // Needed so processWindowEvent receives window events even though no WindowListener is
    // registered; without it the closing branch would never run.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.papa=papa;
    try {
      jbInit();
    } catch(Exception e) {
    }
  }

  private void jbInit() throws Exception {
    // With no layout manager, every button is placed by the absolute pixel bounds given below.
    this.setLayout(null);
    this.setBackground(Color.lightGray);
    this.setSize(300,300);
    this.setTitle("Modelo");
    // A fixed 300 by 300 size keeps the absolute button positions inside the window.
    this.setResizable(false);
    // centra la ventana en pantalla
    Dimension SS=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension DD=this.getSize();
    // Clamping stops the centring offsets from going negative on a screen smaller than the window.
    if (DD.height>SS.height)
        DD.height=SS.height;
    if(DD.width>SS.width)
        DD.width=SS.width;
    // Example: on a 1920 by 1080 screen the 300 by 300 window is placed at ((1920-300)/2,
    // (1080-300)/2) = (810, 390).
    this.setLocation((SS.width-DD.width)/2,(SS.height-DD.height)/2);
    // Each button gets its own icon for the normal, pressed, rollover and selected states; the rbs
    // resource serves both selected and rollover-selected, so a selected button looks the same
    // under the pointer.
    model0=new JRadioButton("48 K", new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model0.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model0.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model0.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model0.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    // Turning off focus painting, border, content fill and margin leaves only the icon and label
    // drawn on the light grey background.
    model0.setFocusPainted(false);
    model0.setBorderPainted(false);
    model0.setContentAreaFilled(false);
    model0.setMargin(new Insets(0, 0, 0, 0));
    // Left column at x=40 with rows at y=55, 95, 135, 175 and 215; the right column starts at
    // x=150 on the same rows, and modelA sits alone at y=255. Widths grow with label length.
    model0.setBounds(new Rectangle(40, 55, 55, 20));
    model0.setToolTipText("El Spectrum original.");
    // The choice is handled on mouseClicked, which fires after the release, so by then Swing has
    // already toggled this ungrouped button; the handler's call to modelo() corrects that state.
    model0.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model0_mouseClicked(e);
        }
    });
    // Temporary default shown only until modelo() copies the stored model into the buttons.
    model0.setSelected(true);
    this.add(model0, null);
    // Every later button repeats the model0 setup; only label, icon bounds, tooltip and handler
    // differ.
    model1=new JRadioButton("48 +",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model1.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model1.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model1.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model1.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model1.setFocusPainted(false);
    model1.setBorderPainted(false);
    model1.setContentAreaFilled(false);
    model1.setMargin(new Insets(0, 0, 0, 0));
    model1.setBounds(new Rectangle(40, 95, 55, 20));
    model1.setToolTipText("Como un Spectrum 48Kb, pero con la apariencia externa mejorada,"+
                         " y mensajes traducidos.");
    model1.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model1_mouseClicked(e);
        }
    });
    this.add(model1, null);
    model2=new JRadioButton("Inves",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model2.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model2.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model2.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model2.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model2.setFocusPainted(false);
    model2.setBorderPainted(false);
    model2.setContentAreaFilled(false);
    model2.setMargin(new Insets(0, 0, 0, 0));
    model2.setBounds(new Rectangle(40, 135, 55, 20));
    model2.setToolTipText("El clónico más incompatible de todos. Es español y equivale a un 48Kb.");
    model2.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model2_mouseClicked(e);
        }
    });
    this.add(model2, null);
    model3=new JRadioButton("128 K",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model3.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model3.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model3.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model3.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model3.setFocusPainted(false);
    model3.setBorderPainted(false);
    model3.setContentAreaFilled(false);
    model3.setMargin(new Insets(0, 0, 0, 0));
    model3.setBounds(new Rectangle(40, 175, 60, 20));
    model3.setToolTipText("Spectrum con 128Kb, modelo inglés.");
    model3.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model3_mouseClicked(e);
        }
    });
    this.add(model3, null);
    model4=new JRadioButton("128 +",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model4.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model4.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model4.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model4.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model4.setFocusPainted(false);
    model4.setBorderPainted(false);
    model4.setContentAreaFilled(false);
    model4.setMargin(new Insets(0, 0, 0, 0));
    model4.setBounds(new Rectangle(40, 215, 60, 20));
    model4.setToolTipText("Primer Spectrum con 128Kb, modelo español.");
    model4.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model4_mouseClicked(e);
        }
    });
    this.add(model4, null);
    model5=new JRadioButton("128 +2",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model5.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model5.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model5.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model5.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model5.setFocusPainted(false);
    model5.setBorderPainted(false);
    model5.setContentAreaFilled(false);
    model5.setMargin(new Insets(0, 0, 0, 0));
    // First button of the right-hand column.
    model5.setBounds(new Rectangle(150, 55, 65, 20));
    model5.setToolTipText("Como un Spectrum 128Kb, pero de Amstrad y con casete incorporado.");
    model5.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model5_mouseClicked(e);
        }
    });
    this.add(model5, null);
    model6=new JRadioButton("+2 español",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model6.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model6.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model6.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model6.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model6.setFocusPainted(false);
    model6.setBorderPainted(false);
    model6.setContentAreaFilled(false);
    model6.setMargin(new Insets(0, 0, 0, 0));
    model6.setBounds(new Rectangle(150, 95, 90, 20));
    model6.setToolTipText("Modelo +2 en español.");
    model6.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model6_mouseClicked(e);
        }
    });
    this.add(model6, null);
    model7=new JRadioButton("+2 francés",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model7.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model7.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model7.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model7.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model7.setFocusPainted(false);
    model7.setBorderPainted(false);
    model7.setContentAreaFilled(false);
    model7.setMargin(new Insets(0, 0, 0, 0));
    model7.setBounds(new Rectangle(150, 135, 90, 20));
    model7.setToolTipText("Modelo +2 en francés.");
    model7.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model7_mouseClicked(e);
        }
    });
    this.add(model7, null);
    model8=new JRadioButton("Pentagon",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model8.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model8.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model8.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model8.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model8.setFocusPainted(false);
    model8.setBorderPainted(false);
    model8.setContentAreaFilled(false);
    model8.setMargin(new Insets(0, 0, 0, 0));
    model8.setBounds(new Rectangle(150, 175, 85, 20));
    model8.setToolTipText("Clon ruso (de momento, sin disco).");
    model8.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model8_mouseClicked(e);
        }
    });
    this.add(model8, null);
    model9=new JRadioButton("Pentagon español",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    model9.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    model9.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    model9.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model9.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    model9.setFocusPainted(false);
    model9.setBorderPainted(false);
    model9.setContentAreaFilled(false);
    model9.setMargin(new Insets(0, 0, 0, 0));
    model9.setBounds(new Rectangle(150, 215, 130, 20));
    model9.setToolTipText("Clon ruso en español.");
    model9.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          model9_mouseClicked(e);
        }
    });
    this.add(model9, null);
    // Added last and placed in the left column below model4; its handler stores index 10.
    modelA=new JRadioButton("48 K modificado",new ImageIcon(Modelo.class.getResource("/Gifs/rb.class")));
    modelA.setPressedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbp.class")));
    modelA.setRolloverIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbr.class")));
    modelA.setRolloverSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    modelA.setSelectedIcon(new ImageIcon(Modelo.class.getResource("/Gifs/rbs.class")));
    modelA.setFocusPainted(false);
    modelA.setBorderPainted(false);
    modelA.setContentAreaFilled(false);
    modelA.setMargin(new Insets(0, 0, 0, 0));
    modelA.setBounds(new Rectangle(40, 255, 120, 20));
    modelA.setToolTipText("El spectrum original con ligeras modificaciones en la ROM.");
    modelA.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          modelA_mouseClicked(e);
        }
    });
    this.add(modelA, null);
  }
  protected void processWindowEvent(WindowEvent e) {
    // Calling the superclass first lets any registered window listeners still receive the event.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Dispose comes before enable_Frame, so the owner is notified only after this window is
      // gone.
      this.dispose();
      papa.enable_Frame();
    }
  }
  /**
   * Copies the memory object's current model index into the buttons, leaving exactly one selected.
   */
  public void modelo() {
    // Clearing all eleven first is what enforces single selection, since the buttons share no
    // ButtonGroup. It also undoes Swing's own toggle, where a click can turn a button off or leave
    // a second one on.
    model0.setSelected(false);
    model1.setSelected(false);
    model2.setSelected(false);
    model3.setSelected(false);
    model4.setSelected(false);
    model5.setSelected(false);
    model6.setSelected(false);
    model7.setSelected(false);
    model8.setSelected(false);
    model9.setSelected(false);
    modelA.setSelected(false);
    // The stored value is read back here instead of being passed in, so the display shows whatever
    // the memory object kept after modelo(int).
    switch(papa.laMemoria().modelo()) {
        case 0:
          model0.setSelected(true);
          break;
        case 1:
          model1.setSelected(true);
          break;
        case 2:
          model2.setSelected(true);
          break;
        case 3:
          model3.setSelected(true);
          break;
        case 4:
          model4.setSelected(true);
          break;
        case 5:
          model5.setSelected(true);
          break;
        case 6:
          model6.setSelected(true);
          break;
        case 7:
          model7.setSelected(true);
          break;
        case 8:
          model8.setSelected(true);
          break;
        case 9:
          model9.setSelected(true);
          break;
        case 10:
          modelA.setSelected(true);
          break;
        // Any index outside 0 to 10, for example 11 or -1, shows 48 K as selected; the stored
        // value itself is not changed.
        default:
          model0.setSelected(true);
          break;
      }
  }
  /**
   * Click handlers share one order: store the index, redraw the buttons from the stored value,
   * then call the owner's reset. Example: clicking "128 +" stores 4, modelo() reads 4 and selects
   * model4 only, then the reset runs.
   */
  final void model0_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(0);
    modelo();
    // No ActionEvent is available here, so null is passed as the event argument.
    papa.Reset_actionPerformed(null);
  }
  final void model1_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(1);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model2_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(2);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model3_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(3);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model4_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(4);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model5_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(5);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model6_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(6);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model7_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(7);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model8_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(8);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  final void model9_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(9);
    modelo();
    papa.Reset_actionPerformed(null);
  }
  /**
   * modelA is the only button whose field suffix differs from its index: it stores 10, matching
   * case 10 in modelo().
   */
  final void modelA_mouseClicked(MouseEvent e) {
    papa.laMemoria().modelo(10);
    modelo();
    papa.Reset_actionPerformed(null);
  }
}
