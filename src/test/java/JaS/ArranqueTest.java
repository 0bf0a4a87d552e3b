package JaS;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArranqueTest
{
  @Test
  void arrancaBASICyUnaLineaTecleadaEntraEnElPrograma() throws Exception
  {
    PanelP p = Programa.arranca();
    // 10 PRINT 5 y Enter: la línea pasa del área de edición al programa (PROG, 23635)
    Programa.teclea(p, "10 PRINT 5\n");
    int prog = p.laMemoria().leeW(23635);
    Programa.assertEspera(() -> p.laMemoria().leeB(prog) == 0 && p.laMemoria().leeB(prog + 1) == 10,
        "la línea 10 no llegó al programa");
    assertEquals(0xF5, p.laMemoria().leeB(prog + 4), "PRINT");
  }
}
