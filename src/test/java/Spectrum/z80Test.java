package Spectrum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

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
}
