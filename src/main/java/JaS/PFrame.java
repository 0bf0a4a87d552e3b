/*
 * Top-level window that holds the PanelP: it starts at 608x608 with an icon and title, tam resizes
 * it to fit the panel, and closing it calls the panel's fin before exiting the program.
 */
package JaS;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

public class PFrame extends Frame {

	private PanelP elP;

	public PFrame() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
		}
	}

	private void jbInit() throws Exception {
		java.net.URL url= JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
		Toolkit toolkit=Toolkit.getDefaultToolkit();
		Image img=toolkit.getImage(url);
		img.getScaledInstance(55, 55,java.awt.Image.SCALE_DEFAULT);

				this.setIconImage(img);

    this.setSize(608, 608);
    this.setResizable(false);
    this.toFront();
    this.setTitle("JaS");
	}

	/**
	 * Must be called before the window can be closed, since closing calls elP.fin().
	 */
	public void set_Panel(PanelP hijo){
		this.elP = hijo;
	}

	public void Salir(){
		Toolkit.getDefaultToolkit().beep();
		System.exit(0);
	}

	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			elP.fin();
  		Toolkit.getDefaultToolkit().beep();
      System.exit(0);
		}
  	super.processWindowEvent(e);
	}

	public void tam (int x , int y){
		// Height added for the frame border; for example, a 600x560 panel gives a 600x597 frame,
		// or 600x608 on Windows XP.
		int alto_borde = 37;
		String os = (System.getProperties()).getProperty("os.name");
            if(os.equals("Windows XP"))
				alto_borde = alto_borde + 11;
		this.setSize(x, y + alto_borde);
	}
}
