package Spectrum;

/**
 * Z80 core. It owns the memory and the ULA, and counts elapsed T-states in t_estados.
 */
public class z80
{
	// elementos de la clase ================================
	protected Memoria laMemoria = new Memoria();
	/**
	 * The ULA is built on the same Memoria instance the CPU reads and writes.
	 */
	protected ULA el_ULA = new ULA(laMemoria);
	
	// Variables nuestras
	protected int t_estados; 

	private int codigo;
	/**
	 * Kept within 0..0xFFFF by masking after every increment.
	 */
	private int regPC;
	private int regSP;
	private int regR;

	// instrucciones con prefijo FD (registro IY)
	private final void Ex_FD()
	{
		// Runs the instruction after an FD prefix, which is already consumed. Every case adds the
		// full T-state cost of the prefixed instruction to t_estados, and leaves regPC past all of
		// its operand bytes.
		int dir; // direccion (IY+d)

		// The second opcode fetch also bumps the refresh register. It is not masked here.
		regR++;
		codigo = laMemoria.leeB(regPC);
		regPC = (regPC + 1) & 0xFFFF;
		switch (codigo)
		{
			case 0x09: // ADD IY,BC
			case 0x49:
		    	IY(add16(IY(), BC()));
				t_estados += 15;
				break;

			case 0x19: // ADD IY,DE
			case 0x59:
		    	IY(add16(IY(), DE()));
				t_estados += 15;
				break;

			case 0x21: // LD IY,n
		    	// leeW reads the two bytes at regPC. regPC is then stepped twice, with a mask each
		    	// time, so an operand that straddles 0xFFFF wraps to 0x0000.
		    	IY(laMemoria.leeW(regPC));
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 14;
				break;

			case 0x22: // LD (nn),IY
				// The target address is the word in the instruction stream. The ULA is passed
				// along with every write to memory.
				laMemoria.pokeW(laMemoria.leeW(regPC), IY(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 20;
				break;

			case 0x23: // INC IY
		    	IY(inc16(IY()));
				t_estados += 10;
				break;

			case 0x24: // INC IYH
		    	// Only the high byte goes through inc8, and the low byte of IY is put back
		    	// unchanged. With IY=0x12FF, 0x12 is passed in and the result is shifted back
		    	// above the untouched 0xFF.
		    	IY((inc8(((IY()>>8) & 0xFF)) << 8) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x25: // DEC IYH
		    	IY((dec8(((IY()>>8) & 0xFF)) << 8) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x26: // LD IYH,n
		    	IY((laMemoria.leeB(regPC) << 8) | (IY() & 0xFF));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 10;
				break;

			case 0x29: // ADD IY,IY
		    	IY(add16(IY(), IY()));
				t_estados += 15;
				break;

			case 0x2A: // LD IY,(nn)
		    	IY(laMemoria.leeW(laMemoria.leeW(regPC)));
				regPC = (regPC + 1) & 0xFFFF;
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 20;
				break;

			case 0x2B: // DEC IY
		    	IY(dec16(IY()));
				t_estados += 10;
				break;

			case 0x2C: // INC IYL
		    	// Same pattern for the low byte: the high byte is masked off first and ORed back
		    	// after dec8/inc8.
		    	IY(inc8((IY() & 0xFF)) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x2D: // DEC IYL
		    	IY(dec8((IY() & 0xFF)) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x2E: // LD IYL,n
		    	IY(laMemoria.leeB(regPC) | (IY() & 0xFF00));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 10;
				break;

			case 0x34: // INC (IY+d)
				// The (byte) cast sign-extends the displacement to -128..127. For example,
				// IY=0x5C3A with d=0xFE gives 0x5C3A - 2 = 0x5C38.
				dir = IY() + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, inc8(laMemoria.leeB(dir)), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 23;
				break;

			case 0x35: // DEC (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, dec8(laMemoria.leeB(dir)), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 23;
				break;

			case 0x36: // LD (IY+d),n
				// The displacement comes first and the immediate byte follows it. regPC must be
				// advanced between the two reads, or n would be read from the displacement byte.
				dir = IY() + (byte) laMemoria.leeB(regPC);
				regPC = (regPC + 1) & 0xFFFF;
				laMemoria.pokeB(dir, laMemoria.leeB(regPC), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x39: // ADD IY,SP
		    	IY(add16(IY(), regSP));
				t_estados += 15;
				break;

			case 0x44: // LD B,IYH
		    	B((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x45: // LD B,IYL
		    	B(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x46: // LD B,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	B(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x4C: // LD C,IYH
		    	C((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x4D: // LD C,IYL
		    	C(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x4E: // LD C,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	C(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x54: // LD D,IYH
		    	D((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x55: // LD D,IYL
		    	D(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x56: // LD D,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	D(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x5C: // LD E,IYH
		    	E((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x5D: // LD E,IYL
		    	E(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x5E: // LD E,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	E(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x60: // LD IYH,B
		    	IY((IY() & 0xFF) | (B()<<8));
				t_estados += 8;
				break;

			case 0x61: // LD IYH,C
		    	IY((IY() & 0xFF) | (C()<<8));
				t_estados += 8;
				break;

			case 0x62: // LD IYH,D
		    	IY((IY() & 0xFF) | (D()<<8));
				t_estados += 8;
				break;

			case 0x63: // LD IYH,E
		    	IY((IY() & 0xFF) | (E()<<8));
				t_estados += 8;
				break;

			case 0x64: // LD IYH,IYH
		    	IY((IY() & 0xFF) | (IY() & 0xFF00));
				t_estados += 8;
				break;

			case 0x65: // LD IYH,IYL
		    	IY((IY() & 0xFF) | ((IY() & 0xFF)<<8));
				t_estados += 8;
				break;

			case 0x66: // LD H,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	H(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x67: // LD IYH,A
		    	IY((IY() & 0xFF) | (A()<<8));
				t_estados += 8;
				break;

			case 0x68: // LD IYL,B
		    	IY((IY() & 0xFF00) | B());
				t_estados += 8;
				break;

			case 0x69: // LD IYL,C
		    	IY((IY() & 0xFF00) | C());
				t_estados += 8;
				break;

			case 0x6A: // LD IYL,D
		    	IY((IY() & 0xFF00) | D());
				t_estados += 8;
				break;

			case 0x6B: // LD IYL,E
		    	IY((IY() & 0xFF00) | E());
				t_estados += 8;
				break;

			case 0x6C: // LD IYL,IYH
		    	// No mask is needed after >>8 as long as IY() stays within 16 bits.
		    	IY((IY() & 0xFF00) | (IY()>>8));
				t_estados += 8;
				break;

			case 0x6D: // LD IYL,IYL
		    	IY((IY() & 0xFF00) | (IY() & 0xFF));
				t_estados += 8;
				break;

			case 0x6E: // LD L,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	L(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x6F: // LD IYL,A
		    	IY((IY() & 0xFF00) | A());
				t_estados += 8;
				break;

			case 0x70: // LD (IY+d),B
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,B(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x71: // LD (IY+d),C
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,C(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x72: // LD (IY+d),D
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,D(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x73: // LD (IY+d),E
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,E(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x74: // LD (IY+d),H
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir,H(),el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x75: // LD (IY+d),L
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, L(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x77: // LD (IY+d),A
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
				laMemoria.pokeB(dir, A(), el_ULA);
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x79: // ADD IY,SP
		    	IY(add16(IY(), regSP));
				t_estados += 15;
				break;

			case 0x7C: // LD A,IYH
		    	A((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x7D: // LD A,IYL
		    	A(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x7E: // LD A,(IY+d)
				dir = (IY()) + ((byte) laMemoria.leeB(regPC));
		    	A(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x84: // ADD A,IYH
		    	add((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x85: // ADD A,IYL
		    	add(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x86: // ADD A,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	add(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x8C: // ADC A,IYH
		    	adc((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x8D: // ADC A,IYL
		    	adc(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x8E: // ADC A,(IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	adc(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x94: // SUB IYH
		    	sub((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x95: // SUB IYL
		    	sub(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x96: // SUB (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	sub(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0x9C: // SBC IYH
		    	sbc((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0x9D: // SBC IYL
		    	sbc(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0x9E: // SBC (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	sbc(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xA4: // AND IYH
		    	and((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xA5: // AND IYL
		    	and(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xA6: // AND (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	and(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xAC: // XOR IYH
		    	xor((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xAD: // XOR IYL
		    	xor(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xAE: // XOR (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	xor(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xB4: // OR IYH
		    	or((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xB5: // OR IYL
		    	or(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xB6: // OR (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	or(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			case 0xBC: // CP IYH
		    	cp((IY() & 0xFF00) >> 8);
				t_estados += 8;
				break;

			case 0xBD: // CP IYL
		    	cp(IY() & 0xFF);
				t_estados += 8;
				break;

			case 0xBE: // CP (IY+d)
				dir = (IY()) + (byte) laMemoria.leeB(regPC);
		    	cp(laMemoria.leeB(dir));
				regPC = (regPC + 1) & 0xFFFF;
				t_estados += 19;
				break;

			// The FD CB d op form is decoded there, so no T-states are added here.
			case 0xcb:
				Ex_FD_CB();
				break;

			// POP IY
			case 0xE1:
		    	IY(pop());
				t_estados += 14;
				break;

			// EX (SP),IY
			case 0xE3:
				// The old IY is saved before IY is loaded from the stack, so it can be written to
				// (SP) afterwards. SP itself is not changed.
				int auxiliarIX = IY();
		    	IY(laMemoria.leeW(regSP));
				laMemoria.pokeW(regSP,auxiliarIX,el_ULA);
				t_estados += 23;
				break;

			// PUSH IY
			case 0xE5:
		    	push(IY());
				t_estados += 15;
				break;

			// JP (IY)
			case 0xE9:
				// The jump goes to the value held in IY, not to a word read from memory at IY.
				regPC = IY();
				t_estados += 8;
				break;

			// LD SP,IY
			case 0xF9:
				// SP takes IY directly. The stack contents are left alone.
				regSP = IY();
				t_estados += 10;
				break;

			// default causa un nop
			default:
				// The byte after FD has already been consumed, so it is skipped and not run again
				// as an unprefixed opcode.
				t_estados += 8;
		}
	}
}
