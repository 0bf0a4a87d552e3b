/*
 * Shows the state of a Z80 emulator in a fixed-size AWT window with Swing parts. Register and flag
 * labels sit over a picture, next to a ten-row disassembly table, a stack list, port values in
 * binary and a breakpoint list. The buttons forward to the owning PanelP through paso, corre and
 * corre_hasta. setMem rebuilds the listing from an address and then calls paso(z80) to refresh
 * every register widget. Each refresh compares the new text with what a widget shows and paints it
 * red when they differ and black when they match. Closing disposes the window and calls
 * papa.enable_Frame.
 */
package Utilidades;
import JaS.Error_S;
import JaS.JaSFrame;
import JaS.PanelP;
import Spectrum.z80;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DebugGraphics;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A plain AWT Frame that holds Swing widgets. jbInit gives it a null layout, so every widget keeps
 * the bounds set there and nothing moves or resizes with the window.
 */
public class Debugger  extends Frame {


  /**
   * Single-step button. Its handler only calls papa.paso. Nothing in this class changes the labels
   * in response until paso(z80) or setMem is called.
   */
  private JButton Paso = new JButton();
  private JButton Salir = new JButton();
  private JLabel jLabel10 = new JLabel();
  /**
   * Instruction count typed for Run and parsed as a decimal int. Text that does not parse,
   * including an empty field, makes Run collect the breakpoint list instead of a count.
   */
  private JTextField Num = new JTextField();
  private JButton Run = new JButton();
  /**
   * IM, IF1 and IF2 are read-only and only paso writes them. It shows the interrupt mode as a
   * decimal number and each flip-flop as 0 or 1.
   */
  private JTextField IM = new JTextField();
  private JLabel jLabel11 = new JLabel();
  private JTextField IF1 = new JTextField();
  private JLabel jLabel12 = new JLabel();
  private JTextField IF2 = new JTextField();
  private JLabel jLabel13 = new JLabel();
  /**
   * Read-only T-state field. Unlike the other fields, paso sets it on every call without
   * comparing, so it is never painted red.
   */
  private JTextField TE = new JTextField();
  private JLabel jLabel14 = new JLabel();
  /**
   * Layer for the register diagram. The register and flag labels sit at fixed pixel positions
   * inside its 960 by 550 area, and the picture el_I, which covers the whole area, is added after
   * them.
   */
  private JPanel panele = new JPanel();
  /**
   * Picture loaded from the classpath in jbInit and shown through el_I as the backdrop of panele.
   */
  private ImageIcon icono;
  private JLabel el_I;
  /**
   * Each Reg label shows one register in upper-case hex, two digits for 8-bit registers and four
   * for 16-bit ones. Its current text also serves as the previous value: paso compares the new
   * text against it to choose the colour, so no separate copy of the old state exists.
   */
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
  /**
   * Flag labels hold 0 or 1. The plain ones follow the z80 flag accessors, and the alt ones are
   * single bits of the low byte of AFalt.
   */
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
  /**
   * Scroll panes for the stack list and the breakpoint list; each shows one AWT List in its
   * viewport.
   */
  private JScrollPane SPila = new JScrollPane();
  private JScrollPane Sbreaks = new JScrollPane();
  /**
   * Runs until the address in the selected table row, through breakpoint_actionPerformed. The
   * label text is given here, and jbInit sets only the tooltip and bounds.
   */
  private JButton breakpoint = new JButton("Run to selected >>");
  /**
   * Holds three tabs, added in the order Pila, Breakpoints, Puertos. Index 1, which jbInit selects
   * at the end, is therefore the breakpoint tab.
   */
  private JTabbedPane tab = new JTabbedPane();
  private JPanel pila = new JPanel();
  private JPanel breaks = new JPanel();
  /**
   * Disassembly table with the columns Dir, Codigo and Instruccion. It is null until the first
   * Rellenar call builds it; later calls reuse it and rewrite its rows.
   */
  private JTable la_Tabla;
  /**
   * Scroll pane that holds la_Tabla once Rellenar has built it. It sits between the buttons and
   * the tab on the lower part of the window.
   */
  private JScrollPane TT = new JScrollPane();
  private JPanel puertos = new JPanel();
  /**
   * Port name labels. The text fields beside them receive the bit strings that binario makes from
   * each port read.
   */
  private JLabel pFE = new JLabel("0xFE");
  private JLabel p7F = new JLabel("0x7FFD");
  private JLabel p1F = new JLabel("0x1FFD");
  /**
   * Legend strings shown above the port fields. jbInit later replaces the text of lFE with another
   * string.
   */
  private JLabel lFE = new JLabel("xExSMbbb");
  private JLabel l7F = new JLabel("xxLRSRam");
  private JLabel l1F = new JLabel("xxxSMRxP");
  /**
   * Read-only fields that paso fills with bit strings from binario, eight characters for values up
   * to 255.
   */
  private JTextField puertoFE = new JTextField();
  private JTextField puerto7F = new JTextField();
  private JTextField puerto1F = new JTextField();
  /**
   * Buttons on the breakpoint tab: nuevo opens the Dialogo, and eliminar removes the selected list
   * entry.
   */
  private JButton nuevo = new JButton("Añadir");
  private JButton eliminar = new JButton("Eliminar");
  /**
   * A single zero used as padding when paso builds fixed-width hex text. It is never changed.
   */
  private String cero = "0";
  /**
   * Rows of the latest listing, each a Vector holding the address, the code bytes and the mnemonic
   * as strings. Rellenar starts a new Vector on each call, and the first JTable is built directly
   * from it.
   */
  private java.util.Vector el_V = new java.util.Vector();

  /**
   * List is java.awt.List by the imports, so these are AWT widgets, not collections. paso builds a
   * new la_Pila on each call and places it in the viewport of SPila.
   */
  private List la_Pila = new List();
  /**
   * Breakpoint addresses stored by nuevo_b as upper-case hex strings without leading zeros.
   * Entries stay in the order added, and a repeated address becomes a second entry.
   */
  private List los_breaks = new List();


  /**
   * Owning panel. Every action here forwards to it, and every memory and port read in this class
   * goes through its laMemoria and el_ULA.
   */
  private PanelP papa;

  /**
   * Enabling window events lets processWindowEvent receive the close event without a registered
   * listener. Any exception from jbInit is dropped, so a failure leaves the window with only the
   * widgets built up to that point.
   */
  public Debugger(PanelP papa) {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    this.papa = papa;
    try {
      jbInit();
    }
    catch(Exception e) {}
  }

 /**
  * Builds the whole window by hand with absolute bounds. It does not fill the table, stack,
  * registers or ports; those keep their initial text until setMem or paso runs.
  */
 private void jbInit() throws Exception {
  // The leading slash in the resource path makes it resolve from the classpath root, not from the
  // class's package.
  URL url = JaSFrame.class.getResource("/Gifs/JaSLogomini.class");
  // The window icon is read through the default Toolkit from the URL found just above.
  Image ii = Toolkit.getDefaultToolkit().getImage(url);
  ii.getScaledInstance(55, 55, Image.SCALE_DEFAULT);
  this.setIconImage(ii);
  // Debugger.class resolves this leading-slash path the same way as JaSFrame.class above, from the
  // classpath root.
  icono = new ImageIcon(Debugger.class.getResource("/Gifs/esZ80.class"));
  this.setTitle("Debugger");
  // With no layout manager, every widget depends on its setBounds call. A widget added without
  // bounds has zero size and does not show.
  this.setLayout(null);
  // The fixed size and the lack of resizing keep the hard-coded coordinates below inside the
  // window.
  this.setSize(960, 800);
  this.setResizable(false);
  this.setBackground(Color.lightGray);
  Paso.setToolTipText("Ejecuta una instruccion");
  Paso.setText("Paso");
  Paso.setBounds(new Rectangle(41, 612, 79, 27));
  // Each button's anonymous listener forwards to a private handler named after the button, which
  // keeps the handler logic out of jbInit.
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
  // The N: label and the Num field share a tooltip, and they sit beside the Run button at y 663.
  jLabel10.setBounds(new Rectangle(147, 663, 24, 21));
  jLabel10.setToolTipText("Numero de instrucciones a ejecutar");
  jLabel10.setText("N:");
  Num.setToolTipText("Numero de instrucciones a ejecutar");
  Num.setBounds(new Rectangle(178, 663, 63, 21));
  // Run sits between Paso and Salir in the left column. When pressed it reads Num to choose its
  // mode.
  Run.setBounds(new Rectangle(41, 660, 79, 27));
  Run.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     Run_actionPerformed(e);
   }
  });
  Run.setToolTipText("Ejecuta N instrucciones");
  Run.setText("Run");
  // These three fields only display values; paso writes them.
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
  // The blue border marks the T-state field, whose text changes on every paso call.
  TE.setBorder(BorderFactory.createLineBorder(Color.blue, 1));
  TE.setToolTipText("Numero de T-estados");
  TE.setEditable(false);
  TE.setBounds(new Rectangle(220, 615, 50, 21));
  jLabel14.setBounds(new Rectangle(147, 615, 67, 21));
  jLabel14.setToolTipText("Numero de T-estados");
  jLabel14.setText("T estados:");
  // The panel is transparent and excluded from focus requests, so it only holds the labels and the
  // picture.
  panele.setOpaque(false);
  panele.setRequestFocusEnabled(false);
  panele.setToolTipText("Esquema del Z80");
  panele.setBounds(new Rectangle(0, 30, 960, 550));
  panele.setLayout(null);
  // Register labels are opaque with a white background so their cells cover the picture behind
  // them. Every label starts with zeros of its final width.
  RegA.setBackground(Color.white);
  // At size 20, two hex digits fit a 35 px wide label and four fit 70 px.
  RegA.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegA.setOpaque(true);
  RegA.setToolTipText("Acumulador");
  RegA.setText("00");
  // The accumulator and its alternate stand one above the other at x 752. The other main registers
  // fill the columns at x 490 and 555, and their alternates the columns at 353 and 418, with rows
  // for B/C, D/E and H/L.
  RegA.setBounds(new Rectangle(752, 90, 35, 28));
  RegAalt.setBackground(Color.white);
  RegAalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegAalt.setOpaque(true);
  RegAalt.setToolTipText("Acumulador alternativo");
  RegAalt.setText("00");
  RegAalt.setBounds(new Rectangle(752, 122, 35, 28));
  RegB.setBackground(Color.white);
  RegB.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegB.setOpaque(true);
  RegB.setToolTipText("Registro B");
  RegB.setText("00");
  RegB.setBounds(new Rectangle(490, 122, 35, 28));
  RegBalt.setBackground(Color.white);
  RegBalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegBalt.setOpaque(true);
  RegBalt.setToolTipText("Registro B alternativo");
  RegBalt.setText("00");
  RegBalt.setBounds(new Rectangle(353, 122, 35, 28));
  RegC.setBackground(Color.white);
  RegC.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegC.setOpaque(true);
  RegC.setToolTipText("Registro C");
  RegC.setText("00");
  RegC.setBounds(new Rectangle(555, 122, 35, 28));
  RegCalt.setBackground(Color.white);
  RegCalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegCalt.setOpaque(true);
  RegCalt.setToolTipText("Registro C alternativo");
  RegCalt.setText("00");
  RegCalt.setBounds(new Rectangle(418, 122, 35, 28));
  RegD.setBackground(Color.white);
  RegD.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegD.setOpaque(true);
  RegD.setToolTipText("Registro D");
  RegD.setText("00");
  RegD.setBounds(new Rectangle(490, 155, 35, 28));
  RegDalt.setBackground(Color.white);
  RegDalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegDalt.setOpaque(true);
  RegDalt.setToolTipText("Registro D alternativo");
  RegDalt.setText("00");
  RegDalt.setBounds(new Rectangle(353, 155, 35, 28));
  RegE.setBackground(Color.white);
  RegE.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegE.setOpaque(true);
  RegE.setToolTipText("Registro E");
  RegE.setText("00");
  RegE.setBounds(new Rectangle(555, 155, 35, 28));
  RegEalt.setBackground(Color.white);
  RegEalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegEalt.setOpaque(true);
  RegEalt.setToolTipText("Registro E alternativo");
  RegEalt.setText("00");
  RegEalt.setBounds(new Rectangle(418, 155, 35, 28));
  RegH.setBackground(Color.white);
  RegH.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegH.setOpaque(true);
  RegH.setToolTipText("Registro H");
  RegH.setText("00");
  RegH.setBounds(new Rectangle(490, 188, 35, 28));
  RegHalt.setBackground(Color.white);
  RegHalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegHalt.setOpaque(true);
  RegHalt.setToolTipText("Registro H alternativo");
  RegHalt.setText("00");
  RegHalt.setBounds(new Rectangle(353, 188, 35, 28));
  RegL.setBackground(Color.white);
  RegL.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegL.setOpaque(true);
  RegL.setToolTipText("Registro L");
  RegL.setText("00");
  RegL.setBounds(new Rectangle(555, 188, 35, 28));
  RegLalt.setBackground(Color.white);
  RegLalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegLalt.setOpaque(true);
  RegLalt.setToolTipText("Registro L alternativo");
  RegLalt.setText("00");
  RegLalt.setBounds(new Rectangle(418, 188, 35, 28));
  RegI.setBackground(Color.white);
  RegI.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegI.setOpaque(true);
  RegI.setToolTipText("Registro I");
  RegI.setText("00");
  RegI.setBounds(new Rectangle(147, 122, 35, 28));
  RegR.setBackground(Color.white);
  RegR.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegR.setOpaque(true);
  RegR.setToolTipText("Registro R");
  RegR.setText("00");
  RegR.setBounds(new Rectangle(214, 122, 35, 28));
  RegIR.setBackground(Color.white);
  RegIR.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegIR.setOpaque(true);
  RegIR.setToolTipText("Codigo de Instruccion");
  RegIR.setText("00");
  // RegIR shows cpu.code() as two hex digits once paso runs.
  RegIR.setBounds(new Rectangle(68, 122, 35, 28));
  RegIX.setBackground(Color.white);
  RegIX.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegIX.setOpaque(true);
  RegIX.setToolTipText("Registro IX");
  RegIX.setText("0000");
  // The four 16-bit labels are twice as wide for four digits and stack in one column at x 450, 33
  // pixels apart, in the order IX, IY, SP, PC.
  RegIX.setBounds(new Rectangle(450, 222, 70, 28));
  RegIY.setBackground(Color.white);
  RegIY.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegIY.setOpaque(true);
  RegIY.setToolTipText("Registro IY");
  RegIY.setText("0000");
  RegIY.setBounds(new Rectangle(450, 255, 70, 28));
  RegSP.setBackground(Color.white);
  RegSP.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegSP.setOpaque(true);
  RegSP.setToolTipText("Stack Pointer");
  RegSP.setText("0000");
  RegSP.setBounds(new Rectangle(450, 288, 70, 28));
  RegPC.setBackground(Color.white);
  RegPC.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  RegPC.setOpaque(true);
  RegPC.setToolTipText("Program Counter");
  RegPC.setText("0000");
  RegPC.setBounds(new Rectangle(450, 321, 70, 28));
  // Flag labels are 15 pixels wide for one digit. Main flags form the row at y 90 and alternates
  // the row at y 130, in the order S, Z, H, P/V, N, C from left to right.
  F_S.setBackground(Color.white);
  F_S.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_S.setOpaque(true);
  F_S.setToolTipText("Flag Signo");
  F_S.setText("0");
  F_S.setBounds(new Rectangle(840, 90, 15, 23));
  F_Salt.setBackground(Color.white);
  F_Salt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Salt.setOpaque(true);
  F_Salt.setToolTipText("Flag Signo alternativo");
  F_Salt.setText("0");
  F_Salt.setBounds(new Rectangle(840, 130, 15, 23));
  F_Z.setBackground(Color.white);
  F_Z.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Z.setOpaque(true);
  F_Z.setToolTipText("Flag Zero");
  F_Z.setText("0");
  F_Z.setBounds(new Rectangle(858, 90, 15, 23));
  F_Zalt.setBackground(Color.white);
  F_Zalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Zalt.setOpaque(true);
  F_Zalt.setToolTipText("Flag Zero alternativo");
  F_Zalt.setText("0");
  F_Zalt.setBounds(new Rectangle(858, 130, 15, 23));
  F_H.setBackground(Color.white);
  F_H.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_H.setOpaque(true);
  F_H.setToolTipText("Flag Half Carry");
  F_H.setText("0");
  F_H.setBounds(new Rectangle(877, 90, 15, 23));
  F_Halt.setBackground(Color.white);
  F_Halt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Halt.setOpaque(true);
  F_Halt.setToolTipText("Flag Half Carry alternativo");
  F_Halt.setText("0");
  F_Halt.setBounds(new Rectangle(877, 130, 15, 23));
  F_P.setBackground(Color.white);
  F_P.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_P.setOpaque(true);
  F_P.setToolTipText("Flag Parity / Overflow");
  F_P.setText("0");
  F_P.setBounds(new Rectangle(900, 90, 15, 23));
  F_Palt.setBackground(Color.white);
  F_Palt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Palt.setOpaque(true);
  F_Palt.setToolTipText("Flag Parity / Overflow alternativo");
  F_Palt.setText("0");
  F_Palt.setBounds(new Rectangle(900, 130, 15, 23));
  F_N.setBackground(Color.white);
  F_N.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_N.setOpaque(true);
  F_N.setToolTipText("Flag Suma / Resta");
  F_N.setText("0");
  F_N.setBounds(new Rectangle(922, 90, 15, 23));
  F_Nalt.setBackground(Color.white);
  F_Nalt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Nalt.setOpaque(true);
  F_Nalt.setToolTipText("Flag Suma / Resta alternativo");
  F_Nalt.setText("0");
  F_Nalt.setBounds(new Rectangle(922, 130, 15, 23));
  F_C.setBackground(Color.white);
  F_C.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_C.setOpaque(true);
  F_C.setToolTipText("Flag Carry");
  F_C.setText("0");
  F_C.setBounds(new Rectangle(940, 90, 15, 23));
  F_Calt.setBackground(Color.white);
  F_Calt.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
  F_Calt.setOpaque(true);
  F_Calt.setToolTipText("Flag Carry alternativo");
  F_Calt.setText("0");
  F_Calt.setBounds(new Rectangle(940, 130, 15, 23));
  // The button text comes from the constructor call at the field; only the tooltip, bounds and
  // listener are set here.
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
  // This button sits on the main window, not on the breakpoint tab. It acts on the table
  // selection, not on the breakpoint list.
  breakpoint.setToolTipText("Ejecuta hasta alcanzar la instruccion seleccionada");
  breakpoint.setBounds(new Rectangle(173, 709, 160, 30));
  breakpoint.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
     breakpoint_actionPerformed(e);
   }
  });
  // The three tab panels also use null layouts, so everything placed on them needs explicit
  // bounds.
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
  // The port fields only display values; paso writes them.
  puertoFE.setToolTipText("Puerto FE");
  puertoFE.setEditable(false);
  puerto7F.setToolTipText("Puerto 7FFD");
  puerto7F.setEditable(false);
  puerto1F.setToolTipText("Puerto 1FFD");
  puerto1F.setEditable(false);
  lFE.setToolTipText("Puerto FE");
  // Replaces the legend given at construction; this later string is what the port tab shows.
  lFE.setText("xxxEMbbb");
  pFE.setToolTipText("Puerto FE");
  l7F.setToolTipText("Puerto 7FFD");
  p7F.setToolTipText("Puerto 7FFD");
  l1F.setToolTipText("Puerto 1FFD");
  p1F.setToolTipText("Puerto 1FFD");
  // Only tooltips for the scroll panes are set here. Their bounds follow further down, after the
  // widgets are added.
  TT.setToolTipText("Memoria");
  SPila.setOpaque(true);
  SPila.setToolTipText("Pila");
  Sbreaks.setOpaque(true);
  Sbreaks.setToolTipText("Breakpoints");
  // panele goes in first, at y 30, and covers the upper part of the window.
  this.add(panele, null);
  // el_I is built only now because icono was loaded earlier in this method. Its bounds match
  // panele exactly.
  el_I = new JLabel(icono);
  el_I.setBounds(new Rectangle(0, 0, 960, 550));
  // The tab sits at the lower right, beside the table scroll pane TT.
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
  // The port widgets go on the Puertos tab with the bounds set just above.
  puertos.add(lFE);
  puertos.add(l1F);
  puertos.add(puertoFE);
  puertos.add(pFE);
  puertos.add(l7F);
  puertos.add(puerto7F);
  puertos.add(p7F);
  puertos.add(p1F);
  puertos.add(puerto1F);
  // Swing paints components added earlier above those added later. Adding every label before el_I
  // therefore keeps the picture behind them.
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
  // Added last, so it has the lowest place in the z-order of panele and forms the backdrop.
  panele.add(el_I, null);
  // These controls sit below the diagram, directly on the Frame.
  this.add(Paso, null);
  this.add(Salir, null);
  this.add(Run, null);
  this.add(jLabel10, null);
  this.add(jLabel14, null);
  this.add(TE, null);
  this.add(Num, null);
  this.add(tab, null);
  // The order of the addTab calls fixes the indexes: Pila is 0, Breakpoints 1 and Puertos 2.
  tab.addTab("Pila", pila);
  tab.addTab("Breakpoints", breaks);
  pila.add(SPila, null);
  // The first stack list goes in here; paso later swaps a new list into the same viewport.
  SPila.getViewport().add(la_Pila, null);
  tab.addTab("Puertos", puertos);
  // The stack and breakpoint scroll panes get the same 200 by 100 area inside their tabs.
  Sbreaks.setBounds(new Rectangle(40, 10, 200, 100));
  Sbreaks.setOpaque(true);
  TT.setBounds(new Rectangle(350, 600, 260, 180));
  SPila.setBounds(new Rectangle(40, 10, 200, 100));
  SPila.setOpaque(true);
  breaks.add(Sbreaks, null);
  // Centres the window. With a 1280 by 1024 screen the location is ((1280-960)/2, (1024-800)/2) =
  // (160, 112). getSize returns a copy, so clamping it to a smaller screen changes only this
  // calculation, and the window then lands at (0, 0) at full size.
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension frameSize = this.getSize();
  if (frameSize.height > screenSize.height) {
   frameSize.height = screenSize.height;
  }
  if (frameSize.width > screenSize.width) {
   frameSize.width = screenSize.width;
  }
  this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  // The breakpoint list is shown in the Sbreaks viewport, with the add and remove buttons below it
  // on the same tab.
  Sbreaks.getViewport().add(los_breaks, null);
  breaks.add(nuevo, null);
  breaks.add(eliminar, null);
  // The table pane and the interrupt widgets go on the Frame itself, below the diagram.
  this.add(TT, null);
  this.add(IF1, null);
  this.add(jLabel11, null);
  this.add(jLabel12, null);
  this.add(IM, null);
  this.add(IF2, null);
  this.add(jLabel13, null);
  this.add(breakpoint);
  TT.getViewport().add(la_Tabla, null);
  // Opens the window on the Breakpoints tab.
  tab.setSelectedIndex(1);
 }

/**
 * Runs the normal handling first, then treats a close request the same way as the Salir button.
 */
protected void processWindowEvent(WindowEvent e)
	{
		super.processWindowEvent(e);
		if(e.getID()==WindowEvent.WINDOW_CLOSING)
		{
			// The window is released first, and enable_Frame on the owner is called after that.
			dispose();
			papa.enable_Frame();
		}
	}



/**
 * Same two steps as closing the window: release this window, then call enable_Frame on the owner.
 */
private void Salir_actionPerformed(ActionEvent e) 
{
	dispose();
	papa.enable_Frame();
}


/** Desensambla hasta 10 instrucciones a partir de la direccion dada y las muestra en la tabla. */
private void Rellenar(int comienzo)
{
	// s1 collects the mnemonic text and st_B the code bytes of the current row as lower-case hex
	// separated by spaces. Both are upper-cased when the row is stored.
	String s1="";
	String st_B="";
	// A new Vector for each call keeps rows from the previous listing out of this one.
	el_V=new Vector();	
	// k1 keeps the second byte of a CB instruction, and i holds the first byte of each
	// instruction.
	int k1=0,i;
	String cad_Auxiliar1;
	// Direccion is the read cursor. Each case moves it past the bytes it consumed, so the next
	// turn of the loop starts at the next instruction.
	int Direccion=comienzo;
	// Stops after 10 rows or when the cursor passes the last 16-bit address. Starting at 0xFFFC
	// with four one-byte instructions gives rows FFFC to FFFF, and the loop then ends at 0x10000
	// with four rows.
	while(el_V.size()<10 && Direccion<=65535)
	{
		 
		// Pads the address to four hex digits by counting missing leading zeros. 0x0ABC (2748) is
		// below 4096 only, giving "0" + "abc", while 0x0005 is below all three limits and gives
		// "000" + "5".
		cad_Auxiliar1="";
		i=0;
		if(Direccion<4096){
			cad_Auxiliar1="0";
			if(Direccion<256){
				cad_Auxiliar1=cad_Auxiliar1.concat("0");
				if(Direccion<16){
					cad_Auxiliar1=cad_Auxiliar1.concat("0");}}}
		cad_Auxiliar1=cad_Auxiliar1.concat(Integer.toHexString(Direccion));
		// The first byte of the instruction selects the case in the large switch below.
		i=papa.laMemoria().leeB(Direccion);	
		st_B=Integer.toHexString(i);
		// Single-digit bytes get a leading zero, so 0x07 shows as "07" and every byte in the
		// Codigo column has two digits.
		if(i<16)st_B=new StringBuffer().append("0").append(st_B).toString();
		// The cursor moves past the opcode before the switch, so every case reads its operands
		// starting at Direccion.
		Direccion++;		
		// One case per first byte. Cases with no operand only set the text. A case with a byte
		// operand reads leeB at Direccion and adds 1, and one with a word operand reads leeW and
		// adds 2. Operands come from Integer.toHexString without padding, so a word of 5 shows as
		// "5".
		switch(i){
		case 0: s1="NOP";break;
		// A 16-bit immediate: the word at the cursor is printed and its two bytes are skipped, so
		// the next row starts three bytes after this one.
		case 1: s1=new StringBuffer().append("LD BC,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 2: s1="LD (BC),A";break;
		case 3: s1="INC BC";break;
		case 4: s1="INC B";break;
		case 5: s1="DEC B";break;
		// An 8-bit immediate: one byte is printed and skipped, two bytes in all.
		case 6: s1=new StringBuffer().append("LD B,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 7: s1="RLCA";break;
		// No operand follows EX AF,AF, so the cursor stays after the opcode.
		case 8: s1="EX AF,AF";break;
		case 9: s1="ADD HL,BC"; break;
		case 10: s1="LD A,(BC)";break;
		case 11: s1="DEC BC";break;
		case 12: s1="INC C";break;
		case 13: s1="DEC C";break;
		case 14: s1=new StringBuffer().append("LD C,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++; break;
		case 15: s1="RRCA";break;
		// The offset is cast to byte, so it is signed, -128 to 127, and it is added after the
		// cursor has passed it. For bytes 10 FE at 0x8000, k is -2, the cursor is 0x8002, and the
		// text is "DJNZ 8000", a jump back to the instruction itself.
		case 16: {byte k=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("DJNZ ").append(Integer.toHexString(Direccion+k)).toString();break;}
		case 17: s1=new StringBuffer().append("LD DE,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 18: s1="LD (DE),A";break;
		case 19: s1="INC DE";break;
		case 20: s1="INC D";break;
		case 21: s1="DEC D";break;
		case 22: s1=new StringBuffer().append("LD D,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 23: s1="RLA";break;
		// JR uses the same rule as DJNZ. For 18 05 at 0x8000 the cursor is 0x8002 after the
		// offset, and the target shown is 0x8007.
		case 24: {byte k4=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("JR ").append(Integer.toHexString(Direccion+k4)).toString();break;}
		case 25: s1="ADD HL,DE"; break;
		case 26: s1="LD A,(DE)";break;
		case 27: s1="DEC DE";break;
		case 28: s1="INC E";break;
		case 29: s1="DEC E";break;
		case 30: s1=new StringBuffer().append("LD E,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 31: s1="RRA";break;
		// The conditional relative jumps compute their target the same way as DJNZ and JR: signed
		// offset plus the address after the offset.
		case 32: {byte k2=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("JR NZ ").append(Integer.toHexString(Direccion+k2)).toString();				
			break;}
		case 33: s1=new StringBuffer().append("LD HL,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		// The word here is an address shown inside parentheses. Only the text differs from an
		// immediate; the cursor still moves two bytes.
		case 34: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),HL").toString(); Direccion=Direccion+2;break;
		case 35: s1="INC HL";break;
		case 36: s1="INC H";break;
		case 37: s1="DEC H";break;
		case 38: s1=new StringBuffer().append("LD H,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 39: s1="DAA";break;
		case 40: {byte k3=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("JR Z ").append(Integer.toHexString(Direccion+k3)).toString();
			break;}
		case 41: s1="ADD HL,HL"; break;
		// Loads with an address in parentheses read the same word as the immediate forms and also
		// span three bytes.
		case 42: s1=new StringBuffer().append("LD HL,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
		case 43: s1="DEC HL";break;
		case 44: s1="INC L";break;
		case 45: s1="DEC L";break;
		case 46: s1=new StringBuffer().append("LD L,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 47: s1="CPL";break;
		case 48: {byte k5=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("JR NC ").append(Integer.toHexString(Direccion+k5)).toString();break;}
		case 49: s1=new StringBuffer().append("LD SP,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		case 50: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),A").toString(); Direccion=Direccion+2;break;
		case 51: s1="INC SP";break;
		case 52: s1="INC (HL)";break;
		case 53: s1="DEC (HL)";break;
		case 54: s1=new StringBuffer().append("LD (HL),").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 55: s1="SCF";break;
		case 56: {byte k6=(byte) papa.laMemoria().leeB(Direccion);
			Direccion++;s1=new StringBuffer().append("JR C ").append(Integer.toHexString(Direccion+k6)).toString();;
			break;} 
		case 57: s1="ADD HL,SP";break;
		case 58: s1=new StringBuffer().append("LD A,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
		case 59: s1="DEC SP";break;
		case 60: s1="INC A";break;
		case 61: s1="DEC A";break;
		case 62: s1=new StringBuffer().append("LD A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 63: s1="CCF";break;
		// From 64 to 127 each byte is a register-to-register load with no operand, so none of
		// these cases moves the cursor.
		case 64: s1="LD B,B";break;
		case 65: s1="LD B,C";break;
		case 66: s1="LD B,D";break;
		case 67: s1="LD B,E";break;
		case 68: s1="LD B,H";break;
		case 69: s1="LD B,L";break;
		case 70: s1="LD B,(HL)";break;
		case 71: s1="LD B,A";break;
		case 72: s1="LD C,B";break;
		case 73: s1="LD C,C";break;
		case 74: s1="LD C,D";break;
		case 75: s1="LD C,E";break;
		case 76: s1="LD C,H";break;
		case 77: s1="LD C,L";break;
		case 78: s1="LD C,(HL)";break;
		case 79: s1="LD C,A";break;

		case 80: s1="LD D,B";break;
		case 81: s1="LD D,C";break;
		case 82: s1="LD D,D";break;
		case 83: s1="LD D,E";break;
		case 84: s1="LD D,H";break;
		case 85: s1="LD D,L";break;
		case 86: s1="LD D,(HL)";break;
		case 87: s1="LD D,A";break;
		case 88: s1="LD E,B";break;
		case 89: s1="LD E,C";break;
		case 90: s1="LD E,D";break;
		case 91: s1="LD E,E";break;
		case 92: s1="LD E,H";break;
		case 93: s1="LD E,L";break;
		case 94: s1="LD E,(HL)";break;
		case 95: s1="LD E,A";break;
	
		case 96: s1="LD H,B";break;
		case 97: s1="LD H,C";break;
		case 98: s1="LD H,D";break;
		case 99: s1="LD H,E";break;
		case 100: s1="LD H,H";break;
		case 101: s1="LD H,L";break;
		case 102: s1="LD H,(HL)";break;
		case 103: s1="LD H,A";break;
		case 104: s1="LD L,B";break;
		case 105: s1="LD L,C";break;
		case 106: s1="LD L,D";break;
		case 107: s1="LD L,E";break;
		case 108: s1="LD L,H";break;
		case 109: s1="LD L,L";break;
		case 110: s1="LD L,(HL)";break;
		case 111: s1="LD L,A";break;

		case 112: s1="LD (HL),B";break;
		case 113: s1="LD (HL),C";break;
		case 114: s1="LD (HL),D";break;
		case 115: s1="LD (HL),E";break;
		case 116: s1="LD (HL),H";break;
		case 117: s1="LD (HL),L";break;
		// Byte 118 sits inside the load block but is shown as HALT rather than a load.
		case 118: s1="HALT";break;
		case 119: s1="LD (HL),A";break;
		case 120: s1="LD A,B";break;
		case 121: s1="LD A,C";break;
		case 122: s1="LD A,D";break;
		case 123: s1="LD A,E";break;
		case 124: s1="LD A,H";break;
		case 125: s1="LD A,L";break;
		case 126: s1="LD A,(HL)";break;
		case 127: s1="LD A,A";break;

		// From 128 to 191 each byte is an accumulator operation on a register or (HL), again with
		// no operand.
		case 128: s1="ADD A,B";break;
		case 129: s1="ADD A,C";break;
		case 130: s1="ADD A,D";break;
		case 131: s1="ADD A,E";break;
		case 132: s1="ADD A,H";break;
		case 133: s1="ADD A,L";break;
		case 134: s1="ADD A,(HL)";break;
		case 135: s1="ADD A,A";break;
		case 136: s1="ADC A,B";break;
		case 137: s1="ADC A,C";break;
		case 138: s1="ADC A,D";break;
		case 139: s1="ADC A,E";break;
		case 140: s1="ADC A,H";break;
		case 141: s1="ADC A,L";break;
		case 142: s1="ADC A,(HL)";break;
		case 143: s1="ADC A,A";break;

		case 144: s1="SUB B";break;
		case 145: s1="SUB C";break;
		case 146: s1="SUB D";break;
		case 147: s1="SUB E";break;
		case 148: s1="SUB H";break;
		case 149: s1="SUB L";break;
		case 150: s1="SUB (HL)";break;
		case 151: s1="SUB A";break;
		case 152: s1="SBC A,B";break;
		case 153: s1="SBC A,C";break;
		case 154: s1="SBC A,D";break;
		case 155: s1="SBC A,E";break;
		case 156: s1="SBC A,H";break;
		case 157: s1="SBC A,L";break;
		case 158: s1="SBC A,(HL)";break;
		case 159: s1="SBC A,A";break;

		case 160: s1="AND B";break;
		case 161: s1="AND C";break;
		case 162: s1="AND D";break;
		case 163: s1="AND E";break;
		case 164: s1="AND H";break;
		case 165: s1="AND L";break;
		case 166: s1="AND (HL)";break;
		case 167: s1="AND A";break;
		case 168: s1="XOR B";break;
		case 169: s1="XOR C";break;
		case 170: s1="XOR D";break;
		case 171: s1="XOR E";break;
		case 172: s1="XOR H";break;
		case 173: s1="XOR L";break;
		case 174: s1="XOR (HL)";break;
		case 175: s1="XOR A";break;

		case 176: s1="OR B";break;
		case 177: s1="OR C";break;
		case 178: s1="OR D";break;
		case 179: s1="OR E";break;
		case 180: s1="OR H";break;
		case 181: s1="OR L";break;
		case 182: s1="OR (HL)";break;
		case 183: s1="OR A";break;
		case 184: s1="CP B";break;
		case 185: s1="CP C";break;
		case 186: s1="CP D";break;
		case 187: s1="CP E";break;
		case 188: s1="CP H";break;
		case 189: s1="CP L";break;
		case 190: s1="CP (HL)";break;
		case 191: s1="CP A";break;

		// From 192 on, conditional returns, jumps and calls alternate with stack and restart
		// instructions. The jumps and calls take a 16-bit address from the next two bytes.
		case 192: s1="RET NZ";break;
		case 193: s1="POP BC";break;
		case 194: s1=new StringBuffer().append("JP NZ,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 195: s1=new StringBuffer().append("JP ").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;		
		case 196: s1=new StringBuffer().append("CALL NZ,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 197: s1="PUSH BC";break;
		case 198: s1=new StringBuffer().append("ADD A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		// Restart instructions carry their target in the opcode itself, so the text is fixed and
		// no operand is read.
		case 199:s1="RST 00H";break;
		case 200: s1="RET Z";break;
		case 201: s1="RET";break;		
		case 202: s1=new StringBuffer().append("JP Z,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		// CB prefix: the second byte is read, appended to the Codigo column and skipped, and then
		// it chooses the text. For CB 07 the column shows "CB 07", the text is "RLC A", and the
		// instruction spans two bytes.
		case 203:
		{
			k1=papa.laMemoria().leeB(Direccion);
			if(k1>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k1)).toString());
			else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k1)).toString());
			Direccion++;		
			// All 256 values have a case, so the default is reached only by a value outside 0 to
			// 255.
			switch(k1)
			{
				// Each run of eight consecutive cases works on B, C, D, E, H, L, (HL) and A in
				// that order, so the low three bits of the byte pick the operand.
				case 0: s1="RLC B";break;
				case 1: s1="RLC C";break;
				case 2: s1="RLC D";break;
				case 3: s1="RLC E";break;
				case 4: s1="RLC H";break;
				case 5: s1="RLC L";break;
				case 6: s1="RLC (HL)";break;
				case 7: s1="RLC A";break;
				case 8: s1="RRC B";break;
				case 9: s1="RRC C";break;
				case 10: s1="RRC D";break;
				case 11: s1="RRC E";break;
				case 12: s1="RRC H";break;
				case 13: s1="RRC L";break;
				case 14: s1="RRC (HL)";break;
				case 15: s1="RRC A";break;

				case 16: s1="RL B";break;
				case 17: s1="RL C";break;
				case 18: s1="RL D";break;
				case 19: s1="RL E";break;
				case 20: s1="RL H";break;
				case 21: s1="RL L";break;
				case 22: s1="RL (HL)";break;
				case 23: s1="RL A";break;
				case 24: s1="RR B";break;
				case 25: s1="RR C";break;
				case 26: s1="RR D";break;
				case 27: s1="RR E";break;
				case 28: s1="RR H";break;
				case 29: s1="RR L";break;
				case 30: s1="RR (HL)";break;
				case 31: s1="RR A";break;

				case 32: s1="SLA B";break;
				case 33: s1="SLA C";break;
				case 34: s1="SLA D";break;
				case 35: s1="SLA E";break;
				case 36: s1="SLA H";break;
				case 37: s1="SLA L";break;
				case 38: s1="SLA (HL)";break;
				case 39: s1="SLA A";break;
				case 40: s1="SRA B";break;
				case 41: s1="SRA C";break;
				case 42: s1="SRA D";break;
				case 43: s1="SRA E";break;
				case 44: s1="SRA H";break;
				case 45: s1="SRA L";break;
				case 46: s1="SRA (HL)";break;
				case 47: s1="SRA A";break;

				case 48: s1="SLL B";break;
				case 49: s1="SLL C";break;
				case 50: s1="SLL D";break;
				case 51: s1="SLL E";break;
				case 52: s1="SLL H";break;
				case 53: s1="SLL L";break;
				case 54: s1="SLL (HL)";break;
				case 55: s1="SLL A";break;
				case 56: s1="SRL B";break;
				case 57: s1="SRL C";break;
				case 58: s1="SRL D";break;
				case 59: s1="SRL E";break;
				case 60: s1="SRL H";break;
				case 61: s1="SRL L";break;
				case 62: s1="SRL (HL)";break;
				case 63: s1="SRL A";break;

				// From 64 on, 64 to 127 are BIT, 128 to 191 RES and 192 to 255 SET, and bits 5 to
				// 3 give the bit number. 72 is 01001000 in binary, so its bit number is 1, as the
				// case text shows.
				case 64: s1="BIT 0,B";break;
				case 65: s1="BIT 0,C";break;
				case 66: s1="BIT 0,D";break;
				case 67: s1="BIT 0,E";break;
				case 68: s1="BIT 0,H";break;
				case 69: s1="BIT 0,L";break;
				case 70: s1="BIT 0,(HL)";break;
				case 71: s1="BIT 0,A";break;
				case 72: s1="BIT 1,B";break;
				case 73: s1="BIT 1,C";break;
				case 74: s1="BIT 1,D";break;
				case 75: s1="BIT 1,E";break;
				case 76: s1="BIT 1,H";break;
				case 77: s1="BIT 1,L";break;
				case 78: s1="BIT 1,(HL)";break;
				case 79: s1="BIT 1,A";break;

				case 80: s1="BIT 2,B";break;
				case 81: s1="BIT 2,C";break;
				case 82: s1="BIT 2,D";break;
				case 83: s1="BIT 2,E";break;
				case 84: s1="BIT 2,H";break;
				case 85: s1="BIT 2,L";break;
				case 86: s1="BIT 2,(HL)";break;
				case 87: s1="BIT 2,A";break;
				case 88: s1="BIT 3,B";break;
				case 89: s1="BIT 3,C";break;
				case 90: s1="BIT 3,D";break;
				case 91: s1="BIT 3,E";break;
				case 92: s1="BIT 3,H";break;
				case 93: s1="BIT 3,L";break;
				case 94: s1="BIT 3,(HL)";break;
				case 95: s1="BIT 3,A";break;

				case 96: s1="BIT 4,B";break;
				case 97: s1="BIT 4,C";break;
				case 98: s1="BIT 4,D";break;
				case 99: s1="BIT 4,E";break;
				case 100: s1="BIT 4,H";break;
				case 101: s1="BIT 4,L";break;
				case 102: s1="BIT 4,(HL)";break;
				case 103: s1="BIT 4,A";break;
				case 104: s1="BIT 5,B";break;
				case 105: s1="BIT 5,C";break;
				case 106: s1="BIT 5,D";break;
				case 107: s1="BIT 5,E";break;
				case 108: s1="BIT 5,H";break;
				case 109: s1="BIT 5,L";break;
				case 110: s1="BIT 5,(HL)";break;
				case 111: s1="BIT 5,A";break;

				case 112: s1="BIT 6,B";break;
				case 113: s1="BIT 6,C";break;
				case 114: s1="BIT 6,D";break;
				case 115: s1="BIT 6,E";break;
				case 116: s1="BIT 6,H";break;
				case 117: s1="BIT 6,L";break;
				case 118: s1="BIT 6,(HL)";break;
				case 119: s1="BIT 6,A";break;
				case 120: s1="BIT 7,B";break;
				case 121: s1="BIT 7,C";break;
				case 122: s1="BIT 7,D";break;
				case 123: s1="BIT 7,E";break;
				case 124: s1="BIT 7,H";break;
				case 125: s1="BIT 7,L";break;
				case 126: s1="BIT 7,(HL)";break;
				case 127: s1="BIT 7,A";break;

				// RES follows the same layout as BIT: eight cases per bit number, operands in the
				// order B to A.
				case 128: s1="RES 0,B";break;
				case 129: s1="RES 0,C";break;
				case 130: s1="RES 0,D";break;
				case 131: s1="RES 0,E";break;
				case 132: s1="RES 0,H";break;
				case 133: s1="RES 0,L";break;
				case 134: s1="RES 0,(HL)";break;
				case 135: s1="RES 0,A";break;

				case 136: s1="RES 1,B";break;
				case 137: s1="RES 1,C";break;
				case 138: s1="RES 1,D";break;
				case 139: s1="RES 1,E";break;
				case 140: s1="RES 1,H";break;
				case 141: s1="RES 1,L";break;	
				case 142: s1="RES 1,(HL)";break;
				case 143: s1="RES 1,A";break;
				case 144: s1="RES 2,B";break;
				case 145: s1="RES 2,C";break;
				case 146: s1="RES 2,D";break;
				case 147: s1="RES 2,E";break;
				case 148: s1="RES 2,H";break;
				case 149: s1="RES 2,L";break;
				case 150: s1="RES 2,(HL)";break;
				case 151: s1="RES 2,A";break;	

				case 152: s1="RES 3,B";break;
				case 153: s1="RES 3,C";break;
				case 154: s1="RES 3,D";break;
				case 155: s1="RES 3,E";break;
				case 156: s1="RES 3,H";break;
				case 157: s1="RES 3,L";break;	
				case 158: s1="RES 3,(HL)";break;
				case 159: s1="RES 3,A";break;

				case 160: s1="RES 4,B";break;
				case 161: s1="RES 4,C";break;
				case 162: s1="RES 4,D";break;
				case 163: s1="RES 4,E";break;
				case 164: s1="RES 4,H";break;
				case 165: s1="RES 4,L";break;
				case 166: s1="RES 4,(HL)";break;
				case 167: s1="RES 4,A";break;
				case 168: s1="RES 5,B";break;
				case 169: s1="RES 5,C";break;
				case 170: s1="RES 5,D";break;
				case 171: s1="RES 5,E";break;
				case 172: s1="RES 5,H";break;
				case 173: s1="RES 5,L";break;	
				case 174: s1="RES 5,(HL)";break;
				case 175: s1="RES 5,A";break;	

				case 176: s1="RES 6,B";break;
				case 177: s1="RES 6,C";break;
				case 178: s1="RES 6,D";break;
				case 179: s1="RES 6,E";break;
				case 180: s1="RES 6,H";break;
				case 181: s1="RES 6,L";break;	
				case 182: s1="RES 6,(HL)";break;
				case 183: s1="RES 6,A";break;

				case 184: s1="RES 7,B";break;
				case 185: s1="RES 7,C";break;
				case 186: s1="RES 7,D";break;
				case 187: s1="RES 7,E";break;
				case 188: s1="RES 7,H";break;
				case 189: s1="RES 7,L";break;	
				case 190: s1="RES 7,(HL)";break;
				case 191: s1="RES 7,A";break;

				// SET completes the table with the same eight-case pattern from 192 to 255.
				case 192: s1="SET 0,B";break;
				case 193: s1="SET 0,C";break;
				case 194: s1="SET 0,D";break;
				case 195: s1="SET 0,E";break;
				case 196: s1="SET 0,H";break;
				case 197: s1="SET 0,L";break;	
				case 198: s1="SET 0,(HL)";break;
				case 199: s1="SET 0,A";break;

				case 200: s1="SET 1,B";break;
				case 201: s1="SET 1,C";break;
				case 202: s1="SET 1,D";break;
				case 203: s1="SET 1,E";break;
				case 204: s1="SET 1,H";break;
				case 205: s1="SET 1,L";break;	
				case 206: s1="SET 1,(HL)";break;
				case 207: s1="SET 1,A";break;

				case 208: s1="SET 2,B";break;
				case 209: s1="SET 2,C";break;
				case 210: s1="SET 2,D";break;
				case 211: s1="SET 2,E";break;
				case 212: s1="SET 2,H";break;
				case 213: s1="SET 2,L";break;	
				case 214: s1="SET 2,(HL)";break;
				case 215: s1="SET 2,A";break;	

				case 216: s1="SET 3,B";break;
				case 217: s1="SET 3,C";break;
				case 218: s1="SET 3,D";break;
				case 219: s1="SET 3,E";break;
				case 220: s1="SET 3,H";break;
				case 221: s1="SET 3,L";break;	
				case 222: s1="SET 3,(HL)";break;
				case 223: s1="SET 3,A";break;	

				case 224: s1="SET 4,B";break;
				case 225: s1="SET 4,C";break;
				case 226: s1="SET 4,D";break;
				case 227: s1="SET 4,E";break;
				case 228: s1="SET 4,H";break;
				case 229: s1="SET 4,L";break;	
				case 230: s1="SET 4,(HL)";break;
				case 231: s1="SET 4,A";break;

				case 232: s1="SET 5,B";break;
				case 233: s1="SET 5,C";break;
				case 234: s1="SET 5,D";break;
				case 235: s1="SET 5,E";break;
				case 236: s1="SET 5,H";break;
				case 237: s1="SET 5,L";break;	
				case 238: s1="SET 5,(HL)";break;
				case 239: s1="SET 5,A";break;	

				case 240: s1="SET 6,B";break;
				case 241: s1="SET 6,C";break;
				case 242: s1="SET 6,D";break;
				case 243: s1="SET 6,E";break;
				case 244: s1="SET 6,H";break;
				case 245: s1="SET 6,L";break;	
				case 246: s1="SET 6,(HL)";break;
				case 247: s1="SET 6,A";break;

				case 248: s1="SET 7,B";break;
				case 249: s1="SET 7,C";break;
				case 250: s1="SET 7,D";break;
				case 251: s1="SET 7,E";break;
				case 252: s1="SET 7,H";break;
				case 253: s1="SET 7,L";break;	
				case 254: s1="SET 7,(HL)";break;
				case 255: s1="SET 7,A";break;	
				// The row text becomes "DESCONOCIDA" once it is upper-cased.
				default: s1="desconocida";}
			// Ends the CB case. The text was set by the inner switch, and the cursor already
			// stands after the two bytes.
			break;}

			//fin de la instruccion CB

		case 204: s1=new StringBuffer().append("CALL Z,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		case 205: s1=new StringBuffer().append("CALL ").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		case 206: s1=new StringBuffer().append("ADC A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 207: s1="RST 08H";break;
		case 208: s1="RET NC";break;
		case 209: s1="POP DE";break;
		case 210: s1=new StringBuffer().append("JP NC,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		// OUT and IN take a one-byte port number, shown in parentheses.
		case 211: s1=new StringBuffer().append("OUT (").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
		case 212: s1=new StringBuffer().append("CALL NC,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break; 
		case 213: s1="PUSH DE";break;
		// SUB with an 8-bit immediate, one operand byte.
		case 214: s1=new StringBuffer().append("SUB ").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString(); Direccion++;break;
		case 215:s1="RST 10H";break;
		case 216: s1="RET C";break;
		// EXX has no operand.
		case 217: s1="EXX";break;
		case 218: s1=new StringBuffer().append("JP C,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break; 
		case 219: s1=new StringBuffer().append("IN A,(").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString(); Direccion++;break;
		case 220: s1=new StringBuffer().append("CALL C,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		// DD prefix: the second byte is read, appended to the Codigo column and skipped before the
		// inner switch. For DD 23 the column shows "DD 23" and the text is "INC IX".
		case 221: //code 221
		{
			int k3=papa.laMemoria().leeB(Direccion);
			if(k3>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k3)).toString());
			else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k3)).toString());
			Direccion++;
			// Only the listed second bytes have text. Any other gives "desconocida", and the next
			// row starts right after the two bytes read.
			switch(k3){
				case 9: s1="ADD IX,BC";break;
				case 25: s1="ADD IX,DE";break;
				case 33: s1=new StringBuffer().append("LD IX,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
				case 34: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("), IX").toString(); Direccion=Direccion+2;break;
				case 35: s1="INC IX"; break;
				// IXh and IXl, in Z80 notation, name the upper and lower bytes of IX as separate
				// 8-bit operands.
				case 36:s1="INC IXh"; break;
				case 37: s1="DEC IXh"; break;
				// LD IXh,n takes an immediate byte, like LD H,n, so three bytes in all.
				case 38: s1=new StringBuffer().append("LD IXh,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
				case 41: s1="ADD IX,IX";break;
				case 42: s1=new StringBuffer().append("LD IX,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString();Direccion=Direccion+2;break;
				case 43: s1="DEC IX";break;
				case 44: s1="INC IXl";break;
				case 45: s1="DEC IXl";break;
				case 46: s1=new StringBuffer().append("LD IXl,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
				// Indexed forms read one displacement byte after the second byte and print it in
				// hex after "IX+". The instruction then spans three bytes.
				case 52: s1=new StringBuffer().append("INC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 53: s1=new StringBuffer().append("DEC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				// Both the displacement and the immediate follow the second byte: the displacement
				// at Direccion and the value at Direccion+1. The cursor moves two bytes, and the
				// instruction spans four.
				case 54: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),").append(Integer.toHexString(papa.laMemoria().leeB(Direccion+1))).toString();Direccion=Direccion+2;break;
				case 57: s1="ADD IX,SP"; break;
				case 68: s1="LD B,IXh";break;
				case 69: s1="LD B,IXl";break;
				// Indexed loads into registers use the same single displacement byte, three bytes
				// in all.
				case 70: s1=new StringBuffer().append("LD B,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 76:s1="LD C,IXh";break;
				case 77:s1="LD C,IXl";break;
				case 78: s1=new StringBuffer().append("LD C,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 84: s1="LD D,IXh";break;
				case 85: s1="LD D,IXl";break;
				case 86: s1=new StringBuffer().append("LD D,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 92: s1="LD E,IXh";break;
				case 93: s1="LD E,IXl";break;
				case 94: s1=new StringBuffer().append("LD E,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				// Bytes 96 to 111 load into IXh or IXl, except 102 and 110, which are indexed
				// loads into H and L.
				case 96: s1="LD IXh,B";break;
				case 97: s1="LD IXh,C"; break;
				case 98: s1="LD IXh,D"; break;
				case 99: s1="LD IXh,E"; break;
				case 100: s1="LD IXh,IXh"; break;
				case 101: s1="LD IXh,IXl"; break;
				// Byte 102 loads H, not IXh, from the indexed address, and 110 loads L; the texts
				// follow that.
				case 102: s1=new StringBuffer().append("LD H,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 103: s1="LD IXh,A"; break;
				case 104: s1="LD IXl,B";break;
				case 105: s1="LD IXl,C"; break;
				case 106: s1="LD IXl,D"; break;
				case 107: s1="LD IXl,E"; break;
				case 108: s1="LD IXl,IXh";break;
				case 109: s1="LD IXl,IXl";break;
				case 110: s1=new StringBuffer().append("LD L,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 111: s1="LD IXl,A"; break;
				// Bytes 112 to 119, except 118, store a register at the indexed address. Each
				// reads one displacement byte.
				case 112: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
				case 113: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
				case 114: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
				case 115: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
				case 116: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
				case 117: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
				case 119: s1=new StringBuffer().append("LD (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
				// The IX half registers also appear as sources for A and as operands of the ALU
				// cases that follow.
				case 124: s1="LD A,IXh"; break;
				case 125: s1="LD A,IXl";break;
				case 126: s1=new StringBuffer().append("LD A,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				// Each ALU group has the same three forms: IXh, IXl, and an indexed operand with
				// one displacement byte.
				case 132: s1="ADD A,IXh";break;
				case 133: s1="ADD A,IXl";break;
				case 134: s1=new StringBuffer().append("ADD A,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 140: s1="ADC A,IXh";break;
				case 141: s1="ADC A,IXl";break;
				case 142: s1=new StringBuffer().append("ADC A,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 148: s1="SUB IXh";break;
				case 149: s1="SUB IXl";break;
				case 150: s1=new StringBuffer().append("SUB (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 156: s1="SBC A,IXh";break;
				case 157: s1="SBC A,IXl";break;
				case 158: s1=new StringBuffer().append("SBC A,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 164: s1="AND IXh";break;
				case 165: s1="AND IXl";break;
				case 166: s1=new StringBuffer().append("AND (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 172: s1="XOR IXh";break;
				case 173: s1="XOR IXl";break;
				case 174: s1=new StringBuffer().append("XOR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 180: s1="OR IXh"; break;
				case 181: s1="OR IXl"; break;
				case 182: s1=new StringBuffer().append("OR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 188: s1="CP IXh";break;
				case 189: s1="CP IXl";break;
				case 190: s1=new StringBuffer().append("CP (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;

				// The offset comes before the operation byte, as Ex_DD_CB reads them. The operation
				// byte is read one ahead and appended to st_B, each case below prints the offset at
				// Direccion, and the operation byte is passed over after the switch. The instruction
				// spans four bytes, and only DD, CB and the operation byte appear in the Codigo column.
				case 203:
				{ //code IX CB
					int k2=papa.laMemoria().leeB(Direccion+1);
					if(k2>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k2)).toString());
					else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k2)).toString());
					// Worked example, DD CB 05 46 at 0x6000: the cursor is 0x6002 when this switch
					// starts, and k2 is read from 0x6003 as 0x46 (70). Case 70 reads 5 from 0x6002
					// and moves to 0x6003, and the step after the switch moves to 0x6004. The row
					// shows "DD CB 46" and "BIT 0,(IX+5)".
					switch(k2){
						// Apart from BIT, each form names a register after the indexed operand,
						// except the sixth case of each group of eight, which has none.
						case 0: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 1: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 2: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 3: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 4: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 5: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 6: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 7: s1=new StringBuffer().append("RLC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 8: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 9: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 10: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 11: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 12: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 13: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 14: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 15: s1=new StringBuffer().append("RRC (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 16: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 17: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 18: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 19: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 20: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 21: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 22: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 23: s1=new StringBuffer().append("RL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 24: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 25: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 26: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 27: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 28: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 29: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 30: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 31: s1=new StringBuffer().append("RR (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 32: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 33: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 34: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 35: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 36: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 37: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 38: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 39: s1=new StringBuffer().append("SLA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 40: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 41: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 42: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 43: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 44: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 45: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 46: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 47: s1=new StringBuffer().append("SRA (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 48: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 49: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 50: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 51: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 52: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 53: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 54: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 55: s1=new StringBuffer().append("SLL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 56: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 57: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 58: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 59: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 60: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 61: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 62: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 63: s1=new StringBuffer().append("SRL (IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						// All eight values of a BIT group share one case body, because the text
						// names no register; only the group gives the bit number.
						case 64:
						case 65:
						case 66:
						case 67:
						case 68:
						case 69:
						case 70:
						case 71: s1=new StringBuffer().append("BIT 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 72:
						case 73:
						case 74:
						case 75:
						case 76:
						case 77:
						case 78:
						case 79: s1=new StringBuffer().append("BIT 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 80:
						case 81:
						case 82:
						case 83:
						case 84:
						case 85:
						case 86:
						case 87: s1=new StringBuffer().append("BIT 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 88:
						case 89:
						case 90:
						case 91:
						case 92:
						case 93:
						case 94:
						case 95: s1=new StringBuffer().append("BIT 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 96:
						case 97:
						case 98:
						case 99:
						case 100:
						case 101:
						case 102:
						case 103: s1=new StringBuffer().append("BIT 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 104:
						case 105:
						case 106:
						case 107:
						case 108:
						case 109:
						case 110:
						case 111: s1=new StringBuffer().append("BIT 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 112:
						case 113:
						case 114:
						case 115:
						case 116:
						case 117:
						case 118:
						case 119: s1=new StringBuffer().append("BIT 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 120:
						case 121:
						case 122:
						case 123:
						case 124:
						case 125:
						case 126:
						case 127: s1=new StringBuffer().append("BIT 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						// RES and SET follow the same eight-case pattern with the bit number from
						// bits 5 to 3, as in the plain CB table.
						case 128: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 129: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 130: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 131: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 132: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 133: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 134: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 135: s1=new StringBuffer().append("RES 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 136: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 137: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 138: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 139: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 140: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 141: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 142: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 143: s1=new StringBuffer().append("RES 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 144: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 145: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 146: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 147: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 148: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 149: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 150: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 151: s1=new StringBuffer().append("RES 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 152: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 153: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 154: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 155: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 156: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 157: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 158: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 159: s1=new StringBuffer().append("RES 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 160: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 161: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 162: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 163: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 164: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 165: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 166: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 167: s1=new StringBuffer().append("RES 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 168: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 169: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 170: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 171: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 172: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 173: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 174: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 175: s1=new StringBuffer().append("RES 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 176: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 177: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 178: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 179: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 180: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 181: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 182: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 183: s1=new StringBuffer().append("RES 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 184: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 185: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 186: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 187: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 188: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 189: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 190: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 191: s1=new StringBuffer().append("RES 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 192: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 193: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 194: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 195: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 196: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 197: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 198: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 199: s1=new StringBuffer().append("SET 0,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 200: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 201: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 202: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 203: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 204: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 205: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 206: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 207: s1=new StringBuffer().append("SET 1,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 208: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 209: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 210: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 211: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 212: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 213: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 214: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 215: s1=new StringBuffer().append("SET 2,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString(); Direccion++;break;
						case 216: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 217: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 218: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 219: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 220: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 221: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 222: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 223: s1=new StringBuffer().append("SET 3,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 224: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 225: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 226: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 227: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 228: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 229: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 230: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 231: s1=new StringBuffer().append("SET 4,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 232: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 233: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 234: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 235: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 236: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 237: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 238: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 239: s1=new StringBuffer().append("SET 5,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 240: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 241: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 242: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 243: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 244: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 245: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 246: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 247: s1=new StringBuffer().append("SET 6,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 248: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 249: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 250: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 251: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 252: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 253: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 254: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 255: s1=new StringBuffer().append("SET 7,(IX+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						default:	s1="desconocida";
					}
					Direccion++;
					break;}//fin CB dentro de IX
				// The remaining DD forms have no operands: stack and jump instructions on IX.
				case 225: s1="POP IX";break;
				case 227: s1="EX (SP),IX";break; 
				case 229: s1="PUSH IX"; break;
				// JP (IX) shows no target, because the target comes from IX at run time, not from
				// the code bytes.
				case 233: s1="JP (IX)";break;
				case 249: s1="LD SP,IX";break;
				default: s1="desconocida";
			}
			// Ends the DD case. The cursor stands after every byte the chosen form consumed.
			break;} //fin code 221	

		// SBC A with an 8-bit immediate, two bytes.
		case 222: s1=new StringBuffer().append("SBC A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
		case 223: s1="RST 18H";break;
		case 224: s1="RET PO";break;
		case 225: s1="POP HL";break;
		// JP PO takes a 16-bit target like the other conditional jumps.
		case 226: s1=new StringBuffer().append("JP PO,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 227: s1="EX (SP),HL";break; 
		case 228: s1=new StringBuffer().append("CALL PO,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		case 229: s1="PUSH HL"; break;
		case 230: s1=new StringBuffer().append("AND ").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString(); Direccion++;break;
		case 231:s1="RST 20H";break;
		case 232: s1="RET PE";break;
		// JP (HL) has no operand, since the target comes from HL at run time.
		case 233: s1="JP (HL)";break;
		case 234: s1=new StringBuffer().append("JP PE,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break; 
		// EX DE,HL has no operand.
		case 235: s1="EX DE,HL";break;
		case 236: s1=new StringBuffer().append("CALL PE,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		// ED prefix, handled like CB and DD: the second byte is appended to the Codigo column and
		// skipped. For ED B0 the row shows "ED B0" and "LDIR".
		case 237: //code 237
		{
			int k4=papa.laMemoria().leeB(Direccion);
			if(k4>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k4)).toString());
			else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k4)).toString());
			Direccion++;

			// Only 64 to 126 and the block instructions from 160 to 187 have text. 127, 119 and
			// any other value end as "DESCONOCIDA" once the row is upper-cased.
			switch(k4)
			{
				case 64: s1="IN B,(C)";break;
				case 65: s1="OUT (C),B";break;
				case 66: s1="SBC HL,BC";break;
				// The four loads with an address in parentheses read a word operand and move the
				// cursor two more bytes, four bytes in all.
				case 67: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),BC").toString(); Direccion=Direccion+2;break;
				case 68: s1="NEG";break;
				case 69: s1="RETN";break;
				// Several second bytes map to the same text, such as NEG and RETN in each group of
				// eight. The cases list them one by one.
				case 70: s1="IM 0";break;
				case 71: s1="LD I,A";break;
				case 72: s1="IN C,(C)"; break;
				case 73: s1="OUT (C),C"; break;
				case 74: s1="ADC HL,BC";break;
				case 75: s1=new StringBuffer().append("LD BC,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
				case 76: s1="NEG";break;
				case 77: s1="RETI";break;
				case 78: s1="IM 0";break;
				case 79: s1="LD R,A";break;
				case 80: s1="IN D,(C)"; break;
				case 81: s1="OUT (C),D"; break;
				case 82: s1="SBC HL,DE"; break;
				case 83: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),DE").toString(); Direccion=Direccion+2;break;
				case 84: s1="NEG";break;
				case 85: s1="RETN";break;
				case 86: s1="IM 1";break;
				case 87: s1="LD A,I";break;
				case 88: s1="IN E,(C)";break;
				case 89: s1="OUT (C),E";break;
				case 90: s1="ADC HL,DE"; break;
				case 91: s1=new StringBuffer().append("LD DE,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
				case 92: s1="NEG";break;
				case 93: s1="RETN";break;
				case 94: s1="IM 2";break;
				case 95: s1="LD A,R";break;
				case 96: s1="IN H,(C)"; break;
				case 97: s1="OUT (C),H"; break;
				case 98: s1="SBC HL,HL"; break;
				case 99: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),HL").toString(); Direccion=Direccion+2;break;
				case 100: s1="NEG";break;
				case 101: s1="RETN";break;
				case 102: s1="IM 0";break;
				case 103: s1="RRD"; break;
				case 104: s1="IN L,(C)";break;
				case 105: s1="OUT (C),L";break;
				case 106: s1="ADC HL,HL"; break;
				case 107: s1=new StringBuffer().append("LD HL,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
				case 108: s1="NEG";break;
				case 109: s1="RETN";break;
				case 110: s1="IM 0";break;
				case 111: s1="RLD";break;
				case 112: s1="IN (C)";break;
				case 113: s1="OUT (C),0";break;
				case 114: s1="SBC HL,SP"; break;
				case 115: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("),SP").toString(); Direccion=Direccion+2;break;
				case 116: s1="NEG";break;
				case 117: s1="RETN";break;
				case 118: s1="IM 1";break;
				case 120: s1="IN A,(C)";break;
				case 121: s1="OUT (C),A";break;
				case 122: s1="ADC HL,SP";break;
				case 123: s1=new StringBuffer().append("LD SP,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString(); Direccion=Direccion+2;break;
				case 124: s1="NEG";break;
				case 125: s1="RETN";break;
				case 126: s1="IM 2";break;
				case 127: s1="Desconocida";break;
				// Block transfer, compare and I/O instructions have no operands. Single-step forms
				// start at 160 and 168, and repeating forms at 176 and 184.
				case 160: s1="LDI"; break;
				case 161: s1="CPI"; break;
				case 162: s1="INI"; break;
				case 163: s1="OUTI"; break;
				case 168: s1="LDD"; break;
				case 169: s1="CPD"; break;
				case 170: s1="IND"; break;
				case 171: s1="OUTD"; break;
				case 176: s1="LDIR"; break;
				case 177: s1="CPIR"; break;
				case 178: s1="INIR"; break;
				case 179: s1="OTIR"; break;
				case 184: s1="LDDR"; break;
				case 185: s1="CPDR"; break;
				case 186: s1="INDR"; break;
				case 187: s1="OTDR"; break;
				default:s1="Desconocida";
			}
			// Ends the ED case; the cursor stands after the prefix, the second byte and any word
			// operand.
			break;} //fin 237

		// XOR with an 8-bit immediate, shown with an "A," prefix as written.
		case 238: s1=new StringBuffer().append("XOR A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString(); Direccion++;break;
		case 239: s1="RST 28H";break;
		case 240: s1="RET P";break;
		// POP AF and PUSH AF below have no operands.
		case 241: s1="POP AF"; break;
		case 242: s1=new StringBuffer().append("JP P,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		// DI at 243 and EI at 251 have no operands.
		case 243: s1="DI"; break;
		case 244: s1=new StringBuffer().append("CALL P,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
		case 245: s1="PUSH AF"; break;
		case 246: s1=new StringBuffer().append("OR ").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString(); Direccion++;break;
		case 247:s1="RST 30H";break;
		case 248: s1="RET M"; break;
		// LD SP,HL has no operand.
		case 249: s1="LD SP,HL"; break;
		case 250: s1=new StringBuffer().append("JP M,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		case 251: s1="EI";break;
		case 252: s1=new StringBuffer().append("CALL M,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString(); Direccion=Direccion+2;break;
		// FD prefix: the same table as DD with IY in place of IX, including the indexed CB form
		// further down.
		case 253: //code fd
		{
			int k5=papa.laMemoria().leeB(Direccion);
			if(k5>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k5)).toString());
			else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k5)).toString());
			Direccion++;
			// As with DD, an unlisted second byte gives "desconocida" after two bytes.
			switch(k5){
				case 9: s1="ADD IY,BC";break;
				case 25: s1="ADD IY,DE";break;
				case 33: s1=new StringBuffer().append("LD IY,").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).toString();Direccion=Direccion+2;break;
				case 34: s1=new StringBuffer().append("LD (").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append("), IY").toString(); Direccion=Direccion+2;break;
				case 35: s1="INC IY"; break;
				case 36:s1="INC IYh"; break;
				case 37: s1="DEC IYh"; break;
				// LD IYh,n takes an immediate byte, three bytes in all.
				case 38: s1=new StringBuffer().append("LD IYh,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
				case 41: s1="ADD IY,IY";break;
				case 42: s1=new StringBuffer().append("LD IY,(").append(Integer.toHexString(papa.laMemoria().leeW(Direccion))).append(")").toString();Direccion=Direccion+2;break;
				case 43: s1="DEC IY";break;
				case 44: s1="INC IYl";break;
				case 45: s1="DEC IYl";break;
				case 46: s1=new StringBuffer().append("LD IYl,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString();Direccion++;break;
				// The IY+ displacement is printed like the IX form. These span three bytes with
				// one displacement, and the load with an immediate spans four.
				case 52: s1=new StringBuffer().append("INC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 53: s1=new StringBuffer().append("DEC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 54: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),").append(Integer.toHexString(papa.laMemoria().leeB(Direccion+1))).toString();Direccion=Direccion+2;break;
				case 57: s1="ADD IY,SP"; break;
				case 68: s1="LD B,IYh";break;
				case 69: s1="LD B,IYl";break;
				case 70: s1=new StringBuffer().append("LD B,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 76:s1="LD C,IYh";break;
				case 77:s1="LD C,IYl";break;
				case 78: s1=new StringBuffer().append("LD C,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 84: s1="LD D,IYh";break;
				case 85: s1="LD D,IYl";break;
				case 86: s1=new StringBuffer().append("LD D,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 92: s1="LD E,IYh";break;
				case 93: s1="LD E,IYl";break;
				case 94: s1=new StringBuffer().append("LD E,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 96: s1="LD IYh,B";break;
				case 97: s1="LD IYh,C"; break;
				case 98: s1="LD IYh,D"; break;
				case 99: s1="LD IYh,E"; break;
				case 100: s1="LD IYh,IYh"; break;
				case 101: s1="LD IYh,IYl"; break;
				// Bytes 102 and 110 are indexed loads into H and L, as in the DD table.
				case 102: s1=new StringBuffer().append("LD H,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 103: s1="LD IYh,A"; break;
				case 104: s1="LD IYl,B";break;
				case 105: s1="LD IYl,C"; break;
				case 106: s1="LD IYl,D"; break;
				case 107: s1="LD IYl,E"; break;
				case 108: s1="LD IYl,IYh";break;
				case 109: s1="LD IYl,IYl";break;
				case 110: s1=new StringBuffer().append("LD L,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 111: s1="LD IYl,A"; break;
				case 112: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
				case 113: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
				case 114: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
				case 115: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
				case 116: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
				case 117: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
				case 119: s1=new StringBuffer().append("LD (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
				case 124: s1="LD A,IYh";break;
				case 125: s1="LD A,IYl";break;
				case 126: s1=new StringBuffer().append("LD A,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 132: s1="ADD A,IYh";break;
				case 133: s1="ADD A,IYl";break;
				case 134: s1=new StringBuffer().append("ADD A,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 140: s1="ADC A,IYh";break;
				case 141: s1="ADC A,IYl";break;
				case 142: s1=new StringBuffer().append("ADC A,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 148: s1="SUB IYh";break;
				case 149: s1="SUB IYl";break;
				case 150: s1=new StringBuffer().append("SUB (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 156: s1="SBC A,IYh";break;
				case 157: s1="SBC A,IYl";break;
				case 158: s1=new StringBuffer().append("SBC A,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 164: s1="AND IYh";break;
				case 165: s1="AND IYl";break;
				case 166: s1=new StringBuffer().append("AND (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 172: s1="XOR IYh";break;
				case 173: s1="XOR IYl";break;
				case 174: s1=new StringBuffer().append("XOR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 180: s1="OR IYh"; break;
				case 181: s1="OR IYl"; break;
				case 182: s1=new StringBuffer().append("OR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 188: s1="CP IYh";break;
				case 189: s1="CP IYl";break;
				case 190: s1=new StringBuffer().append("CP (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
				case 203: //code IY CB
				{ 
					// Same layout as the DD CB form: the offset comes first, FD, CB and the
					// operation byte are shown in the Codigo column, and the offset appears only
					// in the text.
					int k2=papa.laMemoria().leeB(Direccion+1);
					if(k2>=16)st_B=st_B.concat(new StringBuffer().append(" ").append(Integer.toHexString(k2)).toString());
					else st_B=st_B.concat(new StringBuffer().append(" 0").append(Integer.toHexString(k2)).toString());

					switch(k2){
						// Same order as the DD CB table: the displacement is read at Direccion,
						// each case moves past it, and the step after the switch passes the
						// operation byte.
						case 0: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 1: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 2: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 3: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 4: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 5: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 6: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 7: s1=new StringBuffer().append("RLC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 8: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 9: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 10: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 11: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 12: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 13: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 14: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 15: s1=new StringBuffer().append("RRC (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 16: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 17: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 18: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 19: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 20: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 21: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 22: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 23: s1=new StringBuffer().append("RL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 24: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 25: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 26: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 27: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 28: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 29: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 30: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 31: s1=new StringBuffer().append("RR (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 32: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 33: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 34: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 35: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 36: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 37: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 38: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 39: s1=new StringBuffer().append("SLA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 40: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 41: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 42: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 43: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 44: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 45: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 46: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 47: s1=new StringBuffer().append("SRA (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 48: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 49: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 50: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 51: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 52: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 53: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 54: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 55: s1=new StringBuffer().append("SLL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 56: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 57: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 58: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 59: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 60: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 61: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 62: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 63: s1=new StringBuffer().append("SRL (IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 64:
						case 65:
						case 66:
						case 67:
						case 68:
						case 69:
						case 70:
						case 71: s1=new StringBuffer().append("BIT 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 72:
						case 73:
						case 74:
						case 75:
						case 76:
						case 77:
						case 78:
						case 79: s1=new StringBuffer().append("BIT 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 80:
						case 81:
						case 82:
						case 83:
						case 84:
						case 85:
						case 86:
						case 87: s1=new StringBuffer().append("BIT 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 88:
						case 89:
						case 90:
						case 91:
						case 92:
						case 93:
						case 94:
						case 95: s1=new StringBuffer().append("BIT 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 96:
						case 97:
						case 98:
						case 99:
						case 100:
						case 101:
						case 102:
						case 103: s1=new StringBuffer().append("BIT 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 104:
						case 105:
						case 106:
						case 107:
						case 108:
						case 109:
						case 110:
						case 111: s1=new StringBuffer().append("BIT 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 112:
						case 113:
						case 114:
						case 115:
						case 116:
						case 117:
						case 118:
						case 119: s1=new StringBuffer().append("BIT 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 120:
						case 121:
						case 122:
						case 123:
						case 124:
						case 125:
						case 126:
						case 127: s1=new StringBuffer().append("BIT 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 128: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 129: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 130: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 131: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 132: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 133: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 134: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 135: s1=new StringBuffer().append("RES 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 136: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 137: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 138: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 139: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 140: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 141: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 142: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 143: s1=new StringBuffer().append("RES 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 144: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 145: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 146: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 147: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 148: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 149: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 150: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 151: s1=new StringBuffer().append("RES 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 152: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 153: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 154: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 155: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 156: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 157: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 158: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 159: s1=new StringBuffer().append("RES 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 160: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 161: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 162: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 163: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 164: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 165: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 166: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 167: s1=new StringBuffer().append("RES 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 168: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 169: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 170: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 171: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 172: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 173: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 174: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 175: s1=new StringBuffer().append("RES 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 176: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 177: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 178: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 179: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 180: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 181: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 182: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 183: s1=new StringBuffer().append("RES 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 184: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 185: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 186: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 187: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 188: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 189: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 190: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 191: s1=new StringBuffer().append("RES 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 192: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 193: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 194: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 195: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 196: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 197: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 198: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 199: s1=new StringBuffer().append("SET 0,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 200: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 201: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 202: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 203: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 204: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 205: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 206: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 207: s1=new StringBuffer().append("SET 1,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 208: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 209: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 210: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 211: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 212: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 213: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 214: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 215: s1=new StringBuffer().append("SET 2,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString(); Direccion++;break;
						case 216: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 217: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 218: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 219: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 220: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 221: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 222: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 223: s1=new StringBuffer().append("SET 3,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 224: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 225: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 226: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 227: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 228: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 229: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString();Direccion++;break;
						case 230: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 231: s1=new StringBuffer().append("SET 4,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 232: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 233: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 234: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 235: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 236: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 237: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 238: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 239: s1=new StringBuffer().append("SET 5,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 240: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 241: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString();Direccion++;break;
						case 242: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString();Direccion++;break;
						case 243: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 244: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 245: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 246: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 247: s1=new StringBuffer().append("SET 6,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						case 248: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),B").toString();Direccion++;break;
						case 249: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),C").toString(); Direccion++;break;
						case 250: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),D").toString(); Direccion++;break;
						case 251: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),E").toString();Direccion++;break;
						case 252: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),H").toString();Direccion++;break;
						case 253: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),L").toString(); Direccion++;break;
						case 254: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append(")").toString();Direccion++;break;
						case 255: s1=new StringBuffer().append("SET 7,(IY+").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).append("),A").toString();Direccion++;break;
						default:	s1="desconocida";
					}	//fin switch IY CB
					// Moves past the operation byte that was read ahead as k2, so an FD CB
					// instruction spans four bytes, as DD CB does.
					Direccion++;
					break;} //fin instruccion IY CB
				case 225: s1="POP IY";break;
				case 227: s1="EX (SP),IY";break; 
				case 229: s1="PUSH IY"; break;
				case 233: s1="JP (IY)";break;
				case 249: s1="LD SP,IY";break;
				default: s1="desconocida";
			}
			// Ends the FD case with the cursor after every byte consumed.
			break;}	//fin code fd

		// CP with an 8-bit immediate, two bytes.
		case 254: s1=new StringBuffer().append("CP A,").append(Integer.toHexString(papa.laMemoria().leeB(Direccion))).toString(); Direccion++;break;
		case 255: s1="RST 38H";break;
		// Reached only if leeB returns a value outside 0 to 255.
		default:	s1="Desconocida";
		}//fin switch

		// Each row is a three-element Vector in column order: padded address, code bytes,
		// mnemonic. All three are upper-cased, so hex digits and "desconocida" look the same in
		// every row.
		Vector P2=new Vector();
		P2.addElement(cad_Auxiliar1.toUpperCase());
		P2.addElement(st_B.toUpperCase());		
		P2.addElement(s1.toUpperCase());		
		el_V.addElement(P2);
	}

	// The table is created from the first listing and kept; later calls go to the else branch.
	if(la_Tabla==null)
	{
		Vector P=new Vector();
		P.addElement("Dir");
		P.addElement("Codigo");
		P.addElement("Instruccion");
		// JTable(Vector, Vector) wraps the rows and column names in a DefaultTableModel, which the
		// later branch depends on when it casts the model.
		la_Tabla=new JTable(el_V,P);
		// Buffered debug graphics and double buffering only affect how the table is painted, not
		// its content.
		la_Tabla.setDebugGraphicsOptions(DebugGraphics.BUFFERED_OPTION);
		la_Tabla.setDoubleBuffered(true);
		la_Tabla.setToolTipText("Memoria");
		la_Tabla.setShowHorizontalLines(false);
		la_Tabla.setShowVerticalLines(false);
		// Width changes go only to the last column, the mnemonic.
		la_Tabla.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		// Adding the table to the viewport makes it the view inside TT.
		TT.getViewport().add(la_Tabla, null);
	}
	else
	{
		// Later calls first give the table as many rows as this listing has, as one near the top
		// of memory is shorter, and then write into the cells.
		((javax.swing.table.DefaultTableModel)la_Tabla.getModel()).setRowCount(el_V.size());
		// Copies each row cell by cell. setValueAt writes through to the model, so the table shows
		// the new listing once this loop ends.
		for(int t=0;t<el_V.size();t++)
		{

			Vector q=(Vector)el_V.elementAt(t);
			la_Tabla.setValueAt(q.elementAt(0),t,0);
			la_Tabla.setValueAt(q.elementAt(1),t,1);
			la_Tabla.setValueAt(q.elementAt(2),t,2);
		}

	}
}//fin rellenar



  /**
   * Only forwards the step to the owner. The register labels change when paso(z80) or setMem is
   * called afterwards.
   */
  private void Paso_actionPerformed(ActionEvent e) {
    papa.paso();
  }

  /**
   * Refreshes every register, flag, stack, interrupt and port widget from cpu and memory. For each
   * widget it formats the new value and compares it with the widget's text. An unchanged value is
   * painted black; a changed one gets the new text in red, so after a step only changed values are
   * red.
   */
  public void paso(z80 cpu)
  {
    // punto builds the leading zeros for the 16-bit values and is reset before each one.
    String punto = "";
    //Registros generales
    String a = "" , aalt = "" , b = "" , balt = "" , c = "" , calt = "" ,
           d = "" , dalt = "" , e = "" , ealt = "" , h = "" , halt = "" ,
           l = "" , lalt = "" , i = "" , r = "" , ir = "" ;

    // Two-digit hex: a value below 16 gets a zero from cero, so A = 0x0B gives "0" + "b", then
    // "0B" after upper-casing.
    if (cpu.A() < 16)
      a = cero.concat(Integer.toHexString(cpu.A()));
    else
      a = Integer.toHexString(cpu.A());
    a = a.toUpperCase();
    // Upper-casing before the compare matters. The labels hold upper-case text, so a lower-case
    // string would never match and the value would show red on every call.
    if (a.equals(RegA.getText()))
      RegA.setForeground(Color.black);
    else
    {
      RegA.setForeground(Color.red);
      RegA.setText(a);
    }

    // The alternate accumulator is the upper byte of AFalt: for AFalt = 0x12C5 the shift gives
    // 0x12, shown as "12".
    if((cpu.AFalt() >> 8) < 16)
      aalt = cero.concat(Integer.toHexString(( cpu.AFalt()>>8 )));
    else
      aalt = Integer.toHexString((cpu.AFalt()>>8));
    aalt = aalt.toUpperCase();
    if (aalt.equals(RegAalt.getText()))
      RegAalt.setForeground(Color.black);
    else
    {
      RegAalt.setForeground(Color.red);
      RegAalt.setText(aalt);
    }

    // B, C, D, E, H and L come from their own accessors, and each is formatted and compared the
    // same way as A.
    if (cpu.B() < 16)
      b = cero.concat(Integer.toHexString(cpu.B()));
    else
      b = Integer.toHexString(cpu.B());
    b = b.toUpperCase();
    if (b.equals(RegB.getText()))
      RegB.setForeground(Color.black);
    else
    {
      RegB.setForeground(Color.red);
      RegB.setText(b);
    }

    // The alternate pairs are split by hand. For BCalt = 0x0A34, shifting right by 8 gives 0x0A,
    // shown as "0A", and the low byte below gives 0x34.
    if ((cpu.BCalt() >> 8) < 16)
      balt = cero.concat(Integer.toHexString(cpu.BCalt()>>8));
    else
      balt = Integer.toHexString(cpu.BCalt()>>8);
    balt = balt.toUpperCase();
    if (balt.equals(RegBalt.getText()))
      RegBalt.setForeground(Color.black);
    else
    {
      RegBalt.setForeground(Color.red);
      RegBalt.setText(balt);
    }

    if (cpu.C() < 16)
      c = cero.concat(Integer.toHexString(cpu.C()));
    else
      c = Integer.toHexString(cpu.C());
    c = c.toUpperCase();
    if (c.equals(RegC.getText()))
      RegC.setForeground(Color.black);
    else
    {
      RegC.setForeground(Color.red);
      RegC.setText(c);
    }

    // The low byte of BCalt gives C'; & 0xFF keeps bits 7 to 0 only.
    if ((cpu.BCalt() & 0xFF) < 16)
      calt = cero.concat(Integer.toHexString(cpu.BCalt() & 0xFF));
    else
      calt = Integer.toHexString(cpu.BCalt() & 0xFF);
    calt = calt.toUpperCase();
    if (calt.equals(RegCalt.getText()))
      RegCalt.setForeground(Color.black);
    else
    {
      RegCalt.setForeground(Color.red);
      RegCalt.setText(calt);
    }

    // D uses the same two-digit formatting and colour rule.
    if (cpu.D() < 16)
      d = cero.concat(Integer.toHexString(cpu.D()));
    else
      d = Integer.toHexString(cpu.D());
    d = d.toUpperCase();
    if (d.equals(RegD.getText()))
      RegD.setForeground(Color.black);
    else
    {
      RegD.setForeground(Color.red);
      RegD.setText(d);
    }

    // DEalt is split the same way: the upper byte for D' and the low byte for E'.
    if ((cpu.DEalt() >> 8) < 16)
      dalt = cero.concat(Integer.toHexString(cpu.DEalt()>>8));
    else
      dalt = Integer.toHexString(cpu.DEalt()>>8);
    dalt = dalt.toUpperCase();
    if (dalt.equals(RegDalt.getText()))
      RegDalt.setForeground(Color.black);
    else
    {
      RegDalt.setForeground(Color.red);
      RegDalt.setText(dalt);
    }

    if (cpu.E() < 16)
      e = cero.concat(Integer.toHexString(cpu.E()));
    else
      e = Integer.toHexString(cpu.E());
    e = e.toUpperCase();
    if (e.equals(RegE.getText()))
      RegE.setForeground(Color.black);
    else
    {
      RegE.setForeground(Color.red);
      RegE.setText(e);
    }

    // E' is DEalt & 0xFF: for DEalt = 0x1205 that is 0x05, shown as "05".
    if ((cpu.DEalt()&(0xFF)) < 16)
      ealt = cero.concat(Integer.toHexString(cpu.DEalt()& 0xFF));
    else
      ealt = Integer.toHexString(cpu.DEalt()&0xFF);
    ealt = ealt.toUpperCase();
    if (ealt.equals(RegEalt.getText()))
      RegEalt.setForeground(Color.black);
    else
    {
      RegEalt.setForeground(Color.red);
      RegEalt.setText(ealt);
    }

    if (cpu.H() < 16)
      h = cero.concat(Integer.toHexString(cpu.H()));
    else
      h = Integer.toHexString(cpu.H());
    h = h.toUpperCase();
    if (h.equals(RegH.getText()))
      RegH.setForeground(Color.black);
    else
    {
      RegH.setForeground(Color.red);
      RegH.setText(h);
    }

    // HLalt gives H' from its upper byte here and L' from its low byte below.
    if ((cpu.HLalt() >> 8) < 16)
    halt = cero.concat(Integer.toHexString(cpu.HLalt() >> 8));
      else
      halt = Integer.toHexString(cpu.HLalt() >> 8);
    halt = halt.toUpperCase();
    if (halt.equals(RegHalt.getText()))
      RegHalt.setForeground(Color.black);
    else
    {
      RegHalt.setForeground(Color.red);
      RegHalt.setText(halt);
    }
    if (cpu.L() < 16)
      l = cero.concat(Integer.toHexString(cpu.L()));
    else
      l = Integer.toHexString(cpu.L());
      l = l.toUpperCase();
    if (l.equals(RegL.getText()))
      RegL.setForeground(Color.black);
    else
    {
      RegL.setForeground(Color.red);
      RegL.setText(l);
    }

    // L' is the low byte of HLalt, padded and compared like the other registers.
    if ((cpu.HLalt() & 0xFF) < 16)
      lalt = cero.concat(Integer.toHexString(cpu.HLalt() & 0xFF));
    else
      lalt = Integer.toHexString(cpu.HLalt() & 0xFF);
    lalt = lalt.toUpperCase();
    if (lalt.equals(RegLalt.getText()))
      RegLalt.setForeground(Color.black);
    else
    {
      RegLalt.setForeground(Color.red);
      RegLalt.setText(lalt);
    }

    if (cpu.I() < 16)
      i = cero.concat(Integer.toHexString(cpu.I()));
    else
      i = Integer.toHexString(cpu.I());
    i = i.toUpperCase();
    if (i.equals(RegI.getText()))
      RegI.setForeground(Color.black);
    else
    {
      RegI.setForeground(Color.red);
      RegI.setText(i);
    }

    if (cpu.R() < 16)
      r = cero.concat(Integer.toHexString(cpu.R()));
    else
      r = Integer.toHexString(cpu.R());
    r = r.toUpperCase();
    if (r.equals(RegR.getText()))
      RegR.setForeground(Color.black);
    else
    {
      RegR.setForeground(Color.red);
      RegR.setText(r);
    }

    // cpu.code() fills RegIR with the same two-digit formatting.
    if (cpu.code() < 16)
      ir = cero.concat(Integer.toHexString(cpu.code()));
    else
      ir = Integer.toHexString(cpu.code());
    ir = ir.toUpperCase();
    if (ir.equals(RegIR.getText()))
      RegIR.setForeground(Color.black);
    else
    {
      RegIR.setForeground(Color.red);
      RegIR.setText(ir);
    }

    // Four-digit padding: IX = 0x3A (58) is below 0x1000, so punto is "0"; below 0x100, so "00";
    // but not below 0x10, giving "003a" and then "003A". For 0x5 all three tests pass, and it
    // becomes "0005".
    String indexx = "";
    if (cpu.IX() < 0x1000)
    {
      punto = cero;
      if (cpu.IX() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.IX() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.IX()));
    }
    else
      indexx = Integer.toHexString(cpu.IX());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegIX.getText()))
      RegIX.setForeground(Color.black);
    else
    {
      RegIX.setForeground(Color.red);
      RegIX.setText(indexx);
    }

    // punto and indexx are reset so the IY text does not start from the padding left by IX.
    punto = "";
    indexx = "";
    if (cpu.IY() < 0x1000)
    {
      punto = cero;
      if (cpu.IY() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.IY() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.IY()));
    }
    else
      indexx = Integer.toHexString(cpu.IY());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegIY.getText()))
      RegIY.setForeground(Color.black);
    else
    {
      RegIY.setForeground(Color.red);
      RegIY.setText(indexx);
    }

    punto = "";
    indexx = "";
    // SP uses the same four-digit padding, and its value also drives the stack list below.
    if (cpu.SP() < 0x1000)
    {
      punto = cero;
      if (cpu.SP() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.SP() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.SP()));
    }
    else
      indexx = Integer.toHexString(cpu.SP());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegSP.getText()))
      RegSP.setForeground(Color.black);
    else
    {
      RegSP.setForeground(Color.red);
      RegSP.setText(indexx);
    }
    // Show at most the top 6 words of the stack
    int offset = 65536 - cpu.SP();
    // SP = 0 would give 65536 bytes to the end of memory. Zero is used instead, so the list is
    // left empty.
    if (cpu.SP() == 0)
      offset = 0;

    // For SP = 0xFFFA the distance is 6, giving entries at FFFA, FFFC and FFFE. Any SP from 1 up
    // to 0xFFF4 is capped to 12 bytes, six entries.
    if (offset > 12)
      offset = 12;
    // A fresh List on each call, so entries from the previous stack never stay behind.
    la_Pila = new List();
    // pos steps by two bytes, one stack word per entry, and the address shown is SP + pos.
    for (int pos = 0; pos < offset ; pos+= 2)
    {
      // Entry text is "DIR:  " with the unpadded address, then "    DATA:  " with the word padded
      // to four hex digits.
      String slot = "DIR:  ";
      slot = slot.concat(Integer.toHexString(cpu.SP() + pos).toUpperCase());
      slot = slot.concat("    DATA:  ");
      // Each padding test reads the word again. 0x00A5 is below 0x1000 and 0x100 but not 0x10, so
      // two zeros go before "A5" to give "00A5".
      if (papa.laMemoria().leeW(cpu.SP() + pos) < 0x1000)
      {
        slot = slot.concat("0");
        if ( papa.laMemoria().leeW(cpu.SP() + pos) < 0x100)
        {
          slot = slot.concat("0");
          if (papa.laMemoria().leeW(cpu.SP() + pos) < 0x10)
            slot = slot.concat("0");
        }
      }
      slot = slot.concat(Integer.toHexString(papa.laMemoria().leeW(cpu.SP() + pos)).toUpperCase());
      // Inserting at pos/2, which equals the number of entries already added, places each entry at
      // the end.
      la_Pila.add(slot, pos/2);
    }
    SPila.getViewport().remove(la_Pila);
    // JViewport.add makes its argument the viewport's view and drops the previous one, so the new
    // list replaces the old one in SPila.
    SPila.getViewport().add(la_Pila);

    punto = "";
    indexx = "";
    // PC uses the same four-digit padding as IX, IY and SP.
    if (cpu.PC() < 0x1000)
    {
      punto = cero;
      if (cpu.PC() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.PC() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.PC()));
    }
    else
      indexx = Integer.toHexString(cpu.PC());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegPC.getText()))
      RegPC.setForeground(Color.black);
    else
    {
      RegPC.setForeground(Color.red);
      RegPC.setText(indexx);
    }

    // Main flags: each accessor gives a boolean, shown as "1" or "0" and compared like the
    // registers.
    String x = "0";
    if (cpu.F_S())
      x = "1";
    if (x.equals(F_S.getText()))
      F_S.setForeground(Color.black);
    else
    {
      F_S.setForeground(Color.red);
      F_S.setText(x);
    }
    x = "0";
    // Alternate flags are bits of AFalt in the Z80 F layout: 0x80 sign, 0x40 zero, 0x10 half
    // carry, 0x04 parity/overflow, 0x02 add/subtract, 0x01 carry. For AFalt = 0x0041, S' shows 0,
    // Z' shows 1 and C' shows 1.
    if ((cpu.AFalt () &0x80) != 0)
      x = "1";
    if (x.equals(F_Salt.getText()))
      F_Salt.setForeground(Color.black);
    else
    {
      F_Salt.setForeground(Color.red);
      F_Salt.setText(x);
    }
    x = "0";
    if (cpu.F_Z())
      x = "1";
    if (x.equals(F_Z.getText()))
      F_Z.setForeground(Color.black);
    else
    {
      F_Z.setForeground(Color.red);
      F_Z.setText(x);
    }
    x = "0";
    // Bit 6 of AFalt gives the alternate zero flag.
    if ((cpu.AFalt() & 0x40) != 0)
      x = "1";
    if (x.equals(F_Zalt.getText()))
      F_Zalt.setForeground(Color.black);
    else
    {
      F_Zalt.setForeground(Color.red);
      F_Zalt.setText(x);
    }
    x = "0";
    if (cpu.F_H())
      x = "1";
    if (x.equals(F_H.getText()))
      F_H.setForeground(Color.black);
    else
    {
      F_H.setForeground(Color.red);
      F_H.setText(x);
    }
    x = "0";
    // Bit 4 of AFalt gives the alternate half carry.
    if ((cpu.AFalt() & 0x10) != 0)
      x = "1";
    if (x.equals(F_Halt.getText()))
      F_Halt.setForeground(Color.black);
    else
    {
      F_Halt.setForeground(Color.red);
      F_Halt.setText(x);
    }
    x = "0";
    if (cpu.F_PV())
      x = "1";
    if (x.equals(F_P.getText()))
      F_P.setForeground(Color.black);
    else
    {
      F_P.setForeground(Color.red);
      F_P.setText(x);
    }
    x = "0";
    // Bit 2 of AFalt gives the alternate parity/overflow flag.
    if ((cpu.AFalt() & 0x04) != 0)
      x = "1";
    if (x.equals(F_Palt.getText()))
      F_Palt.setForeground(Color.black);
    else
    {
      F_Palt.setForeground(Color.red);
      F_Palt.setText(x);
    }
    x = "0";
    if (cpu.F_N())
      x = "1";
    if (x.equals(F_N.getText()))
      F_N.setForeground(Color.black);
    else
    {
      F_N.setForeground(Color.red);
      F_N.setText(x);
    }
    x = "0";
    // Bit 1 of AFalt gives the alternate add/subtract flag.
    if ((cpu.AFalt() & 0x02 ) != 0)
      x = "1";
    if (x.equals(F_Nalt.getText()))
      F_Nalt.setForeground(Color.black);
    else
    {
      F_Nalt.setForeground(Color.red);
      F_Nalt.setText(x);
    }
    x = "0";
    if (cpu.F_C())
      x = "1";
    if (x.equals(F_C.getText()))
      F_C.setForeground(Color.black);
    else
    {
      F_C.setForeground(Color.red);
      F_C.setText(x);
    }
    x = "0";
    // Bit 0 of AFalt gives the alternate carry flag.
    if ((cpu.AFalt() &0x01) != 0)
      x = "1";
    if (x.equals(F_Calt.getText()))
      F_Calt.setForeground(Color.black);
    else
    {
      F_Calt.setForeground(Color.red);
      F_Calt.setText(x);
    }

    // The interrupt mode is shown in decimal, such as "1", and compared and coloured like the
    // registers.
    String tipu = Integer.toString(cpu.IM());
    if (tipu.equals(IM.getText()))
      IM.setForeground(Color.black);
    else
    {
      IM.setForeground(Color.red);
      IM.setText(tipu);
    }

    tipu = "0";
    // The two interrupt flip-flops are booleans shown as 1 or 0, each with its own colour check.
    if (cpu.IFF1())
      tipu = "1";
    if (tipu.equals(IF1.getText()))
      IF1.setForeground(Color.black);
    else
    {
      IF1.setForeground(Color.red);
      IF1.setText(tipu);
    }

    tipu = "0";
    if (cpu.IFF2())
      tipu = "1";
    if (tipu.equals(IF2.getText()))
      IF2.setForeground(Color.black);
    else
    {
      IF2.setForeground(Color.red);
      IF2.setText(tipu);
    }
    // Written on every call with no comparison; the count comes straight from cpu.estados().
    TE.setText(Integer.toString(cpu.estados()));

    //Puertos
    puertoFE.setText(binario(papa.el_ULA().lee_puerto(0xFE)));
    // Ports 0xFE, 0x7FFD and 0x1FFD are read through papa.el_ULA() and shown as bit strings from
    // binario. These fields are not coloured.
    puerto7F.setText(binario(papa.el_ULA().lee_puerto(0x7FFD)));
    puerto1F.setText(binario(papa.el_ULA().lee_puerto(0x1FFD)));
  }

  /**
   * Chooses what to pass to papa.corre. A count typed in Num goes with an empty stop list. If Num
   * does not parse, the count is 0 and the stop list holds every breakpoint string.
   */
  private void Run_actionPerformed(ActionEvent e) {
    int donde = 0;
    Vector que_paro = new Vector();
    try
    {
      // Integer.parseInt accepts an optional sign and decimal digits only. "10" gives 10, while
      // "0A" or an empty field throws and leads to the catch.
      donde = Integer.parseInt(Num.getText());
    }
    catch (Exception err)
    {
      // Not a number: run until one of the listed breakpoints
      String x[] = los_breaks.getItems();
      // Copies each list entry, the upper-case hex text that nuevo_b stored, into que_paro. The
      // strings are passed on as they are.
      for(int i=0;i<los_breaks.getItemCount();i++)
        que_paro.addElement(x[i]);
      // Puts 0 back as the count, so this path always sends 0 together with the breakpoint
      // strings.
      donde = 0;
    }
    // Both modes end in this one call; the handler itself does not refresh this window.
    papa.corre(donde, que_paro);
  }

  /**
   * Parses upper-case hex text into an int by hand and returns -1 on any failure. Digits 0 to 9 go
   * through Integer.parseInt and A to F through the compare chain, so a lower-case letter fails
   * and yields -1. An empty string returns 0.
   */
  public int hex_to_int(String hex)
  {
    try
    {
      int i = 0;
      String sobrante = hex;
      String carac;
      // Each turn takes the first character off sobrante. For "1A3": 0*16+1 = 1, then 1*16+10 =
      // 26, then 26*16+3 = 419.
      for (int iteraciones = 0; iteraciones < hex.length(); iteraciones++)
      {
        carac = sobrante.substring(0,1);
        sobrante = sobrante.substring(1,sobrante.length());
        // Shifting the total left by one hex digit before adding the new one builds the value from
        // the most significant digit down.
        i *= 16;

        // compareTo returns 0 only when the one-character string equals the letter exactly, so
        // only upper case matches here.
        if (carac.compareTo("A") == 0)
          i += 10;
        else  if (carac.compareTo("B") == 0)
          i += 11;
        else  if (carac.compareTo("C") == 0)
          i += 12;
        else  if (carac.compareTo("D") == 0)
          i += 13;
        else  if (carac.compareTo("E") == 0)
          i += 14;
        else  if (carac.compareTo("F") == 0)
          i += 15;
        else
          i += Integer.parseInt(carac);
      }
      // Table addresses have four digits, at most 0xFFFF = 65535, well inside the int range.
      return i;
    }
    catch (Exception e)
    {return -1;}
  }

  /**
   * Runs to the address shown in the selected table row. Any exception, for instance from
   * getValueAt when no row is selected, is swallowed, so nothing happens then.
   */
  private void breakpoint_actionPerformed(ActionEvent e) {
    String numero;
    try
    {
      // Column 0 holds the padded upper-case address, such as "0ABC", which hex_to_int turns back
      // into 2748.
      numero = (String)la_Tabla.getValueAt(la_Tabla.getSelectedRow(),0);
      // Rellenar always writes the Dir column as upper-case hex digits, which hex_to_int accepts.
      // The int goes to corre_hasta.
      papa.corre_hasta(hex_to_int(numero));
    }
    catch (Exception err)
    {
    }

  }

  /**
   * Rebuilds the listing from posicion first, then refreshes every register widget from cpu.
   * posicion need not be the PC; the caller chooses where the listing starts.
   */
  public void setMem(int posicion, z80 cpu)
  {
    Rellenar(posicion);
    paso(cpu);
  }

  /**
   * Builds a binary string padded to at least eight digits. For 5, i runs 5, 10, 20, 40, 80 and
   * adds five zeros before stopping at 160, and "00000" + "101" gives "00000101". Values from 128
   * to 255 get no zeros, and values above 255 come out longer than eight digits.
   */
  public String binario(int integer)
  {
    String binario = "";
    // Zero needs its own return: doubling 0 never reaches 128, so the loop below would not end.
    if (integer == 0)
      return "00000000";
    // Pad with leading zeros up to 8 bits
    for (int i = integer ; i < 128 ; i *=2)
      binario = binario.concat("0");
    // toBinaryString gives no leading zeros, which is why the loop above supplies them.
    binario = binario.concat(Integer.toBinaryString(integer));
    return binario;
  }

  /**
   * Removes the selected breakpoint. With none selected, an error dialog asks the user to pick
   * one.
   */
  private void eliminar_actionPerformed(ActionEvent e) {
    try
    {
      // getSelectedIndex returns -1 when nothing is selected, and removing index -1 throws, which
      // sends control to the catch.
      los_breaks.remove(los_breaks.getSelectedIndex());
    }
    catch (Exception err)
    {
      // Error_S gets this window and the message and is shown at once.
      new Error_S(this, "Debe seleccionar un breakpoint de la lista."
    ).setVisible(true);
        }
  }

  /**
   * Opens a Dialogo owned by this window with the title "Añadir Breakpoint".
   */
  private void nuevo_actionPerformed(ActionEvent e) {
    new Dialogo(this, "Añadir Breakpoint").setVisible(true);
  }

  /**
   * Adds one breakpoint address as upper-case hex without padding: 255 becomes "FF" and 0x8000
   * becomes "8000". It is public, so code outside the class can add entries, and a repeated
   * address becomes a second entry.
   */
  public void nuevo_b(int num)
  {
    los_breaks.add(Integer.toHexString(num).toUpperCase());
  }
}
