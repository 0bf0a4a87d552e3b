package Spectrum;

public class z80
{
  // Objetos contenidos: ULA y Memoria
  protected Memoria laMemoria = new Memoria();
  /**
   * Field initializers run in textual order, so laMemoria must stay declared above this line or
   * the ULA would receive null.
   */
  protected ULA el_ULA = new ULA(laMemoria);

  // Estados Operativos 
  protected int t_estados;  
  private int codigo;
  private int regPC;
  private int regSP;
  private int regR;

  // Instrucciones con prefijo DD (registro IX)
  private final void Ex_DD()
  {
   // The DD prefix is an extra opcode fetch, so R is bumped once here on top of any bump for the
   // main opcode.
   regR++;
   codigo=laMemoria.leeB(regPC);
   // PC wraps at 16 bits: a prefix at 65535 fetches its opcode from 0.
   regPC=(regPC+1)&65535;
   switch(codigo)
   {
   // ADD IX,BC/DE/IX/SP
   case 121: 
   case 57: IX(add16(IX(),regSP));t_estados+=15; break;
   case 73: 
   case 9: IX(add16(IX(),BC()));t_estados+=15; break;
   case 89: 
   case 25: IX(add16(IX(),DE()));t_estados+=15; break;
   case 41: IX(add16(IX(),IX()));t_estados+=15; break;
   // LD IX,nn ----- LD (nn),IX ---- LD IX,(nn)
   case 33: IX(laMemoria.leeW(regPC));regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=14; break;
   // The target address nn is read while PC still points at it, and PC skips both operand bytes
   // only afterwards.
   case 34: laMemoria.pokeW(laMemoria.leeW(regPC),IX(),el_ULA);regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=20; break;
   case 42: IX(laMemoria.leeW(laMemoria.leeW(regPC)));regPC=(regPC+1)&65535;regPC=(regPC+1)&65535;t_estados+=20; break;
   // INC IX
   case 35: IX(inc16(IX()));t_estados+=10; break;
   // INC IXh
   case 36: IX((inc8((IX()>>8)&255))<<8|(IX()&255));t_estados+=8; break;
   // INC IXl
   case 44: IX(inc8(IX()&255)|(IX()&65280));t_estados+=8; break;
   // DEC IX
   case 43: IX(dec16(IX()));t_estados+=10; break;
   // DEC IXh
   case 37: IX((dec8((IX()>>8)&255))<<8|(IX()&255));t_estados+=8; break;
   // DEC IXl
   case 45: IX(dec8(IX()&255)|(IX()&65280));t_estados+=8; break;
   // LD IXh,n
   case 38: IX((laMemoria.leeB(regPC)<<8)|(IX()&255));regPC=(regPC+1)&65535;t_estados+=10; break;
   // LD IXl,n
   case 46: IX(laMemoria.leeB(regPC)|(IX()&65280));regPC=(regPC+1)&65535;t_estados+=10; break;
   // INC (IX+d)
   case 52: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,inc8(laMemoria.leeB(i)),el_ULA);regPC=(regPC+1)&65535;t_estados+=23;} break;
   // DEC (IX+d)
   case 53: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,dec8(laMemoria.leeB(i)),el_ULA);regPC=(regPC+1)&65535;t_estados+=23;} break;
   // LD (IX+d),n
   case 54: {int i=IX()+((byte)laMemoria.leeB(regPC));regPC=(regPC+1)&65535;laMemoria.pokeB(i,laMemoria.leeB(regPC),el_ULA);regPC=(regPC+1)&65535;t_estados+=19;} break;
   // LD r,(IX+d)
   case 70: {int i=IX()+((byte)laMemoria.leeB(regPC));B(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // The (byte) cast sign-extends the displacement to -128..127. For example, with IX=32768 and a
   // displacement byte of 254 the address is 32766.
   case 78: {int i=IX()+((byte)laMemoria.leeB(regPC));C(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 86: {int i=IX()+((byte)laMemoria.leeB(regPC));D(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 94: {int i=IX()+((byte)laMemoria.leeB(regPC));E(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 102: {int i=IX()+((byte)laMemoria.leeB(regPC));H(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 110: {int i=IX()+((byte)laMemoria.leeB(regPC));L(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 126: {int i=IX()+((byte)laMemoria.leeB(regPC));A(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // LD r,IXh / IXl
   case 68: B((IX()&65280)>>8);t_estados+=8; break;
   // The mask and shift take the high byte, so IX=0x12AB gives 0x12.
   case 76: C((IX()&65280)>>8);t_estados+=8; break;
   case 84: D((IX()&65280)>>8);t_estados+=8; break;
   case 92: E((IX()&65280)>>8);t_estados+=8; break;
   case 124: A((IX()&65280)>>8);t_estados+=8; break;
   case 69: B(IX()&255);t_estados+=8; break;
   case 77: C(IX()&255);t_estados+=8; break;
   case 85: D(IX()&255);t_estados+=8; break;
   case 93: E(IX()&255);t_estados+=8; break;
   case 125: A(IX()&255);t_estados+=8; break;
   // LD IXh,r
   case 96: IX((IX()&255)|B()<<8);t_estados+=8; break;
   // This relies on the register getters returning 0..255; a wider value would spill above bit 15
   // of IX.
   case 97: IX((IX()&255)|C()<<8);t_estados+=8; break;
   case 98: IX((IX()&255)|D()<<8);t_estados+=8; break;
   case 99: IX((IX()&255)|E()<<8);t_estados+=8; break;
   case 103: IX((IX()&255)|A()<<8);t_estados+=8; break;
   // LD IXl,r
   case 104: IX((IX()&65280)|B());t_estados+=8; break;
   case 105: IX((IX()&65280)|C());t_estados+=8; break;
   case 106: IX((IX()&65280)|D());t_estados+=8; break;
   case 107: IX((IX()&65280)|E());t_estados+=8; break;
   // Case 108 copies the high byte into the low byte, so 0x12AB becomes 0x1212.
   case 108: IX((IX()&65280)|IX()>>8);t_estados+=8; break;
   case 111: IX((IX()&65280)|A());t_estados+=8; break;
   // LD IXh,IXh / IXh,IXl / IXl,IXl
   case 100: IX((IX()&255)|(IX()&65280));t_estados+=8; break;
   // Case 101 copies the low byte into the high byte, so 0x12AB becomes 0xABAB.
   case 101: IX((IX()&255)|((IX()&255)<<8));t_estados+=8; break;
   case 109: IX((IX()&65280)|(IX()&255));t_estados+=8; break;
   // LD (IX+d),r
   case 112: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,B(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 113: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,C(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 114: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,D(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 115: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,E(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 116: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,H(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 117: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,L(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   case 119: {int i=IX()+((byte)laMemoria.leeB(regPC));laMemoria.pokeB(i,A(),el_ULA);regPC=(regPC+1)&65535;t_estados+=19; } break;
   // ADD A,IXh/IXl
   case 132: add((IX()&65280)>>8);t_estados+=8; break;
   case 133: add(IX()&255);t_estados+=8; break;
   // ADC A,IXh/IXl
   case 140: adc((IX()&65280)>>8);t_estados+=8; break;
   case 141: adc(IX()&255);t_estados+=8; break;
   // SUB IXh/IXl
   case 148: sub((IX()&65280)>>8);t_estados+=8; break;
   case 149: sub(IX()&255);t_estados+=8; break;
   // SBC A,IXh/IXl
   case 156: sbc((IX()&65280)>>8);t_estados+=8; break;
   case 157: sbc(IX()&255);t_estados+=8; break;
   // ADD A,(IX+d)
   case 134: {int i=IX()+((byte)laMemoria.leeB(regPC));add(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // ADC A,(IX+d)
   case 142: {int i=IX()+((byte)laMemoria.leeB(regPC));adc(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // SUB (IX+d)
   case 150: {int i=IX()+((byte)laMemoria.leeB(regPC));sub(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // SBC A,(IX+d)
   case 158: {int i=IX()+((byte)laMemoria.leeB(regPC));sbc(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19;}break;
   // AND IXh/IXl
   case 164: and((IX()&65280)>>8);t_estados+=8; break;
   case 165: and(IX()&255);t_estados+=8; break;
   case 166: {int i=IX()+((byte)laMemoria.leeB(regPC));and(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // XOR IXh/IXl
   case 172: xor((IX()&65280)>>8);t_estados+=8; break;
   case 173: xor(IX()&255);t_estados+=8; break;
   case 174: {int i=IX()+((byte)laMemoria.leeB(regPC));xor(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // OR IXh/IXl
   case 180: or((IX()&65280)>>8);t_estados+=8; break;
   case 181: or(IX()&255);t_estados+=8; break;
   case 182: {int i=IX()+((byte)laMemoria.leeB(regPC));or(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // CP IXh/IXl
   case 188: cp((IX()&65280)>>8);t_estados+=8; break;
   case 189: cp(IX()&255);t_estados+=8; break;
   case 190: {int i=IX()+((byte)laMemoria.leeB(regPC));cp(laMemoria.leeB(i));regPC=(regPC+1)&65535;t_estados+=19; } break;
   // EX (SP),IX
   case 227: {int i=IX();IX(laMemoria.leeW(regSP));laMemoria.pokeW(regSP,i,el_ULA);t_estados+=23; } break;
   // POP IX 
   case 225: IX(pop());t_estados+=14; break;
   // PUSH IX
   case 229: push(IX());t_estados+=15; break;
   // JP (IX)
   case 233: regPC=IX();t_estados+=8;break; 
   // LD SP,IX
   case 249: regSP=IX();t_estados+=10; break;
   // DDCBxxxx
   case 203: Ex_DD_CB();break;    
   // The byte after the prefix has already been consumed and is not executed. Only 8 t-states are
   // charged for the pair.
   default: t_estados+=8;break;
   }
  }

}
