/*
 * Draws a picture of the Spectrum keyboard in its own window, and swaps that picture to match the
 * emulated machine's current key mode. The constructor keeps the ULA. It lays out one invisible
 * label for each key over the picture, and each label carries a tooltip built from the ULA's key
 * mapping. The emulator calls actualiza repeatedly. Each call refreshes the tooltips, then picks a
 * picture from the Alt state, the keyboard ports and the mode byte in memory. The field code
 * remembers which picture is showing, so an image is only loaded when the choice changes.
 */
package Utilidades;

import Spectrum.Memoria;
import Spectrum.ULA;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class teclado extends Frame {

    /**
     * Which picture is showing: 0 at start, 1 full keyboard, 2 symbol, 3 normal, 4 edit with a
     * shift held, 5 edit, 6 graphics. The first picture is the normal one, but because code starts
     * at 0, the first normal-mode call loads it again.
     */
    private int code=0;
	/**
	 * Full-window label that shows the keyboard picture; actualiza changes only its icon.
	 */
	private JLabel dibujo = new JLabel();
                private Icon la_imagen=new ImageIcon(
			         JaS.PanelP.class.getResource("/Gifs/Spectkey_normal.class"));
	private JLabel T_1 = new JLabel();
	private JLabel T_2 = new JLabel();
	private JLabel T_3 = new JLabel();
	private JLabel T_4 = new JLabel();
	private JLabel T_5 = new JLabel();
	private JLabel T_6 = new JLabel();
	private JLabel T_7 = new JLabel();
	private JLabel T_8 = new JLabel();
	private JLabel T_9 = new JLabel();
	private JLabel T_0 = new JLabel();
	private JLabel T_Q = new JLabel();
	private JLabel T_W = new JLabel();
	private JLabel T_E = new JLabel();
	private JLabel T_R = new JLabel();
	private JLabel T_T = new JLabel();
	private JLabel T_Y = new JLabel();
	private JLabel T_U = new JLabel();
	private JLabel T_I = new JLabel();
	private JLabel T_O = new JLabel();
	private JLabel T_P = new JLabel();
	private JLabel T_A = new JLabel();
	private JLabel T_S = new JLabel();
	private JLabel T_D = new JLabel();
	private JLabel T_F = new JLabel();
	private JLabel T_G = new JLabel();
	private JLabel T_H = new JLabel();
	private JLabel T_J = new JLabel();
	private JLabel T_K = new JLabel();
	private JLabel T_L = new JLabel();
	private JLabel T_ENTER = new JLabel();
	private JLabel T_CAPS = new JLabel();
	private JLabel T_Z = new JLabel();
	private JLabel T_X = new JLabel();
	private JLabel T_C = new JLabel();
	private JLabel T_V = new JLabel();
	private JLabel T_B = new JLabel();
	private JLabel T_N = new JLabel();
	private JLabel T_M = new JLabel();
	private JLabel T_SYMBOL = new JLabel();
	private JLabel T_SPACE = new JLabel();
	private ULA elULA;

	public teclado(ULA elULA) {
		this.elULA = elULA;
		// Any exception from jbInit is discarded, so the frame can be left with only part of its
		// layout and no error is reported.
		try {
			enableEvents(AWTEvent.WINDOW_EVENT_MASK);
			jbInit();
		} catch (Exception ex) {
		}
	}

	private void jbInit() throws Exception {
		Image icono = null;
	    URL direccion=JaS.JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
                icono = Toolkit.getDefaultToolkit().getImage(direccion);
		icono.getScaledInstance (55, 55, Image.SCALE_DEFAULT);
		this.setIconImage (icono);
		this.setSize(640, 350);
		this.setResizable(false);
		this.setTitle("Teclado. Alt para teclado completo");
		// With no layout manager, every component keeps the absolute bounds set below in pixels on
		// the 640x350 picture.
		this.setLayout(null);
		this.setBackground(Color.lightGray);
		dibujo.setIcon(la_imagen);
		dibujo.setOpaque(true);
		dibujo.setBackground(Color.black);
		dibujo.setBounds(new Rectangle(0, 0, 640, 350));
		add(dibujo, null);

		// Key rows sit at y 90, 145, 200 and 258, and keys in a row are spaced 55 px apart. For
		// example, T_1 is at x 37 and T_2 at 37+55=92. CAPS and SPACE are wider, to cover their
		// larger keys.
		T_1.setBounds(37, 90, 38, 25);
		T_2.setBounds(92, 90, 38, 25);
		T_3.setBounds(147, 90, 38, 25);
		T_4.setBounds(202, 90, 38, 25);
		T_5.setBounds(257, 90, 38, 25);
		T_6.setBounds(312, 90, 38, 25);
		T_7.setBounds(367, 90, 38, 25);
		T_8.setBounds(422, 90, 38, 25);
		T_9.setBounds(477, 90, 38, 25);
		T_0.setBounds(532, 90, 38, 25);
		T_Q.setBounds(65, 145, 38, 25);
		T_W.setBounds(120, 145, 38, 25);
		T_E.setBounds(175, 145, 38, 25);
		T_R.setBounds(230, 145, 38, 25);
		T_T.setBounds(285, 145, 38, 25);
		T_Y.setBounds(340, 145, 38, 25);
		T_U.setBounds(395, 145, 38, 25);
		T_I.setBounds(450, 145, 38, 25);
		T_O.setBounds(505, 145, 38, 25);
		T_P.setBounds(560, 145, 38, 25);
		T_A.setBounds(77, 200, 38, 25);
		T_S.setBounds(132, 200, 38, 25);
		T_D.setBounds(187, 200, 38, 25);
		T_F.setBounds(242, 200, 38, 25);
		T_G.setBounds(297, 200, 38, 25);
		T_H.setBounds(352, 200, 38, 25);
		T_J.setBounds(407, 200, 38, 25);
		T_K.setBounds(462, 200, 38, 25);
		T_L.setBounds(517, 200, 38, 25);
		T_ENTER.setBounds(572, 200, 38, 25);
		T_CAPS.setBounds(37, 258, 48, 25);
		T_Z.setBounds(102, 258, 38, 25);
		T_X.setBounds(157, 258, 38, 25);
		T_C.setBounds(212, 258, 38, 25);
		T_V.setBounds(267, 258, 38, 25);
		T_B.setBounds(322, 258, 38, 25);
		T_N.setBounds(377, 258, 38, 25);
		T_M.setBounds(432, 258, 38, 25);
		T_SYMBOL.setBounds(487, 258, 38, 25);
		T_SPACE.setBounds(542, 258, 67, 25);
		add(T_1, null);
		add(T_2, null);
		add(T_3, null);
		add(T_4, null);
		add(T_5, null);
		add(T_6, null);
		add(T_7, null);
		add(T_8, null);
		add(T_9, null);
		add(T_0, null);
		add(T_Q, null);
		add(T_W, null);
		add(T_E, null);
		add(T_R, null);
		add(T_T, null);
		add(T_Y, null);
		add(T_U, null);
		add(T_I, null);
		add(T_O, null);
		add(T_P, null);
		add(T_A, null);
		add(T_S, null);
		add(T_D, null);
		add(T_F, null);
		add(T_G, null);
		add(T_H, null);
		add(T_J, null);
		add(T_K, null);
		add(T_L, null);
		add(T_ENTER, null);
		add(T_CAPS, null);
		add(T_Z, null);
		add(T_X, null);
		add(T_C, null);
		add(T_V, null);
		add(T_B, null);
		add(T_N, null);
		add(T_M, null);
		add(T_SYMBOL, null);
		add(T_SPACE, null);

		// Tooltips need the ULA mapping, so this must come after elULA is set in the constructor.
		set_tool(elULA);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension ventana;
		ventana=this.getSize();
		// Height is clamped to the screen so that the y position below never goes negative.
		if (ventana.height>d.height) ventana.height=d.height;
		// Puts the window at the bottom-left corner. On a 768 px high screen, y is 768-350=418.
		this.setLocation(0,d.height-ventana.height);
	}

	/**
	 * Closing only hides the window, so the same frame and labels can be shown again later. The
	 * event is still passed up so that other listeners receive it.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {

			this.setVisible(false);
		}
		super.processWindowEvent(e);
	}

	/**
	 * Each tooltip is the text perif.keycode gives for what perif.get_tecla returns for that key's
	 * host character. ENTER uses '\n', CAPS SHIFT uses VK_SHIFT and SYMBOL SHIFT uses VK_CONTROL.
	 */
	public void set_tool(ULA perif) {
		T_1.setToolTipText(perif.keycode(perif.get_tecla('1')));
		T_2.setToolTipText(perif.keycode(perif.get_tecla('2')));
		T_3.setToolTipText(perif.keycode(perif.get_tecla('3')));
		T_4.setToolTipText(perif.keycode(perif.get_tecla('4')));
		T_5.setToolTipText(perif.keycode(perif.get_tecla('5')));
		T_6.setToolTipText(perif.keycode(perif.get_tecla('6')));
		T_7.setToolTipText(perif.keycode(perif.get_tecla('7')));
		T_8.setToolTipText(perif.keycode(perif.get_tecla('8')));
		T_9.setToolTipText(perif.keycode(perif.get_tecla('9')));
		T_0.setToolTipText(perif.keycode(perif.get_tecla('0')));
		T_ENTER.setToolTipText(perif.keycode(perif.get_tecla('\n')));
		T_CAPS.setToolTipText(perif.keycode(perif.get_tecla(KeyEvent.VK_SHIFT)));
		T_SYMBOL.setToolTipText(perif.keycode(perif.get_tecla(KeyEvent.VK_CONTROL)));
		T_SPACE.setToolTipText(perif.keycode(perif.get_tecla(' ')));
		T_A.setToolTipText(perif.keycode(perif.get_tecla('A')));
		T_B.setToolTipText(perif.keycode(perif.get_tecla('B')));
		T_C.setToolTipText(perif.keycode(perif.get_tecla('C')));
		T_D.setToolTipText(perif.keycode(perif.get_tecla('D')));
		T_E.setToolTipText(perif.keycode(perif.get_tecla('E')));
		T_F.setToolTipText(perif.keycode(perif.get_tecla('F')));
		T_G.setToolTipText(perif.keycode(perif.get_tecla('G')));
		T_H.setToolTipText(perif.keycode(perif.get_tecla('H')));
		T_I.setToolTipText(perif.keycode(perif.get_tecla('I')));
		T_J.setToolTipText(perif.keycode(perif.get_tecla('J')));
		T_K.setToolTipText(perif.keycode(perif.get_tecla('K')));
		T_L.setToolTipText(perif.keycode(perif.get_tecla('L')));
		T_M.setToolTipText(perif.keycode(perif.get_tecla('M')));
		T_N.setToolTipText(perif.keycode(perif.get_tecla('N')));
		T_O.setToolTipText(perif.keycode(perif.get_tecla('O')));
		T_P.setToolTipText(perif.keycode(perif.get_tecla('P')));
		T_Q.setToolTipText(perif.keycode(perif.get_tecla('Q')));
		T_R.setToolTipText(perif.keycode(perif.get_tecla('R')));
		T_S.setToolTipText(perif.keycode(perif.get_tecla('S')));
		T_T.setToolTipText(perif.keycode(perif.get_tecla('T')));
		T_U.setToolTipText(perif.keycode(perif.get_tecla('U')));
		T_V.setToolTipText(perif.keycode(perif.get_tecla('V')));
		T_W.setToolTipText(perif.keycode(perif.get_tecla('W')));
		T_X.setToolTipText(perif.keycode(perif.get_tecla('X')));
		T_Y.setToolTipText(perif.keycode(perif.get_tecla('Y')));
		T_Z.setToolTipText(perif.keycode(perif.get_tecla('Z')));
	}

	/**
	 * Runs again on every call, so tooltips follow any change to the ULA key mapping. After that,
	 * each branch reloads the picture only when code differs from that branch's value.
	 */
	public void actualiza(ULA perif, Memoria memo) {
		set_tool(perif);
		// Alt shows the full keyboard picture. The early return stops the mode checks below from
		// replacing it while Alt is reported.
		if (perif.Alt()) {
			if (code != 1) {
				la_imagen=
				new ImageIcon(JaS.PanelP.class.getResource("/Gifs/Spectkey.class"));
				dibujo.setIcon(la_imagen);
				code = 1;
			}
			return;
		}
		// Port 0xFEFE, bit 0: CAPS SHIFT; port 0x7FFE, bit 1: SYMBOL SHIFT (active low)
		int high_byte=perif.in(0xfefe);
		// Keyboard mode stored in the system variable at 0x5c41
		int modo_k=memo.leeB(0x5c41);
		// The byte at 0x5c41 is switched on. Any value other than 0 or 1 falls to the graphics
		// picture.
		switch (modo_k) {
			// A cleared bit 1 on port 0x7FFE means SYMBOL SHIFT is held, which selects the symbol
			// picture (code 2). Otherwise the normal picture is shown (code 3).
			case 0:
				if ((perif.in(0x7FFE) & 0x02) == 0) {
					if (code != 2) {
						la_imagen =
						        new ImageIcon(JaS.PanelP.class.getResource(
						                              "/Gifs/Spectkey_ctrl.class"));
						dibujo.setIcon(la_imagen);
						code = 2;
					}
				} else {
					if (code != 3) {
						la_imagen =
						        new ImageIcon(JaS.PanelP.class.getResource(
						                              "/Gifs/Spectkey_normal.class"));
						dibujo.setIcon(la_imagen);
						code = 3;
					}
				}
				break;
			case 1:
				// A set bit 0 means CAPS SHIFT is up. If both shifts are up, the edit picture is
				// shown (code 5). If only SYMBOL SHIFT is held, the shifted edit picture is shown
				// (code 4).
				if ((high_byte & 0x01) != 0) {
					if ((perif.in(0x7FFE) & 0x02) != 0) {
						if (code != 5) {
							la_imagen =
							        new ImageIcon(JaS.PanelP.class.getResource(
							                              "/Gifs/Spectkey_edit.class"));
							dibujo.setIcon(la_imagen);
							code = 5;
						}
					} else {
						if (code != 4) {
							la_imagen =
							        new ImageIcon(JaS.PanelP.class.getResource(
							                              "/Gifs/Spectkey_edit_ctrl.class"));
							dibujo.setIcon(la_imagen);
							code = 4;
						}
					}
				} else {
					// CAPS SHIFT held gives the shifted edit picture, whatever SYMBOL SHIFT is
					// doing.
					if (code != 4) {
						la_imagen =
						        new ImageIcon(JaS.PanelP.class.getResource(
						                              "/Gifs/Spectkey_edit_ctrl.class"));
						dibujo.setIcon(la_imagen);
						code = 4;
					}
				}
				break;

			case 2:
			// Mode 2 and every other value, such as 7, share the graphics picture (code 6), and no
			// port is read for them.
			default:
				if (code != 6) {
					la_imagen =
					        new ImageIcon(JaS.PanelP.class.getResource("/Gifs/Spectkey_graphics.class"));
					dibujo.setIcon(la_imagen);
					code = 6;
				}
				break;
		}
	}
}
