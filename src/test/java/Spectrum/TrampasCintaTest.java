package Spectrum;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** La trampa de carga rápida en 0x0556 y la cuenta de bytes de una cinta, también dentro de un .zip. */
class TrampasCintaTest
{
  @TempDir File dir;

  /** Una cabecera TAP de programa: longitud 19, marca 0, 17 bytes y XOR. */
  static byte[] cabeceraTAP()
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.write(19); o.write(0); o.write(0);
    int xor = 0;
    for (int i = 0; i < 17; i++) { o.write(i + 1); xor ^= i + 1; }
    o.write(xor);
    return o.toByteArray();
  }

  /** LD A,0 ; SCF ; LD IX,0x9000 ; LD DE,17 ; CALL 0x0556, con la cinta puesta y carga rápida. */
  z80 llamaALaTrampa(boolean espacio) throws Exception
  {
    File tap = new File(dir, "c.tap");
    Files.write(tap.toPath(), cabeceraTAP());
    z80 cpu = new z80();
    cpu.elULA().la_Cinta().cargaR(true);
    cpu.elULA().la_Cinta().cargar(tap.getPath(), 1);
    if (espacio) cpu.elULA().teclaAbajo(KeyEvent.VK_SPACE);
    int[] codigo = {0x3E, 0x00, 0x37, 0xDD, 0x21, 0x00, 0x90, 0x11, 0x11, 0x00, 0xCD, 0x56, 0x05};
    for (int i = 0; i < codigo.length; i++)
      cpu.laMemoria().pokeB(0x8000 + i, codigo[i], cpu.elULA());
    cpu.PC(0x8000);
    cpu.ejecuta(7 + 4 + 14 + 10 + 17, 1);
    return cpu;
  }

  @Test
  void laCargaRapidaCopiaLaCabeceraYEspacioLaInterrumpe() throws Exception
  {
    z80 cpu = llamaALaTrampa(false);
    assertEquals(0x053F, cpu.PC());
    assertEquals(0x9011, cpu.IX());
    assertEquals(17, cpu.laMemoria().leeB(0x9010));

    cpu = llamaALaTrampa(true);
    assertEquals(0x07E7, cpu.PC(), "BREAK");
    assertEquals(0x9000, cpu.IX());
    assertEquals(0, cpu.laMemoria().leeB(0x9010));
  }

  static byte[] bytes(int... valores)
  {
    byte[] b = new byte[valores.length];
    for (int i = 0; i < b.length; i++) b[i] = (byte) valores[i];
    return b;
  }

  /** Un TZX 1.13: firma, marca de fin y versión, y los bloques dados. */
  File tzx(String nombre, byte[]... bloques) throws Exception
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.writeBytes("ZXTape!".getBytes());
    o.writeBytes(bytes(0x1A, 1, 13));
    for (byte[] b : bloques) o.writeBytes(b);
    File f = new File(dir, nombre);
    Files.write(f.toPath(), o.toByteArray());
    return f;
  }

  @Test
  void laCargaRapidaSaltaEnteroElBloqueQueNoEsElPedido() throws Exception
  {
    // Una cabecera donde se piden datos; en el TZX, además, un fin de bucle y un retorno de secuencia, sin cuerpo
    ByteArrayOutputStream dos = new ByteArrayOutputStream();
    dos.writeBytes(cabeceraTAP());
    dos.writeBytes(cabeceraTAP());
    File tap = new File(dir, "c.tap");
    Files.write(tap.toPath(), dos.toByteArray());
    File[] cintas = {tap, tzx("c.tzx", bytes(0x10, 0, 0), cabeceraTAP(), bytes(0x25, 0x27, 0x10, 0, 0), cabeceraTAP())};
    for (File f : cintas)
    {
      z80 cpu = new z80();
      Cinta c = cpu.elULA().la_Cinta();
      c.cargar(f.getPath(), 1);
      assertEquals(0, cpu.laMemoria().carga_datos(0x9000, 17, cpu.elULA(), 0xFF), f.getName());
      int leidos;
      do leidos = cpu.laMemoria().carga_cabecera(0x9000, cpu.elULA()); while (leidos == 0 && !c.fin());
      assertEquals(17, leidos, f.getName());
      assertEquals(17, cpu.laMemoria().leeB(0x9010), f.getName());
    }
  }

  @Test
  void elSaltoDeUnTZXCuentaDesdeElBloqueSiguienteYConSigno() throws Exception
  {
    byte[] datos = bytes(0x10, 0, 0, 2, 0, 0xFF, 0xFF);   // bloque estándar: su tono guía espera pulsos
    byte[] tono = bytes(0x12, 0x78, 0x08, 0x10, 0x00);
    // +2 salta el texto y sigue con los datos (bloque 3); -1, hacia atrás, sigue con los datos (bloque 2)
    File[] cintas = {tzx("salto2.tzx", bytes(0x23, 2, 0, 0x30, 1, 'A'), datos, tono), tzx("salto-1.tzx", bytes(0x23, 0xFF, 0xFF), datos, tono)};
    int[] bloque = {3, 2};
    for (int i = 0; i < cintas.length; i++)
    {
      Cinta c = new Cinta();
      c.cargar(cintas[i].getPath(), 1);
      c.comienza();
      // Cuando el hilo de la cinta espera en la pausa inicial, tapein la pasa y vuelve cuando espera el pulso siguiente
      Thread hilo = (Thread) JaS.Programa.campo(Cinta.class, c, "play");
      for (int n = 0; n < 200 && hilo.getState() != Thread.State.WAITING; n++) Thread.sleep(20);
      c.tapein(1000 * 69888 / 20, 69888);
      assertEquals(bloque[i], c.bloque(), cintas[i].getName());
      assertEquals("Standard", c.code_bloque(), cintas[i].getName());
      c.stop();
    }
  }

  @Test
  void unaCintaDentroDeUnZipCuentaLosBytesQueFaltan() throws Exception
  {
    byte[] tap = new byte[100];
    for (int i = 0; i < tap.length; i++) tap[i] = (byte) i;
    File zip = new File(dir, "c.zip");
    try (ZipOutputStream z = new ZipOutputStream(new java.io.FileOutputStream(zip)))
    {
      z.putNextEntry(new ZipEntry("C.TAP"));
      z.write(tap);
    }
    Cinta c = new Cinta();
    c.cargar(zip.getPath(), 1);
    assertEquals(100, c.available());
    for (int i = 0; i < 60; i++) assertEquals(i, c.leer());
    assertEquals(40, c.available());
    assertFalse(c.fin());
    c.skip(40);
    assertTrue(c.fin());
  }
}
