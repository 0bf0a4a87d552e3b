/*
 * Shows an error window. The constructor disables the given parent frame and puts the message into
 * a read-only text pane. It then builds a fixed 350x250 window with an icon, the text and an
 * "Aceptar" button, centres the window and beeps. Pressing the button or closing the window
 * re-enables the parent, disposes this window and beeps again, so the parent stays unusable until
 * the error is dismissed.
 */
package JaS;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextPane;

public class Error_S extends Frame {
  private Frame papa = new Frame ();
  private JButton Aceptar = new JButton();
  private JTextPane TMensaje = new JTextPane();
  private JLabel Icono = new JLabel();
  private Icon la_imagen;

public Error_S(Frame papi,String error) {

  // Lets processWindowEvent see the closing event without a registered listener.
  enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  // The parent is disabled before anything else; only Aceptar or closing this window enables it
  // again.
  papi.setEnabled(false);
  papa = papi;
  TMensaje.setText(error);

  try {
    jbInit();
  }
  catch(Exception e) {
  }
}
private void jbInit()throws Exception {
    java.net.URL url= JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
    Toolkit toolkit=Toolkit.getDefaultToolkit();
    Image img=toolkit.getImage(url);
    img.getScaledInstance(55, 55,java.awt.Image.SCALE_DEFAULT);
  this.setIconImage(img);

  // The layout is null (set below), so every component needs explicit bounds inside the 350x250
  // window.
  Aceptar.setBounds(new Rectangle(125, 200, 100, 30));
  Aceptar.setFont(new Font("Dialog", Font.PLAIN, 16));
  Aceptar.setText("Aceptar");
  Aceptar.setToolTipText("Volver a la ventana anterior");
  Aceptar.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      Aceptar_actionPerformed(e);
    }
  });
  this.setResizable(false);
  this.setSize(350,250);
  this.setLayout(null);
  this.setBackground(Color.lightGray);
  this.setTitle("ERROR");
  TMensaje.setBackground(Color.lightGray);
  TMensaje.setSelectionColor(SystemColor.control);
  TMensaje.setBackground(Color.lightGray);
  TMensaje.setFont(new java.awt.Font("Serif", Font.BOLD, 20));
  TMensaje.setBounds(new Rectangle(150, 50, 200, 125));
  la_imagen = new ImageIcon(Error_S.class.getResource("/Gifs/estres.class"));
  Icono.setIcon(la_imagen);
  Icono.setBackground(Color.lightGray);
  Icono.setForeground(Color.lightGray);
  Icono.setDoubleBuffered(true);
  Icono.setOpaque(true);
  Icono.setBounds(new Rectangle(25, 50, 120, 120));
  this.add(Icono, null);
  this.add(TMensaje, null);
  this.add(Aceptar, null);
  TMensaje.setSelectionColor(SystemColor.control);
  TMensaje.setBackground(Color.lightGray);
  Icono.setIcon(la_imagen);
  Icono.setVisible(true);

    Dimension tam_pantalla = Toolkit.getDefaultToolkit().getScreenSize();
    // Centring uses a copy of the size; on a 1024x768 screen the origin is (337, 259).
    Dimension tam_ventana= this.getSize();

    if(tam_ventana.height > tam_pantalla.height )
    tam_ventana.height = tam_pantalla.height;
    if (tam_ventana.width > tam_pantalla.width )
    tam_ventana.width = tam_pantalla.width;
    this.setLocation((tam_pantalla.width - tam_ventana.width)/2, (tam_pantalla.height - tam_ventana.height)/2);


    // Read-only, so the message can be selected but not changed.
    TMensaje.setEditable(false);
    toolkit.beep();


}

protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
papa.setEnabled(true);
dispose();
Toolkit.getDefaultToolkit().beep();
}
super.processWindowEvent(e);
}

/**
 * Same steps as closing the window, so both ways out leave the parent enabled.
 */
private void Aceptar_actionPerformed(ActionEvent e) {
papa.setEnabled(true);
dispose();
Toolkit.getDefaultToolkit().beep();
}


}
