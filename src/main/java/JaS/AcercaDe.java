/*
 * Builds and shows a fixed-size black "about" window with a logo on the right and three blue text
 * labels on the left, all placed by absolute coordinates. The constructor stores the owning
 * PanelP, turns on window events and runs jbInit, which loads the images, lays out the labels and
 * centres the window on the screen. Closing the window hands control back to the panel through
 * enable_Frame and disposes the window.
 */
package JaS;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

class AcercaDe extends Frame {

  private JLabel dibujo = new JLabel();
  private Icon la_imagen;
  private JLabel nombre = new JLabel("JaS Version 1.0 ß");
  private JLabel texto1 = new JLabel("Software creado por:");
  private JLabel texto2 = new JLabel("Juan Pérez. 2004");
  /**
   * Panel that opened this window; it is told to re-enable itself when this window closes.
   */
  private PanelP papa;



  //Construction
  public AcercaDe(PanelP padre) {
    papa = padre;
    try  {
      // Needed so processWindowEvent receives window events even though no WindowListener is
      // registered.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit();
    }
    catch(Exception e) {
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {
    java.net.URL url= JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
    Toolkit toolkit=Toolkit.getDefaultToolkit();
    setIconImage(toolkit.getImage(url));


    this.setResizable(false);
    this.setTitle("Acerca de...");
    this.setLayout(null);
    this.setBackground(Color.black);
    // Logo de JaS
    url= JaSFrame.class.getResource("/Gifs/JaSLogoG.class");
    toolkit=Toolkit.getDefaultToolkit();
    Image img = toolkit.getImage(url);
    la_imagen = new ImageIcon(img);

    dibujo.setIcon(la_imagen);
    dibujo.setOpaque(true);
    dibujo.setBackground(Color.black);

    // Extra vertical offset for the title bar on Windows XP: there the window becomes 440x251 and
    // every component moves down 11 pixels.
    int alto_borde = 0;
    String os = (System.getProperties()).getProperty("os.name");
    if(os.equals("Windows XP"))
      alto_borde = alto_borde + 11;
    this.setSize(440,240+alto_borde);
     dibujo.setBounds(new Rectangle(200, 0+alto_borde, 240, 240));
     nombre.setBounds(new Rectangle (15, 50+alto_borde, 170, 30));
     nombre.setForeground(Color.blue);
     nombre.setFont(new Font("Helvetica",Font.BOLD,20));
     texto1.setBounds(new Rectangle (15, 100+alto_borde, 170, 30));
     texto1.setForeground(Color.blue);
     texto1.setFont(new Font("Helvetica",Font.BOLD,16));
     texto2.setBounds(new Rectangle (15, 150+alto_borde, 170, 30));
     texto2.setForeground(Color.blue);
     texto2.setFont(new Font("Helvetica",Font.BOLD,16));




  add( nombre, null );
  add( texto1, null );
  add( texto2, null );
  add( dibujo, null );

  Dimension tam_pantalla = Toolkit.getDefaultToolkit().getScreenSize();
  // getSize returns a copy, so clamping it only affects the centring arithmetic; for example, a
  // 440x240 window on a 1024x768 screen gets its origin at (292, 264).
  Dimension tam_ventana= this.getSize();

  if(tam_ventana.height > tam_pantalla.height )
    tam_ventana.height = tam_pantalla.height;
  if (tam_ventana.width > tam_pantalla.width )
   tam_ventana.width = tam_pantalla.width;
  this.setLocation((tam_pantalla.width - tam_ventana.width)/2, (tam_pantalla.height - tam_ventana.height)/2);


    }
    //Overridden so the parent is re-enabled and this window disposed when it is closed
    protected void processWindowEvent(WindowEvent e) {
      if (e.getID() == WindowEvent.WINDOW_CLOSING) {
papa.enable_Frame();
        dispose();
      }
      // Still forwarded so that any registered listeners see every window event.
      super.processWindowEvent(e);
    }


}
