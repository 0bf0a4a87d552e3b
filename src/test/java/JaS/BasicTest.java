package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import javax.swing.JFileChooser;
import javax.swing.JTextPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Herramientas → Cargar / Grabar Programa BASIC como texto. */
class BasicTest
{
  static PanelP p;
  @TempDir static File dir;

  static final String LISTADO = String.join("\n",
      "5 REM PRUEBA",
      "10 FOR i=1 TO 3",
      "20 PRINT \"HOLA\";i",
      "30 NEXT i",
      "40 GO SUB 100",
      "50 PRINT 0.5",
      "60 GO TO 200",
      "70 CLEAR 30000",
      "100 PRINT \"SUB\"",
      "110 RETURN",
      "200 STOP", "");

  @BeforeAll
  static void arrancar() throws Exception
  {
    p = arranca();
  }

  /** Elige el fichero en el selector que abre el menú y lo aprueba. */
  static void elige(String menu, File f) throws Exception
  {
    menu(p, menu);
    JFileChooser d = selector();
    enEDT(() -> d.setSelectedFile(f));
    javax.swing.SwingUtilities.invokeLater(d::approveSelection);
  }

  static File fichero(String nombre, String texto) throws Exception
  {
    File f = new File(dir, nombre);
    Files.writeString(f.toPath(), texto);
    return f;
  }

  /** Las líneas del programa en memoria, de PROG a VARS. */
  static byte[] programa()
  {
    int prog = p.laMemoria().leeW(23635), vars = p.laMemoria().leeW(23627);
    byte[] b = new byte[vars - prog];
    for (int i = 0; i < b.length; i++) b[i] = (byte) p.laMemoria().leeB(prog + i);
    return b;
  }

  /** Carga el listado desde el menú y completa la carga como el usuario con esta ROM: LOAD "". */
  static void cargaListado(File f) throws Exception
  {
    elige("Cargar Programa BASIC desde fichero", f);
    assertEspera(() -> p.laMemoria().Cargando(), "el programa no quedó pendiente");
    // El reinicio y las teclas que envía Carga_BASIC se ejecutan en el hilo de eventos
    enEDT(() -> {});
    // Con OpenSE BASIC la J y las comillas que teclea Carga_BASIC quedan como j"" con el cursor
    // tras la j: el usuario borra la j y teclea LOAD delante de las comillas
    Thread.sleep(500);
    acorde(p, java.awt.event.KeyEvent.VK_BACK_SPACE);
    teclea(p, "LOAD \n");
    if (!espera(() -> !p.laMemoria().Cargando(), 15000)) fail("la trampa de carga no tomó el programa:\n" + texto(p.laMemoria()));
  }

  static void limpiaPantalla() throws Exception
  {
    teclea(p, "CLS\n");
    assertEspera(() -> !texto(p.laMemoria()).contains("OK") || texto(p.laMemoria()).contains("0 OK"), "CLS");
  }

  @Test
  void cargarListarEjecutarYGrabarDeNuevo() throws Exception
  {
    cargaListado(fichero("prueba.txt", LISTADO));
    byte[] cargado = programa();
    // Once líneas, la primera la 5; el 0.5 de la línea 50 en forma de coma flotante
    int lineas = 0;
    for (int i = 0; i < cargado.length; i += 4 + ((cargado[i + 2] & 0xFF) | (cargado[i + 3] & 0xFF) << 8)) lineas++;
    assertEquals(11, lineas);
    assertEquals(5, cargado[1]);
    String bytes = new String(cargado, java.nio.charset.StandardCharsets.ISO_8859_1);
    assertTrue(bytes.contains("0.5\u000E\u0080\u0000\u0000\u0000\u0000"), "0.5 como 128,0,0,0,0");

    teclea(p, "LIST\n");
    assertEspera(() -> texto(p.laMemoria()).contains("200 STOP"), "LIST no muestra el programa:\n" + texto(p.laMemoria()));
    assertTrue(texto(p.laMemoria()).contains("5 REM PRUEBA"));
    teclea(p, "RUN\n");
    assertEspera(() -> texto(p.laMemoria()).contains("HOLA3"), "RUN no ejecutó el bucle:\n" + texto(p.laMemoria()));
    String pantalla = texto(p.laMemoria());
    assertTrue(pantalla.contains("HOLA1") && pantalla.contains("SUB") && pantalla.contains("0.5"), pantalla);

    File salida = new File(dir, "Salida");
    elige("Grabar Programa BASIC a fichero", salida);
    File txt = new File(dir, "Salida.txt");
    assertEspera(() -> txt.length() > 0, "no se grabó el listado");
    Thread.sleep(500);
    assertTrue(Files.readString(txt.toPath()).contains("70 CLEAR 30000"), Files.readString(txt.toPath()));
    teclea(p, "NEW\n");
    esperaBASIC(p);
    cargaListado(txt);
    assertArrayEquals(cargado, programa(), "el texto grabado vuelve al mismo programa:\n" + Files.readString(txt.toPath()));
  }

  @Test
  void unListadoConErrorDeSintaxisMuestraElMensajeDelAnalizador() throws Exception
  {
    elige("Cargar Programa BASIC desde fichero", fichero("malo.txt", "10 PRINT (\n20 STOP\n"));
    Error_S aviso = ventana(Error_S.class);
    String mensaje = componente(aviso, JTextPane.class).getText();
    assertTrue(mensaje.startsWith("Encountered") && mensaje.contains("line 1"), mensaje);
    enEDT(() -> boton(aviso, "Aceptar").doClick());
  }
}
