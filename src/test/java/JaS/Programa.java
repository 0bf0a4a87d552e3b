package JaS;

import Spectrum.Memoria;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;

/** Ayuda de las pruebas: arranca el programa como lo hace JaSFrame.main y lo maneja. */
class Programa
{
  /** Arranca JaSFrame.main, pulsa Run y espera a que BASIC muestre su mensaje. */
  static PanelP arranca() throws Exception
  {
    JaSFrame.main(new String[0]);
    return corre();
  }

  /** Pulsa Run en la ventana ya construida y espera a que BASIC muestre su mensaje. */
  static PanelP corre() throws Exception
  {
    PanelP p = panel();
    SwingUtilities.invokeAndWait(() -> p.Run_actionPerformed(null));
    if (!espera(() -> texto(p.laMemoria()).contains("1981"), 15000)) throw new AssertionError("BASIC no arrancó:\n" + texto(p.laMemoria()) + p.laMemoria().leeW(23606));
    return p;
  }

  static PanelP panel()
  {
    for (Frame f : Frame.getFrames())
    {
      PanelP p = busca(f);
      if (p != null) return p;
    }
    throw new AssertionError("sin PanelP");
  }

  private static PanelP busca(Component c)
  {
    if (c instanceof PanelP) return (PanelP) c;
    if (c instanceof Container)
      for (Component h : ((Container) c).getComponents())
      {
        PanelP p = busca(h);
        if (p != null) return p;
      }
    return null;
  }

  static boolean espera(BooleanSupplier condicion, long ms) throws InterruptedException
  {
    long fin = System.currentTimeMillis() + ms;
    while (System.currentTimeMillis() < fin)
    {
      if (condicion.getAsBoolean()) return true;
      Thread.sleep(50);
    }
    return condicion.getAsBoolean();
  }

  static void assertEspera(BooleanSupplier condicion, String mensaje) throws InterruptedException
  {
    if (!espera(condicion, 15000)) throw new AssertionError(mensaje);
  }

  /** Pulsa y suelta cada tecla a través del KeyListener de la ULA, dando tiempo a que BASIC la lea. */
  static void teclea(PanelP p, int... teclas) throws InterruptedException
  {
    for (int t : teclas)
    {
      p.el_ULA().keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0, t, KeyEvent.CHAR_UNDEFINED));
      Thread.sleep(120);
      p.el_ULA().keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, t, KeyEvent.CHAR_UNDEFINED));
      Thread.sleep(120);
    }
  }

  /** La pantalla como texto: cada celda de 8x8 comparada con la fuente de la ROM (CHARS + 8 * código). */
  static String texto(Memoria m)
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
