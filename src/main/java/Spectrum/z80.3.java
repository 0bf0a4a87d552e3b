package Spectrum;

public class z80
{

// Creamos los objetos para poder acceder y hacer lo que nos pidan ULA y Cinta de casette.
  protected Memoria laMemoria= new Memoria(); // El bus de datos del ordenador (y la RAM y la Rom)
  protected ULA el_ULA= new ULA(laMemoria); // Creamos La ULA

  /** t_estados: contador de estados T; será el tiempo en cada frame */
  protected int t_estados;

  /** codigo: código de instrucción ejecutada */
  private int codigo;

  /**
   * This is passed to the ULA and the tape as the frame length. The load trap also checks it: the
   * 64 KB limit test there runs only when frame equals 69888.
   */
  public int frame= 69888; // estados T de cada frame

  private int anterior; // estados T al empezar la instrucción actual

  /**
   * It is set after each instruction and passed to tapein and resta_duration.
   */
  private int resta=0; // estados T consumidos por la última instrucción

  // variables globales
  private int flash=1; // para el cuadro de parpadeo...
  /**
   * When true, frames still run and interrupts still fire, but the screen is not repainted.
   */
  private boolean pausa=false;
  
  /** Flags
  * 			 7  6  5  4  3  2  1  0
  * lower bit: S  Z  -  H  -  PV N  C
  */
  private static final int
  		// 0x01 - Carry
  		F_C= 1,
  		// 0x02 - Add/Subtract
  		F_N= F_C << 1,
  		// 0x04 - Parity/Overflow
  		F_PV= F_C << 2,
  		// 0x10 - Half carry
  		F_H= F_C << 4,
  		// 0x40 - Zero
  		F_Z= F_C << 6,
  		// 0x80 - Sign
  		F_S= F_C << 7;

	/** registro PC: contador de programa */
  private int regPC;

  /** registro SP: puntero de pila */
  private int regSP;

  /** registro R: refresco de memoria */
  private int regR;

  // MÉTODOS
  public final void ejecuta(int limite, int cuadros) {
    // This runs cuadros frames. Each frame executes whole instructions until t_estados reaches
    // limite, so the last one can overrun it. Example: at 69885 a 7-T-state instruction ends at
    // 69892. aux is scratch space for register swaps.
    int aux;
    int cuadro;
    for(cuadro=0; cuadro<cuadros; cuadro++) {
      while(t_estados<limite) {
        // R is bumped once per opcode fetched here, before the switch, so prefix handlers get
        // control with it already incremented.
        regR++; // contador de refresco
        codigo=laMemoria.leeB(regPC);
        // anterior is taken after the fetch but before any T-states are added, so resta covers the
        // whole instruction.
        anterior=t_estados;
        // PC wraps at 16 bits: an opcode at 0xFFFF leaves PC at 0x0000. Every case below expects
        // PC to point at the first operand byte.
        regPC=((regPC+1) & 0x0000ffff); // avanzamos tras leer el código de operación
        switch(codigo) {

// Bloque 0x:

// 00 NOP
          case 0x00:
            t_estados+=4;
          break;

// 01 LD BC,nn
          case 0x01:
            // The two-byte operand is read before PC steps over it. Each increment applies the
            // 16-bit wrap on its own.
            BC(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 02 LD (BC),A
          case 0x02:
            laMemoria.pokeB(BC(),A(),el_ULA);
            t_estados+=7;
          break;

// 03 INC BC
          case 0x03:
            BC(inc16(BC()));
            t_estados+=6;
          break;

// 04 INC B
          case 0x04:
            B(inc8(B()));
            t_estados+=4;
          break;

// 05 DEC B
          case 0x05:
            B(dec8(B()));
            t_estados+=4;
          break;

// 06 LD B,n
          case 0x06:
            B(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 07 RLCA
          case 0x07:
            rlc_A();
            t_estados+=4;
          break;

// 08 EX AF,AF'
          case 0x08:
          // aux holds AF so the swap loses neither value; AF' ends up with the old AF.
          aux=AF();
          AF(AFalt());
          AFalt(aux);
          t_estados+=4;
          break;

// 09 ADD HL,BC
          case 0x09:
            HL(add16(HL(),BC()));
            t_estados+=11;
          break;

// 0A LD A,(BC)
          case 0x0A:
            A(laMemoria.leeB(BC()));
            t_estados+=7;
          break;

// 0B DEC BC
          case 0x0B:
            BC(dec16(BC()));
            t_estados+=6;
          break;

// 0C INC C
          case 0x0C:
            C(inc8(C()));
            t_estados+=4;
          break;

// 0D DEC C
          case 0x0D:
            C(dec8(C()));
            t_estados+=4;
          break;

// 0E LD C,n
          case 0x0E:
            C(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 0F RRCA
          case 0x0F:
            rrc_A();
            t_estados+=4;
          break;

// Bloque 1x:
// 10 DJNZ d
          case 0x10:
            // B wraps through the mask, so a starting B of 0 becomes 0xFF and the loop runs 256
            // times. A B of 1 falls through.
            aux=B();
            aux--;

            B(aux & 0x000000ff);

// se decrementa el registro B y si es 0 no se salta; si es distinto de cero se modifica el puntero de programa
            if (B()!=0) {
              // The cast to byte makes the offset signed, from -128 to 127. The increment below
              // always runs, so the jump is measured from the byte after the offset. Example: DJNZ
              // at 0x8000 with offset 0xFE returns to 0x8000.
              byte desplazamiento=(byte)laMemoria.leeB(regPC);
              regPC=((regPC + desplazamiento) & 0x0000ffff);
              t_estados+=5;
            }
              regPC=((regPC+1) & 0x0000ffff); // saltamos el byte de desplazamiento
              // Every path costs 8 T-states, and a taken jump adds 5: 13 when taken, 8 when B
              // reaches 0.
              t_estados+=8;
          break;

// 11 LD DE,nn
          case 0x11:
            DE(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 12 LD (DE),A
          case 0x12:
            laMemoria.pokeB(DE(),A(),el_ULA);
            t_estados+=7;
          break;

// 13 INC DE
          case 0x13:
            DE(inc16(DE()));
            t_estados+=6;
          break;

// 14 INC D
          case 0x14:
            D(inc8(D()));
            t_estados+=4;
          break;

// 15 DEC D
          case 0x15:
            D(dec8(D()));
            t_estados+=4;
          break;

// 16 LD D,n
          case 0x16:
            D(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 17 RLA rotar con carry
          case 0x17:
            rl_A();
            t_estados+=4;
          break;

// 18 JR d
          case 0x18:
            // The offset is added before PC skips its own byte; under the 16-bit mask the order
            // makes no difference. Example: JR at 0x8000 with offset 0x05 ends at 0x8007.
            byte desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC + desplazamiento) & 0x0000ffff);
            regPC=((regPC + 1) & 0x0000ffff);
            t_estados+=12;
          break;

// 19 ADD HL,DE
          case 0x19:
            HL(add16(HL(),DE()));
            t_estados+=11;
          break;

// 1A LD A,(DE)
          case 0x1A:
            A(laMemoria.leeB(DE()));
            t_estados+=7;
          break;

// 1B DEC DE
          case 0x1B:
            DE(dec16(DE()));
            t_estados+=6;
          break;

// 1C INC E
          case 0x1C:
            E(inc8(E()));
            t_estados+=4;
          break;

// 1D DEC E
          case 0x1D:
            E(dec8(E()));
            t_estados+=4;
          break;

// 1E LD E,n
          case 0x1E:
            E(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 1F RRA girar con carry
          case 0x1F:
            rr_A();
            t_estados+=4;
          break;

// Bloque 2x:
// 20 JR NZ,d
          case 0x20:
            // A conditional JR steps past the offset first and adds it only when taken: 12
            // T-states when taken, 7 when not.
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(!(F_Z())) { // salta sólo si el flag Z no está activo
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 21 LD HL,nn
          case 0x21:
            HL(laMemoria.leeW(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 22 LD (nn),HL
          case 0x22:
            // The target address is read from the operand before PC moves past it.
            laMemoria.pokeW(laMemoria.leeW(regPC),HL(),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=16;
          break;

// 23 INC HL
          case 0x23:
            HL(inc16(HL()));
            t_estados+=6;
          break;

// 24 INC H
          case 0x24:
            H(inc8(H()));
            t_estados+=4;
          break;

// 25 DEC H
          case 0x25:
            H(dec8(H()));
            t_estados+=4;
          break;

// 26 LD H,n
          case 0x26:
            H(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 27 DAA
          case 0x27:
            daa();
            t_estados+=4;
          break;

// 28 JR Z,d
          case 0x28:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(F_Z()) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 29 ADD HL,HL
          case 0x29:
            HL(add16(HL(),HL()));
            t_estados+=11;
          break;

// 2A LD HL,(nn)
          case 0x2A:
            HL(laMemoria.leeW(laMemoria.leeW(regPC)));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=16;
          break;

// 2B DEC HL
          case 0x2B:
            HL(dec16(HL()));
            t_estados+=6;
          break;

// 2C INC L
          case 0x2C:
            L(inc8(L()));
            t_estados+=4;
          break;

// 2D DEC L
          case 0x2D:
            L(dec8(L()));
            t_estados+=4;
          break;

// 2E LD L,n
          case 0x2E:
            L(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 2F CPL complemento
          case 0x2F:
            // XOR with 0xff keeps A within 0..255. Only H and N are set; the other flags are left
            // as they were.
            A(A() ^ 0xff);
            F_H(true);
            F_N(true);
            t_estados+=4;
          break;

// Bloque 3x:
// 30 JR NC,d
          case 0x30:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(!(F_C())) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 31 LD SP,nn
          case 0x31:
            regSP=laMemoria.leeW(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 32 LD (nn),A
          case 0x32:
            laMemoria.pokeB(laMemoria.leeW(regPC),A(),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=13;
          break;

// 33 INC SP
          case 0x33:
            SPmas();
            t_estados+=6;
          break;

// 34 INC (HL)
          case 0x34:
            laMemoria.pokeB(HL(),inc8(laMemoria.leeB(HL())),el_ULA);
            t_estados+=11;
          break;

// 35 DEC (HL)
          case 0x35:
            laMemoria.pokeB(HL(),dec8(laMemoria.leeB(HL())),el_ULA);
            t_estados+=11;
          break;

// 36 LD (HL),n
          case 0x36:
            laMemoria.pokeB(HL(),laMemoria.leeB(regPC),el_ULA);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          break;

// 37 SCF
          case 0x37:
            F_H(false);
            F_N(false);
            F_C(true);
            t_estados+=4;
          break;

// 38 JR C,d
          case 0x38:
            desplazamiento=(byte)laMemoria.leeB(regPC);
            regPC=((regPC+1) & 0x0000ffff);
            if(F_C()) {
              regPC=((regPC+desplazamiento) & 0x0000ffff);
              t_estados+=12;
            } else {
              t_estados+=7;
            }
          break;

// 39 ADD HL,SP
          case 0x39:
            HL(add16(HL(),regSP));
            t_estados+=11;
          break;

// 3A LD A,(nn)
          case 0x3A:
            A(laMemoria.leeB((laMemoria.leeW(regPC))));
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=13;
          break;

// 3B DEC SP
          case 0x3B:
            regSP=dec16(regSP);
            t_estados+=6;
          break;

// 3C INC A
          case 0x3C:
            A(inc8(A()));
            t_estados+=4;
          break;

// 3D DEC A
          case 0x3D:
            A(dec8(A()));
            t_estados+=4;
          break;

// 3E LD A,n
          case 0x3E:
            A(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// 3F CCF
          case 0x3F:
            F_N(false);
            // H must take the old carry before the next line inverts C; swapping the two lines
            // would copy the new carry instead.
            F_H(F_C());
            F_C(!F_C());
            t_estados+=4;
          break;

// Bloque LD r,r'
// 40 LD B,B
          case 0x40:
            B(B());
            t_estados+=4;
          break;

// 41 LD B,C
          case 0x41:
            B(C());
            t_estados+=4;
          break;

// 42 LD B,D
          case 0x42:
            B(D());
            t_estados+=4;
          break;

// 43 LD B,E
          case 0x43:
            B(E());
            t_estados+=4;
          break;

// 44 LD B,H
          case 0x44:
            B(H());
            t_estados+=4;
          break;

// 45 LD B,L
          case 0x45:
            B(L());
            t_estados+=4;
          break;

// 46 LD B,(HL)
          case 0x46:
            B(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 47 LD B,A
          case 0x47:
            B(A());
            t_estados+=4;
          break;

// 48 LD C,B
          case 0x48:
            C(B());
            t_estados+=4;
          break;

// 49 LD C,C
          case 0x49:
            C(C());
            t_estados+=4;
          break;

// 4A LD C,D
          case 0x4A:
            C(D());
            t_estados+=4;
          break;

// 4B LD C,E
          case 0x4B:
            C(E());
            t_estados+=4;
          break;

// 4C LD C,H
          case 0x4C:
            C(H());
            t_estados+=4;
          break;

// 4D LD C,L
          case 0x4D:
            C(L());
            t_estados+=4;
          break;

// 4E LD C,(HL)
          case 0x4E:
            C(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 4F LD C,A
          case 0x4F:
            C(A());
            t_estados+=4;
          break;

// 50 LD D,B
          case 0x50:
            D(B());
            t_estados+=4;
          break;

// 51 LD D,C
          case 0x51:
            D(C());
            t_estados+=4;
          break;

// 52 LD D,D
          case 0x52:
            D(D());
            t_estados+=4;
          break;

// 53 LD D,E
          case 0x53:
            D(E());
            t_estados+=4;
          break;

// 54 LD D,H
          case 0x54:
            D(H());
            t_estados+=4;
          break;

// 55 LD D,L
          case 0x55:
            D(L());
            t_estados+=4;
          break;

// 56 LD D,(HL)
          case 0x56:
            D(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 57 LD D,A
          case 0x57:
            D(A());
            t_estados+=4;
          break;

// 58 LD E,B
          case 0x58:
            E(B());
            t_estados+=4;
          break;

// 59 LD E,C
          case 0x59:
            E(C());
            t_estados+=4;
          break;

// 5A LD E,D
          case 0x5A:
            E(D());
            t_estados+=4;
          break;

// 5B LD E,E
          case 0x5B:
            E(E());
            t_estados+=4;
          break;

// 5C LD E,H
          case 0x5C:
            E(H());
            t_estados+=4;
          break;

// 5D LD E,L
          case 0x5D:
            E(L());
            t_estados+=4;
          break;

// 5E LD E,(HL)
          case 0x5E:
            E(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 5F LD E,A
          case 0x5F:
            E(A());
            t_estados+=4;
          break;


// 60 LD H,B
          case 0x60:
            H(B());
            t_estados+=4;
          break;

// 61 LD H,C
          case 0x61:
            H(C());
            t_estados+=4;
          break;

// 62 LD H,D
          case 0x62:
            H(D());
            t_estados+=4;
          break;

// 63 LD H,E
          case 0x63:
            H(E());
            t_estados+=4;
          break;

// 64 LD H,H
          case 0x64:
            H(H());
            t_estados+=4;
          break;

// 65 LD H,L
          case 0x65:
            H(L());
            t_estados+=4;
          break;

// 66 LD H,(HL)
          case 0x66:
            H(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 67 LD H,A
          case 0x67:
            H(A());
            t_estados+=4;
          break;

// 68 LD L,B
          case 0x68:
            L(B());
            t_estados+=4;
          break;

// 69 LD L,C
          case 0x69:
            L(C());
            t_estados+=4;
          break;

// 6A LD L,D
          case 0x6A:
            L(D());
            t_estados+=4;
          break;

// 6B LD L,E
          case 0x6B:
            L(E());
            t_estados+=4;
          break;

// 6C LD L,H
          case 0x6C:
            L(H());
            t_estados+=4;
          break;

// 6D LD L,L
          case 0x6D:
            L(L());
            t_estados+=4;
          break;

// 6E LD L,(HL)
          case 0x6E:
            L(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 6F LD L,A
          case 0x6F:
            L(A());
            t_estados+=4;
          break;

// 70 LD (HL),B
          case 0x70:
            laMemoria.pokeB(HL(),B(),el_ULA);
            t_estados+=7;
          break;

// 71 LD (HL),C
          case 0x71:
            laMemoria.pokeB(HL(),C(),el_ULA);
            t_estados+=7;
          break;

// 72 LD (HL),D
          case 0x72:
            laMemoria.pokeB(HL(),D(),el_ULA);
            t_estados+=7;
          break;

// 73 LD (HL),E
          case 0x73:
            laMemoria.pokeB(HL(),E(),el_ULA);
            t_estados+=7;
          break;

// 74 LD (HL),H
          case 0x74:
            laMemoria.pokeB(HL(),H(),el_ULA);
            t_estados+=7;
          break;

// 75 LD (HL),L
          case 0x75:
            laMemoria.pokeB(HL(),L(),el_ULA);
            t_estados+=7;
          break;

// 76 HALT: se repite la instrucción hasta la interrupción
          case 0x76:
            // PC is moved back onto the HALT opcode, so each pass re-runs it for 4 T-states until
            // the frame's T-state limit is reached.
            regPC=dec16(regPC);
            t_estados+=4;
          break;

// 77 LD (HL),A
          case 0x77:
            laMemoria.pokeB(HL(),A(),el_ULA);
            t_estados+=7;
          break;

// 78 LD A,B
          case 0x78:
            A(B());
            t_estados+=4;
          break;

// 79 LD A,C
          case 0x79:
            A(C());
            t_estados+=4;
          break;

// 7A LD A,D
          case 0x7A:
            A(D());
            t_estados+=4;
          break;

// 7B LD A,E
          case 0x7B:
            A(E());
            t_estados+=4;
          break;

// 7C LD A,H
          case 0x7C:
            A(H());
            t_estados+=4;
          break;

// 7D LD A,L
          case 0x7D:
            A(L());
            t_estados+=4;
          break;

// 7E LD A,(HL)
          case 0x7E:
            A(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 7F LD A,A
          case 0x7F:
            A(A());
            t_estados+=4;
          break;

// Bloque aritmético-lógico 8x-Bx:

// 80 ADD A,B
          case 0x80:
            add(B());
            t_estados+=4;
          break;

// 81 ADD A,C
          case 0x81:
            add(C());
            t_estados+=4;
          break;

// 82 ADD A,D
          case 0x82:
            add(D());
            t_estados+=4;
          break;

// 83 ADD A,E
          case 0x83:
            add(E());
            t_estados+=4;
          break;

// 84 ADD A,H
          case 0x84:
            add(H());
            t_estados+=4;
          break;

// 85 ADD A,L
          case 0x85:
            add(L());
            t_estados+=4;
          break;

// 86 ADD A,(HL)
          case 0x86:
            add(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 87 ADD A,A
          case 0x87:
            add(A());
            t_estados+=4;
          break;

// 88 ADC A,B
          case 0x88:
            adc(B());
            t_estados+=4;
          break;

// 89 ADC A,C
          case 0x89:
            adc(C());
            t_estados+=4;
          break;

// 8A ADC A,D
          case 0x8A:
            adc(D());
            t_estados+=4;
          break;

// 8B ADC A,E
          case 0x8B:
            adc(E());
            t_estados+=4;
          break;

// 8C ADC A,H
          case 0x8C:
            adc(H());
            t_estados+=4;
          break;

// 8D ADC A,L
          case 0x8D:
            adc(L());
            t_estados+=4;
          break;

// 8E ADC A,(HL)
          case 0x8E:
            adc(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 8F ADC A,A
          case 0x8F:
            adc(A());
            t_estados+=4;
          break;

// 90 SUB A,B
          case 0x90:
            sub(B());
            t_estados+=4;
          break;

// 91 SUB A,C
          case 0x91:
            sub(C());
            t_estados+=4;
          break;

// 92 SUB A,D
          case 0x92:
            sub(D());
            t_estados+=4;
          break;

// 93 SUB A,E
          case 0x93:
            sub(E());
            t_estados+=4;
          break;

// 94 SUB A,H
          case 0x94:
            sub(H());
            t_estados+=4;
          break;

// 95 SUB A,L
          case 0x95:
            sub(L());
            t_estados+=4;
          break;

// 96 SUB A,(HL)
          case 0x96:
            sub(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 97 SUB A,A
          case 0x97:
            sub(A());
            t_estados+=4;
          break;

// 98 SBC A,B
          case 0x98:
            sbc(B());
            t_estados+=4;
          break;

// 99 SBC A,C
          case 0x99:
            sbc(C());
            t_estados+=4;
          break;

// 9A SBC A,D
          case 0x9A:
            sbc(D());
            t_estados+=4;
          break;

// 9B SBC A,E
          case 0x9B:
            sbc(E());
            t_estados+=4;
          break;

// 9C SBC A,H
          case 0x9C:
            sbc(H());
            t_estados+=4;
          break;

// 9D SBC A,L
          case 0x9D:
            sbc(L());
            t_estados+=4;
          break;

// 9E SBC A,(HL)
          case 0x9E:
            sbc(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// 9F SBC A,A
          case 0x9F:
            sbc(A());
            t_estados+=4;
          break;

// A0 AND B
          case 0xA0:
            and(B());
            t_estados+=4;
          break;

// A1 AND C
          case 0xA1:
            and(C());
            t_estados+=4;
          break;

// A2 AND D
          case 0xA2:
            and(D());
            t_estados+=4;
          break;

// A3 AND E
          case 0xA3:
            and(E());
            t_estados+=4;
          break;

// A4 AND H
          case 0xA4:
            and(H());
            t_estados+=4;
          break;

// A5 AND L
          case 0xA5:
            and(L());
            t_estados+=4;
          break;

// A6 AND (HL)
          case 0xA6:
            and(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// A7 AND A
          case 0xA7:
            and(A());
            t_estados+=4;
          break;

// A8 XOR B
          case 0xA8:
            xor(B());
            t_estados+=4;
          break;

// A9 XOR C
          case 0xA9:
            xor(C());
            t_estados+=4;
          break;

// AA XOR D
          case 0xAA:
            xor(D());
            t_estados+=4;
          break;

// AB XOR E
          case 0xAB:
            xor(E());
            t_estados+=4;
          break;

// AC XOR H
          case 0xAC:
            xor(H());
            t_estados+=4;
          break;

// AD XOR L
          case 0xAD:
            xor(L());
            t_estados+=4;
          break;

// AE XOR (HL)
          case 0xAE:
            xor(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// AF XOR A
          case 0xAF:
            xor(A());
            t_estados+=4;
          break;

// B0 OR B
          case 0xB0:
            or(B());
            t_estados+=4;
          break;

// B1 OR C
          case 0xB1:
            or(C());
            t_estados+=4;
          break;

// B2 OR D
          case 0xB2:
            or(D());
            t_estados+=4;
          break;

// B3 OR E
          case 0xB3:
            or(E());
            t_estados+=4;
          break;

// B4 OR H
          case 0xB4:
            or(H());
            t_estados+=4;
          break;

// B5 OR L
          case 0xB5:
            or(L());
            t_estados+=4;
          break;

// B6 OR (HL)
          case 0xB6:
            or(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// B7 OR A
          case 0xB7:
            or(A());
            t_estados+=4;
          break;

// B8 CP B
          case 0xB8:
            cp(B());
            t_estados+=4;
          break;

// B9 CP C			 COMPARA con C:
          case 0xB9:
            cp(C());
            t_estados+=4;
          break;

// BA CP D
          case 0xBA:
            cp(D());
            t_estados+=4;
          break;

// BB Compara con E
          case 0xBB:
            cp(E());
            t_estados+=4;
          break;

// BC CP H
          case 0xBC:
            cp(H());
            t_estados+=4;
          break;

// BD CP L
          case 0xBD:
            cp(L());
            t_estados+=4;
          break;

// BE CP (HL)
          case 0xBE:
            cp(laMemoria.leeB(HL()));
            t_estados+=7;
          break;

// BF CP A
          case 0xBF:
            cp(A());
            t_estados+=4;
          break;

// Bloque misc. Cx
// C0 RET NZ
          case 0xC0:
            if (!(F_Z())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// C1 POP BC
          case 0xC1:
            BC(pop());
            t_estados+=10;
          break;

// C2 JP NZ,nn
          case 0xC2:
            // A conditional JP costs 10 T-states whether taken or not, so the cost is added before
            // the test.
            t_estados+=10;
            if (!(F_Z())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// C3 JP nn
          case 0xC3:
            regPC=laMemoria.leeW(regPC);
            t_estados+=10;
          break;

// C4 CALL NZ,nn
          case 0xC4:
            if(!(F_Z()))	{
              // PC still points at the operand's low byte, so PC+2 is the address after the CALL,
              // which RET will pop.
              push(regPC+2);
              regPC=laMemoria.leeW(regPC);
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// C5 PUSH BC
          case 0xC5:
            push(BC());
            t_estados+=11;
          break;

// C6 ADD A,n
          case 0xC6:
            add(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// C7 RST 00H
          case 0xC7:
            // PC is already past the one-byte RST, so the pushed value is the return address.
            push(regPC);
            regPC=0;
            t_estados+=11;
          break;

// C8 RET Z
          case 0xC8:
            if (F_Z()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// C9 RET
          case 0xC9:
            regPC=pop();
            t_estados+=10;
          break;

// CA JP Z,nn
          case 0xCA:
            t_estados+=10;
            if (F_Z()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// CB prefijo CB
          case 0xCB:
            Ex_CB();
          break;

// CC CALL Z,nn
          case 0xCC:
            if (F_Z()) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// CD CALL nn
          case 0xCD:
            push(regPC+2);
            regPC=laMemoria.leeW(regPC);
            t_estados+=17;
          break;

// CE ADC A,n
          case 0xCE:
            adc(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// CF RST 08H
          case 0xCF:
            push(regPC);
            regPC=8;
            t_estados+=11;
          break;
// Bloque misc. Dx
// D0 RET NC
          case 0xD0:
            if(!(F_C())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// D1 POP DE
          case 0xD1:
            DE(pop());
            t_estados+=10;
          break;

// D2 JP NC,nn
          case 0xD2:
            t_estados+=10;
            if(!(F_C())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// D3 OUT (n),A
          case 0xD3:
            // The port number is the operand byte. The T-state count passed is the one before this
            // instruction's 11 are added.
            el_ULA.out(laMemoria.leeB(regPC),A(),t_estados,frame);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=11;
          break;

// D4 CALL NC,nn
          case 0xD4:
            if (!(F_C())) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// D5 PUSH DE
          case 0xD5:
            push(DE());
            t_estados+=11;
          break;

// D6 SUB A,n
          case 0xD6:
            sub(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// D7 RST 10H
          case 0xD7:
            push(regPC);
            regPC=0x10;
            t_estados+=11;
          break;

// D8 RET C
          case 0xD8:
            if (F_C()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// D9 EXX
          case 0xD9:
            exx();
            t_estados+=4;
          break;

// DA JP C,nn
          case 0xDA:
            t_estados+=10;
            if (F_C()) {
              regPC=(laMemoria.leeW(regPC));
          } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
          }
          break;

// DB IN A,(n)
          case 0xDB:
            // The port address puts A in the high byte and the operand in the low byte. Example: A
            // 0x7F with operand 0xFE reads port 0x7FFE.
            A(el_ULA.in((A()<<8) | laMemoria.leeB(regPC)));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=11;
          break;

// DC CALL C,nn
          case 0xDC:
          if(F_C())	{
            push(regPC+2);
            regPC=laMemoria.leeW(regPC);
            t_estados+=17;
          } else {
            regPC=((regPC+1) & 0x0000ffff);
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=10;
          }
          break;

// DD prefijo DD
          case 0xDD:
            Ex_DD();
          break;

// DE SBC A,n
          case 0xDE:
            sbc(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// DF RST 18H
          case 0xDF:
            push(regPC);
            regPC=0x18;
            t_estados+=11;
          break;

// E0 RET PO
          case 0xE0:
            if(!(F_PV())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// E1 POP HL
          case 0xE1:
            HL(pop());
            t_estados+=10;
          break;

// E2 JP PO,nn
          case 0xE2:
            t_estados+=10;
            if (!(F_PV())) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// E3 EX (SP),HL
          case 0xE3:
            // HL is saved in aux before the stack word overwrites it, then written to (SP), so the
            // two words trade places.
            aux=HL();
            HL(laMemoria.leeW(regSP));
            laMemoria.pokeW(regSP,aux,el_ULA);
            t_estados+=19;
          break;

// E4 CALL PO,nn
          case 0xE4:
            if (!(F_PV()))	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// E5 PUSH HL
          case 0xE5:
            push(HL());
            t_estados+=11;
          break;

// E6 AND n
          case 0xE6:
            and(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// E7 RST 20H
          case 0xE7:
            push(regPC);
            regPC=0x0020;
            t_estados+=11;
          break;

// E8 RET PE
          case 0xE8:
            if (F_PV()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// E9 JP (HL)
          case 0xE9:
            regPC=HL();
            t_estados+=4;
          break;

// EA JP PE,nn
          case 0xEA:
            t_estados+=10;
            if (F_PV()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// EB EX DE,HL
          case 0xEB:
            aux=HL();
            HL(DE());
            DE(aux);
            t_estados+=4;
          break;

// EC CALL PE,nn
          case 0xEC:
            if (F_PV())	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// ED prefijo ED
          case 0xED:
            Ex_ED();
          break;

// EE XOR n
          case 0xEE:
            xor(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// EF RST 28H
          case 0xEF:
            push(regPC);
            regPC=0x28;
            t_estados+=11;
          break;

// F0 RET P
          case 0xF0:
            if(!(F_S())) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// F1 POP AF
          case 0xF1:
            AF(pop());
            t_estados+=10;
          break;

// F2 JP P,nn
          case 0xF2:
            t_estados+=10;
            if (!F_S()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// F3 DI
          case 0xF3:
            IFF1(false);
            IFF2(false);
            t_estados+=4;
          break;

// F4 CALL P,nn
          case 0xF4:
            if (!(F_S())) {
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=17;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
              t_estados+=10;
            }
          break;

// F5 PUSH AF
          case 0xF5:
            push(AF());
            t_estados+=11;
          break;

// F6 OR n
          case 0xF6:
            or(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// F7 RST 30H
          case 0xF7:
            push(regPC);
            regPC=0x30;
            t_estados+=11;
          break;

// F8 RET M
          case 0xF8:
            if (F_S()) {
              regPC=pop();
              t_estados+=11;
            } else {
              t_estados+=5;
            }
          break;

// F9 LD SP,HL
          case 0xF9:
            regSP=HL();
            t_estados+=20;
          break;

// FA JP M,nn
          case 0xFA:
            t_estados+=10;
            if (F_S()) {
              regPC=(laMemoria.leeW(regPC));
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// FB EI
          case 0xFB:
            IFF1(true);
            IFF2(true);
            if (!(IFF1()) || !(IFF2())) {
              System.out.println(IFF1()+"  "+IFF2());
            }
            t_estados+=4;
          break;

// FC CALL M,nn
          case 0xFC:
            // An untaken call costs 10; a taken one adds 7 for 17, the same totals as the other
            // conditional CALLs.
            t_estados+=10;
            if (F_S())	{
              push(regPC+2);
              regPC=(laMemoria.leeW(regPC));
              t_estados+=7;
            } else {
              regPC=((regPC+1) & 0x0000ffff);
              regPC=((regPC+1) & 0x0000ffff);
            }
          break;

// FD prefijo FD
          case 0xFD:
            Ex_FD();
          break;

// FE CP n
          case 0xFE:
            cp(laMemoria.leeB(regPC));
            regPC=((regPC+1) & 0x0000ffff);
            t_estados+=7;
          break;

// FF RST 38H
          case 0xFF:
            push(regPC);
            regPC=0x38;
            t_estados+=11;
          break;

          // Opcodes with no case still cost 4 T-states, so the frame always advances.
          default: t_estados+=4;
        }
        // This is measured after the switch and before the tape traps, so the trap handlers add
        // nothing to resta. Example: a taken JR NZ that moves t_estados from 100 to 112 gives
        // resta 12.
        resta=(t_estados-anterior);

// Traps de la ROM para la cinta

        if (regPC==0x04c2) { // trap de grabación
          // The trap test runs after each instruction, so it fires when the next instruction due
          // is at 0x04c2, before that instruction runs. With a tape file present the block is
          // written here and execution resumes at 0x0555. A equal to 0 selects a header; any other
          // A selects a data block of DE+2 bytes.
          regPC=0x0555;
          codigo=laMemoria.leeB(regPC);
          if((el_ULA.la_Cinta().existe())) {
            if(A()==0) {
              laMemoria.guarda_cabecera(IX(),el_ULA.la_Cinta());
            } else {
              laMemoria.guarda_datos(IX(),DE()+2,A(),el_ULA.la_Cinta());
            }
            // IX ends just past the written block and DE reads 0xffff. Example: IX 0x4000 with DE
            // 0x1B00 leaves IX at 0x5B02.
            IX(IX()+DE()+2);
            DE(0xffff);
          } else {
            // Without a tape file nothing is written and execution resumes at 0x0552 instead.
            regPC=0x0552;
            codigo=laMemoria.leeB(regPC);
          }
        } else if (regPC==0x0556) { // trap de carga
          // This is the load trap at 0x0556. When cargaR() is false nothing is copied and PC stays
          // at 0x0556, so the ROM code there runs as usual; playAuto() then only starts the tape.
          if(el_ULA.la_Cinta().cargaR()) {
            // The tape is stopped before the block is copied. Every branch below resumes execution
            // at 0x053f unless it sets PC again.
            el_ULA.la_Cinta().stop();
            regPC=0x053f;
            codigo=laMemoria.leeB(regPC);
            if(!(el_ULA.la_Cinta().existe())) {	// si no hay fichero entonces
              // Without a tape file the block can still come from the area Cargando() reports. On
              // success IX moves past the DE bytes, DE becomes 0 and carry is set. Otherwise PC
              // goes back to 0x0556 and the ROM code runs with no help from the trap.
              if (laMemoria.Cargando()==true) {	// si estamos Cargando desde Basic (RAM especial)
                if (A()==0){
                  laMemoria.Carga_cabecera_BASIC(IX(),el_ULA);
                  IX(IX()+DE());
                  DE(0);
                  F_C(true);
                } else {
                  laMemoria.Carga_datos_BASIC(IX(),DE(),el_ULA);
                  IX(IX()+DE());
                  DE(0);
                  F_C(true);
                }
              } else {
                regPC=0x0556;
                codigo=laMemoria.leeB(regPC);
              }
            } else if(el_ULA.in(0x7ffe)==0xfe) {
              // Three cases end the same way: a port read at 0x7ffe returning 0xfe, a block that
              // would run past 0xFFFF on a 69888-T-state frame, and a request with DE equal to 0.
              // Each resumes at 0x07e7 with Z cleared. Example for the size test: IX 0xC000 with
              // DE 0x5000 sums to 0x11000, which is at least 0x10000.
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else if((frame==69888)&&(IX()+DE()>=0x10000)) {
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else if(DE()==0) {
              regPC=0x07e7;
              codigo=laMemoria.leeB(regPC);
              F_Z(false);
            } else {
              if(el_ULA.la_Cinta().fin()) { el_ULA.la_Cinta().rebobinar();}
              // Carry set on entry means load and carry clear means verify. A selects the block: 0
              // for a header, 0xFF for data, and any other value is only copied into L.
              if(F_C()) {
                if(A()==0) {
                  int carga_cabecera;
                  // The returned count is compared with DE. A mismatch clears carry and advances
                  // IX by the returned count, so a short read leaves IX where the copy stopped.
                  // With no tape file, carry is set again regardless.
                  if((carga_cabecera=laMemoria.carga_cabecera(IX(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_cabecera);
                    if((!el_ULA.la_Cinta().existe())) F_C(true);
                  } else {
                    // Every branch shares this success state: IX just past the block, DE at 0 and
                    // carry set. Example: IX 0x8000 with DE 0x0011 leaves IX at 0x8011.
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else if(A()==0xFF) {
                  int carga_datos;
                  if((carga_datos=laMemoria.carga_datos(IX(),DE(),el_ULA,A()))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_datos);
                    if((!el_ULA.la_Cinta().existe())) F_C(true);
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                    // After a complete data block with cabecera() false, auto-play keeps the tape
                    // going. It calls resume() when isAlive() is true and comienza() otherwise.
                    if((!(el_ULA.la_Cinta().cabecera()))&&(el_ULA.la_Cinta().playAuto())) {
                      if(el_ULA.la_Cinta().isAlive()) {
                        el_ULA.la_Cinta().resume();
                      } else {
                        el_ULA.la_Cinta().comienza();
                      }
                    }
                  }
                } else {
                  L(A());
                }
              } else { // verify bytes
                if(A()==0) {
                  int carga_cabecera;
                  if((carga_cabecera=laMemoria.carga_cabecera(IX(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+carga_cabecera);
                    // In verify, a negative count is stored in L as its magnitude; for example, -5
                    // gives L equal to 5.
                    if(carga_cabecera<0) {
                      L(carga_cabecera*(-1));
                    }
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else if(A()==0xFF) {
                  int verifica_datos;
                  if((verifica_datos=laMemoria.verifica_datos(IX(),DE(),el_ULA))!=DE()) {
                    F_C(false);
                    IX(IX()+verifica_datos);
                  } else {
                    IX(IX()+DE());
                    DE(0);
                    F_C(true);
                  }
                } else {
                  L(A());
                }
              }
            }
          } else if((el_ULA.la_Cinta().playAuto())) { // arrancamos la cinta automáticamente
            el_ULA.la_Cinta().comienza();
          }
        } else if (el_ULA.la_Cinta().playin()) {
          // Outside the traps, a playing tape is fed each instruction's T-states, so tape timing
          // follows emulated time.
          el_ULA.la_Cinta().tapein(resta,frame);
        }

        // This is called after every instruction, including trapped ones, with that instruction's
        // T-states, the running total and the frame length.
        el_ULA.resta_duration(resta,t_estados,frame);
       } // vuelta al while

	/* Fin de cuadro: ajuste de estados, pintado de pantalla e interrupción */
        if (cuadros>1) {
            // End-of-frame work only happens when cuadros is above 1. With a single frame
            // requested, there is no adjustment, painting, interrupt or flash toggle here.
            Ajuste_estados(limite);
        if(!pausa) {
           // The repaint rate drops while the tape plays. flash stays in 1..25, so flash%20 is 0
           // only at 20 (one paint per 25 frames) and flash%10 is 0 at 10 and 20 (two paints per
           // 25 frames). With pausa set nothing is painted, but the interrupt below still runs.
           if((el_ULA.la_Cinta().playin() && el_ULA.la_Cinta().cargaR())) {
             if((flash%20)==0) el_ULA.paint();
           } else if ((el_ULA.la_Cinta().playin())) {
             if((flash%10)==0) el_ULA.paint();
          } else el_ULA.paint();
        }
        // The interrupt is raised once per frame, after painting.
        interrupcion();
        // flash counts from 1 up to 25 and then wraps to 1, so el_ULA.flash() is called once every
        // 25 frames.
        if(++flash>25) { // flash lento
            flash-=25;
            el_ULA.flash();
        }
     } // fin if
   } // fin for cuadros
  } // fin del método ejecuta()
} // fin class z80
