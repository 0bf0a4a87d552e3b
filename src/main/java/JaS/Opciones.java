/*
 * An options window for the emulator, built on an AWT Frame and holding Swing panels placed by
 * absolute bounds: screen size, sound and volume, ROM writing, tape loading and joystick. Each
 * click or slider change first sets the widgets and then passes the choice on through the owner
 * PanelP, to the owner itself, its ULA, the ULA's tape or the memory. The public methods poke,
 * cargar and no_sonido let other code push a state into the widgets from outside. Closing the
 * window disposes it and hands control back to the owner through enable_Frame. The constructor
 * ends by applying the x2 screen size, so the owner is resized as soon as the window is built.
 */
package JaS;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Opciones extends java.awt.Frame {

  /**
   * Owner through which every handler reaches the emulator. It must be set before jbInit runs,
   * since jbInit already calls radio2_mouseClicked and triggers the volume listener.
   */
  private PanelP papa;

  /**
   * The five panels use null layouts, so each child is placed only by its own setBounds call.
   */
  private JPanel Pantalla = new JPanel();
  private JPanel Sonido = new JPanel();
  private JPanel Poke = new JPanel();
  private JPanel Carga = new JPanel();
  private JPanel Joy = new JPanel();
  /**
   * These buttons are not put in a ButtonGroup, so the screen-size and sound handlers clear the
   * other buttons of their set themselves.
   */
  private JRadioButton radio;
  private JRadioButton radio2;
  private JRadioButton radio3;
  private JRadioButton radio4;
  private JRadioButton radioON;
  private JRadioButton radioOFF;
  private JRadioButton pokeON;
  private JRadioButton cargaR;
  private JRadioButton playAuto;
  private JRadioButton Jjoy;
  private JLabel de_cintas = new JLabel("Opciones Cinta:");
  private JLabel de_pantalla = new JLabel("Tamaño de pantalla:");
  private JLabel de_sonido = new JLabel("Opciones de sonido:");
  /**
   * Range 0 to 127. The value reaches the ULA unchanged through volumen_changePerformed.
   */
  private JSlider volumen = new JSlider(0, 127);
  private BorderLayout borderLayout1 = new BorderLayout();
  private Border border1;

  /**
   * If jbInit throws, for example because an icon resource cannot be loaded, the exception is
   * discarded and the window is left partly built, with no message.
   */
  public Opciones(PanelP _papa) {
    // The processWindowEvent override below only receives window events once this mask is enabled,
    // and without it the closing handling would never run.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK); 
    papa = _papa;
    try {
      jbInit();
    } catch(Exception e) {  }
  }
    
  private void jbInit() throws Exception  {
    this.setLayout(null);
    this.setBackground(Color.lightGray);
    this.setSize(new Dimension(400, 400));
    this.setTitle("Opciones");
    this.setResizable(false);
    // Centres the window on the screen. For example, a 1024x768 screen and a 400x400 frame give
    // the location (312, 184). The clamping keeps the offsets from going negative on small
    // screens. getSize returns a copy, so the clamped size moves the window but does not resize
    // it.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // A single border instance is shared by all five panels.
    this.border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white,new Color(156, 156, 158));

    Pantalla.setBorder(border1);
    Pantalla.setBounds(new Rectangle(20, 40, 190, 180));
    Pantalla.setLayout(null);

    Sonido.setBorder(border1);
    Sonido.setBounds(new Rectangle(230, 40, 150, 180));
    Sonido.setLayout(null);

    Poke.setBorder(border1);
    Poke.setBounds(new Rectangle(20, 240, 190, 50));
    Poke.setLayout(null);

    Carga.setBorder(border1);
    Carga.setBounds(new Rectangle(230, 240, 150, 120));
    Carga.setLayout(null);

    Joy.setBorder(border1);
    Joy.setBounds(new Rectangle(20, 310, 190, 50));
    Joy.setLayout(null);

    // The frame's layout is null, so the constraint is unused and the bounds set above decide
    // where each panel goes: x 20 and 230 give two columns.
    this.add(Pantalla, null);
    this.add(Sonido, null);
    this.add(Poke, null);
    this.add(Carga, null);
    this.add(Joy, null);

    de_pantalla.setBounds(20,15,125,20);
    Pantalla.add(de_pantalla, null);
    // Each button gets one icon per state: normal, pressed, rollover and selected. The rbs image
    // serves both the selected and the rollover-selected states.
    radio = new JRadioButton("Normal  256 x 192", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radio.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radio.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radio.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio.setFocusPainted(false);
    radio.setBorderPainted(false);
    radio.setContentAreaFilled(false);
    radio.setMargin(new Insets(0, 0, 0, 0));
    radio.setBounds(new Rectangle(20, 50, 130, 20));
    Pantalla.add(radio);
    // The handler runs on mouseClicked, after the button has already toggled itself, and it
    // overrides that toggle with its own selection.
    radio.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radio_mouseClicked(e);
      }
    });

    radio2 = new JRadioButton("x2  512 x 384", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radio2.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radio2.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radio2.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio2.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio2.setFocusPainted(false);
    radio2.setBorderPainted(false);
    radio2.setContentAreaFilled(false);
    radio2.setMargin(new Insets(0, 0, 0, 0));
    radio2.setBounds(new Rectangle(20, 85, 105, 20));
    Pantalla.add(radio2);
    // x2 is the default size, and it matches the radio2_mouseClicked call at the end of jbInit.
    radio2.setSelected(true);
    radio2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radio2_mouseClicked(e);
      }
    });

    radio3 = new JRadioButton("x3  768 x 576", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radio3.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radio3.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radio3.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio3.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio3.setFocusPainted(false);
    radio3.setBorderPainted(false);
    radio3.setContentAreaFilled(false);
    radio3.setMargin(new Insets(0, 0, 0, 0));
    radio3.setBounds(new Rectangle(20, 120, 105, 20));
    Pantalla.add(radio3);
    radio3.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radio3_mouseClicked(e);
      }
    });

    radio4 = new JRadioButton("x4  1024 x 768", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radio4.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radio4.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radio4.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio4.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radio4.setFocusPainted(false);
    radio4.setBorderPainted(false);
    radio4.setContentAreaFilled(false);
    radio4.setMargin(new Insets(0, 0, 0, 0));
    radio4.setBounds(new Rectangle(20, 155, 110, 20));
    Pantalla.add(radio4);
    radio4.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radio4_mouseClicked(e);
      }
    });

    de_sonido.setBounds(20,15,125,20);
    Sonido.add(de_sonido, null);
    radioON = new JRadioButton("Sonido ON", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radioON.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radioON.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radioON.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radioON.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radioON.setFocusPainted(false);
    radioON.setBorderPainted(false);
    radioON.setContentAreaFilled(false);
    radioON.setMargin(new Insets(0, 0, 0, 0));
    radioON.setBounds(new Rectangle(20, 50, 90, 20));
    Sonido.add(radioON);
    // Sound starts selected as ON, but nothing here calls the ULA to turn sound on when the window
    // is built.
    radioON.setSelected(true);
    radioON.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radioON_mouseClicked(e);
      }
    });

    radioOFF = new JRadioButton("Sonido OFF", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    radioOFF.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    radioOFF.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbr.class")));
    radioOFF.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radioOFF.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    radioOFF.setFocusPainted(false);
    radioOFF.setBorderPainted(false);
    radioOFF.setContentAreaFilled(false);
    radioOFF.setMargin(new Insets(0, 0, 0, 0));
    radioOFF.setBounds(new Rectangle(20, 90, 95, 20));
    Sonido.add(radioOFF);
    radioOFF.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        radioOFF_mouseClicked(e);
      }
    });

    volumen.setBounds(new Rectangle(15, 120, 120, 50));
    volumen.setMajorTickSpacing(25);
    volumen.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Volumen"));
    // A client property that some look-and-feels read to paint the slider track as filled.
    volumen.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    // This fires on every value change, including each step while the slider is dragged and the
    // setValue call near the end of jbInit.
    volumen.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        volumen_changePerformed(e);
      }
    });
    Sonido.add(volumen, null);

    pokeON = new JRadioButton("Escritura ROM", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    pokeON.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    pokeON.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbrs.class")));
    pokeON.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    pokeON.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    pokeON.setFocusPainted(false);
    pokeON.setBorderPainted(false);
    pokeON.setContentAreaFilled(false);
    pokeON.setMargin(new Insets(0, 0, 0, 0));
    pokeON.setBounds(new Rectangle(20, 15, 115, 20));
    Poke.add(pokeON);
    pokeON.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        pokeON_mouseClicked(e);
      }
    });

    cargaR = new JRadioButton("Carga rápida", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    cargaR.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    cargaR.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbrs.class")));
    cargaR.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    cargaR.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    cargaR.setFocusPainted(false);
    cargaR.setBorderPainted(false);
    cargaR.setContentAreaFilled(false);
    cargaR.setMargin(new Insets(0, 0, 0, 0));
    cargaR.setBounds(new Rectangle(20, 45, 100, 20));
    Carga.add(cargaR);
    // This starting selection is not sent to the tape. Because of the check in
    // cargaR_mouseClicked, the first click sets the tape to the opposite of whatever value it
    // held, whatever the widget showed.
    cargaR.setSelected(true);
    cargaR.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        cargaR_mouseClicked(e);
      }
    });

    playAuto = new JRadioButton("Auto play", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    playAuto.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    playAuto.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbrs.class")));
    playAuto.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    playAuto.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    playAuto.setFocusPainted(false);
    playAuto.setBorderPainted(false);
    playAuto.setContentAreaFilled(false);
    playAuto.setMargin(new Insets(0, 0, 0, 0));
    playAuto.setBounds(new Rectangle(20, 80, 85, 20));
    Carga.add(playAuto);
    // Starts selected. As with fast loading, this is not sent to the tape when the window is
    // built.
    playAuto.setSelected(true);
    playAuto.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        playAuto_mouseClicked(e);
      }
    });

    Jjoy = new JRadioButton("Joystick", new ImageIcon(Opciones.class.getResource("/Gifs/rb.class")));
    Jjoy.setPressedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbp.class")));
    Jjoy.setRolloverIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbrs.class")));
    Jjoy.setRolloverSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    Jjoy.setSelectedIcon(new ImageIcon(Opciones.class.getResource("/Gifs/rbs.class")));
    Jjoy.setFocusPainted(false);
    Jjoy.setBorderPainted(false);
    Jjoy.setContentAreaFilled(false);
    Jjoy.setMargin(new Insets(0, 0, 0, 0));
    Jjoy.setBounds(new Rectangle(20, 15, 75, 20));
    Joy.add(Jjoy);
    // The joystick starts off, and the ULA is not called here.
    Jjoy.setSelected(false);
    Jjoy.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        Jjoy_mouseClicked(e);
      }
    });

    de_cintas.setBounds(new Rectangle(20, 10, 100, 20));
    Carga.add(de_cintas);

    // A JSlider built with (0, 127) starts at (0+127)/2 = 63, so setting 65 fires the change
    // listener and the ULA volume becomes 65 when the window is built.
    volumen.setValue(65);

    // Applies the x2 size to the owner at construction. Null is passed because the handler never
    // reads its event.
    radio2_mouseClicked(null);

  }

  /**
   * Calls dispose before enable_Frame, so the owner is re-enabled only after this window is
   * released.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      this.dispose();
      papa.enable_Frame();
    }
  }

  /**
   * Forces this button on even when the click has just toggled it off, clears the other three,
   * then tells the owner to apply the 256 x 192 size. The three handlers below follow the same
   * pattern for their own sizes.
   */
  final void radio_mouseClicked(MouseEvent e) {
    radio.setSelected(true);
    radio2.setSelected(false);
    radio3.setSelected(false);
    radio4.setSelected(false);
    papa.radio();
  }

  final void radio2_mouseClicked(MouseEvent e) {
    radio.setSelected(false);
    radio2.setSelected(true);
    radio3.setSelected(false);
    radio4.setSelected(false);
    papa.radio2();
  }
    
  final void radio3_mouseClicked(MouseEvent e) {
    radio.setSelected(false);
    radio2.setSelected(false);
    radio3.setSelected(true);
    radio4.setSelected(false);
    papa.radio3();
  }
    
  final void radio4_mouseClicked(MouseEvent e) {
    radio.setSelected(false);
    radio2.setSelected(false);
    radio3.setSelected(false);
    radio4.setSelected(true);
    papa.radio4();
  }

  /**
   * If sonido(true) throws, the OFF handler puts the widgets back to OFF and calls sonido(false),
   * and then this error is shown. If that second call also throws, the OFF handler shows its own
   * error as well, so two error windows can appear.
   */
  final void radioON_mouseClicked(MouseEvent e) {
    try {
      radioOFF.setSelected(false);
      radioON.setSelected(true);
      // The volume slider is enabled only while sound is ON.
      volumen.setEnabled(true);
      papa.el_ULA().sonido(true);
    }
    catch(Exception ex) {
      radioOFF_mouseClicked(null);
      (new Error_S(this, "El dispositivo de audio no es accesible.")).setVisible(true);
    }
  }

  /**
   * This is public, and the radioON handler also uses it as its fallback. The widgets are switched
   * to OFF before the ULA is called, so they show OFF even if the call fails.
   */
  public void radioOFF_mouseClicked(MouseEvent e) {
    try {
      radioON.setSelected(false);
      radioOFF.setSelected(true);
      volumen.setEnabled(false);
      papa.el_ULA().sonido(false);
    }
    catch(Exception ex) {
      // The widgets above already show OFF, so only the error is reported.
      (new Error_S(this, "El dispositivo de audio no es accesible.")).setVisible(true);
    }
  }

  /**
   * Only the widgets change here. Unlike radioOFF_mouseClicked, the ULA is not called.
   */
  public void no_sonido() {
      radioON.setSelected(false);
      radioOFF.setSelected(true);
      volumen.setEnabled(false);
  }

  final void pokeON_mouseClicked(MouseEvent e) {
    // Same reconciliation as the fast-load button: flip only if the widget still agrees with the
    // memory's ROM-write flag, then pass the widget's state to the memory.
    if (pokeON.isSelected() == papa.laMemoria().getPoke())
      pokeON.setSelected(!pokeON.isSelected());
    // The memory always receives the widget's final state, which is the inverse of the flag the
    // memory held before the click.
    papa.laMemoria().pokeON(pokeON.isSelected());
  }

  /**
   * Sets the widget and the memory's flag directly, with no comparison against the memory's
   * current value.
   */
  public void poke(boolean valor) {
    pokeON.setSelected(valor);
    papa.laMemoria().pokeON(valor);
  }
    
  /**
   * By the time this runs, the button has usually toggled itself already. It is flipped only when
   * it still equals the tape's fast-load value, so every click ends by setting the tape to the
   * opposite of its old value. For example: the tape holds true and the widget shows true; the
   * click toggles the widget to false; false differs from true, so there is no flip, and false is
   * passed on. If the widget had been out of step and showed false, the click makes it true; that
   * equals the tape, so it flips back to false, and false is passed on again.
   */
  final void cargaR_mouseClicked(MouseEvent e) {
    if (cargaR.isSelected() == papa.el_ULA().la_Cinta().cargaR())
      cargaR.setSelected(!cargaR.isSelected());
    papa.el_ULA().la_Cinta().cargaR(cargaR.isSelected());
  }

  /**
   * The same check as fast loading, applied to the tape's auto-play flag, so each click inverts
   * that flag.
   */
  final void playAuto_mouseClicked(MouseEvent e) {
    if (playAuto.isSelected() == papa.el_ULA().la_Cinta().playAuto())
      playAuto.setSelected(!playAuto.isSelected());
    papa.el_ULA().la_Cinta().playAuto(playAuto.isSelected());
  }

  /**
   * Sets fast loading first and auto-play second, updating each widget and the tape value together
   * without comparing against the tape's current values.
   */
  public void cargar(boolean cR, boolean pA) {
    cargaR.setSelected(cR);
    papa.el_ULA().la_Cinta().cargaR(cR);
    playAuto.setSelected(pA);
    papa.el_ULA().la_Cinta().playAuto(pA);
  }

  final void Jjoy_mouseClicked(MouseEvent e) {
    // Flips the selection only if it still agrees with the ULA, as the fast-load button does, then
    // tries to enable the joystick. On failure the button is cleared and an error is shown.
    // Deselecting turns the joystick off in the ULA.
    if (Jjoy.isSelected() == papa.el_ULA().get_joy())
      Jjoy.setSelected(!Jjoy.isSelected());
    // The try/catch is the whole body of this if, so the else below belongs to this if. A failed
    // set_joy only clears the button, and set_joy_OFF is not called in that case.
    if(Jjoy.isSelected()) 
      try { papa.el_ULA().set_joy(); }
      catch(Exception ex) {
        Jjoy.setSelected(false);
        (new Error_S(this,
         "Joystick no disponible. Situe el fichero \"jjstick.dll\" en el path del sistema.")).setVisible(true);
      }
    else papa.el_ULA().set_joy_OFF();
  }

  /**
   * Passes the raw slider value, 0 to 127, straight to the ULA, with no scaling.
   */
  private void volumen_changePerformed(ChangeEvent e) {
    papa.el_ULA().setVolumen(volumen.getValue());
  } 


}
