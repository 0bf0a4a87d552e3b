/*
 * Shows the emulator's key mappings in a table and lets the user remap one row at a time. The
 * table rows come from papa.el_ULA().lista() and line up by index with lista_code, which holds the
 * key codes that redefine and keycode take. Clicking a row disables this frame and opens a Tecla
 * window for that row. The key pressed there comes back through cambia, which updates the mapping
 * in el_ULA and the table cell. Aceptar or closing the window calls papa.enable_Frame() and
 * disposes the frame.
 */
package Utilidades;

import JaS.Error_S;
import JaS.JaSFrame;
import JaS.PanelP;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Redefine extends Frame {
	private PanelP papa;
	private JTable tabla;
	private JButton Cancel=new JButton("Aceptar");
	private JButton Reset=new JButton("Reset");
	private JScrollPane panel=new JScrollPane();
	private Vector lista_code=new Vector();
	private int tecla_I=-1;
	private int tecla_R=0;

	public Redefine(PanelP papa)
	{
		try
		{
			// Enabling window events lets processWindowEvent see WINDOW_CLOSING without a
			// registered WindowListener.
			this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			this.enableEvents(AWTEvent.KEY_EVENT_MASK);
			this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			this.papa=papa;
			jbInit();
		}
		catch (Exception e)
		{
		}
	}

	//Component initialization
	private void jbInit() throws Exception
	{
	  URL url = JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
	  Image img1 = Toolkit.getDefaultToolkit().getImage(url);
	  img1.getScaledInstance(55,55,java.awt.Image.SCALE_DEFAULT);
	  // Establecer el icono
	  	  this.setIconImage(img1);
		this.setSize(new Dimension(400, 500));
		this.setResizable(false);
		this.setTitle("Redefinición de teclas");
		this.setLayout(null);
		this.setBackground(Color.lightGray);
		Cancel.setBounds(new Rectangle(50, 430, 125, 35));
		Cancel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		Cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cancel_actionPerformed(e);
			}
		});
		Reset.setBounds(new Rectangle(225, 430, 125, 35));
		Reset.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		Reset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Reset_actionPerformed(e);
			}
		});
		this.add(Cancel, null);
		this.add(Reset, null);
		Dimension Dim0 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension Dim1 = this.getSize();
		this.setLocation((Dim0.width-Dim1.width)/2,(Dim0.height-Dim1.height)/2);
		java.util.Vector cabecera=new java.util.Vector();
		// Read only once, here; row i of the table and element i of lista_code refer to the same
		// key, and tabla_mouseClicked and cambia both depend on that.
		lista_code=papa.el_ULA().lista_code();
		cabecera.addElement("Tecla");
		cabecera.addElement("Función");
		tabla=new JTable(papa.el_ULA().lista(), cabecera);
		tabla.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				tabla_mouseClicked(e);
			}
		});
		tabla.setColumnSelectionAllowed(false);
		tabla.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		panel.setBounds(new Rectangle(20, 50, 360, 350));
		panel.getViewport().add(tabla, null);
		this.add(panel, null);
	}


	//Window Event Handler
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			{
			papa.enable_Frame();
			this.dispose();
			}
		super.processWindowEvent(e);
	}

	private void Cancel_actionPerformed(ActionEvent e)
	{
		papa.enable_Frame();
		this.dispose();
	}

	private void Reset_actionPerformed(ActionEvent e)
	{
		// After reset_key the table is rebuilt from a fresh lista() and needs its own click
		// listener, because the listener belongs to the table object.
		papa.el_ULA().reset_key();
		Vector cabecera=new Vector();
		cabecera.addElement("Tecla");
		cabecera.addElement("Función");
		tabla=new JTable(papa.el_ULA().lista(), cabecera);
		panel.getViewport().add(tabla, null);
		tabla.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				tabla_mouseClicked(e);
			}
		});
	}
	
	public void tabla_mouseClicked(MouseEvent e)
	{
		int tecla;
		try {
			// With no row selected, getSelectedRow returns -1 and elementAt throws, and the catch
			// below only prints the trace, so no window opens.
			tecla=Integer.parseInt((String)lista_code.elementAt(tabla.getSelectedRow()));
			Tecla auxTecla=new Tecla(this,papa.el_ULA().keycode(tecla),tabla.getSelectedRow());
			// This frame stays disabled until the Tecla window calls setEnabled(true) on it,
			// whether a key was pressed or the window was cancelled.
			this.setEnabled(false);
			auxTecla.setVisible(true);
		}
		catch (Exception ee){
			ee.printStackTrace();			
		}
	}
	public void cambia(int num_tecla,int cambio)
	{
		int tecla;
		try {
			// num_tecla is a table row index; it is turned back into the stored key code, which is
			// passed with the pressed code cambio to redefine.
			tecla=Integer.parseInt((String)lista_code.elementAt(num_tecla));
			papa.el_ULA().redefine(tecla,cambio);
			tabla.setValueAt(papa.el_ULA().keycode(cambio),num_tecla,1);
		}
		catch (Exception ee){
			new Error_S(this,"Tecla incorrecta.").setVisible(true);
		}		
	}
}
