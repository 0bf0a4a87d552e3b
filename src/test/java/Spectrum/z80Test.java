package Spectrum;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class z80Test
{
  /** Coloca el código en 0x8000 y ejecuta instrucciones hasta llegar a los estados T dados. */
  static z80 ejecuta(int estados, int... codigo)
  {
    z80 cpu = new z80();
    for (int i = 0; i < codigo.length; i++)
      cpu.laMemoria().pokeB(0x8000 + i, codigo[i], cpu.elULA());
    cpu.PC(0x8000);
    cpu.ejecuta(estados, 1);
    return cpu;
  }

  @Test
  void sumaConAcarreoMedioYEstadosT()
  {
    // LD A,0x0F ; ADD A,1
    z80 cpu = ejecuta(14, 0x3E, 0x0F, 0xC6, 0x01);
    assertEquals(0x10, cpu.A());
    assertTrue(cpu.F_H());
    assertFalse(cpu.F_Z());
    assertFalse(cpu.F_C());
    assertEquals(14, cpu.estados());
    assertEquals(0x8004, cpu.PC());
  }

  @Test
  void ldSpHlYLdNnHlTardanLoQueElZ80()
  {
    // LD HL,0x1234 (10) ; LD SP,HL (6) ; ED 63 LD (0x9000),HL (20)
    z80 cpu = ejecuta(36, 0x21, 0x34, 0x12, 0xF9, 0xED, 0x63, 0x00, 0x90);
    assertEquals(0x8008, cpu.PC());
    assertEquals(36, cpu.estados());
    assertEquals(0x1234, cpu.SP());
    assertEquals(0x1234, cpu.laMemoria().leeW(0x9000));
  }

  @Test
  void lddYLdRA()
  {
    // LD HL,0x9000 ; LD DE,0x9100 ; LD BC,1 ; LD A,0x85 ; LD (HL),A ; LDD ; LD R,A
    z80 cpu = ejecuta(10 * 3 + 7 + 7 + 16 + 9, 0x21, 0x00, 0x90, 0x11, 0x00, 0x91, 0x01, 0x01, 0x00,
        0x3E, 0x85, 0x77, 0xED, 0xA8, 0xED, 0x4F);
    assertEquals(0x8010, cpu.PC());
    assertEquals(0x85, cpu.laMemoria().leeB(0x9100));
    assertEquals(0x85, cpu.R());
    assertFalse(cpu.F_PV(), "BC llegó a 0");
  }

  @Test
  void rrdEscribeUnByteEnLaMemoria()
  {
    // LD HL,0x4000 ; LD (HL),0x34 ; LD A,0x12 ; RRD
    z80 cpu = ejecuta(10 + 10 + 7 + 18, 0x21, 0x00, 0x40, 0x36, 0x34, 0x3E, 0x12, 0xED, 0x67);
    assertEquals(0x14, cpu.A());
    // La ULA lee la pantalla sin máscara: el byte guardado debe estar en 0..255
    assertEquals(0x23, cpu.laMemoria().leeULA(Memoria.RAM5, 0));
  }

  @Test
  void losPrefijosDDyFDAnteUnCodigoSinIXniIYLoEjecutanTalCual()
  {
    // LD IX,0x1000 ; LD C,5 ; DD LD A,C ; FD LD E,C ; FD LD C,C ; DD LD B,9
    z80 cpu = ejecuta(14 + 7 + 8 + 8 + 8 + 11, 0xDD, 0x21, 0x00, 0x10, 0x0E, 0x05, 0xDD, 0x79, 0xFD, 0x59,
        0xFD, 0x49, 0xDD, 0x06, 0x09);
    assertEquals(0x800F, cpu.PC());
    assertEquals(14 + 7 + 8 + 8 + 8 + 11, cpu.estados());
    assertEquals(5, cpu.A());
    assertEquals(5, cpu.E());
    assertEquals(5, cpu.C());
    assertEquals(9, cpu.B());
    assertEquals(0x1000, cpu.IX());
    assertEquals(0, cpu.IY());
  }

  @Test
  void unFalloAlGuardarElSNALlegaAlLlamanteConLosRegistrosIntactos(@TempDir File dir) throws Exception
  {
    // Falla el cuarto byte (con los alternativos en los principales) y el de SP (con PC en la pila)
    for (int escribe : new int[] {3, 23})
    {
      // LD HL,0x1234 ; LD SP,0xF000 ; LD A,0x56
      z80 cpu = ejecuta(10 + 10 + 7, 0x21, 0x34, 0x12, 0x31, 0x00, 0xF0, 0x3E, 0x56);
      int[] escritos = {0};
      FileOutputStream lleno = new FileOutputStream(new File(dir, "s.sna"))
      {
        @Override
        public void write(int b) throws IOException
        {
          if (++escritos[0] > escribe) throw new IOException("disco lleno");
          super.write(b);
        }
      };
      assertThrows(IOException.class, () -> cpu.guardarSNA(lleno));
      lleno.close();
      assertEquals(0x12, cpu.H(), "tras " + escribe + " bytes");
      assertEquals(0x34, cpu.L());
      assertEquals(0x56, cpu.A());
      assertEquals(0xF000, cpu.SP());
      assertEquals(0x8008, cpu.PC());
    }
  }

  @Test
  void outA7FFDCambiaElBancoEn0xC000()
  {
    z80 cpu = new z80();
    int[] banco = new int[16384];
    banco[0] = 0x42;
    cpu.laMemoria().escritura(Memoria.RAM1, banco);
    // LD BC,0x7FFD ; LD A,1 ; OUT (C),A ; LD A,(0xC000)
    int[] codigo = {0x01, 0xFD, 0x7F, 0x3E, 0x01, 0xED, 0x79, 0x3A, 0x00, 0xC0};
    for (int i = 0; i < codigo.length; i++)
      cpu.laMemoria().pokeB(0x8000 + i, codigo[i], cpu.elULA());
    cpu.PC(0x8000);
    cpu.ejecuta(10 + 7 + 12 + 13, 1);
    assertEquals(Memoria.RAM1, cpu.laMemoria().mapeado());
    assertEquals(0x42, cpu.A());
  }
}
