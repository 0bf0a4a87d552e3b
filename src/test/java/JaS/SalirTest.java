/*
 * Checks that both the Salir menu item and closing the main window end the program. A
 * SecurityManager turns each System.exit into a counted exception, so the test JVM survives and
 * the count shows each exit attempt.
 */
package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class SalirTest
{
  @Test
  @SuppressWarnings("removal")
  void salirYElCierreDeLaVentanaTerminanElProgramaTrasFin() throws Exception
  {
    PanelP p = arranca();
    AtomicInteger salidas = new AtomicInteger();
    // Intercepta System.exit para que la JVM de la prueba siga viva
    System.setSecurityManager(new SecurityManager()
    {
      // Grants every other permission so the program keeps working.
      public void checkPermission(Permission perm) {}

      public void checkExit(int estado)
      {
        salidas.incrementAndGet();
        throw new SecurityException("exit " + estado);
      }
    });
    try
    {
      menu(p, "Salir");
      assertEspera(() -> salidas.get() == 1, "Salir no terminó el programa");
      // Salir must also stop the machine.
      assertTrue(maquina(p).pausa(), "fin() no paró la máquina");

      PFrame f = ventana(PFrame.class);
      javax.swing.SwingUtilities.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
      assertEspera(() -> salidas.get() == 2, "el cierre de la ventana no terminó el programa");
    }
    finally
    {
      System.setSecurityManager(null);
    }
  }
}
