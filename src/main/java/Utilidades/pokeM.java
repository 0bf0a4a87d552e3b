/*
 * Lets the user inspect and change one byte of emulated memory at a time. The slider picks an
 * address from 0 to 65535, and four text areas show that address in decimal and hex along with the
 * byte stored there in decimal and hex. Text listeners keep each pair in step and move the slider,
 * and slider_changePerformed refreshes everything from memory. Poke writes the decimal value
 * through padre.laMemoria().pokeB, and the radio button switches ROM writing through padre.poke.
 * Closing hides the window instead of disposing it, so the same instance is shown again and
 * setVisible reloads its state.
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
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class pokeM extends Frame {
  private PanelP padre;
  private JLabel dire=new JLabel("Dir:");
  private JLabel hexa=new JLabel("hexa:");
  private JLabel valor=new JLabel("Valor:");
  private JLabel mensa=new JLabel("Seleccione una dirección de memoria:");
  /**
   * One row, one column and no scrollbars, so it works as a single-line field that still fires
   * text events.
   */
  private TextArea la_dire=new TextArea("",1,1,TextArea.SCROLLBARS_NONE);
  private TextArea el_hexa=new TextArea("",1,1,TextArea.SCROLLBARS_NONE);
  private TextArea el_valor=new TextArea("",1,1,TextArea.SCROLLBARS_NONE);
  private TextArea valor_hexa=new TextArea("",1,1,TextArea.SCROLLBARS_NONE);
  private JButton aceptar = new JButton("Poke");
  private JButton salir = new JButton("Salir");
  /**
   * The range 0..65535 covers a 16-bit address space; the slider's value is the current address
   * for every read and write in this window.
   */
  private JSlider slider = new JSlider(JSlider.HORIZONTAL,0,65535,0);
  private JPanel panele = new JPanel();
  private JRadioButton poke;

  public pokeM(PanelP padre) {
    try {
      this.padre=padre;
      this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      jbInit();
    }
    catch(Exception e) {     }
  }

  private void jbInit() throws Exception {
	  URL url = JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
	  Image img1 = Toolkit.getDefaultToolkit().getImage(url);
	  img1.getScaledInstance(55,55,java.awt.Image.SCALE_DEFAULT);
	  // Establecer el icono
	  	  this.setIconImage(img1);
		this.setSize(new Dimension(525, 260));
		this.setResizable(false);
		this.setTitle("Poke Memory");
		this.setLayout(null);
		this.setBackground(Color.lightGray);
		panele.setLayout(null);
		panele.setBounds(new Rectangle(25, 45, 475, 85));
		panele.setBackground(Color.lightGray);
		mensa.setBounds(new Rectangle(125, 10, 225, 20));
		dire.setBounds(new Rectangle(50, 135, 25, 25));
		hexa.setBounds(new Rectangle(50, 170, 35, 25));
		la_dire.setBounds(new Rectangle(100, 135, 75, 25));
		la_dire.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		la_dire.setForeground(Color.blue);
		el_hexa.setBounds(new Rectangle(100, 170, 75, 25));
		el_hexa.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		el_hexa.setForeground(Color.blue);
		valor.setBounds(new Rectangle(200, 135, 40, 25));
		el_valor.setBounds(new Rectangle(260, 135, 75, 25));
		el_valor.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		valor_hexa.setBounds(new Rectangle(260, 170, 75, 25));
		valor_hexa.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
		la_dire.addTextListener(new java.awt.event.TextListener() {
			public void textValueChanged(TextEvent e) {
				dire_inputPerformed(e);
			}
		});
		el_hexa.addTextListener(new java.awt.event.TextListener() {
			public void textValueChanged(TextEvent e) {
				hexa_inputPerformed(e);
			}
		});
		el_valor.addTextListener(new java.awt.event.TextListener() {
			public void textValueChanged(TextEvent e) {
				valor_inputPerformed(e);
			}
		});
		valor_hexa.addTextListener(new java.awt.event.TextListener() {
			public void textValueChanged(TextEvent e) {
				valorh_inputPerformed(e);
			}
		});
		aceptar.setBounds(new Rectangle(155, 210, 80, 30));
		aceptar.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			aceptar_actionPerformed(e);
		  }
		});
		salir.setBounds(new Rectangle(290, 210, 80, 30));
		salir.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(ActionEvent e) {
			salir_actionPerformed(e);
		  }
		});
		slider.setBounds(new Rectangle(10, 30, 455, 45));
		// 65536 / 16384 gives four major ticks, each split into four minor steps of 4096, marking
		// 16 KB blocks; the first block is the one treated as ROM below.
		slider.setMajorTickSpacing(16384);
		slider.setMinorTickSpacing(4096);
		slider.setPaintTicks(true);
		slider.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
		slider.putClientProperty("JSlider.isFilled",java.lang.Boolean.TRUE);
		slider.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				slider_changePerformed(e);
			}
		});
		//**Boton**
		poke = new JRadioButton("Escritura ROM ON",
				   new ImageIcon(pokeM.class.getResource(
				                                      "/Gifs/rb.class")));
		poke.setPressedIcon(new ImageIcon(pokeM.class.getResource(
				                                       "/Gifs/rbp.class")));
		poke.setRolloverIcon(new ImageIcon(pokeM.class.getResource(
				                                       "/Gifs/rbrs.class")));
		poke.setRolloverSelectedIcon(new ImageIcon(pokeM.class.getResource(
				                                       "/Gifs/rbs.class")));
		poke.setSelectedIcon(new ImageIcon(pokeM.class.getResource(
				                                       "/Gifs/rbs.class")));
		poke.setFocusPainted(false);
		poke.setBorderPainted(false);
		poke.setContentAreaFilled(false);
		poke.setMargin(new Insets(0,0,0,0));
		poke.setBounds(new Rectangle(360, 170, 130, 20));
		poke.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				poke_mouseClicked(e);
			}
		});

		this.add(dire, null);
		this.add(hexa, null);
		this.add(la_dire, null);
		this.add(el_hexa, null);
		this.add(valor, null);
		this.add(el_valor, null);
		this.add(valor_hexa, null);
		this.add(aceptar, null);
		this.add(salir, null);
		this.add(panele, null);
		this.add(poke, null);
		panele.setBorder(new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		panele.add(mensa,null);
		panele.add(slider, null);

		Dimension Dim0 = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension Dim1 = this.getSize();
		if (Dim1.height>Dim0.height) Dim1.height=Dim0.height;
		if (Dim1.width>Dim0.width) Dim1.width=Dim0.width;
		this.setLocation((Dim0.width-Dim1.width)/2,(Dim0.height-Dim1.height)/2);
		// Fills the fields for address 0 before the window is first shown; the event argument is
		// unused, so null is passed here and elsewhere.
		slider_changePerformed(null);

  }

	//Window Event Handler
  protected void processWindowEvent(WindowEvent e)
  {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
	{
	  padre.enable_Frame();
	  // Hidden rather than disposed so the instance is reused; this goes through the overridden
	  // setVisible.
	  this.setVisible(false);
	}
    super.processWindowEvent(e);
  }

	public void setVisible(boolean bMostrar)
	{
	  super.setVisible(bMostrar);
	  // Memory may have changed while the window was hidden, so each show or hide rereads the
	  // ROM-write flag and the byte at the current address.
	  poke.setSelected(padre.laMemoria().getPoke());
	  slider_changePerformed(null);
	}
  
  public void poke_mouseClicked(MouseEvent e) {
    padre.poke(poke.isSelected());
    // Refreshing after the flag changes applies the new editable state; at address 100 the value
    // fields turn black and editable once getPoke reports ROM writing on.
    slider_changePerformed(null);
  }

  public void slider_changePerformed(ChangeEvent e) {
	String aux=Integer.toString(slider.getValue());
	// Setting text only when it differs keeps the text listeners, which call slider.setValue, from
	// rewriting a field the user is typing in; setting the slider to its current value fires no
	// change event, so the round trip stops.
	if (!aux.equals(la_dire.getText())) la_dire.setText(aux);
	aux=Integer.toHexString(slider.getValue()).toUpperCase();
	// Compared in upper case so that a lowercase hex address typed by the user, such as "4a00", is
	// not replaced by "4A00" on each keystroke.
	if (!aux.equals(el_hexa.getText().toUpperCase())) el_hexa.setText(aux);
	el_valor.setText(Integer.toString(padre.laMemoria().leeB(slider.getValue())));
	valor_hexa.setText(Integer.toHexString(padre.laMemoria().leeB(slider.getValue())).toUpperCase());
	// La ROM (por debajo de 16384) solo es editable con la escritura ROM activada
	if (slider.getValue()<16384 && !padre.laMemoria().getPoke()){
	 el_valor.setForeground(Color.red);
	 el_valor.setEditable(false);
	 valor_hexa.setForeground(Color.red);
     valor_hexa.setEditable(false);
	}
	else{
 	  el_valor.setForeground(Color.black);
	  el_valor.setEditable(true);
 	  valor_hexa.setForeground(Color.black);
	  valor_hexa.setEditable(true);
	}
  }

  private void aceptar_actionPerformed(ActionEvent e) {
	int dato;
	int direccion=slider.getValue();
	try{
	  // Only the decimal field is read; a value typed in hex reaches it through
	  // valorh_inputPerformed.
	  dato=Integer.parseInt(el_valor.getText());
	}
	catch (Exception e1) {
      new Error_S(this,"El valor no es correcto.").setVisible(true);
	  return;
	}
	if (dato<0) {
      new Error_S(this,"El valor introducido debe ser mayor que 0.").setVisible(true);
	  return;
	}
	if (dato>255) {
      new Error_S(this,"El valor introducido debe ser menor que 256.").setVisible(true);
	  return;
	}
    // Only values 0 to 255 get past the checks above to this write.
    padre.laMemoria().pokeB(direccion,dato,padre.el_ULA());
    // The field is refilled from memory after the write, so it shows the byte as read back rather
    // than the typed text.
    el_valor.setText(Integer.toString(padre.laMemoria().leeB(slider.getValue())));
  }

  private void salir_actionPerformed(ActionEvent e) {
    padre.enable_Frame();
    setVisible(false);
  }
  
  private void dire_inputPerformed(TextEvent ee) {
    String aux=la_dire.getText();
	try{
	  int direccion=Integer.parseInt(aux);
	  // JSlider clamps out-of-range values, so typing 70000 moves the slider to 65535, and the
	  // change handler then rewrites this field as "65535"; negative numbers go to 0 the same way.
	  slider.setValue(direccion);
	}
	catch (Exception ee1) {
	  // An unparsable address, including empty text, clears the dependent fields instead of
	  // leaving values from the last address.
	  el_hexa.setText("");
	  el_valor.setText("");
	  valor_hexa.setText("");
	}
  }
  private void hexa_inputPerformed(TextEvent ee) {
    String aux=el_hexa.getText();
	try{
	  int direccion=hex_to_int(aux.toUpperCase());
	  // Same clamping as the decimal field, so "FFFFF" (1048575) ends at 65535.
	  slider.setValue(direccion);
	}
	catch (Exception ee1) {
	  la_dire.setText("");
	  el_valor.setText("");
	  valor_hexa.setText("");
	}
  }

  private void valor_inputPerformed(TextEvent ee) {
    String aux=el_valor.getText();
	try{
  	  // The byte value is mirrored in hex, so 200 becomes "C8"; the range check happens only when
  	  // Poke is pressed, so 300 shows as "12C" here.
  	  String aux2 = Integer.toHexString(Integer.parseInt(aux)).toUpperCase();
	  if (!aux2.equals(valor_hexa.getText().toUpperCase())) valor_hexa.setText(aux2);
	}
	catch (Exception ee1) {
	  valor_hexa.setText("");
	}
  }

  private void valorh_inputPerformed(TextEvent ee) {
    String aux_hexa=valor_hexa.getText().toUpperCase();
	try{
	  int valor=hex_to_int(aux_hexa);
 	  String aux = Integer.toString(valor);
	  // The equality check stops the two value listeners from echoing each other: "C8" writes
	  // "200", whose listener computes "C8" again and finds it already there.
	  if (!el_valor.getText().equals(aux)) el_valor.setText(aux);
	}
	catch (Exception ee1) {
	  el_valor.setText("");
	}
  }
  
  /**
   * Expects upper case. Characters other than A-F go through Integer.parseInt, so anything that is
   * not a digit throws NumberFormatException, and so does an empty string, so that clearing a hex
   * field clears the others instead of writing 0 into them. For example, "1F" gives 1*16+15 = 31.
   * More than eight digits overflow int.
   */
  public int hex_to_int(String dire)
  {
   String cad,cad2;
  
   if(dire.length()==0) throw new NumberFormatException();
   int resultado=0;
   cad2=dire;
   // Each pass multiplies the running total by 16 and adds the next digit, so "C8" goes 0*16+12 =
   // 12, then 12*16+8 = 200.
   for(int i=0;i<dire.length();i+=1){
     cad=cad2.substring(0,1);
	 cad2=cad2.substring(1,cad2.length());
     resultado*=16;
     if (cad.compareTo("A")==0) resultado+=10;
     else if (cad.compareTo("B")==0) resultado+=11;
     else if (cad.compareTo("C")==0) resultado+=12;
     else if (cad.compareTo("D")==0) resultado+=13;
     else if (cad.compareTo("E")==0) resultado+=14;
     else if (cad.compareTo("F")==0) resultado+=15;
     else resultado+=Integer.parseInt(cad);
	}
	return resultado;
  }
}
