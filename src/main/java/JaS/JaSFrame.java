/*
 * Starts the program either as an applet or from main. Both paths create a PFrame, attach a new
 * PanelP, centre the frame, add the panel, size the frame to fit it, show it, then call set_hard
 * and redibuja on the panel. The applet does the adding and showing on a separate thread started
 * from init.
 */
package JaS;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Toolkit;

public class JaSFrame extends Applet implements Runnable {
  private PanelP el_Panel;
  private PFrame elF = new PFrame ();
  /**
   * Runs run() on this object; jbInit starts it once.
   */
  private Thread el_T = new Thread(JaSFrame.this,"Applet");
  public void init() {
    try {
Dimension tam_pantalla = Toolkit.getDefaultToolkit().getScreenSize();
Dimension tam_ventana= elF.getSize();

if(tam_ventana.height > tam_pantalla.height )
   tam_ventana.height = tam_pantalla.height;
if (tam_ventana.width > tam_pantalla.width )
  tam_ventana.width = tam_pantalla.width;
  elF.setLocation((tam_pantalla.width - tam_ventana.width)/2, (tam_pantalla.height - tam_ventana.height)/2);

el_Panel = new PanelP(elF);
elF.set_Panel(el_Panel);
jbInit();
} catch (Exception e) {}

}

private void jbInit() throws Exception {
el_T.start();
}

public void run() {
	elF.add(el_Panel, null);
	elF.tam(el_Panel.getWidth(),el_Panel.getHeight());
	elF.setVisible(true);
	el_Panel.set_hard();
	el_Panel.redibuja();
}

public static void main(String[] args) {
PFrame elframe = new PFrame();
PanelP el_Panel = new PanelP(elframe);
elframe.set_Panel(el_Panel);
Dimension tam_pantalla = Toolkit.getDefaultToolkit().getScreenSize();
Dimension tam_ventana= elframe.getSize();
if(tam_ventana.height > tam_pantalla.height )
  tam_ventana.height = tam_pantalla.height;
if (tam_ventana.width > tam_pantalla.width )
  tam_ventana.width = tam_pantalla.width;
// Same centring as init but shifted 1 pixel left and 21 down; a 608x608 frame on a 1024x768 screen
// lands at (207, 101).
elframe.setLocation((tam_pantalla.width - tam_ventana.width)/2 - 1, (tam_pantalla.height - tam_ventana.height)/2 + 21);
elframe.add(el_Panel, null);
elframe.tam(el_Panel.getWidth(),el_Panel.getHeight());
elframe.setVisible(true);
el_Panel.set_hard();
el_Panel.redibuja();

}
}
