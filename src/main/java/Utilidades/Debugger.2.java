package Utilidades;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * AWT window that shows the Z80 state as labels placed over a diagram image, plus stack,
 * breakpoint and port tabs and the step and run controls. Everything is placed with absolute pixel
 * bounds, so any size or position change has to be checked against its neighbours by hand.
 */
public class Debugger extends Frame {
 private JButton Paso=new JButton();
 private JButton Salir=new JButton();
 private JLabel jLabel10=new JLabel();
 private JTextField Num=new JTextField();
 private JButton Run=new JButton();

 /**
  * Modo de interrupcion de la CPU del Zx Spectrum
  * <pre>0..2</pre>
  */
 private JTextField IM = new JTextField();
 private JLabel jLabel11 = new JLabel();

 /**
  * Flip-flop 1
  * <pre>1/0</pre>
  */
 private JTextField IF1 = new JTextField();
 private JLabel jLabel12 = new JLabel();

 /**
  * Flip-flop 2
  * <pre>1/0</pre>
  */
 private JTextField IF2 = new JTextField();
 private JLabel jLabel13 = new JLabel();

 /**
  * Numero de T-estados
  */
 private JTextField TE = new JTextField();
 private JLabel jLabel14 = new JLabel();
 private JPanel panele = new JPanel();

 private ImageIcon icono;
 private JLabel el_I;
 private JLabel RegA = new JLabel();
 private JLabel RegAalt = new JLabel();
 private JLabel RegB = new JLabel();
 private JLabel RegBalt = new JLabel();
 private JLabel RegC = new JLabel();
 private JLabel RegCalt = new JLabel();
 private JLabel RegD = new JLabel();
 private JLabel RegDalt = new JLabel();
 private JLabel RegE = new JLabel();
 private JLabel RegEalt = new JLabel();
 private JLabel RegH = new JLabel();
 private JLabel RegHalt = new JLabel();
 private JLabel RegL = new JLabel();
 private JLabel RegLalt = new JLabel();
 private JLabel RegI = new JLabel();
 private JLabel RegR = new JLabel();
 private JLabel RegIR = new JLabel();
 private JLabel RegIX = new JLabel();
 private JLabel RegIY = new JLabel();
 private JLabel RegSP = new JLabel();
 private JLabel RegPC = new JLabel();
 private JLabel F_S = new JLabel();
 private JLabel F_Salt = new JLabel();
 private JLabel F_Z = new JLabel();
 private JLabel F_Zalt = new JLabel();
 private JLabel F_H = new JLabel();
 private JLabel F_Halt = new JLabel();
 private JLabel F_P = new JLabel();
 private JLabel F_Palt = new JLabel();
 private JLabel F_N = new JLabel();
 private JLabel F_Nalt = new JLabel();
 private JLabel F_C = new JLabel();
 private JLabel F_Calt = new JLabel();
 private JScrollPane SPila = new JScrollPane();
 private JScrollPane Sbreaks = new JScrollPane();
 private JButton breakpoint = new JButton("Run to selected >>");
 private JTabbedPane tab = new JTabbedPane();
 private JPanel pila = new JPanel();
 private JPanel breaks = new JPanel();
 private JTable la_Tabla;
 private JScrollPane TT = new JScrollPane();
 private JPanel puertos = new JPanel();
 private JLabel pFE = new JLabel("0xFE");
 private JLabel p7F = new JLabel("0x7FFD");
 private JLabel p1F = new JLabel("0x1FFD");
 private JLabel lFE = new JLabel("xExSMbbb");
 private JLabel l7F = new JLabel("xxLRSRam");
 private JLabel l1F = new JLabel("xxxSMRxP");
 private JTextField puertoFE = new JTextField();
 private JTextField puerto7F = new JTextField();
 private JTextField puerto1F = new JTextField();
 private JButton nuevo = new JButton("A\u00f1adir");
 private JButton eliminar = new JButton("Eliminar");
 /**
  * This is java.awt.List, a heavyweight list widget, not java.util.List. Importing java.util.List
  * as well would make the name ambiguous and break these fields.
  */
 private List la_Pila = new List();
 private List los_breaks = new List();

 /**
  * Builds and places every component. The frame must be set up here before it is shown, because no
  * layout manager will arrange anything later.
  */
 private void jbInit() throws Exception {
  // Looks the class up by name only once and keeps it in the static field below; later calls reuse
  // the cached Class. The leading slash in the resource path makes it resolve from the classpath
  // root, not from the class's package.
  Class cl = class$JaS$JaSFrame == null ? (class$JaS$JaSFrame = class$("JaS.JaSFrame")) : class$JaS$JaSFrame;
  URL url = cl.getResource("/Gifs/JaSLogomini.class");
  Image ii = Toolkit.getDefaultToolkit().getImage(url);
  ii.getScaledInstance(55, 55, Image.SCALE_DEFAULT);
  this.setIconImage(ii);
  icono = new ImageIcon(((class$Utilidades$Debugger == null ? (class$Utilidades$Debugger = class$("Utilidades.Debugger")) : class$Utilidades$Debugger)).getResource("/Gifs/esZ80.class"));
  this.setTitle("Debugger");
  // With a null layout a component without setBounds keeps a zero size and never appears. Every
  // component added below therefore has explicit bounds.
  this.setLayout(null);
  this.setSize(960, 800);
  // Resizing is turned off because the absolute bounds assume exactly 960x800, and nothing would
  // move or stretch with the window.
  this.setResizable(false);
  this.setBackground(Color.lightGray);
  Paso.setToolTipText("Ejecuta una instruccion");
  Paso.setText("Paso");
  Paso.setBounds(new Rectangle(41, 612, 79, 27));
  Paso.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     Paso_actionPerformed(e);
   }
  });
  Salir.setToolTipText("Regresa al emulador");
  Salir.setText("Salir");
  Salir.setForeground(Color.red);
  Salir.setBounds(new Rectangle(41, 709, 79, 27));
  Salir.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     Salir_actionPerformed(e);
   }
  });
  jLabel10.setBounds(new Rectangle(147, 663, 24, 21));
  jLabel10.setToolTipText("Numero de instrucciones a ejecutar");
  jLabel10.setText("N:");
  Num.setToolTipText("Numero de instrucciones a ejecutar");
  Num.setBounds(new Rectangle(178, 663, 63, 21));
  Run.setBounds(new Rectangle(41, 660, 79, 27));
  Run.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     Run_actionPerformed(e);
   }
  });
  Run.setToolTipText("Ejecuta N instrucciones");
  Run.setText("Run");
  IM.setToolTipText("Tipo de interrupcion");
  IM.setEditable(false);
  IM.setBounds(new Rectangle(72, 756, 34, 21));
  jLabel11.setToolTipText("Tipo de interrupcion");
  jLabel11.setText("IM:");
  jLabel11.setBounds(new Rectangle(38, 756, 24, 21));
  IF1.setToolTipText("Estado del flip-flop 1");
  IF1.setEditable(false);
  IF1.setBounds(new Rectangle(182, 756, 22, 21));
  jLabel12.setToolTipText("Estado del flip-flop 1");
  jLabel12.setText("Ifff1:");
  jLabel12.setBounds(new Rectangle(144, 756, 39, 21));
  IF2.setToolTipText("Estado del flip-flop 2");
  IF2.setEditable(false);
  IF2.setBounds(new Rectangle(274, 756, 24, 21));
  jLabel13.setToolTipText("Estado del flip-flop 2");
  jLabel13.setText("Ifff2:");
  jLabel13.setBounds(new Rectangle(236, 756, 39, 21));
  TE.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
  TE.setToolTipText("Numero de T-estados");
  TE.setEditable(false);
  TE.setBounds(new Rectangle(220, 615, 50, 21));
  jLabel14.setBounds(new Rectangle(147, 615, 67, 21));
  jLabel14.setToolTipText("Numero de T-estados");
  jLabel14.setText("T estados:");
  panele.setOpaque(false);
  panele.setRequestFocusEnabled(false);
  panele.setToolTipText("Esquema del Z80");
  // Same 960x550 area as the diagram label el_I, offset 30 px down inside the frame. The register
  // labels use coordinates relative to this panel, so they line up with the image.
  panele.setBounds(new Rectangle(0, 30, 960, 550));
  panele.setLayout(null);
  RegA.setBackground(Color.white);
  // Style 1 is Font.BOLD. At size 20, two hex digits fit a 35 px wide label and four fit 70 px.
  RegA.setFont(new java.awt.Font("Dialog", 1, 20));
  RegA.setOpaque(true);
  RegA.setToolTipText("Acumulador");
  RegA.setText("00");
  // 8-bit registers show two hex digits ("00") and 16-bit ones four ("0000"). A wider value needs
  // a wider bound or it will be clipped.
  RegA.setBounds(new Rectangle(752, 90, 35, 28));
  RegAalt.setBackground(Color.white);
  RegAalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegAalt.setOpaque(true);
  RegAalt.setToolTipText("Acumulador alternativo");
  RegAalt.setText("00");
  RegAalt.setBounds(new Rectangle(752, 122, 35, 28));
  RegB.setBackground(Color.white);
  RegB.setFont(new java.awt.Font("Dialog", 1, 20));
  RegB.setOpaque(true);
  RegB.setToolTipText("Registro B");
  RegB.setText("00");
  RegB.setBounds(new Rectangle(490, 122, 35, 28));
  RegBalt.setBackground(Color.white);
  RegBalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegBalt.setOpaque(true);
  RegBalt.setToolTipText("Registro B alternativo");
  RegBalt.setText("00");
  RegBalt.setBounds(new Rectangle(353, 122, 35, 28));
  RegC.setBackground(Color.white);
  RegC.setFont(new java.awt.Font("Dialog", 1, 20));
  RegC.setOpaque(true);
  RegC.setToolTipText("Registro C");
  RegC.setText("00");
  RegC.setBounds(new Rectangle(555, 122, 35, 28));
  RegCalt.setBackground(Color.white);
  RegCalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegCalt.setOpaque(true);
  RegCalt.setToolTipText("Registro C alternativo");
  RegCalt.setText("00");
  RegCalt.setBounds(new Rectangle(418, 122, 35, 28));
  RegD.setBackground(Color.white);
  RegD.setFont(new java.awt.Font("Dialog", 1, 20));
  RegD.setOpaque(true);
  RegD.setToolTipText("Registro D");
  RegD.setText("00");
  RegD.setBounds(new Rectangle(490, 155, 35, 28));
  RegDalt.setBackground(Color.white);
  RegDalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegDalt.setOpaque(true);
  RegDalt.setToolTipText("Registro D alternativo");
  RegDalt.setText("00");
  RegDalt.setBounds(new Rectangle(353, 155, 35, 28));
  RegE.setBackground(Color.white);
  RegE.setFont(new java.awt.Font("Dialog", 1, 20));
  RegE.setOpaque(true);
  RegE.setToolTipText("Registro E");
  RegE.setText("00");
  RegE.setBounds(new Rectangle(555, 155, 35, 28));
  RegEalt.setBackground(Color.white);
  RegEalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegEalt.setOpaque(true);
  RegEalt.setToolTipText("Registro E alternativo");
  RegEalt.setText("00");
  RegEalt.setBounds(new Rectangle(418, 155, 35, 28));
  RegH.setBackground(Color.white);
  RegH.setFont(new java.awt.Font("Dialog", 1, 20));
  RegH.setOpaque(true);
  RegH.setToolTipText("Registro H");
  RegH.setText("00");
  RegH.setBounds(new Rectangle(490, 188, 35, 28));
  RegHalt.setBackground(Color.white);
  RegHalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegHalt.setOpaque(true);
  RegHalt.setToolTipText("Registro H alternativo");
  RegHalt.setText("00");
  RegHalt.setBounds(new Rectangle(353, 188, 35, 28));
  RegL.setBackground(Color.white);
  RegL.setFont(new java.awt.Font("Dialog", 1, 20));
  RegL.setOpaque(true);
  RegL.setToolTipText("Registro L");
  RegL.setText("00");
  RegL.setBounds(new Rectangle(555, 188, 35, 28));
  RegLalt.setBackground(Color.white);
  RegLalt.setFont(new java.awt.Font("Dialog", 1, 20));
  RegLalt.setOpaque(true);
  RegLalt.setToolTipText("Registro L alternativo");
  RegLalt.setText("00");
  RegLalt.setBounds(new Rectangle(418, 188, 35, 28));
  RegI.setBackground(Color.white);
  RegI.setFont(new java.awt.Font("Dialog", 1, 20));
  RegI.setOpaque(true);
  RegI.setToolTipText("Registro I");
  RegI.setText("00");
  RegI.setBounds(new Rectangle(147, 122, 35, 28));
  RegR.setBackground(Color.white);
  RegR.setFont(new java.awt.Font("Dialog", 1, 20));
  RegR.setOpaque(true);
  RegR.setToolTipText("Registro R");
  RegR.setText("00");
  RegR.setBounds(new Rectangle(214, 122, 35, 28));
  RegIR.setBackground(Color.white);
  RegIR.setFont(new java.awt.Font("Dialog", 1, 20));
  RegIR.setOpaque(true);
  RegIR.setToolTipText("Codigo de Instruccion");
  RegIR.setText("00");
  RegIR.setBounds(new Rectangle(68, 122, 35, 28));
  RegIX.setBackground(Color.white);
  RegIX.setFont(new java.awt.Font("Dialog", 1, 20));
  RegIX.setOpaque(true);
  RegIX.setToolTipText("Registro IX");
  RegIX.setText("0000");
  RegIX.setBounds(new Rectangle(450, 222, 70, 28));
  RegIY.setBackground(Color.white);
  RegIY.setFont(new java.awt.Font("Dialog", 1, 20));
  RegIY.setOpaque(true);
  RegIY.setToolTipText("Registro IY");
  RegIY.setText("0000");
  RegIY.setBounds(new Rectangle(450, 255, 70, 28));
  RegSP.setBackground(Color.white);
  RegSP.setFont(new java.awt.Font("Dialog", 1, 20));
  RegSP.setOpaque(true);
  RegSP.setToolTipText("Stack Pointer");
  RegSP.setText("0000");
  RegSP.setBounds(new Rectangle(450, 288, 70, 28));
  RegPC.setBackground(Color.white);
  RegPC.setFont(new java.awt.Font("Dialog", 1, 20));
  RegPC.setOpaque(true);
  RegPC.setToolTipText("Program Counter");
  RegPC.setText("0000");
  RegPC.setBounds(new Rectangle(450, 321, 70, 28));
  F_S.setBackground(Color.white);
  F_S.setFont(new java.awt.Font("Dialog", 1, 20));
  F_S.setOpaque(true);
  F_S.setToolTipText("Flag Signo");
  F_S.setText("0");
  // Flags are single characters 15 px wide. Main flags sit on row y=90 and alternate flags on
  // y=130, in the column order S, Z, H, P, N, C from x=840 to x=940.
  F_S.setBounds(new Rectangle(840, 90, 15, 23));
  F_Salt.setBackground(Color.white);
  F_Salt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Salt.setOpaque(true);
  F_Salt.setToolTipText("Flag Signo alternativo");
  F_Salt.setText("0");
  F_Salt.setBounds(new Rectangle(840, 130, 15, 23));
  F_Z.setBackground(Color.white);
  F_Z.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Z.setOpaque(true);
  F_Z.setToolTipText("Flag Zero");
  F_Z.setText("0");
  F_Z.setBounds(new Rectangle(858, 90, 15, 23));
  F_Zalt.setBackground(Color.white);
  F_Zalt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Zalt.setOpaque(true);
  F_Zalt.setToolTipText("Flag Zero alternativo");
  F_Zalt.setText("0");
  F_Zalt.setBounds(new Rectangle(858, 130, 15, 23));
  F_H.setBackground(Color.white);
  F_H.setFont(new java.awt.Font("Dialog", 1, 20));
  F_H.setOpaque(true);
  F_H.setToolTipText("Flag Half Carry");
  F_H.setText("0");
  F_H.setBounds(new Rectangle(877, 90, 15, 23));
  F_Halt.setBackground(Color.white);
  F_Halt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Halt.setOpaque(true);
  F_Halt.setToolTipText("Flag Half Carry alternativo");
  F_Halt.setText("0");
  F_Halt.setBounds(new Rectangle(877, 130, 15, 23));
  F_P.setBackground(Color.white);
  F_P.setFont(new java.awt.Font("Dialog", 1, 20));
  F_P.setOpaque(true);
  F_P.setToolTipText("Flag Parity / Overflow");
  F_P.setText("0");
  F_P.setBounds(new Rectangle(900, 90, 15, 23));
  F_Palt.setBackground(Color.white);
  F_Palt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Palt.setOpaque(true);
  F_Palt.setToolTipText("Flag Parity / Overflow alternativo");
  F_Palt.setText("0");
  F_Palt.setBounds(new Rectangle(900, 130, 15, 23));
  F_N.setBackground(Color.white);
  F_N.setFont(new java.awt.Font("Dialog", 1, 20));
  F_N.setOpaque(true);
  F_N.setToolTipText("Flag Suma / Resta");
  F_N.setText("0");
  F_N.setBounds(new Rectangle(922, 90, 15, 23));
  F_Nalt.setBackground(Color.white);
  F_Nalt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Nalt.setOpaque(true);
  F_Nalt.setToolTipText("Flag Suma / Resta alternativo");
  F_Nalt.setText("0");
  F_Nalt.setBounds(new Rectangle(922, 130, 15, 23));
  F_C.setBackground(Color.white);
  F_C.setFont(new java.awt.Font("Dialog", 1, 20));
  F_C.setOpaque(true);
  F_C.setToolTipText("Flag Carry");
  F_C.setText("0");
  F_C.setBounds(new Rectangle(940, 90, 15, 23));
  F_Calt.setBackground(Color.white);
  F_Calt.setFont(new java.awt.Font("Dialog", 1, 20));
  F_Calt.setOpaque(true);
  F_Calt.setToolTipText("Flag Carry alternativo");
  F_Calt.setText("0");
  F_Calt.setBounds(new Rectangle(940, 130, 15, 23));
  nuevo.setToolTipText("A\u00f1adir un nuevo breakpoint");
  nuevo.setBounds(new Rectangle(30, 120, 100, 30));
  nuevo.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     nuevo_actionPerformed(e);
   }
  });
  eliminar.setToolTipText("Eliminar breakpoint");
  eliminar.setBounds(new Rectangle(150, 120, 100, 30));
  eliminar.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     eliminar_actionPerformed(e);
   }
  });
  breakpoint.setToolTipText("Ejecuta hasta alcanzar la instruccion seleccionada");
  breakpoint.setBounds(new Rectangle(173, 709, 160, 30));
  breakpoint.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     breakpoint_actionPerformed(e);
   }
  });
  tab.setBackground(Color.lightGray);
  tab.setOpaque(true);
  tab.setToolTipText("Pila / Puertos / Breakpoints");
  pila.setLayout(null);
  pila.setBackground(Color.lightGray);
  pila.setToolTipText("Pila (STACK)");
  breaks.setLayout(null);
  breaks.setBackground(Color.lightGray);
  breaks.setToolTipText("Breakpoints");
  puertos.setLayout(null);
  puertos.setBackground(Color.lightGray);
  puertos.setToolTipText("Puertos");
  puertoFE.setToolTipText("Puerto FE");
  puertoFE.setEditable(false);
  puerto7F.setToolTipText("Puerto 7FFD");
  puerto7F.setEditable(false);
  puerto1F.setToolTipText("Puerto 1FFD");
  puerto1F.setEditable(false);
  lFE.setToolTipText("Puerto FE");
  // This text replaces the one given when lFE was constructed, so this is the label that is
  // actually shown.
  lFE.setText("xxxEMbbb");
  pFE.setToolTipText("Puerto FE");
  l7F.setToolTipText("Puerto 7FFD");
  p7F.setToolTipText("Puerto 7FFD");
  l1F.setToolTipText("Puerto 1FFD");
  p1F.setToolTipText("Puerto 1FFD");
  TT.setToolTipText("Memoria");
  SPila.setOpaque(true);
  SPila.setToolTipText("Pila");
  Sbreaks.setOpaque(true);
  Sbreaks.setToolTipText("Breakpoints");
  this.add(panele, null);
  el_I = new JLabel(icono);
  el_I.setBounds(new Rectangle(0, 0, 960, 550));
  // Spans x 630..910 and y 590..790, so the tab pane stays inside the 960x800 frame.
  tab.setBounds(new Rectangle(630, 590, 280, 200));
  pFE.setBounds(new Rectangle(71, 42, 36, 20));
  p7F.setBounds(new Rectangle(71, 86, 47, 20));
  p1F.setBounds(new Rectangle(71, 130, 48, 20));
  lFE.setBounds(new Rectangle(120, 19, 64, 20));
  l7F.setBounds(new Rectangle(120, 63, 67, 20));
  l1F.setBounds(new Rectangle(120, 106, 66, 20));
  puertoFE.setBounds(new Rectangle(116, 42, 65, 20));
  puerto7F.setBounds(new Rectangle(116, 86, 65, 20));
  puerto1F.setBounds(new Rectangle(116, 130, 65, 20));
  puertos.add(lFE);
  puertos.add(l1F);
  puertos.add(puertoFE);
  puertos.add(pFE);
  puertos.add(l7F);
  puertos.add(puerto7F);
  puertos.add(p7F);
  puertos.add(p1F);
  puertos.add(puerto1F);
  panele.add(RegA, null);
  panele.add(RegAalt, null);
  panele.add(RegB, null);
  panele.add(RegBalt, null);
  panele.add(RegC, null);
  panele.add(RegCalt, null);
  panele.add(RegD, null);
  panele.add(RegDalt, null);
  panele.add(RegE, null);
  panele.add(RegEalt, null);
  panele.add(RegH, null);
  panele.add(RegHalt, null);
  panele.add(RegL, null);
  panele.add(RegLalt, null);
  panele.add(RegI, null);
  panele.add(RegR, null);
  panele.add(RegIR, null);
  panele.add(RegIX, null);
  panele.add(RegIY, null);
  panele.add(RegSP, null);
  panele.add(RegPC, null);
  panele.add(F_S, null);
  panele.add(F_Salt, null);
  panele.add(F_Z, null);
  panele.add(F_Zalt, null);
  panele.add(F_H, null);
  panele.add(F_Halt, null);
  panele.add(F_P, null);
  panele.add(F_Palt, null);
  panele.add(F_N, null);
  panele.add(F_Nalt, null);
  panele.add(F_C, null);
  panele.add(F_Calt, null);
  // The diagram label is added to the panel last on purpose. Under a null layout, components added
  // earlier are painted above later ones, so adding it earlier would cover the register labels.
  panele.add(el_I, null);
  this.add(Paso, null);
  this.add(Salir, null);
  this.add(Run, null);
  this.add(jLabel10, null);
  this.add(jLabel14, null);
  this.add(TE, null);
  this.add(Num, null);
  this.add(tab, null);
  // Tab indexes follow the order of the addTab calls: Pila 0, Breakpoints 1, Puertos 2.
  tab.addTab("Pila", pila);
  tab.addTab("Breakpoints", breaks);
  pila.add(SPila, null);
  SPila.getViewport().add(la_Pila, null);
  tab.addTab("Puertos", puertos);
  Sbreaks.setBounds(new Rectangle(40, 10, 200, 100));
  Sbreaks.setOpaque(true);
  TT.setBounds(new Rectangle(350, 600, 260, 180));
  SPila.setBounds(new Rectangle(40, 10, 200, 100));
  SPila.setOpaque(true);
  breaks.add(Sbreaks, null);
  // Centres the window on the screen. The size is clamped first so the offsets cannot go negative
  // and push the window's top-left corner off screen. Example: on a 1280x1024 screen the 960x800
  // frame is placed at (160, 112). On an 800x600 screen the clamped size gives (0, 0).
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // getSize returns a separate Dimension, so the clamping below only changes the computed
  // position. The frame itself stays 960x800.
  Dimension frameSize = this.getSize();
  if (frameSize.height > screenSize.height) {
   frameSize.height = screenSize.height;
  }
  if (frameSize.width > screenSize.width) {
   frameSize.width = screenSize.width;
  }
  this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  Sbreaks.getViewport().add(los_breaks, null);
  breaks.add(nuevo, null);
  breaks.add(eliminar, null);
  this.add(TT, null);
  this.add(IF1, null);
  this.add(jLabel11, null);
  this.add(jLabel12, null);
  this.add(IM, null);
  this.add(IF2, null);
  this.add(jLabel13, null);
  this.add(breakpoint);
  TT.getViewport().add(la_Tabla, null);
  // Index 1 opens the Breakpoints tab first. This depends on the addTab order above.
  tab.setSelectedIndex(1);
 }

 /**
  * Cached Class objects used by jbInit for resource lookups. They are filled on first use.
  */
 static Class class$JaS$JaSFrame;
 static Class class$Utilidades$Debugger;
}
