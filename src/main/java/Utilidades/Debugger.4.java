package Utilidades;

import JaS.Error_S;
import JaS.PanelP;

import Spectrum.z80;

import java.awt.Color;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Debugger window for a z80: registers with their alternates, flags, interrupt state, top of
 * stack, ULA ports and a breakpoint list. papa supplies the memory, the ULA and the step and run
 * actions.
 */
public class Debugger extends Frame{

  
  private JTextField Num = new JTextField();
  private JTextField IM = new JTextField();
  private JTextField IF1 = new JTextField();
  private JTextField IF2 = new JTextField();
  private JTextField TE = new JTextField();

  private JLabel RegA = new JLabel();
  private JLabel RegAalt = new JLabel();
  private JLabel RegB = new JLabel();
  private JLabel RegBalt = new JLabel();
  private JLabel RegC = new JLabel();
  private JLabel RegCalt = new JLabel();
  private JLabel RegD = new JLabel();
  private JLabel RegDalt = new JLabel();
  private JLabel RegE = new JLabel();
  private JLabel RegEalt = new JLabel();
  private JLabel RegH = new JLabel();
  private JLabel RegHalt = new JLabel();
  private JLabel RegL = new JLabel();
  private JLabel RegLalt = new JLabel();
  private JLabel RegI = new JLabel();
  private JLabel RegR = new JLabel();
  private JLabel RegIR = new JLabel();
  private JLabel RegIX = new JLabel();
  private JLabel RegIY = new JLabel();
  private JLabel RegSP = new JLabel();
  private JLabel RegPC = new JLabel();
    
  private JLabel F_S = new JLabel();
  private JLabel F_Salt = new JLabel();
  private JLabel F_Z = new JLabel();
  private JLabel F_Zalt = new JLabel();
  private JLabel F_H = new JLabel();
  private JLabel F_Halt = new JLabel();
  private JLabel F_P = new JLabel();
  private JLabel F_Palt = new JLabel();
  private JLabel F_N = new JLabel();
  private JLabel F_Nalt = new JLabel();
  private JLabel F_C = new JLabel();
  private JLabel F_Calt = new JLabel();


  private JScrollPane SPila = new JScrollPane();
  private JTable la_Tabla;

  private JTextField puertoFE = new JTextField();
  private JTextField puerto7F = new JTextField();
  private JTextField puerto1F = new JTextField();
  /**
   * Single zero used to build the hex padding throughout paso.
   */
  private String cero = "0";
  private List la_Pila = new List();
  private List los_breaks = new List();
  private PanelP papa;
  
  private void Paso_actionPerformed(ActionEvent e) {
    papa.paso();
  }

  /**
   * Refreshes every register, flag, interrupt and port field from cpu. A field that differs from
   * what it showed before turns red and takes the new text. One that is unchanged turns black, so
   * red always marks what the last step changed.
   */
  public void paso(z80 cpu)
  {
    String punto = "";
    //Registros generales
    String a = "" , aalt = "" , b = "" , balt = "" , c = "" , calt = "" ,
           d = "" , dalt = "" , e = "" , ealt = "" , h = "" , halt = "" ,
           l = "" , lalt = "" , i = "" , r = "" , ir = "" ;

    // Values below 16 get a leading "0" so every 8-bit register shows two hex digits, which keeps
    // the text comparison with the label consistent.
    if (cpu.A() < 16)
      a = cero.concat(Integer.toHexString(cpu.A()));
    else
      a = Integer.toHexString(cpu.A());
    a = a.toUpperCase();
    if (a.equals(RegA.getText()))
      RegA.setForeground(Color.black);
    else
    {
      RegA.setForeground(Color.red);
      RegA.setText(a);
    }

    // The alternate register pairs come back as 16-bit values. The high byte holds A', B', D' or
    // H' and the low byte holds C', E' or L'. Each byte is padded to two hex digits, for example
    // 0x0A becomes "0A".
    if((cpu.AFalt() >> 8) < 16)
      aalt = cero.concat(Integer.toHexString(( cpu.AFalt()>>8 )));
    else
      aalt = Integer.toHexString((cpu.AFalt()>>8));
    aalt = aalt.toUpperCase();
    if (aalt.equals(RegAalt.getText()))
      RegAalt.setForeground(Color.black);
    else
    {
      RegAalt.setForeground(Color.red);
      RegAalt.setText(aalt);
    }

    if (cpu.B() < 16)
      b = cero.concat(Integer.toHexString(cpu.B()));
    else
      b = Integer.toHexString(cpu.B());
    b = b.toUpperCase();
    if (b.equals(RegB.getText()))
      RegB.setForeground(Color.black);
    else
    {
      RegB.setForeground(Color.red);
      RegB.setText(b);
    }

    if ((cpu.BCalt() >> 8) < 16)
      balt = cero.concat(Integer.toHexString(cpu.BCalt()>>8));
    else
      balt = Integer.toHexString(cpu.BCalt()>>8);
    balt = balt.toUpperCase();
    if (balt.equals(RegBalt.getText()))
      RegBalt.setForeground(Color.black);
    else
    {
      RegBalt.setForeground(Color.red);
      RegBalt.setText(balt);
    }

    if (cpu.C() < 16)
      c = cero.concat(Integer.toHexString(cpu.C()));
    else
      c = Integer.toHexString(cpu.C());
    c = c.toUpperCase();
    if (c.equals(RegC.getText()))
      RegC.setForeground(Color.black);
    else
    {
      RegC.setForeground(Color.red);
      RegC.setText(c);
    }

    if ((cpu.BCalt() & 0xFF) < 16)
      calt = cero.concat(Integer.toHexString(cpu.BCalt() & 0xFF));
    else
      calt = Integer.toHexString(cpu.BCalt() & 0xFF);
    calt = calt.toUpperCase();
    if (calt.equals(RegCalt.getText()))
      RegCalt.setForeground(Color.black);
    else
    {
      RegCalt.setForeground(Color.red);
      RegCalt.setText(calt);
    }

    if (cpu.D() < 16)
      d = cero.concat(Integer.toHexString(cpu.D()));
    else
      d = Integer.toHexString(cpu.D());
    d = d.toUpperCase();
    if (d.equals(RegD.getText()))
      RegD.setForeground(Color.black);
    else
    {
      RegD.setForeground(Color.red);
      RegD.setText(d);
    }

    if ((cpu.DEalt() >> 8) < 16)
      dalt = cero.concat(Integer.toHexString(cpu.DEalt()>>8));
    else
      dalt = Integer.toHexString(cpu.DEalt()>>8);
    dalt = dalt.toUpperCase();
    if (dalt.equals(RegDalt.getText()))
      RegDalt.setForeground(Color.black);
    else
    {
      RegDalt.setForeground(Color.red);
      RegDalt.setText(dalt);
    }

    if (cpu.E() < 16)
      e = cero.concat(Integer.toHexString(cpu.E()));
    else
      e = Integer.toHexString(cpu.E());
    e = e.toUpperCase();
    if (e.equals(RegE.getText()))
      RegE.setForeground(Color.black);
    else
    {
      RegE.setForeground(Color.red);
      RegE.setText(e);
    }

    if ((cpu.DEalt()&(0xFF)) < 16)
      ealt = cero.concat(Integer.toHexString(cpu.DEalt()& 0xFF));
    else
      ealt = Integer.toHexString(cpu.DEalt()&0xFF);
    ealt = ealt.toUpperCase();
    if (ealt.equals(RegEalt.getText()))
      RegEalt.setForeground(Color.black);
    else
    {
      RegEalt.setForeground(Color.red);
      RegEalt.setText(ealt);
    }

    if (cpu.H() < 16)
      h = cero.concat(Integer.toHexString(cpu.H()));
    else
      h = Integer.toHexString(cpu.H());
    h = h.toUpperCase();
    if (h.equals(RegH.getText()))
      RegH.setForeground(Color.black);
    else
    {
      RegH.setForeground(Color.red);
      RegH.setText(h);
    }

    if ((cpu.HLalt() >> 8) < 16)
    halt = cero.concat(Integer.toHexString(cpu.HLalt() >> 8));
      else
      halt = Integer.toHexString(cpu.HLalt() >> 8);
    halt = halt.toUpperCase();
    if (halt.equals(RegHalt.getText()))
      RegHalt.setForeground(Color.black);
    else
    {
      RegHalt.setForeground(Color.red);
      RegHalt.setText(halt);
    }
    if (cpu.L() < 16)
      l = cero.concat(Integer.toHexString(cpu.L()));
    else
      l = Integer.toHexString(cpu.L());
      l = l.toUpperCase();
    if (l.equals(RegL.getText()))
      RegL.setForeground(Color.black);
    else
    {
      RegL.setForeground(Color.red);
      RegL.setText(l);
    }

    if ((cpu.HLalt() & 0xFF) < 16)
      lalt = cero.concat(Integer.toHexString(cpu.HLalt() & 0xFF));
    else
      lalt = Integer.toHexString(cpu.HLalt() & 0xFF);
    lalt = lalt.toUpperCase();
    if (lalt.equals(RegLalt.getText()))
      RegLalt.setForeground(Color.black);
    else
    {
      RegLalt.setForeground(Color.red);
      RegLalt.setText(lalt);
    }

    if (cpu.I() < 16)
      i = cero.concat(Integer.toHexString(cpu.I()));
    else
      i = Integer.toHexString(cpu.I());
    i = i.toUpperCase();
    if (i.equals(RegI.getText()))
      RegI.setForeground(Color.black);
    else
    {
      RegI.setForeground(Color.red);
      RegI.setText(i);
    }

    if (cpu.R() < 16)
      r = cero.concat(Integer.toHexString(cpu.R()));
    else
      r = Integer.toHexString(cpu.R());
    r = r.toUpperCase();
    if (r.equals(RegR.getText()))
      RegR.setForeground(Color.black);
    else
    {
      RegR.setForeground(Color.red);
      RegR.setText(r);
    }

    if (cpu.code() < 16)
      ir = cero.concat(Integer.toHexString(cpu.code()));
    else
      ir = Integer.toHexString(cpu.code());
    ir = ir.toUpperCase();
    if (ir.equals(RegIR.getText()))
      RegIR.setForeground(Color.black);
    else
    {
      RegIR.setForeground(Color.red);
      RegIR.setText(ir);
    }

    String indexx = "";
    // 16-bit values are padded to four hex digits: below 0x1000 one zero is added, below 0x100
    // two, and below 0x10 three. For example, 0x5C becomes "005C".
    if (cpu.IX() < 0x1000)
    {
      punto = cero;
      if (cpu.IX() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.IX() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.IX()));
    }
    else
      indexx = Integer.toHexString(cpu.IX());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegIX.getText()))
      RegIX.setForeground(Color.black);
    else
    {
      RegIX.setForeground(Color.red);
      RegIX.setText(indexx);
    }

    punto = "";
    indexx = "";
    if (cpu.IY() < 0x1000)
    {
      punto = cero;
      if (cpu.IY() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.IY() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.IY()));
    }
    else
      indexx = Integer.toHexString(cpu.IY());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegIY.getText()))
      RegIY.setForeground(Color.black);
    else
    {
      RegIY.setForeground(Color.red);
      RegIY.setText(indexx);
    }

    punto = "";
    indexx = "";
    if (cpu.SP() < 0x1000)
    {
      punto = cero;
      if (cpu.SP() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.SP() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.SP()));
    }
    else
      indexx = Integer.toHexString(cpu.SP());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegSP.getText()))
      RegSP.setForeground(Color.black);
    else
    {
      RegSP.setForeground(Color.red);
      RegSP.setText(indexx);
    }
    // Show at most the top 6 words of the stack
    int offset = 65536 - cpu.SP();
    if (cpu.SP() == 0)
      offset = 0;

    if (offset > 12)
      offset = 12;
    // A fresh List is built on every refresh, so entries from an earlier step never carry over.
    la_Pila = new List();
    // Each entry reads the 16-bit word at SP+pos and pads it to four hex digits. Because pos <
    // 65536-SP, the address never passes 0xFFFF.
    for (int pos = 0; pos < offset ; pos+= 2)
    {
      String slot = "DIR:  ";
      slot = slot.concat(Integer.toHexString(cpu.SP() + pos).toUpperCase());
      slot = slot.concat("    DATA:  ");
      if (papa.laMemoria().leeW(cpu.SP() + pos) < 0x1000)
      {
        slot = slot.concat("0");
        if ( papa.laMemoria().leeW(cpu.SP() + pos) < 0x100)
        {
          slot = slot.concat("0");
          if (papa.laMemoria().leeW(cpu.SP() + pos) < 0x10)
            slot = slot.concat("0");
        }
      }
      slot = slot.concat(Integer.toHexString(papa.laMemoria().leeW(cpu.SP() + pos)).toUpperCase());
      la_Pila.add(slot, pos/2);
    }
    SPila.getViewport().remove(la_Pila);
    SPila.getViewport().add(la_Pila);

    punto = "";
    indexx = "";
    if (cpu.PC() < 0x1000)
    {
      punto = cero;
      if (cpu.PC() < 0x100)
      {
        punto = cero.concat(cero);
        if (cpu.PC() < 0x10)
          punto = cero.concat(punto);
      }
      indexx = punto.concat(Integer.toHexString(cpu.PC()));
    }
    else
      indexx = Integer.toHexString(cpu.PC());
    indexx = indexx.toUpperCase();
    if (indexx.equals(RegPC.getText()))
      RegPC.setForeground(Color.black);
    else
    {
      RegPC.setForeground(Color.red);
      RegPC.setText(indexx);
    }

    String x = "0";
    if (cpu.F_S())
      x = "1";
    if (x.equals(F_S.getText()))
      F_S.setForeground(Color.black);
    else
    {
      F_S.setForeground(Color.red);
      F_S.setText(x);
    }
    x = "0";
    // The alternate flags are taken from the low byte of AF' using the Z80 F layout: S 0x80, Z
    // 0x40, H 0x10, P/V 0x04, N 0x02, C 0x01.
    if ((cpu.AFalt () &0x80) != 0)
      x = "1";
    if (x.equals(F_Salt.getText()))
      F_Salt.setForeground(Color.black);
    else
    {
      F_Salt.setForeground(Color.red);
      F_Salt.setText(x);
    }
    x = "0";
    if (cpu.F_Z())
      x = "1";
    if (x.equals(F_Z.getText()))
      F_Z.setForeground(Color.black);
    else
    {
      F_Z.setForeground(Color.red);
      F_Z.setText(x);
    }
    x = "0";
    if ((cpu.AFalt() & 0x40) != 0)
      x = "1";
    if (x.equals(F_Zalt.getText()))
      F_Zalt.setForeground(Color.black);
    else
    {
      F_Zalt.setForeground(Color.red);
      F_Zalt.setText(x);
    }
    x = "0";
    if (cpu.F_H())
      x = "1";
    if (x.equals(F_H.getText()))
      F_H.setForeground(Color.black);
    else
    {
      F_H.setForeground(Color.red);
      F_H.setText(x);
    }
    x = "0";
    if ((cpu.AFalt() & 0x10) != 0)
      x = "1";
    if (x.equals(F_Halt.getText()))
      F_Halt.setForeground(Color.black);
    else
    {
      F_Halt.setForeground(Color.red);
      F_Halt.setText(x);
    }
    x = "0";
    if (cpu.F_PV())
      x = "1";
    if (x.equals(F_P.getText()))
      F_P.setForeground(Color.black);
    else
    {
      F_P.setForeground(Color.red);
      F_P.setText(x);
    }
    x = "0";
    if ((cpu.AFalt() & 0x04) != 0)
      x = "1";
    if (x.equals(F_Palt.getText()))
      F_Palt.setForeground(Color.black);
    else
    {
      F_Palt.setForeground(Color.red);
      F_Palt.setText(x);
    }
    x = "0";
    if (cpu.F_N())
      x = "1";
    if (x.equals(F_N.getText()))
      F_N.setForeground(Color.black);
    else
    {
      F_N.setForeground(Color.red);
      F_N.setText(x);
    }
    x = "0";
    if ((cpu.AFalt() & 0x02 ) != 0)
      x = "1";
    if (x.equals(F_Nalt.getText()))
      F_Nalt.setForeground(Color.black);
    else
    {
      F_Nalt.setForeground(Color.red);
      F_Nalt.setText(x);
    }
    x = "0";
    if (cpu.F_C())
      x = "1";
    if (x.equals(F_C.getText()))
      F_C.setForeground(Color.black);
    else
    {
      F_C.setForeground(Color.red);
      F_C.setText(x);
    }
    x = "0";
    if ((cpu.AFalt() &0x01) != 0)
      x = "1";
    if (x.equals(F_Calt.getText()))
      F_Calt.setForeground(Color.black);
    else
    {
      F_Calt.setForeground(Color.red);
      F_Calt.setText(x);
    }

    String tipu = Integer.toString(cpu.IM());
    if (tipu.equals(IM.getText()))
      IM.setForeground(Color.black);
    else
    {
      IM.setForeground(Color.red);
      IM.setText(tipu);
    }

    tipu = "0";
    if (cpu.IFF1())
      tipu = "1";
    if (tipu.equals(IF1.getText()))
      IF1.setForeground(Color.black);
    else
    {
      IF1.setForeground(Color.red);
      IF1.setText(tipu);
    }

    tipu = "0";
    if (cpu.IFF2())
      tipu = "1";
    if (tipu.equals(IF2.getText()))
      IF2.setForeground(Color.black);
    else
    {
      IF2.setForeground(Color.red);
      IF2.setText(tipu);
    }
    // TE is always overwritten and never recoloured, unlike the other fields.
    TE.setText(Integer.toString(cpu.estados()));

    //Puertos
    puertoFE.setText(binario(papa.el_ULA().lee_puerto(0xFE)));
    puerto7F.setText(binario(papa.el_ULA().lee_puerto(0x7FFD)));
    puerto1F.setText(binario(papa.el_ULA().lee_puerto(0x1FFD)));
  }

  private void Run_actionPerformed(ActionEvent e) {
    int donde = 0;
    Vector que_paro = new Vector();
    try
    {
      // Num is read as decimal, not hex. When it parses, the breakpoint list is not passed on and
      // que_paro stays empty.
      donde = Integer.parseInt(Num.getText());
    }
    catch (Exception err)
    {
      // Not a number: run until one of the listed breakpoints
      String x[] = los_breaks.getItems();
      for(int i=0;i<los_breaks.getItemCount();i++)
        que_paro.addElement(x[i]);
      donde = 0;
    }
    papa.corre(donde, que_paro);
  }

  /**
   * Parses hex digits with only uppercase A-F accepted. For example, "1F" gives 31. A lowercase
   * letter or any other character ends in -1. An empty string gives 0. More than 7 digits can
   * overflow int without any error.
   */
  public int hex_to_int(String hex)
  {
    try
    {
      int i = 0;
      String sobrante = hex;
      String carac;
      for (int iteraciones = 0; iteraciones < hex.length(); iteraciones++)
      {
        carac = sobrante.substring(0,1);
        sobrante = sobrante.substring(1,sobrante.length());
        i *= 16;

        if (carac.compareTo("A") == 0)
          i += 10;
        else  if (carac.compareTo("B") == 0)
          i += 11;
        else  if (carac.compareTo("C") == 0)
          i += 12;
        else  if (carac.compareTo("D") == 0)
          i += 13;
        else  if (carac.compareTo("E") == 0)
          i += 14;
        else  if (carac.compareTo("F") == 0)
          i += 15;
        else
          i += Integer.parseInt(carac);
      }
      return i;
    }
    catch (Exception e)
    {return -1;}
  }

  private void breakpoint_actionPerformed(ActionEvent e) {
    String numero;
    try
    {
      // Column 0 of the selected row is read as a hex address. With no row selected, or with an
      // unreadable cell, the exception is swallowed and nothing runs. Text that hex_to_int rejects
      // is still passed on, as -1.
      numero = (String)la_Tabla.getValueAt(la_Tabla.getSelectedRow(),0);
      papa.corre_hasta(hex_to_int(numero));
    }
    catch (Exception err)
    {
    }

  }

  /**
   * Rellenar runs with the new position before paso redraws the register state.
   */
  public void setMem(int posicion, z80 cpu)
  {
    Rellenar(posicion);
    paso(cpu);
  }

  /**
   * Formats a value as binary padded to 8 digits. Each doubling below 128 adds one leading zero: 5
   * doubles through 10, 20, 40 and 80, giving "00000" + "101". Values of 128 and up get no
   * padding, and values above 255 come out longer than 8 digits.
   */
  public String binario(int integer)
  {
    String binario = "";
    // Zero is handled first because doubling 0 never reaches 128 and the loop would not end.
    if (integer == 0)
      return "00000000";
    // Pad with leading zeros up to 8 bits
    for (int i = integer ; i < 128 ; i *=2)
      binario = binario.concat("0");
    binario = binario.concat(Integer.toBinaryString(integer));
    return binario;
  }

  private void eliminar_actionPerformed(ActionEvent e) {
    try
    {
      // If the removal fails, for example because nothing is selected, the exception path shows
      // the error dialog instead.
      los_breaks.remove(los_breaks.getSelectedIndex());
    }
    catch (Exception err)
    {
      new Error_S(this, "Debe seleccionar un breakpoint de la lista."
    ).setVisible(true);
        }
  }

  private void nuevo_actionPerformed(ActionEvent e) {
    new Dialogo(this, "Añadir Breakpoint").setVisible(true);
  }

  public void nuevo_b(int num)
  {
    // Breakpoints are kept as unpadded uppercase hex, so 0x5C is stored as "5C". This matches the
    // uppercase-only rule of hex_to_int.
    los_breaks.add(Integer.toHexString(num).toUpperCase());
  }
}
