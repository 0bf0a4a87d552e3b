package JaS;

import org.junit.jupiter.api.Test;

class AppletTest
{
  @Test
  void initConstruyeLaVentanaEnSuHiloYArrancaBASIC() throws Exception
  {
    // La parte del navegador: crear el applet y llamar a init()
    new JaSFrame().init();
    Programa.assertEspera(() -> {
      try { return Programa.panel().isShowing(); } catch (AssertionError sinVentana) { return false; }
    }, "init() no mostró la ventana");
    Programa.corre();
  }
}
