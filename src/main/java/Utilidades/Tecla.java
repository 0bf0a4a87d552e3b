/*
 * Small window that waits for one key press and reports it to the Redefine window that opened it.
 * It shows the name of the key being replaced and listens for keys through its Cancel button. On
 * the first key press it closes itself, re-enables Redefine and calls cambia with the stored row
 * index and the pressed key code.
 */
package Utilidades;

import JaS.JaSFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JLabel;

public class Tecla extends Frame implements KeyListener{
	private JLabel texto=new JLabel("Presiona la tecla deseada");
	private JLabel texto2=new JLabel();
	private JButton Cancel=new JButton("Cancelar");
	private int num_tecla=0;
	private Redefine padre;

	public Tecla(Redefine padre,String nombre,int num_tecla)
	{
		this.padre=padre;
		texto2.setText("como "+nombre);
		// Table row in Redefine, passed back unchanged to cambia.
		this.num_tecla=num_tecla;
		try
		{
			this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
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
	  // Establecer el icono
	  this.setIconImage(img1);
		this.setResizable(false);
		this.setTitle("Redefine");
		this.setLayout(null);
		this.setSize(new Dimension(300, 225));
		this.setBackground(Color.lightGray);
		texto.setBounds(new Rectangle(50, 50, 220, 20));
		texto.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 16));
		texto2.setBounds(new Rectangle(50, 100, 220, 20));
		texto2.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 16));
		Cancel.setBounds(new Rectangle(100, 150, 100, 50));
		Cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cancel_actionPerformed(e);
			}
		});
		this.add(texto, null);
		this.add(texto2, null);
		this.add(Cancel, null);
		Dimension Dim0 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension Dim1 = this.getSize();
		// Clamping the size to the screen keeps the centred position from going negative on a very
		// small screen.
		if (Dim1.height>Dim0.height) Dim1.height=Dim0.height;
		if (Dim1.width>Dim0.width) Dim1.width=Dim0.width;
		this.setLocation((Dim0.width-Dim1.width)/2,(Dim0.height-Dim1.height)/2);
		// The key listener sits on the Cancel button, so key presses arrive only while that button
		// has keyboard focus.
		Cancel.addKeyListener(this);
	}


	//Window Event Handler
	protected void processWindowEvent(WindowEvent e)
	{
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			{
			padre.setEnabled(true);
			this.dispose();
			}
		super.processWindowEvent(e);
	}

	private void Cancel_actionPerformed(ActionEvent e)
	{
		padre.setEnabled(true);
		this.dispose();
	}

	public void keyTyped(KeyEvent e)
	{
	}
	
	public void keyReleased(KeyEvent e)
	{
	}
	
	public void keyPressed(KeyEvent e)
	{
		// Closes first so Redefine is enabled again before cambia runs, which can open an error
		// dialog on it; the handler ignores its event, so null is passed. Any key, Escape
		// included, is taken as the new key.
		Cancel_actionPerformed(null);
		padre.cambia(num_tecla,e.getKeyCode());
	}
}
