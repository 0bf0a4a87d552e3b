package JaS;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class ArranqueTest
{
  @Test
  void arrancaBASICyUnaLineaTecleadaEntraEnElPrograma() throws Exception
  {
    PanelP p = Programa.arranca();
    // 10 PRINT 5 y Enter: la línea pasa del área de edición al programa (PROG, 23635)
    Programa.teclea(p, KeyEvent.VK_1, KeyEvent.VK_0, KeyEvent.VK_SPACE, KeyEvent.VK_P, KeyEvent.VK_R,
        KeyEvent.VK_I, KeyEvent.VK_N, KeyEvent.VK_T, KeyEvent.VK_SPACE, KeyEvent.VK_5, KeyEvent.VK_ENTER);
    int prog = p.laMemoria().leeW(23635);
    Programa.assertEspera(() -> p.laMemoria().leeB(prog) == 0 && p.laMemoria().leeB(prog + 1) == 10,
        "la línea 10 no llegó al programa");
    assertEquals(0xF5, p.laMemoria().leeB(prog + 4), "PRINT");
  }
}
