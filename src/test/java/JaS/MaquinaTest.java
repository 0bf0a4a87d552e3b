/*
 * Drives the Emulador menu of a running program through Programa's helpers. Each test clicks menu
 * items and buttons, waits for the windows they open, and checks the machine state through PanelP,
 * its memory, its ULA and, by reflection, its Spectrum_2. All tests share one program started once
 * in arrancar, so each test puts things back as it found them: options window closed, scale back
 * at x2, machine running BASIC. Tests that read the screen or poke memory stop the machine first
 * with para, so the emulation thread does not overwrite what they check.
 */
package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import Spectrum.ULA;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.swing.AbstractButton;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Los trabajos del menú Emulador: modelos, opciones, joystick, pantalla y controles. */
class MaquinaTest
{
  /**
   * Panel of the single program instance, set once before any test and reused by every test in the
   * class.
   */
  static PanelP p;

  @BeforeAll
  static void arrancar() throws Exception
  {
    p = arranca();
  }

  /**
   * menu only queues the click on the EDT, so ventana has to poll until the Opciones window is
   * showing.
   */
  static Opciones opciones() throws Exception
  {
    menu(p, "Opciones");
    return ventana(Opciones.class);
  }

  @Test
  void cadaModeloCargaSuROMYSuDuracionDeCuadroYArrancaBASIC() throws Exception
  {
    String[] modelos = {"48 K", "48 +", "Inves", "128 K", "128 +", "128 +2", "+2 español", "+2 francés",
        "Pentagon", "Pentagon español", "48 K modificado"};
    // Expected frame length for each model, matched to modelos by index: entries 0 to 2 and 10 use
    // 69888, entries 3 to 9 use 70908.
    int[] cuadro = {69888, 69888, 69888, 70908, 70908, 70908, 70908, 70908, 70908, 70908, 69888};
    // Walks backwards so the last model chosen is index 0, which leaves the shared machine in the
    // first model for the other tests; the index is also the value modelo() must report.
    for (int i = modelos.length - 1; i >= 0; i--)
    {
      menu(p, "Modelo");
      Modelo m = ventana(Modelo.class);
      clic(boton(m, modelos[i]));
      cierra(m);
      // Waits for the BASIC message on screen before reading the model and frame length.
      esperaBASIC(p);
      assertEquals(i, p.laMemoria().modelo(), modelos[i]);
      assertEquals(cuadro[i], maquina(p).frame, modelos[i]);
    }
  }

  @Test
  void opcionesDeEscalaROMCargaYSonido() throws Exception
  {
    Opciones o = opciones();
    String[] escalas = {"Normal  256 x 192", "x2  512 x 384", "x3  768 x 576", "x4  1024 x 768"};
    // For scale e the image is the screen plus two borders, times e; for example, x3 gives 3 *
    // (PAN_ANCHO + 2 * BORDE).
    for (int e = 1; e <= 4; e++)
    {
      clic(boton(o, escalas[e - 1]));
      assertEquals(e, p.el_ULA().get_escala());
      assertEquals((ULA.PAN_ANCHO + 2 * ULA.BORDE) * e, p.el_ULA().imagen().getWidth(null));
    }
    // Returns to x2, the scale the other tests also restore.
    clic(boton(o, "x2  512 x 384"));

    AbstractButton rom = boton(o, "Escritura ROM");
    clic(rom);
    assertTrue(rom.isSelected());
    assertTrue(p.laMemoria().getPoke());
    // With ROM writing on, a poke to address 0 must stick; with it off, the poke to address 1 must
    // not.
    p.laMemoria().pokeB(0, 0x12, p.el_ULA());
    assertEquals(0x12, p.laMemoria().leeB(0));
    clic(rom);
    assertFalse(p.laMemoria().getPoke());
    p.laMemoria().pokeB(1, 0x34, p.el_ULA());
    assertNotEquals(0x34, p.laMemoria().leeB(1));

    // Each cassette option is toggled twice and compared with the value read first, so the check
    // holds whatever the starting setting is.
    boolean rapida = p.el_ULA().la_Cinta().cargaR();
    clic(boton(o, "Carga rápida"));
    assertEquals(!rapida, p.el_ULA().la_Cinta().cargaR());
    clic(boton(o, "Carga rápida"));
    assertEquals(rapida, p.el_ULA().la_Cinta().cargaR());
    boolean auto = p.el_ULA().la_Cinta().playAuto();
    clic(boton(o, "Auto play"));
    assertEquals(!auto, p.el_ULA().la_Cinta().playAuto());
    clic(boton(o, "Auto play"));
    assertEquals(auto, p.el_ULA().la_Cinta().playAuto());

    // Sin dispositivo de audio: el programa vuelve a OFF, desactiva el volumen y lo dice
    clic(boton(o, "Sonido ON"));
    Error_S aviso = ventana(Error_S.class);
    assertTrue(boton(o, "Sonido OFF").isSelected());
    assertFalse(componente(o, JSlider.class).isEnabled());
    // The notice is accepted on the EDT before Opciones is closed and BASIC is awaited again.
    enEDT(() -> boton(aviso, "Aceptar").doClick());
    cierra(o);
    esperaBASIC(p);
  }

  @Test
  void aEscalaTresSeVeLaPantallaEnteraConLaMaquinaParada() throws Exception
  {
    // Stops the machine first: the ULA must still draw the whole screen, down to the last cell,
    // while stopped.
    para(p);
    // Attribute of row 21, column 31: 0x5800 + 21 * 32 + 31 = 0x5ABF; its old value is kept in atr
    // so it can be restored.
    int dir = 0x5800 + 21 * 32 + 31, atr = p.laMemoria().leeB(dir);
    p.laMemoria().pokeB(dir, 0x10, p.el_ULA());   // papel rojo en la última celda de la fila 21
    Opciones o = opciones();
    clic(boton(o, "x3  768 x 576"));
    cierra(o);
    // Waits for the main frame to be showing again before asking where the screen panel lies on
    // the display.
    ventana(PFrame.class);
    // En la pantalla, el centro de esa celda: borde y 31 (21) celdas de 8 pixels, por 3
    java.awt.Point e = ((java.awt.Component) campo(PanelP.class, p, "panelE")).getLocationOnScreen();
    java.awt.Robot r = new java.awt.Robot();
    // Reads the real display pixel with Robot and drops the alpha byte; a red paper cell must read
    // 0xBF0000.
    java.util.function.IntSupplier color = () -> r.getPixelColor(e.x + (ULA.BORDE + 31 * 8 + 4) * 3, e.y + (ULA.BORDE + 21 * 8 + 4) * 3).getRGB() & 0xFFFFFF;
    // Polls for up to five seconds, since the repaint at the new scale is not immediate.
    if (!espera(() -> color.getAsInt() == 0xBF0000, 5000))
      fail("la celda inferior derecha no se dibujó: " + Integer.toHexString(color.getAsInt()));
    // Restores the attribute and the x2 scale, then Run restarts the machine that para stopped.
    p.laMemoria().pokeB(dir, atr, p.el_ULA());
    o = opciones();
    clic(boton(o, "x2  512 x 384"));
    cierra(o);
    clic(boton(p, "Run"));
  }

  @Test
  void joystickKempstonDesdeElFicheroDelDispositivo(@TempDir File dir) throws Exception
  {
    File js = new File(dir, "js0");
    // Three 8-byte records in the Linux joystick event layout, little-endian: a 32-bit time, a
    // 16-bit value, a type byte (1 button, 2 axis) and a number byte.
    ByteBuffer r = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
    r.putInt(0).putShort((short) 1).put((byte) 1).put((byte) 0);        // botón 0 pulsado
    r.putInt(0).putShort((short) 32767).put((byte) 2).put((byte) 0);    // eje X: derecha
    r.putInt(0).putShort((short) -32767).put((byte) 2).put((byte) 1);   // eje Y: arriba
    try (FileOutputStream f = new FileOutputStream(js)) { f.write(r.array()); }
    // Points the joystick option at the temporary file instead of a real device.
    System.setProperty("jas.joystick", js.getPath());

    Opciones o = opciones();
    clic(boton(o, "Joystick"));
    assertTrue(boton(o, "Joystick").isSelected());
    // Once the window is closed, the Kempston port must read 0x19 (fire 0x10 + up 0x08 + right
    // 0x01). The low five bits of port 0xF7FE must read 0x05, so only keys 2, 4 and 5 (right, up,
    // fire) are at 0.
    cierra(o);
    // Kempston (A5 = 0): fuego, arriba y derecha, leídos cuando la ULA pinta
    assertEspera(() -> p.el_ULA().in(0x1F) == 0x19, "el puerto Kempston no refleja el joystick");
    // Teclas 1 a 5 (puerto 0xF7FE, a 0 la pulsada): izquierda, derecha, abajo, arriba y fuego
    assertEquals(0x05, p.el_ULA().in(0xF7FE) & 0x1F);

    // Turning the option off, pointing the property at a missing file and turning it on again must
    // show the error and leave the box unticked.
    o = opciones();
    clic(boton(o, "Joystick"));
    assertFalse(boton(o, "Joystick").isSelected());
    System.setProperty("jas.joystick", new File(dir, "no_existe").getPath());
    clic(boton(o, "Joystick"));
    Error_S aviso = ventana(Error_S.class);
    assertTrue(componente(aviso, javax.swing.JTextPane.class).getText().startsWith("Joystick no disponible"));
    assertFalse(boton(o, "Joystick").isSelected());
    enEDT(() -> boton(aviso, "Aceptar").doClick());
    cierra(o);
    esperaBASIC(p);
  }

  @Test
  void enLaFaseDeParpadeoSeIntercambianTintaYPapel() throws Exception
  {
    para(p);
    assertTrue(maquina(p).pausa());
    // Original attribute and bitmap byte of the top-left cell, restored at the end.
    int atr = p.laMemoria().leeB(0x5800), pix = p.laMemoria().leeB(0x4000);
    // Celda superior izquierda: tinta 1 sobre papel 0 con FLASH; la mitad izquierda en tinta
    p.laMemoria().pokeB(0x5800, 0x81, p.el_ULA());
    // 0xF0 sets the left four pixels, so the left half shows ink and the right half shows paper.
    p.laMemoria().pokeB(0x4000, 0xF0, p.el_ULA());
    java.util.Set<String> fases = new java.util.HashSet<>();
    for (int fase = 0; fase < 2; fase++)
    {
      // flash() advances the blink phase and paint() redraws with it; two rounds cover both
      // phases.
      p.el_ULA().flash();
      p.el_ULA().paint();
      // Scales the ULA image into a fixed 296x232 buffer, so the sample coordinates do not depend
      // on the current scale.
      java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(296, 232, java.awt.image.BufferedImage.TYPE_INT_RGB);
      img.getGraphics().drawImage(p.el_ULA().imagen(), 0, 0, 296, 232, null);
      fases.add(String.format("%06X/%06X", img.getRGB(ULA.BORDE + 1, ULA.BORDE) & 0xFFFFFF,
          img.getRGB(ULA.BORDE + 6, ULA.BORDE) & 0xFFFFFF));
    }
    // A set is compared, so the order of the phases does not matter. One phase must show ink 1
    // (0x0000BF) on the left and black on the right, and the other must show them swapped.
    assertEquals(java.util.Set.of("0000BF/000000", "000000/0000BF"), fases);
    p.laMemoria().pokeB(0x5800, atr, p.el_ULA());
    p.laMemoria().pokeB(0x4000, pix, p.el_ULA());
    clic(boton(p, "Run"));
    assertFalse(maquina(p).pausa());
  }

  @Test
  void runPauseResetVelocidadYPantallaCompleta() throws Exception
  {
    // Menu clicks are only queued, so the pause state is polled; the try blocks turn a reflection
    // failure into a false result while polling.
    menu(p, "Pause");
    assertEspera(() -> { try { return maquina(p).pausa(); } catch (Exception e) { return false; } }, "Pause");
    menu(p, "Run");
    assertEspera(() -> { try { return !maquina(p).pausa(); } catch (Exception e) { return false; } }, "Run");

    p.laMemoria().pokeB(0x9000, 0x55, p.el_ULA());
    // clic waits on the EDT, so the memory cleared by Reset can be checked at once; the menu Reset
    // below only queues its click and has to be polled.
    clic(boton(p, "Reset"));
    assertEquals(0, p.laMemoria().leeB(0x9000));
    esperaBASIC(p);
    p.laMemoria().pokeB(0x9000, 0x55, p.el_ULA());
    menu(p, "Reset");
    assertEspera(() -> p.laMemoria().leeB(0x9000) == 0, "Reset del menú");
    esperaBASIC(p);

    // Un clic en la barra de velocidad la detiene en "100 %" y otro la reanuda
    JProgressBar barra = componente(p, JProgressBar.class);
    MouseEvent clicBarra = new MouseEvent(barra, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
    enEDT(() -> barra.dispatchEvent(clicBarra));
    // While stopped, the bar is disabled and reads a fixed 100 %.
    assertFalse(barra.isEnabled());
    assertEquals("100 %", barra.getString());
    enEDT(() -> barra.dispatchEvent(clicBarra));
    assertTrue(barra.isEnabled());

    // Alt+Enter abre la pantalla completa y la cierra
    altEnter();
    Frame completa = null;
    // The full-screen frame is found by title among all frames that are showing.
    for (Frame f : Frame.getFrames())
      if ("Pantalla Completa".equals(f.getTitle()) && f.isShowing()) completa = f;
    assertNotNull(completa);
    altEnter();
    // The second Alt+Enter must dispose the full-screen frame, not just hide it.
    assertFalse(completa.isDisplayable());
  }

  /**
   * Feeds the ULA's key listener directly: Alt down, Enter down with Alt held, Enter up, Alt up.
   * All four run as one EDT task, so no other event falls between them.
   */
  static void altEnter() throws Exception
  {
    ULA u = p.el_ULA();
    enEDT(() -> {
      u.keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED));
      u.keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
      u.keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
      u.keyReleased(new KeyEvent(p, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED));
    });
  }
}
