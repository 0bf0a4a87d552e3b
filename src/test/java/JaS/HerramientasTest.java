/*
 * Tests the windows of the Tools and Help menus (Debugger, memory access, screen capture, keyboard
 * map, key redefinition, Help and About) on one emulator started in @BeforeAll. Each test opens
 * its window with menu(), locates components with ventana, componente, boton and campo, acts on
 * them on the event thread, and checks the effect through laMemoria, the ULA or Spectrum_2. Later
 * tests type into the main window, so after a window closes devuelto waits until the main frame is
 * enabled again, holds the focus and the machine is out of pause. Tests that change memory or ROM
 * restore it before they end.
 */
package JaS;

import static JaS.Programa.*;
import static org.junit.jupiter.api.Assertions.*;

import Spectrum.Spectrum_2;
import Utilidades.Ayuda;
import Utilidades.Debugger;
import Utilidades.Dialogo;
import Utilidades.Redefine;
import Utilidades.Tecla;
import Utilidades.pokeM;
import Utilidades.teclado;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Las ventanas del menú Herramientas y del menú Ayuda. */
class HerramientasTest
{
  static PanelP p;
  @TempDir static File dir;

  @BeforeAll
  static void arrancar() throws Exception
  {
    p = arranca();
  }

  /** La ventana principal vuelve a estar habilitada, con el foco, y la máquina corriendo. */
  static void devuelto() throws Exception
  {
    // Exceptions during the check count as not ready yet. On timeout the message reports each of
    // the three conditions separately.
    PFrame f = ventana(PFrame.class);
    if (!espera(() -> {
      try { return f.isEnabled() && p.isFocusOwner() && !maquina(p).pausa(); } catch (Exception e) { return false; }
    }, 10000)) fail("la ventana principal no se devolvió: " + f.isEnabled() + " " + p.isFocusOwner() + " " + maquina(p).pausa());
  }

  @Test
  void debuggerDesensamblaPasaCorreYSePara() throws Exception
  {
    para(p);
    Spectrum_2 s = maquina(p);
    // BIT 0,(IX+5) ; SET 1,(IY+3) ; LD A,7 ; DD LD C,C ; NOP ; NOP ; JR -2
    int[] codigo = {0xDD, 0xCB, 0x05, 0x46, 0xFD, 0xCB, 0x03, 0xCE, 0x3E, 0x07, 0xDD, 0x49, 0, 0, 0x18, 0xFE};
    for (int i = 0; i < codigo.length; i++) p.laMemoria().pokeB(0x8000 + i, codigo[i], p.el_ULA());
    s.PC(0x8000);
    // After a short run the machine is stopped again and PC is set back to 0x8000, so the Debugger
    // opens listing the test code from its start.
    clic(boton(p, "Run"));
    para(p);
    s.PC(0x8000);

    menu(p, "Debugger");
    Debugger d = ventana(Debugger.class);
    JTable tabla = componente(d, JTable.class);
    assertEquals(10, tabla.getRowCount());
    assertEquals("BIT 0,(IX+5)", tabla.getValueAt(0, 2));
    assertEquals("SET 1,(IY+3)", tabla.getValueAt(1, 2));
    assertEquals("LD A,7", tabla.getValueAt(2, 2));
    // The DD prefix before LD C,C, which uses no IX, is listed as DESCONOCIDA instead of being
    // folded into a valid instruction.
    assertEquals("DESCONOCIDA", tabla.getValueAt(3, 2), "DD sin IX no es una suma");

    enEDT(() -> boton(d, "Paso").doClick());
    // One step runs the 4-byte BIT 0,(IX+5), moving PC from 0x8000 to 0x8004.
    assertEquals(0x8004, s.PC());
    javax.swing.JTextField num = (javax.swing.JTextField) campo(Debugger.class, d, "Num");
    enEDT(() -> { num.setText(""); num.requestFocus(); });
    assertEspera(num::isFocusOwner, "el campo N no tomó el foco");
    pulsa(KeyEvent.VK_2);
    assertEquals("2", num.getText());
    enEDT(() -> boton(d, "Run").doClick());
    // With N set to 2, Run executes SET 1,(IY+3) (4 bytes) and LD A,7 (2 bytes): 0x8004 + 6 =
    // 0x800A, and register A shows 07.
    assertEquals(0x800A, s.PC());
    assertEquals("07", ((JLabel) campo(Debugger.class, d, "RegA")).getText());

    // Añadir abre el diálogo del breakpoint; Run sin número corre hasta él
    javax.swing.SwingUtilities.invokeLater(() -> boton(d, "Añadir").doClick());
    Dialogo[] dialogo = new Dialogo[1];
    assertEspera(() -> {
      // Scans every open window for a showing Dialogo, since the dialog is not reached through the
      // Debugger's own components.
      for (Window w : Window.getWindows()) if (w instanceof Dialogo && w.isShowing()) dialogo[0] = (Dialogo) w;
      return dialogo[0] != null;
    }, "no se abrió el diálogo del breakpoint");
    enEDT(() -> {
      componente(dialogo[0], javax.swing.JTextField.class).setText("800c");
      boton(dialogo[0], "Añadir").doClick();
      boton(dialogo[0], "Cancelar").doClick();
    });
    java.awt.List breaks = (java.awt.List) campo(Debugger.class, d, "los_breaks");
    // The address entered as "800c" is listed in upper case.
    assertEquals("800C", breaks.getItem(0));
    enEDT(() -> num.setText(""));
    enEDT(() -> boton(d, "Run").doClick());
    // With N empty, Run continues until the breakpoint: from 0x800A the 2-byte DD LD C,C stops it
    // at 0x800C.
    assertEquals(0x800C, s.PC());
    enEDT(() -> { breaks.select(0); boton(d, "Eliminar").doClick(); });
    assertEquals(0, breaks.getItemCount());

    // Run to selected: hasta la fila elegida de la tabla (JR -2 en 0x800E)
    JTable actual = componente(d, JTable.class);
    // The table now starts at 0x800C, so row 2 (after the two NOPs) is the JR at 0x800E.
    enEDT(() -> { actual.setRowSelectionInterval(2, 2); boton(d, "Run to selected >>").doClick(); });
    assertEquals(0x800E, s.PC());
    assertEquals("800E", actual.getValueAt(0, 0).toString().toUpperCase());
    // Junto al final de la memoria el listado es más corto, y la tabla no guarda filas del anterior
    for (int a = 0xFFFC; a <= 0xFFFF; a++) p.laMemoria().pokeB(a, 0, p.el_ULA());
    s.PC(0xFFFC);
    enEDT(() -> boton(d, "Paso").doClick());
    assertEquals(3, actual.getRowCount());
    assertEquals("FFFF", actual.getValueAt(2, 0).toString().toUpperCase());

    enEDT(() -> boton(d, "Salir").doClick());
    assertFalse(d.isDisplayable());
    // El código de prueba queda en un bucle: Reset, con la pantalla borrada, devuelve BASIC a las demás pruebas
    clic(boton(p, "Reset"));
    for (int a = 0x4000; a < 0x5800; a++) p.laMemoria().pokeB(a, 0, p.el_ULA());
    clic(boton(p, "Run"));
    esperaBASIC(p);
    devuelto();
  }

  @Test
  void accesoMemoriaLeeYEscribeConLaROMProtegida() throws Exception
  {
    menu(p, "Acceso Memoria");
    pokeM m = ventana(pokeM.class);
    JSlider barra = componente(m, JSlider.class);
    java.util.List<TextArea> campos = todos(m, TextArea.class);   // dirección, hexadecimal, valor, valor hexadecimal
    p.laMemoria().pokeB(0x9000, 0x21, p.el_ULA());
    enEDT(() -> barra.setValue(0x9000));
    // 0x9000 is 36864 in decimal, and the value 0x21 shows as 33.
    assertEquals("36864", campos.get(0).getText());
    assertEquals("9000", campos.get(1).getText());
    assertEquals("33", campos.get(2).getText());
    enEDT(() -> { campos.get(2).setText("77"); boton(m, "Poke").doClick(); });
    assertEquals(77, p.laMemoria().leeB(0x9000));

    // Address 100 lies in ROM, so with protection on the value field is read-only and a Poke
    // leaves the byte unchanged.
    int rom = p.laMemoria().leeB(100);
    enEDT(() -> barra.setValue(100));
    assertFalse(campos.get(2).isEditable(), "ROM sin escritura");
    enEDT(() -> { campos.get(2).setText(Integer.toString(rom ^ 0xFF)); boton(m, "Poke").doClick(); });
    assertEquals(rom, p.laMemoria().leeB(100));
    clic(boton(m, "Escritura ROM ON"));
    assertTrue(p.laMemoria().getPoke());
    assertTrue(campos.get(2).isEditable());
    enEDT(() -> { campos.get(2).setText(Integer.toString(rom ^ 0xFF)); boton(m, "Poke").doClick(); });
    assertEquals(rom ^ 0xFF, p.laMemoria().leeB(100));
    // The original ROM byte is written back before protection is switched on again, so later tests
    // run on an unchanged ROM.
    enEDT(() -> { campos.get(2).setText(Integer.toString(rom)); boton(m, "Poke").doClick(); });
    clic(boton(m, "Escritura ROM ON"));
    assertFalse(p.laMemoria().getPoke());
    enEDT(() -> boton(m, "Salir").doClick());
    devuelto();
  }

  @Test
  void capturaDePantallaEnGIF() throws Exception
  {
    para(p);
    try
    {
      menu(p, "Capturar Pantalla");
      JFileChooser d = selector();
      enEDT(() -> d.setSelectedFile(new File(dir, "Pantalla")));
      javax.swing.SwingUtilities.invokeLater(d::approveSelection);
      // The name was entered without an extension, and the file appears with .gif added.
      File gif = new File(dir, "Pantalla.gif");
      assertEspera(() -> gif.length() > 0, "no se guardó el GIF");
      // A length above zero can be seen before writing ends, so the test waits a little longer
      // before reading the image.
      Thread.sleep(300);
      // A escala 2 cada pixel de la imagen de la ULA (borde incluido) es un cuadrado de 2x2
      BufferedImage ula = (BufferedImage) campo(Spectrum.ULA.class, null, "imagenBuff");
      BufferedImage leida = ImageIO.read(gif);
      assertEquals(296 * 2, leida.getWidth());
      assertEquals(232 * 2, leida.getHeight());
      for (int y = 0; y < leida.getHeight(); y++)
        for (int x = 0; x < leida.getWidth(); x++)
          assertEquals(ula.getRGB(x / 2, y / 2) & 0xFFFFFF, leida.getRGB(x, y) & 0xFFFFFF, "pixel " + x + "," + y);
    }
    finally
    {
      // The machine is started again even when an assertion fails, so later tests do not find it
      // stopped.
      clic(boton(p, "Run"));
    }
  }

  @Test
  void mapaDeTecladoConLaTeclaBajoElRaton() throws Exception
  {
    menu(p, "Mapa Teclado");
    teclado t = ventana(teclado.class);
    String[] consejo = new String[1];
    for (JLabel l : todos(t, JLabel.class))
      if (l.getX() == 37 && l.getY() == 90) consejo[0] = l.getToolTipText();
    assertEquals(KeyEvent.getKeyText('1'), consejo[0]);
    // En modo K (MODE, 0x5C41, a 0) se ve el teclado normal aunque la variable siguiente, NEWPPC, no sea 0
    int newppc = p.laMemoria().leeB(0x5C42);
    // Only NEWPPC changes while MODE stays 0. The wait requires the map to show its normal
    // keyboard (code 3) anyway, and the old value is put back afterwards.
    p.laMemoria().pokeB(0x5C42, 10, p.el_ULA());
    assertEspera(() -> { try { return (int) campo(teclado.class, t, "code") == 3; } catch (Exception e) { return false; } },
        "no se ve el teclado normal");
    p.laMemoria().pokeB(0x5C42, newppc, p.el_ULA());
    cierra(t);
  }

  @Test
  void redefinirUnaTeclaYVolverAlMapaOriginal() throws Exception
  {
    menu(p, "Redefinir Tecla");
    Redefine r = ventana(Redefine.class);
    assertEspera(r::isFocused, "la ventana de redefinición no tomó el foco");
    JTable tabla = componente(r, JTable.class);
    enEDT(() -> {
      // The table has one row per key code, so row VK_Q is the entry for the Q key.
      tabla.setRowSelectionInterval(KeyEvent.VK_Q, KeyEvent.VK_Q);
      // A synthetic mouse click on the table opens the Tecla window that waits for the new key.
      tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
    });
    Tecla t = ventana(Tecla.class);
    assertEspera(t::isFocused, "la ventana Redefine no tomó el foco");
    pulsa(KeyEvent.VK_A);   // llega por el foco, como la pulsa el usuario
    assertEspera(() -> !t.isDisplayable(), "la ventana Redefine no recibió la tecla");
    assertEquals("A", tabla.getValueAt(KeyEvent.VK_Q, 1));
    enEDT(() -> boton(r, "Aceptar").doClick());
    devuelto();
    // Tecleada en la ventana principal, que recupera el foco, la Q da la A de la máquina en la línea en edición
    pulsa(KeyEvent.VK_Q);
    // The bottom screen row (index 23) holds the line being edited, where the redefined Q must
    // appear as the machine's a.
    assertEspera(() -> texto(p.laMemoria()).split("\n")[23].startsWith("a"), "la Q no dio la A:\n" + texto(p.laMemoria()));
    menu(p, "Redefinir Tecla");
    Redefine otra = ventana(Redefine.class);
    enEDT(() -> boton(otra, "Reset").doClick());
    // Reset puts back the identity mapping, so Q again maps to VK_Q.
    assertEquals(KeyEvent.VK_Q, p.el_ULA().get_redefine(KeyEvent.VK_Q));
    enEDT(() -> boton(otra, "Aceptar").doClick());
    devuelto();
  }

  @Test
  void ayudaSigueLosEnlacesYAcercaDe() throws Exception
  {
    menu(p, "Ayuda");
    Ayuda a = ventana(Ayuda.class);
    JEditorPane pagina = componente(a, JEditorPane.class);
    assertEspera(() -> pagina.getPage() != null && pagina.getText().contains("Cap"), "no se cargó el índice");
    assertTrue(java.net.URLDecoder.decode(pagina.getPage().toString(), "UTF-8").endsWith("/Ayuda_HTML/Índice.class"));
    java.net.URL capitulo = new java.net.URL(pagina.getPage(), "Chapter_10.class");
    enEDT(() -> pagina.fireHyperlinkUpdate(new HyperlinkEvent(pagina, HyperlinkEvent.EventType.ACTIVATED, capitulo)));
    assertEspera(() -> pagina.getPage().toString().endsWith("Chapter_10.class") && pagina.getText().contains("SIN"), "no se siguió el enlace");
    // The index page name has an accented first letter, so its relative URL is written
    // percent-encoded.
    java.net.URL indice = new java.net.URL(pagina.getPage(), "%C3%8Dndice.class");
    enEDT(() -> pagina.fireHyperlinkUpdate(new HyperlinkEvent(pagina, HyperlinkEvent.EventType.ACTIVATED, indice)));
    assertEspera(() -> pagina.getText().contains("Chapter_26"), "no se volvió al índice");
    enEDT(() -> boton(a, "Aceptar").doClick());
    devuelto();

    // Con una palabra clave en la línea en edición (de E_LINE al cursor K_CUR), la ayuda abre su capítulo
    para(p);
    // E_LINE (23641) and K_CUR (23643) are saved so the edited line and the cursor can be restored
    // after the test.
    int linea = p.laMemoria().leeW(23641), cursor = p.laMemoria().leeW(23643);
    int[] antes = {p.laMemoria().leeB(linea), p.laMemoria().leeB(linea + 1)};
    p.laMemoria().pokeB(linea, '5', p.el_ULA());
    p.laMemoria().pokeB(linea + 1, 0xF5, p.el_ULA());   // PRINT
    // The line now holds '5' and the PRINT token, with the cursor placed right after them, which
    // is what Help inspects to pick the chapter.
    p.laMemoria().pokeW(23643, linea + 2, p.el_ULA());
    menu(p, "Ayuda");
    Ayuda b = ventana(Ayuda.class);
    JEditorPane otra = componente(b, JEditorPane.class);
    assertEspera(() -> otra.getPage() != null && otra.getPage().toString().endsWith("Chapter_2.class")
        && otra.getText().contains("PRINT"), "no se abrió el capítulo de PRINT");
    cierra(b);
    p.laMemoria().pokeB(linea, antes[0], p.el_ULA());
    p.laMemoria().pokeB(linea + 1, antes[1], p.el_ULA());
    p.laMemoria().pokeW(23643, cursor, p.el_ULA());
    // The machine was stopped to edit the line safely and is started again before devuelto, which
    // requires it to be running.
    clic(boton(p, "Run"));
    devuelto();

    menu(p, "Acerca de...");
    AcercaDe acerca = ventana(AcercaDe.class);
    cierra(acerca);
    devuelto();
  }
}
