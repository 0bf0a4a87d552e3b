package JaS;

import Spectrum.Memoria;
import Spectrum.Spectrum_2;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/** Ayuda de las pruebas: arranca el programa como lo hace JaSFrame.main y lo maneja como un usuario. */
public class Programa
{
  /** Arranca JaSFrame.main, cierra el aviso de audio, pulsa Run y espera a que BASIC muestre su mensaje. */
  public static PanelP arranca() throws Exception
  {
    JaSFrame.main(new String[0]);
    return corre();
  }

  /** Cierra el aviso de audio, pulsa Run en la ventana ya construida y espera el mensaje de BASIC. */
  static PanelP corre() throws Exception
  {
    PanelP p = panel();
    Error_S aviso = ventana(Error_S.class);
    enEDT(() -> boton(aviso, "Aceptar").doClick());
    enEDT(() -> p.Run_actionPerformed(null));
    esperaBASIC(p);
    return p;
  }

  public static void esperaBASIC(PanelP p) throws InterruptedException
  {
    if (!espera(() -> texto(p.laMemoria()).contains("1981"), 15000))
      throw new AssertionError("BASIC no arrancó:\n" + texto(p.laMemoria()));
  }

  static PanelP panel()
  {
    for (Frame f : Frame.getFrames())
    {
      PanelP p = busca(f, PanelP.class, null);
      if (p != null) return p;
    }
    throw new AssertionError("sin PanelP");
  }

  /** La máquina del panel (el campo elS de PanelP). */
  public static Spectrum_2 maquina(PanelP p) throws Exception
  {
    return (Spectrum_2) campo(PanelP.class, p, "elS");
  }

  /** El valor de un campo privado de la clase dada, en el objeto o (null para uno estático). */
  public static Object campo(Class<?> clase, Object o, String nombre) throws Exception
  {
    java.lang.reflect.Field f = clase.getDeclaredField(nombre);
    f.setAccessible(true);
    return f.get(o);
  }

  /** Espera a que se muestre una ventana de la clase dada y la devuelve. */
  public static <T extends Frame> T ventana(Class<T> tipo) throws InterruptedException
  {
    Object[] hallada = new Object[1];
    assertEspera(() -> {
      for (Frame f : Frame.getFrames())
        if (tipo.isInstance(f) && f.isShowing()) hallada[0] = f;
      return hallada[0] != null;
    }, "no se mostró " + tipo.getSimpleName());
    return tipo.cast(hallada[0]);
  }

  @SuppressWarnings("unchecked")
  private static <T> T busca(Component c, Class<T> tipo, String texto)
  {
    if (tipo.isInstance(c) && (texto == null || texto.equals(((AbstractButton) c).getText()))) return (T) c;
    Component[] hijos = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
        : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (Component h : hijos)
    {
      T t = busca(h, tipo, texto);
      if (t != null) return t;
    }
    return null;
  }

  /** El selector de archivos del diálogo modal que abre un menú, cuando aparece. */
  public static javax.swing.JFileChooser selector() throws InterruptedException
  {
    javax.swing.JFileChooser[] d = new javax.swing.JFileChooser[1];
    assertEspera(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows())
        if (w instanceof java.awt.Dialog && w.isShowing())
          try { d[0] = componente((java.awt.Dialog) w, javax.swing.JFileChooser.class); } catch (AssertionError e) {}
      return d[0] != null;
    }, "no se abrió el selector de archivos");
    return d[0];
  }

  /** Cierra la ventana con su casilla de cierre. */
  public static void cierra(Frame f) throws Exception
  {
    enEDT(() -> f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)));
  }

  /** Todos los componentes de esa clase dentro del contenedor, en orden. */
  public static <T> java.util.List<T> todos(Container c, Class<T> tipo)
  {
    java.util.List<T> lista = new java.util.ArrayList<>();
    for (Component h : c.getComponents())
    {
      if (tipo.isInstance(h)) lista.add(tipo.cast(h));
      if (h instanceof Container) lista.addAll(todos((Container) h, tipo));
    }
    return lista;
  }

  /** El primer componente de esa clase dentro del contenedor. */
  public static <T> T componente(Container c, Class<T> tipo)
  {
    T t = busca(c, tipo, null);
    if (t == null) throw new AssertionError("sin " + tipo.getSimpleName());
    return t;
  }

  /** El botón (o elemento de menú) con ese texto dentro del contenedor. */
  public static AbstractButton boton(Container c, String texto)
  {
    AbstractButton b = busca(c, AbstractButton.class, texto);
    if (b == null) throw new AssertionError("sin botón " + texto);
    return b;
  }

  /** Un clic de ratón: el botón cambia de estado y luego llegan sus oyentes de ratón. */
  public static void clic(AbstractButton b) throws Exception
  {
    enEDT(() -> {
      b.doClick(0);
      b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false,
          MouseEvent.BUTTON1));
    });
  }

  /** Pulsa Pause y espera a que la máquina se pare de verdad (su hilo ve la pausa al acabar la tanda de cuadros). */
  public static void para(PanelP p) throws Exception
  {
    clic(boton(p, "Pause"));
    long fin = System.currentTimeMillis() + 15000;
    Object t;
    do
    {
      t = campo(Spectrum.z80.class, maquina(p), "t_estados");
      Thread.sleep(300);
    } while (!t.equals(campo(Spectrum.z80.class, maquina(p), "t_estados")) && System.currentTimeMillis() < fin);
  }

  /** Elige un elemento de la barra de menús del programa; no espera, pues puede abrir un diálogo modal. */
  public static void menu(PanelP p, String texto)
  {
    JMenuBar barra = busca(p, JMenuBar.class, null);
    for (int i = 0; i < barra.getMenuCount(); i++)
      for (Component c : barra.getMenu(i).getMenuComponents())
        if (c instanceof javax.swing.JMenuItem && texto.equals(((javax.swing.JMenuItem) c).getText()))
        {
          SwingUtilities.invokeLater(((javax.swing.JMenuItem) c)::doClick);
          return;
        }
    throw new AssertionError("sin elemento de menú " + texto);
  }

  public static void enEDT(Runnable r) throws Exception
  {
    SwingUtilities.invokeAndWait(r);
  }

  public static boolean espera(BooleanSupplier condicion, long ms) throws InterruptedException
  {
    long fin = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < fin)
    {
      try { if (condicion.getAsBoolean()) return true; }
      catch (RuntimeException e) {}   // p. ej. una página que aún se está cargando
      Thread.sleep(50);
    }
    return condicion.getAsBoolean();
  }

  public static void assertEspera(BooleanSupplier condicion, String mensaje) throws InterruptedException
  {
    if (!espera(condicion, 15000)) throw new AssertionError(mensaje);
  }

  /** Pulsa las teclas juntas (la primera, un modificador) y las suelta; BASIC las ve pulsadas dos cuadros
   *  y sueltas seis, cuente la máquina sus cuadros en tandas de 6, 8 o 10. */
  public static void acorde(PanelP p, int... teclas) throws InterruptedException
  {
    for (int t : teclas)
      p.el_ULA().keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, t, KeyEvent.CHAR_UNDEFINED));
    cuadros(p, 2);
    for (int i = teclas.length - 1; i >= 0; i--)
      p.el_ULA().keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, teclas[i], KeyEvent.CHAR_UNDEFINED));
    cuadros(p, 6);
  }

  /** Espera a que la variable FRAMES de BASIC cuente n cuadros más; sin interrupciones (una carga), un segundo. */
  static void cuadros(PanelP p, int n) throws InterruptedException
  {
    int inicio = p.laMemoria().leeB(23672);
    espera(() -> ((p.laMemoria().leeB(23672) - inicio) & 0xFF) >= n, 1000);
  }

  /** Pulsa y suelta una tecla de verdad (java.awt.Robot): llega a la ventana que tiene el foco. Cada
   *  evento se espera hasta que se reparte, para que la tecla quede pulsada 250 ms. */
  public static void pulsa(int tecla) throws Exception
  {
    java.util.concurrent.Semaphore repartido = new java.util.concurrent.Semaphore(0);
    java.awt.event.AWTEventListener oyente = e -> {
      if (e.getID() != KeyEvent.KEY_TYPED && ((KeyEvent) e).getKeyCode() == tecla) repartido.release();
    };
    java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(oyente, java.awt.AWTEvent.KEY_EVENT_MASK);
    java.awt.Robot r = new java.awt.Robot();
    try
    {
      r.keyPress(tecla);
      repartido.tryAcquire(5, java.util.concurrent.TimeUnit.SECONDS);
      Thread.sleep(250);
      r.keyRelease(tecla);
      repartido.tryAcquire(1, java.util.concurrent.TimeUnit.SECONDS);   // sin llegar si la ventana se cerró
      Thread.sleep(120);
    }
    finally
    {
      java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(oyente);
    }
  }

  /** Teclea el texto a través del KeyListener de la ULA: letras, cifras, espacio, comillas y Enter. */
  public static void teclea(PanelP p, String texto) throws InterruptedException
  {
    Thread.sleep(500);
    for (char c : texto.toCharArray())
    {
      if (c == '"') acorde(p, KeyEvent.VK_CONTROL, KeyEvent.VK_P);
      else if (c == '\n') acorde(p, KeyEvent.VK_ENTER);
      else acorde(p, KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(c)));
    }
  }

  /** La pantalla como texto: cada celda de 8x8 comparada con la fuente de la ROM (CHARS + 8 * código). */
  public static String texto(Memoria m)
  {
    int fuente = m.leeW(23606);
    StringBuilder s = new StringBuilder();
    for (int fila = 0; fila < 24; fila++)
    {
      for (int col = 0; col < 32; col++)
      {
        int dir = 0x4000 | ((fila & 0x18) << 8) | ((fila & 7) << 5) | col;
        char c = '?';
        for (int ch = 32; ch < 128 && c == '?'; ch++)
        {
          boolean igual = true;
          for (int linea = 0; linea < 8 && igual; linea++)
            igual = m.leeB(dir + linea * 256) == m.leeB(fuente + ch * 8 + linea);
          if (igual) c = (char) ch;
        }
        s.append(c);
      }
      s.append('\n');
    }
    return s.toString();
  }
}
