/*
 * Tests the tape menu and the tape manager with tapes built in memory. bloque and cabecera
 * assemble standard TAP blocks, tap() joins a program and a CODE block, and tzx() and zip() wrap
 * those same bytes. Each tape is written to the temporary directory and inserted through the Abrir
 * dialog, then LOAD or SAVE is typed into the running BASIC. Results are read back from memory at
 * PROG and at 0x9000. One emulator, started in @BeforeAll, is shared by every test, so all but one
 * test start with borraPrograma to clear what earlier tests left.
 */
package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import Utilidades.Abrir;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** El menú Cinta y el gestor de cintas, con cintas .tap, .tzx y .zip hechas aquí. */
class CintaTest
{
  /**
   * Shared machine for all tests in the class, so the state left by one test is the starting state
   * of the next.
   */
  static PanelP p;
  @TempDir static File dir;

  /** 10 PRINT 5, ya tokenizado */
  static final int[] PROGRAMA = {0x00, 0x0A, 0x09, 0x00, 0xF5, 0x35, 0x0E, 0x00, 0x00, 0x05, 0x00, 0x00, 0x0D};
  /**
   * Arbitrary bytes for the CODE block; its header loads them at 0x9000, which is where
   * codigoCargado compares them.
   */
  static final int[] CODIGO = {0xDE, 0xAD, 0xBE, 0xEF, 0x42};

  @BeforeAll
  static void arrancar() throws Exception
  {
    p = arranca();
  }

  /** Bloque TAP: longitud de dos bytes (little-endian), marca, datos y XOR de comprobación. */
  static void bloque(ByteArrayOutputStream o, int marca, int[] datos)
  {
    // The stored length counts the flag and the checksum besides the data, so a 17-byte header
    // gives n = 19. The XOR starts from the flag because the checksum covers flag and data.
    int n = datos.length + 2, xor = marca;
    o.write(n & 0xFF); o.write(n >> 8); o.write(marca);
    for (int b : datos) { o.write(b); xor ^= b; }
    o.write(xor);
  }

  static int[] cabecera(int tipo, String nombre, int longitud, int p1, int p2)
  {
    int[] c = new int[17];
    c[0] = tipo;
    // Names shorter than 10 characters are padded with spaces and longer ones are cut, so "PRUEBA"
    // becomes "PRUEBA    " as the tree shows it later.
    for (int i = 0; i < 10; i++) c[1 + i] = i < nombre.length() ? nombre.charAt(i) : ' ';
    // Each 16-bit field is stored low byte first, as the TAP header requires.
    c[11] = longitud & 0xFF; c[12] = longitud >> 8;
    c[13] = p1 & 0xFF; c[14] = p1 >> 8; c[15] = p2 & 0xFF; c[16] = p2 >> 8;
    return c;
  }

  static byte[] tap()
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // Program header: the first parameter 0x8000 is the value the ROM takes as no auto-run line,
    // and the second, equal to the length, leaves no variables area.
    bloque(o, 0, cabecera(0, "PRUEBA", PROGRAMA.length, 0x8000, PROGRAMA.length));
    bloque(o, 0xFF, PROGRAMA);
    // CODE header: type 3, with the first parameter as the load address 0x9000 that codigoCargado
    // checks.
    bloque(o, 0, cabecera(3, "CODIGO", CODIGO.length, 0x9000, 0x8000));
    bloque(o, 0xFF, CODIGO);
    return o.toByteArray();
  }

  static File fichero(String nombre, byte[] datos) throws Exception
  {
    File f = new File(dir, nombre);
    Files.write(f.toPath(), datos);
    return f;
  }

  /** Cinta → Introducir Cinta: elige el fichero y aprueba con las casillas de carga rápida y auto play dadas. */
  static void introduce(File f, boolean rapida, boolean auto) throws Exception
  {
    menu(p, "Introducir Cinta");
    Abrir a = ventana(Abrir.class);
    JFileChooser d = componente(a, JFileChooser.class);
    enEDT(() -> {
      d.setSelectedFile(f);
      ((JCheckBox) boton(a, "Carga r\u00e1pida de cintas")).setSelected(rapida);
      ((JCheckBox) boton(a, "Play autom\u00e1tico")).setSelected(auto);
    });
    enEDT(d::approveSelection);
  }

  static boolean programaCargado()
  {
    // PROG (23635) points at the first program line, so a match means 10 PRINT 5 is the first line
    // in memory.
    int prog = p.laMemoria().leeW(23635);
    for (int i = 0; i < PROGRAMA.length; i++)
      if (p.laMemoria().leeB(prog + i) != PROGRAMA[i]) return false;
    return true;
  }

  static boolean codigoCargado()
  {
    for (int i = 0; i < CODIGO.length; i++)
      if (p.laMemoria().leeB(0x9000 + i) != CODIGO[i]) return false;
    return true;
  }

  @Test
  void cargaRapidaDeUnProgramaYUnBloqueCODE() throws Exception
  {
    borraPrograma();
    introduce(fichero("prueba.tap", tap()), true, false);
    teclea(p, "LOAD \"\"\n");
    assertEspera(CintaTest::programaCargado, "el programa no se cargó:\n" + texto(p.laMemoria()));
    teclea(p, "LOAD \"\" CODE\n");
    assertEspera(CintaTest::codigoCargado, "el bloque CODE no se cargó");
  }

  /** La misma cinta en TZX 1.13 (la última versión que acepta Cinta): cada bloque TAP como bloque estándar (ID 0x10) con 1000 ms de pausa. */
  static byte[] tzx()
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // The TZX signature, the 0x1A marker and version 1.13 fill the 10 bytes that the listing test
    // copies ahead of its extra blocks.
    o.writeBytes("ZXTape!".getBytes());
    o.write(0x1A); o.write(1); o.write(13);
    byte[] t = tap();
    for (int i = 0; i < t.length; )
    {
      // Each TAP block begins with its own length, so n + 2 bytes copy one whole block, length
      // word included, behind the 0x10 ID and the pause.
      int n = (t[i] & 0xFF) | (t[i + 1] & 0xFF) << 8;
      o.write(0x10); o.write(1000 & 0xFF); o.write(1000 >> 8);
      o.write(t, i, n + 2);
      i += n + 2;
    }
    return o.toByteArray();
  }

  static byte[] zip(String nombre, byte[] datos) throws Exception
  {
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(z))
    {
      // A text entry is placed before the tape, so loading has to find the tape among other
      // entries rather than take the first one.
      zip.putNextEntry(new java.util.zip.ZipEntry("LEEME.TXT"));
      zip.write("hola".getBytes());
      zip.putNextEntry(new java.util.zip.ZipEntry(nombre));
      zip.write(datos);
    }
    return z.toByteArray();
  }

  /** NEW: BASIC vuelve a su mensaje de arranque sin programa. */
  static void borraPrograma() throws Exception
  {
    // Clears the 6144 bytes of screen bitmap from 0x4000, so waits that read the screen text do
    // not match output left by earlier tests.
    for (int i = 0; i < 6144; i++) p.laMemoria().pokeB(0x4000 + i, 0, p.el_ULA());
    teclea(p, "NEW\n");
    esperaBASIC(p);
    assertFalse(programaCargado());
    // Zeroes the CODE target so codigoCargado stays false until a later load writes there again.
    for (int i = 0; i < CODIGO.length; i++) p.laMemoria().pokeB(0x9000 + i, 0, p.el_ULA());
  }

  @Test
  void cargaRapidaDesdeUnZipConLaCintaEntera() throws Exception
  {
    borraPrograma();
    introduce(fichero("prueba.zip", zip("PRUEBA.TAP", tap())), true, false);
    teclea(p, "LOAD \"\"\n");
    assertEspera(CintaTest::programaCargado, "el programa no se cargó");
    teclea(p, "LOAD \"\" CODE\n");
    assertEspera(CintaTest::codigoCargado, "el bloque CODE no se cargó");
  }

  @Test
  void tzxDesdeElBloqueElegidoEnElArbol() throws Exception
  {
    borraPrograma();
    menu(p, "Introducir Cinta");
    Abrir a = ventana(Abrir.class);
    JFileChooser d = componente(a, JFileChooser.class);
    File f = fichero("prueba.tzx", tzx());
    enEDT(() -> {
      ((JCheckBox) boton(a, "Ver informaci\u00f3n detallada")).setSelected(true);
      d.setSelectedFile(f);
      ((JCheckBox) boton(a, "Abrir cinta por el bloque seleccionado")).setSelected(true);
      ((JCheckBox) boton(a, "Carga r\u00e1pida de cintas")).setSelected(true);
    });
    // With detailed information on, each block is a node with children, so the rows below row 3
    // have to be collapsed before a row number can name a block.
    javax.swing.JTree arbol = componente(a, javax.swing.JTree.class);
    // Filas: cinta, "ZXTape!", "Versión", bloques 1 a 4; el 3 (fila 5) es la cabecera del CODE
    enEDT(() -> {
      for (int i = 3; i < arbol.getRowCount(); i++) arbol.collapseRow(i);
      arbol.setSelectionRow(5);
    });
    assertEquals("Bloque Velocidad Estandar: Cabecera", arbol.getPathForRow(5).getLastPathComponent().toString());
    enEDT(d::approveSelection);
    // The tape is left at the third block (index 2), so the following LOAD "" CODE reads the CODE
    // header and the program is never loaded.
    assertEquals(2, p.el_ULA().la_Cinta().bloque(), "se pasan los bloques 1 y 2");
    teclea(p, "LOAD \"\" CODE\n");
    assertEspera(CintaTest::codigoCargado, "el bloque CODE no se cargó");
    assertFalse(programaCargado());
  }

  /** SAVE "PRUEBA" y la tecla que pide la ROM para empezar. */
  static void graba() throws Exception
  {
    teclea(p, "SAVE \"PRUEBA\"\n");
    assertEspera(() -> texto(p.laMemoria()).contains("press a key"), "SAVE no pidió la tecla");
    teclea(p, "\n");
    assertEspera(() -> texto(p.laMemoria()).contains("OK"), "SAVE no terminó");
  }

  @Test
  void grabarEnCintaYVolverACargar() throws Exception
  {
    // Empty files are valid tapes to save into.
    File primera = fichero("primera.tap", new byte[0]);
    File segunda = fichero("segunda.tap", new byte[0]);
    borraPrograma();
    teclea(p, "10 PRINT 5\n");
    assertEspera(CintaTest::programaCargado, "no se tecleó el programa");

    introduce(primera, true, false);
    graba();
    assertEspera(() -> primera.length() > 0, "no se grabó en la primera cinta");
    menu(p, "Extraer Cinta");
    assertEspera(() -> !p.el_ULA().la_Cinta().existe(), "la cinta no se extrajo");

    introduce(segunda, true, false);
    graba();
    // 38 bytes is one header block (2 + 19) plus one data block (2 + 13 + flag + checksum = 17),
    // which is what SAVE of the 13-byte program writes.
    assertEspera(() -> segunda.length() >= 19 + 2 + PROGRAMA.length + 4, "no se grabó en la segunda cinta");
    // Saving the same program to two freshly inserted tapes has to give identical files, so
    // nothing from the first tape carries over after Extraer.
    assertArrayEquals(Files.readAllBytes(primera.toPath()), Files.readAllBytes(segunda.toPath()));

    borraPrograma();
    introduce(segunda, true, false);
    teclea(p, "LOAD \"\"\n");
    assertEspera(CintaTest::programaCargado, "lo grabado no se volvió a cargar");
  }

  @Test
  void cargaEnTiempoRealConAutoPlayYSuMensaje() throws Exception
  {
    borraPrograma();
    // Fast loading off and auto play on, so LOAD "" starts the tape itself and reads the signal in
    // real time.
    introduce(fichero("lenta.tap", tap()), false, true);
    teclea(p, "LOAD \"\"\n");
    javax.swing.JLabel mensaje = etiqueta("Playing Bloque");
    assertTrue(mensaje.getText().startsWith("Playing Bloque"));
    // Real-time loading of the whole program can take far longer than the default wait, hence the
    // 40-second limit.
    if (!espera(CintaTest::programaCargado, 40000)) fail("la carga en tiempo real no terminó:\n" + texto(p.laMemoria()));
  }

  /** La etiqueta del panel cuyo texto empieza así, cuando aparece. */
  static javax.swing.JLabel etiqueta(String comienzo) throws InterruptedException
  {
    // The lambda cannot assign to a local variable, so the label it finds is kept in a one-element
    // array.
    javax.swing.JLabel[] hallada = new javax.swing.JLabel[1];
    assertEspera(() -> {
      hallada[0] = etiquetaDe(p, comienzo);
      return hallada[0] != null;
    }, "sin mensaje " + comienzo);
    return hallada[0];
  }

  static javax.swing.JLabel etiquetaDe(java.awt.Container c, String comienzo)
  {
    // Depth-first search that returns the first label whose text starts with the prefix. Labels
    // with null text are skipped, and null means no match anywhere below c.
    for (java.awt.Component h : c.getComponents())
    {
      if (h instanceof javax.swing.JLabel && ((javax.swing.JLabel) h).getText() != null
          && ((javax.swing.JLabel) h).getText().startsWith(comienzo)) return (javax.swing.JLabel) h;
      if (h instanceof java.awt.Container)
      {
        javax.swing.JLabel l = etiquetaDe((java.awt.Container) h, comienzo);
        if (l != null) return l;
      }
    }
    return null;
  }

  @Test
  void reproducirPausaYPararDesdeElMenu() throws Exception
  {
    borraPrograma();
    introduce(fichero("menu.tap", tap()), false, false);
    etiqueta("Pause Bloque");
    menu(p, "Reproducir Cinta");
    assertEspera(() -> p.el_ULA().la_Cinta().playin(), "Reproducir");
    etiqueta("Playing Bloque");
    // La señal de la cinta llega por el bit 6 del puerto 0xFE
    boolean[] visto = new boolean[2];
    assertEspera(() -> {
      // Each sample marks the level it saw: index 0 for bit 6 low, index 1 for bit 6 high. The
      // wait ends only after both levels have appeared while playing.
      visto[(p.el_ULA().in(0xFE) >> 6) & 1] = true;
      return visto[0] && visto[1];
    }, "el bit EAR no cambia");
    menu(p, "Pausa Cinta");
    assertEspera(() -> !p.el_ULA().la_Cinta().playin(), "Pausa");
    etiqueta("Pause Bloque");
    menu(p, "Reproducir Cinta");
    assertEspera(() -> p.el_ULA().la_Cinta().playin(), "Reproducir tras la pausa");
    menu(p, "Parar Cinta");
    assertEspera(() -> !p.el_ULA().la_Cinta().playin(), "Parar");
    menu(p, "Extraer Cinta");
    assertEspera(() -> !p.el_ULA().la_Cinta().existe(), "Extraer");
    // After Extraer the status label disappears rather than staying on its last text.
    assertEspera(() -> etiquetaDe(p, "Pause Bloque") == null, "el mensaje de la cinta sigue");
  }

  /** Los textos de los nodos que cuelgan de "ZXTape!" en el árbol. */
  static java.util.List<String> bloques(javax.swing.JTree arbol)
  {
    // The root's first child is the "ZXTape!" node, whose children are the version and then one
    // node per block.
    javax.swing.tree.TreeNode cinta = ((javax.swing.tree.TreeNode) arbol.getModel().getRoot()).getChildAt(0);
    java.util.List<String> l = new java.util.ArrayList<>();
    for (int i = 0; i < cinta.getChildCount(); i++) l.add(cinta.getChildAt(i).toString());
    return l;
  }

  @Test
  void losBloquesTrasUnaSeleccionYUnSnapshotSeListanEnElSelectorYEnElGestor() throws Exception
  {
    // La cinta de prueba con un bloque de selección (una opción, "SI") y un snapshot de 4 bytes delante
    byte[] t = tzx();
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // The extra blocks go right after the 10-byte TZX header, ahead of the first standard block.
    o.write(t, 0, 10);
    o.writeBytes(new byte[] {0x28, 6, 0, 1, 1, 0, 2, 'S', 'I', 0x40, 0, 4, 0, 0, 1, 2, 3, 4});
    o.write(t, 10, t.length - 10);
    java.util.List<String> detalle = java.util.List.of("Versi\u00f3n:  1.13", "Bloque Seleccion", "Bloque Snapshot",
        "Bloque Velocidad Estandar: Cabecera", "Bloque Velocidad Estandar: Datos",
        "Bloque Velocidad Estandar: Cabecera", "Bloque Velocidad Estandar: Datos");
    for (boolean detallada : new boolean[] {true, false})
    {
      File f = fichero("seleccion" + detallada + ".tzx", o.toByteArray());
      menu(p, "Introducir Cinta");
      Abrir a = ventana(Abrir.class);
      JFileChooser d = componente(a, JFileChooser.class);
      enEDT(() -> {
        ((JCheckBox) boton(a, "Ver informaci\u00f3n detallada")).setSelected(detallada);
        d.setSelectedFile(f);
      });
      // Without detailed information the tree shows only the version and the program header name,
      // not the selection, the snapshot or the later blocks.
      assertEquals(detallada ? detalle : java.util.List.of("Versi\u00f3n:  1.13", "Programa:  \"PRUEBA    \""),
          bloques(componente(a, javax.swing.JTree.class)));
      enEDT(d::cancelSelection);
    }
    // Reuses the file written by the last loop pass (detallada false), so the manager receives the
    // same tape.
    introduce(new File(dir, "seleccionfalse.tzx"), true, false);
    menu(p, "Gesti\u00f3n Cinta");
    Utilidades.Gestion_Cinta g = ventana(Utilidades.Gestion_Cinta.class);
    java.util.List<String> gestor = bloques(componente(g, javax.swing.JTree.class));
    enEDT(() -> boton(g, "Extraer Cinta").doClick());
    // The manager lists all seven children whatever view the chooser used, and from index 1 on
    // they match the detailed list.
    assertEquals(7, gestor.size(), gestor.toString());
    assertEquals(detalle.subList(1, 7), gestor.subList(1, 7));
  }

  @Test
  void gestorDeCintaConUnTZX() throws Exception
  {
    borraPrograma();
    introduce(fichero("gestor.tzx", tzx()), true, false);
    menu(p, "Gesti\u00f3n Cinta");
    Utilidades.Gestion_Cinta g = ventana(Utilidades.Gestion_Cinta.class);
    javax.swing.JTree arbol = componente(g, javax.swing.JTree.class);
    // Filas: cinta, "ZXTape!", "Versión", y los bloques desde la fila 3
    assertEquals(3, arbol.getMinSelectionRow(), "el bloque actual es el primero");
    // El usuario elige el tercer bloque (la cabecera del CODE) bajo "ZXTape!", tras "Versión"
    enEDT(() -> {
      javax.swing.tree.TreeNode cinta = ((javax.swing.tree.TreeNode) arbol.getModel().getRoot()).getChildAt(0);
      // Child 3 of "ZXTape!" is the third block (after the version, block 1 and block 2), which is
      // the CODE header. That is why bloque() is then 2.
      arbol.setSelectionPath(new javax.swing.tree.TreePath(
          ((javax.swing.tree.DefaultMutableTreeNode) cinta.getChildAt(3)).getPath()));
    });
    enEDT(() -> boton(g, "Cambia al bloque seleccionado").doClick());
    assertEquals(2, p.el_ULA().la_Cinta().bloque());
    teclea(p, "LOAD \"\" CODE\n");
    assertEspera(CintaTest::codigoCargado, "el bloque CODE no se cargó");

    menu(p, "Gesti\u00f3n Cinta");
    Utilidades.Gestion_Cinta gestor = ventana(Utilidades.Gestion_Cinta.class);
    enEDT(() -> boton(gestor, "Rebobinar").doClick());
    // Rewinding takes the tape back to block 0. Each button effect is asserted right away because
    // enEDT waits for the click to finish.
    assertEquals(0, p.el_ULA().la_Cinta().bloque());
    enEDT(() -> boton(gestor, "Run").doClick());
    assertTrue(p.el_ULA().la_Cinta().playin());
    enEDT(() -> boton(gestor, "Pause").doClick());
    assertFalse(p.el_ULA().la_Cinta().playin());
    enEDT(() -> boton(gestor, "Run").doClick());
    enEDT(() -> boton(gestor, "Parar").doClick());
    assertFalse(p.el_ULA().la_Cinta().playin());
    enEDT(() -> boton(gestor, "Extraer Cinta").doClick());
    assertFalse(p.el_ULA().la_Cinta().existe());
    // Extracting the tape from the manager also closes the manager's window.
    assertFalse(gestor.isShowing());
  }
}
