/*
 * Builds snapshot files in memory (SNA, .z80 versions 1 to 3, and zip), loads them through the
 * Cargar Snapshot window, and checks the registers, paging and memory of the shared machine.
 * memoria48, cabeceraSNA, cabeceraZ80 and comprime produce the bytes, fichero writes them into the
 * shared temporary folder, and carga picks the file in the chooser and approves it. The machine is
 * started once and stopped in arrancar; any test that runs it stops it again with para, so loaded
 * state can be read. Load errors, the open window's preview, and saving then reloading are checked
 * too.
 */
package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import Spectrum.Memoria;
import Spectrum.Spectrum_2;
import Utilidades.Abrir;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Snapshot → Cargar Snapshot (.sna, .z80, .zip) y Guardar Snapshot, desde los menús. */
class SnapshotTest
{
  static PanelP p;
  @TempDir static File dir;

  @BeforeAll
  static void arrancar() throws Exception
  {
    p = arranca();
    para(p);
  }

  /** 48K de 0x4000 a 0xFFFF: pantalla con dibujo, un bucle en 0x8000 que incrementa (0x9000) y PC en la pila. */
  static int[] memoria48()
  {
    // Index i holds address 0x4000 + i: the first 6144 bytes are the bitmap and the 768 attributes
    // after it are all 0x0E.
    int[] m = new int[49152];
    for (int i = 0; i < 6144; i++) m[i] = (i * 7) & 0xFF;
    for (int i = 6144; i < 6912; i++) m[i] = 0x0E;
    int[] bucle = {0x21, 0x00, 0x90, 0x34, 0x18, 0xFD};
    // The loop starts at index 0x4000, that is, address 0x8000.
    for (int i = 0; i < bucle.length; i++) m[0x4000 + i] = bucle[i];
    // The stack bytes at 0xFEFE hold 0x8000, low byte first. A 48K SNA load with SP 0xFEFE pops
    // them into PC and leaves SP at 0xFF00, the values assertRegistros expects.
    m[0xFEFE - 0x4000] = 0x00;
    m[0xFEFF - 0x4000] = 0x80;
    m[0xF000 - 0x4000] = 0xA5;   // un byte por encima de 0xC000
    return m;
  }

  /** Cabecera SNA: I, HL', DE', BC', AF', HL, DE, BC, IY, IX, IFF2, R, AF, SP, IM, borde. */
  static void cabeceraSNA(ByteArrayOutputStream o, int sp)
  {
    // 27 bytes, register pairs low byte first: AF' is 0x55, 0x44, so AFalt() reads 0x4455; AF is
    // 0x01, 0x9A, so A is 0x9A; IY is 0x1234 and IX 0x5678; SP comes next, then IM 1 and border 2.
    int[] c = {0x3F, 0x11, 0x11, 0x22, 0x22, 0x33, 0x33, 0x55, 0x44, 0x66, 0x55, 0x77, 0x66, 0x88, 0x77,
        0x34, 0x12, 0x78, 0x56, 0, 0, 0x01, 0x9A, sp & 0xFF, sp >> 8, 1, 2};
    for (int b : c) o.write(b);
  }

  static File fichero(String nombre, byte[] datos) throws Exception
  {
    File f = new File(dir, nombre);
    Files.write(f.toPath(), datos);
    return f;
  }

  static File sna48() throws Exception
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    cabeceraSNA(o, 0xFEFE);
    for (int b : memoria48()) o.write(b);
    return fichero("juego.sna", o.toByteArray());
  }

  static Abrir abrir() throws Exception
  {
    menu(p, "Cargar Snapshot");
    // menu only queues the click, so wait for the window to show.
    return ventana(Abrir.class);
  }

  static void carga(File f) throws Exception
  {
    JFileChooser d = componente(abrir(), JFileChooser.class);
    enEDT(() -> d.setSelectedFile(f));
    // Approving on the EDT triggers the load of the selected file.
    enEDT(d::approveSelection);
  }

  static void assertMemoria48(int[] m)
  {
    // Compares every byte and reports the first address that differs.
    for (int i = 0; i < m.length; i++)
      if (p.laMemoria().leeB(0x4000 + i) != m[i])
        fail(String.format("memoria %04X: %02X en vez de %02X", 0x4000 + i, p.laMemoria().leeB(0x4000 + i), m[i]));
  }

  @Test
  void sna48MuestraSuPantallaYSigueCorriendo() throws Exception
  {
    carga(sna48());
    assertRegistros();
    Spectrum_2 s = maquina(p);
    assertEquals(0x3F, s.I());
    assertEquals(1, s.IM());
    assertEquals(0x4455, s.AFalt());
    // A frame of 69888 shows that the 48K model was chosen for this file.
    assertEquals(69888, s.frame);
    assertMemoria48(memoria48());
    // Runs the loaded program and watches the counter at 0x9000 change, then stops again for the
    // next test.
    clic(boton(p, "Run"));
    int antes = p.laMemoria().leeB(0x9000);
    assertEspera(() -> p.laMemoria().leeB(0x9000) != antes, "el programa del snapshot no corre");
    para(p);
  }

  @Test
  void sna128LeeCadaBancoYLaPaginacion() throws Exception
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    cabeceraSNA(o, 0xFF00);
    int[] orden = {5, 2, 3};   // 0x4000, 0x8000 y el banco 3 paginado en 0xC000
    for (int b : orden) for (int i = 0; i < 16384; i++) o.write(0x10 + b);
    o.write(0x80); o.write(0x00);   // PC, byte alto primero, como lo escribe guardarSNAP
    // A 0x7FFD value of 3 pages bank 3 at 0xC000; the byte after it is left at 0.
    o.write(0x03); o.write(0);
    // The remaining banks, skipping the three already written, each filled with 0x10 plus its
    // number.
    for (int b : new int[] {0, 1, 4, 6, 7}) for (int i = 0; i < 16384; i++) o.write(0x10 + b);
    carga(fichero("juego128.sna", o.toByteArray()));
    Spectrum_2 s = maquina(p);
    assertEquals(70908, s.frame);
    assertEquals(0x8000, s.PC());
    assertEquals(Memoria.RAM3, p.laMemoria().mapeado());
    // Reading offset 100 of every bank through leeULA checks that each bank got its own fill; for
    // example, bank 6 holds 0x16.
    for (int b = 0; b < 8; b++)
      assertEquals(0x10 + b, p.laMemoria().leeULA(Memoria.RAM0 + b, 100), "banco " + b);
  }

  /** Comprime como los .z80: ED ED n b para las repeticiones, y tras un ED suelto un byte literal. */
  static void comprime(int[] m, int desde, int hasta, ByteArrayOutputStream o)
  {
    for (int i = desde; i < hasta; )
    {
      // Counts the run of equal bytes starting at i, capped at 255 so the count fits in one byte.
      int n = 1;
      while (i + n < hasta && n < 255 && m[i + n] == m[i]) n++;
      // Runs of five or more, or of two or more 0xED, become ED ED n b; for example, six 0x07
      // bytes give ED ED 06 07.
      if (n >= 5 || (m[i] == 0xED && n >= 2))
      {
        o.write(0xED); o.write(0xED); o.write(n); o.write(m[i]);
        i += n;
      }
      else
      {
        o.write(m[i++]);
        // After a lone 0xED, the next byte is copied as is, even if it starts a run, so an ED ED
        // pair never appears by accident.
        if (m[i - 1] == 0xED && i < hasta) o.write(m[i++]);
      }
    }
  }

  /** Cabecera de 30 bytes de un .z80 con el PC dado (0 en las versiones 2 y 3). */
  static void cabeceraZ80(ByteArrayOutputStream o, int pc, boolean comprimido)
  {
    int[] c = {0x9A, 0x01, 0x33, 0x22, 0x55, 0x44, pc & 0xFF, pc >> 8, 0x00, 0xFF, 0x3F, 0x05,
        (2 << 1) | (comprimido ? 0x20 : 0), 0x77, 0x66, 0x11, 0x11, 0x22, 0x22, 0x33, 0x33, 0x44, 0x55,
        0x34, 0x12, 0x78, 0x56, 0, 0, 1};
    for (int b : c) o.write(b);
  }

  static byte[] z80v1(boolean comprimido)
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // A non-zero PC marks version 1, so the 48K of memory follows the header directly.
    cabeceraZ80(o, 0x8000, comprimido);
    int[] m = memoria48();
    if (comprimido)
    {
      comprime(m, 0, m.length, o);
      // Compressed version 1 data ends with the marker 00 ED ED 00.
      o.write(0); o.write(0xED); o.write(0xED); o.write(0);
    }
    else for (int b : m) o.write(b);
    return o.toByteArray();
  }

  /** Versión 2 (cabecera extra de 23 bytes) o 3 (54), con el modelo, el valor de 0x7FFD y sus páginas. */
  static byte[] z80v2v3(int longitud, int hardware, boolean es128)
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    // A PC of 0 in the main header tells the loader that an extra header follows.
    cabeceraZ80(o, 0, true);
    o.write(longitud); o.write(0);
    int[] extra = new int[longitud];
    // Extra header: PC 0x8000, low byte first, then the hardware byte and the 0x7FFD value; the
    // rest stays 0.
    extra[0] = 0x00; extra[1] = 0x80; extra[2] = hardware; extra[3] = es128 ? 0x13 : 0;
    for (int b : extra) o.write(b);
    int[] m = memoria48();
    // Each pair is a page number plus either an offset into memoria48 or -1, meaning a bank filled
    // with 0x20 plus the page number. For 48K, pages 4, 5 and 8 take 0x8000, 0xC000 and 0x4000.
    // For 128K, page 5 holds 0x8000 and page 8 the screen, while page 6 (bank 3) reads 0x26 and
    // page 10 (bank 7) reads 0x2A.
    int[][] paginas = es128 ? new int[][] {{3, -1}, {4, -1}, {5, 0x4000}, {6, -1}, {7, -1}, {8, 0}, {9, -1}, {10, -1}}
        : new int[][] {{4, 0x4000}, {5, 0x8000}, {8, 0}};
    for (int[] pg : paginas)
    {
      int[] bloque = new int[16384];
      for (int i = 0; i < 16384; i++) bloque[i] = pg[1] >= 0 ? m[pg[1] + i] : 0x20 + pg[0];
      ByteArrayOutputStream c = new ByteArrayOutputStream();
      comprime(bloque, 0, 16384, c);
      // Each block has its compressed length, low byte first, then the page number, then the data.
      o.write(c.size() & 0xFF); o.write(c.size() >> 8); o.write(pg[0]);
      o.writeBytes(c.toByteArray());
    }
    return o.toByteArray();
  }

  /** Los registros que las cabeceras de prueba, SNA y .z80, ponen igual. */
  static void assertRegistros() throws Exception
  {
    Spectrum_2 s = maquina(p);
    // Values set identically by both test headers: PC 0x8000, SP 0xFF00 (after the SNA pop), A
    // 0x9A, IY and IX.
    assertEquals(0x8000, s.PC());
    assertEquals(0xFF00, s.SP());
    assertEquals(0x9A, s.A());
    assertEquals(0x1234, s.IY());
    assertEquals(0x5678, s.IX());
  }

  @Test
  void z80Version1SinComprimirYComprimido() throws Exception
  {
    for (boolean comprimido : new boolean[] {false, true})
    {
      carga(fichero(comprimido ? "c.z80" : "u.z80", z80v1(comprimido)));
      assertRegistros();
      assertEquals(0x0E, p.laMemoria().leeB(0x5800));
      // 0xF000 lies above 0xC000, so reading it back proves the whole 48K was loaded.
      assertEquals(0xA5, p.laMemoria().leeB(0xF000), "los 48K enteros, comprimido=" + comprimido);
    }
  }

  @Test
  void z80Versiones2y3De48Ky128K() throws Exception
  {
    // Each row gives the extra header length (23 for version 2, 54 for version 3), the hardware
    // byte, and 1 for a 128K case.
    int[][] casos = {{23, 0, 0}, {23, 3, 1}, {54, 0, 0}, {54, 4, 1}};
    for (int[] c : casos)
    {
      boolean es128 = c[2] == 1;
      carga(fichero("v" + c[0] + "_" + c[1] + ".z80", z80v2v3(c[0], c[1], es128)));
      assertRegistros();
      assertEquals(0x0E, p.laMemoria().leeB(0x5800));
      // 0x8003 holds a byte of the loop placed at 0x8000.
      assertEquals(0x34, p.laMemoria().leeB(0x8003));
      assertEquals(es128 ? 70908 : 69888, maquina(p).frame);
      if (es128)
      {
        // 0x7FFD = 0x13: banco 3 en 0xC000 y ROM 1 en 0x0000
        assertEquals(Memoria.RAM3, p.laMemoria().mapeado());
        // Bank 3 is filled from page 6, so 0xC000 reads 0x26.
        assertEquals(0x20 + 6, p.laMemoria().leeB(0xC000));
        assertEquals(0x20 + 10, p.laMemoria().leeULA(Memoria.RAM7, 0));
      }
      else assertEquals(0xA5, p.laMemoria().leeB(0xF000));
    }
  }

  @Test
  void zipConUnSnapshotDentro() throws Exception
  {
    ByteArrayOutputStream z = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(z))
    {
      // A non-snapshot entry comes first, so the loader has to look past it to JUEGO.Z80.
      zip.putNextEntry(new ZipEntry("LEEME.TXT"));
      zip.write("hola".getBytes());
      zip.putNextEntry(new ZipEntry("JUEGO.Z80"));
      zip.write(z80v1(true));
    }
    carga(fichero("juego.zip", z.toByteArray()));
    assertRegistros();
    assertEquals(0xA5, p.laMemoria().leeB(0xF000));
  }

  @Test
  void ficherosIlegiblesTerminanEnElMensajeDeError() throws Exception
  {
    // Three bytes are not a valid zip, so loading fails with the generic load message.
    carga(fichero("roto.zip", new byte[] {1, 2, 3}));
    Error_S aviso = ventana(Error_S.class);
    assertEquals("Ocurrió un error durante la carga.", componente(aviso, JTextPane.class).getText());
    enEDT(() -> boton(aviso, "Aceptar").doClick());

    ByteArrayOutputStream z = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(z))
    {
      zip.putNextEntry(new ZipEntry("LEEME.TXT"));
      zip.write("hola".getBytes());
    }
    carga(fichero("vacio.zip", z.toByteArray()));
    Error_S aviso2 = ventana(Error_S.class);
    assertEquals("El fichero \".zip\" no contiene ningún snapshot.", componente(aviso2, JTextPane.class).getText());
    enEDT(() -> boton(aviso2, "Aceptar").doClick());
  }

  @Test
  void laVistaPreviaDibujaLaPantallaDelFichero() throws Exception
  {
    Abrir a = abrir();
    JFileChooser d = componente(a, JFileChooser.class);
    File f = sna48();
    enEDT(() -> d.setSelectedFile(f));
    // The preview image the window draws for the selected file, read by reflection.
    BufferedImage img = (BufferedImage) campo(Abrir.class, a, "imagenBuff");
    // Atributo 0x0E: tinta 6 (0xBFBF00) sobre papel 1 (0x0000BF); primer byte 0x00, segundo 0x07
    assertEquals(0x0000BF, img.getRGB(0, 0) & 0xFFFFFF);
    // Bitmap byte 0 is 0 * 7 = 0, all paper; byte 1 is 7, so its last pixel, x = 15, is ink.
    assertEquals(0xBFBF00, img.getRGB(15, 0) & 0xFFFFFF);
    // Un .z80 de versión 2 cortado antes de la página 8, la de la pantalla: la ventana sigue respondiendo
    File cortado = fichero("cortado.z80", java.util.Arrays.copyOf(z80v2v3(23, 0, false), 30 + 2 + 23 + 3 + 10));
    // Keeps 30 + 2 + 23 + 3 + 10 bytes: both headers, one block header and ten data bytes of the
    // first page. Running the selection through a FutureTask turns a hang into a timeout after 10
    // seconds instead of blocking the test.
    java.util.concurrent.FutureTask<Void> elige = new java.util.concurrent.FutureTask<>(() -> d.setSelectedFile(cortado), null);
    javax.swing.SwingUtilities.invokeLater(elige);
    elige.get(10, java.util.concurrent.TimeUnit.SECONDS);
    // Closes the open window without loading anything.
    enEDT(d::cancelSelection);
  }

  @Test
  void guardarYVolverACargarDaElMismoEstado() throws Exception
  {
    carga(sna48());
    clic(boton(p, "Run"));
    // Lets the program run for a while, so the saved state differs from the one just loaded.
    Thread.sleep(300);
    para(p);
    Spectrum_2 s = maquina(p);
    int pc = s.PC(), sp = s.SP(), a = s.A(), ix = s.IX(), contador = p.laMemoria().leeB(0x9000);

    File carpeta = new File(dir, "Guardadas");
    carpeta.mkdir();
    menu(p, "Guardar Snapshot");
    JFileChooser d = selector();
    enEDT(() -> d.setSelectedFile(new File(carpeta, "Partida")));
    enEDT(d::approveSelection);
    // The chooser was given just Partida; the saved file carries the .sna extension.
    File guardado = new File(carpeta, "Partida.sna");
    assertEspera(guardado::exists, "no se guardó Partida.sna");
    // Saving must leave the machine's registers as they were.
    assertEquals(sp, s.SP(), "la máquina sigue con su SP");
    assertEquals(pc, s.PC());

    // Reset clears 0x9000, so the reload below is what must bring the counter back.
    clic(boton(p, "Reset"));
    assertEquals(0, p.laMemoria().leeB(0x9000));
    carga(guardado);
    assertEquals(pc, s.PC());
    assertEquals(sp, s.SP());
    assertEquals(a, s.A());
    assertEquals(ix, s.IX());
    assertEquals(contador, p.laMemoria().leeB(0x9000));

    // En una carpeta que no existe no se puede guardar, y el programa lo dice
    menu(p, "Guardar Snapshot");
    JFileChooser otro = selector();
    enEDT(() -> otro.setSelectedFile(new File(new File(dir, "NoExiste"), "Partida")));
    enEDT(otro::approveSelection);
    // A folder that does not exist makes the save fail with its own message.
    Error_S aviso = ventana(Error_S.class);
    assertEquals("Ocurrió un error y no se pudo guardar el snapshot.", componente(aviso, JTextPane.class).getText());
    enEDT(() -> boton(aviso, "Aceptar").doClick());
  }
}
