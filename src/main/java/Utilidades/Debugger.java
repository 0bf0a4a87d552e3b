package Utilidades;
import JaS.PanelP;
import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.List;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Debugger window: an AWT Frame holding mostly Swing widgets, tied to the PanelP passed to the
 * constructor.
 */
public class Debugger  extends Frame {


  private JButton Paso = new JButton();
  private JButton Salir = new JButton();
  private JLabel jLabel10 = new JLabel();
  private JTextField Num = new JTextField();
  private JButton Run = new JButton();
  private JTextField IM = new JTextField();
  private JLabel jLabel11 = new JLabel();
  private JTextField IF1 = new JTextField();
  private JLabel jLabel12 = new JLabel();
  private JTextField IF2 = new JTextField();
  private JLabel jLabel13 = new JLabel();
  private JTextField TE = new JTextField();
  private JLabel jLabel14 = new JLabel();
  private JPanel panele = new JPanel();
  /**
   * icono, el_I and la_Tabla stay null here, unlike the other widgets, which are created with the
   * frame.
   */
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
  private JButton nuevo = new JButton("Añadir");
  private JButton eliminar = new JButton("Eliminar");
  private String cero = "0";
  private java.util.Vector el_V = new java.util.Vector();

  /**
   * List here is java.awt.List, an AWT widget, not java.util.List; adding a java.util.* import
   * would make the name ambiguous.
   */
  private List la_Pila = new List();
  private List los_breaks = new List();


  private PanelP papa;

  public Debugger(PanelP papa) {
    // Lets window events such as closing reach this frame's processWindowEvent even with no
    // WindowListener added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // Set before jbInit runs, so anything jbInit does with papa sees it assigned.
    this.papa = papa;
    // An exception from jbInit is dropped, so the constructor still returns and the frame may be
    // only partly set up.
    try {
      jbInit();
    }
    catch(Exception e) {}
  }
}
