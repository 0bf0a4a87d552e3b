package Spectrum;

public class z80  {

	
	protected Memoria laMemoria = new Memoria();
	protected ULA el_ULA = new ULA(laMemoria);
	protected int t_estados;
	private int codigo;
	
	public int frame = 69888;   // control

	private static final int F_S = 0x80;    // banderas
	private static final int F_Z = 0x40;
	
	private static final int F_H = 0x10;
	
	private static final int F_PV = 0x04;
	private static final int F_N = 0x02;

	
	private int regPC,  regSP;
	private int regR;
	
	
	
	/**
	 * Runs one ED-prefixed opcode: fetches the byte at PC, advances PC with 16-bit wrap and adds
	 * its cost to t_estados. Unlisted opcodes change nothing but cost 8 t-states.
	 */
	private final void Ex_ED() {
		// R counts this second opcode fetch as well.
		regR++;
		codigo = laMemoria.leeB(regPC);
		regPC = (regPC + 1) & 0xFFFF;
		switch (codigo) {
		case 0x40:
			B(in_b());
			t_estados += 12;
			break;
		case 0x48:
			C(in_b());
			t_estados += 12;
			break;
		case 0x50:
			D(in_b());
			t_estados += 12;
			break;
		case 0x58:
			E(in_b());
			t_estados += 12;
			break;
		case 0x60:
			H(in_b());
			t_estados += 12;
			break;
		case 0x68:
			L(in_b());
			t_estados += 12;
			break;
		case 0x70:
			// The port is read for its side effects and flags; no register receives the value.
			in_b();
			t_estados += 12;
			break;
		case 0x78:
			A(in_b());
			t_estados += 12;
			break;
		case 0xA0: // LDI
			ldi();
			t_estados += 16;
			break;
		case 0xB0: // LDIR
			ldi();
			if (BC() != 0) {
				// Moving PC back two bytes makes the ED prefix and opcode run again next call, so
				// each call does one iteration: 21 t-states while repeating, 16 on the last.
				regPC = (regPC - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		case 0xB8: // LDDR
			ldd();
			F_PV(false); // LDDR solo resetea el flag PV
			if (BC() != 0) {
				regPC = (regPC - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		case 0x47: // LD I,A
			I(A());
			t_estados += 9;
			break;
		case 0x57: // LD A,I
			A(I());
			F_S((A() & 0x80) != 0);
			F_Z(A() == 0);
			F_H(false);
			// do IFF2 -> PV flag
			F_PV(IFF2());
			F_N(false);
			t_estados += 9;
			break;
		case 0x5F: // LD A,R
			A(R());
			F_S((A() & 0x80) != 0);
			F_Z(A() == 0);
			F_H(false);
			// do IFF2 -> PV flag
			F_PV(IFF2());
			F_N(false);
			t_estados += 9;
			break;
		case 0x44:
		case 0x64:
		case 0x4C:
		case 0x6C:
		case 0x54:
		case 0x74:
		case 0x5C:
		case 0x7C: // NEG
			// A is saved and cleared, then subtracted, so result and flags come from 0 - A; A =
			// 0x01 gives 0xFF.
			int regA = A();
			A(0);
			sub(regA);
			t_estados += 8;
			break;
		case 0x4D: // RETI
			regPC = pop();
			t_estados += 14;
			break;
		case 0x6D:
		case 0x55:
		case 0x75:
		case 0x5D:
		case 0x7D:
		case 0x45:
		case 0x65: // RETN
			// IFF1 takes its value from IFF2 before the return address is popped.
			IFF1(IFF2());
			regPC = pop();
			t_estados += 14;
			break;
		case 0x56:
		case 0x76: // IM 1
			IM(1);
			t_estados += 8;
			break;
		case 0x5E:
		case 0x7E: // IM 2
			IM(2);
			t_estados += 8;
			break;
		case 0x46:
		case 0x4E:
		case 0x66:
		case 0x6E: // IM 0
			IM(0);
			t_estados += 8;
			break;

		
		
		// -- RRD (HL)
		case 0x67:
			rrd();
			t_estados += 18;
			break;
		// -- RLD (HL)
		case 0x6F:
			rld();
			t_estados += 18;
			break;
		
		// -- ADC HL,rp
		case 0x4A:
			adc16(BC());
			t_estados += 15;
			break;
		case 0x5A:
			adc16(DE());
			t_estados += 15;
			break;
		case 0x6A:
			adc16(HL());
			t_estados += 15;
			break;
		case 0x7A:
			adc16(regSP);
			t_estados += 15;
			break;
		// -- SBC HL,rp
		case 0x42:
			sbc16(BC());
			t_estados += 15;
			break;
		case 0x52:
			sbc16(DE());
			t_estados += 15;
			break;
		case 0x62:
			sbc16(HL());
			t_estados += 15;
			break;
		case 0x72:
			sbc16(regSP);
			t_estados += 15;
			break;
		// -- LD (nn),rp
		case 0x43:
			laMemoria.pokeW(laMemoria.leeW(regPC), BC(), el_ULA);
			// leeW read the 16-bit address at PC; these two steps move PC past it, each wrapping
			// at 0xFFFF.
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x53:
			laMemoria.pokeW(laMemoria.leeW(regPC), DE(), el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x63:
			laMemoria.pokeW(laMemoria.leeW(regPC), HL(), el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 16;
			break;
		case 0x73:
			laMemoria.pokeW(laMemoria.leeW(regPC), regSP, el_ULA);
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		
		// -- LD rp,(nn)
		case 0x4B:
			BC(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x5B:
			DE(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x6B:
			HL(laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		case 0x7B:
			regSP = (laMemoria.leeW(laMemoria.leeW(regPC)));
			regPC  = (regPC  + 1) & 0xFFFF;
			regPC  = (regPC  + 1) & 0xFFFF;
			t_estados += 20;
			break;
		
		
		// -- CPI
		case 0xA1:
			cpi();
			t_estados += 16;
			break;
		// -- CPIR
		case 0xB1: {
			// Repeats only while BC is nonzero and cpi() returned nonzero.
			boolean pv = cpi() != 0;
			if (BC() != 0 && pv) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- INI
		case 0xA2: {
			// The port is read with B before the decrement, so its high byte is the old B.
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			int breg = B();
			breg--;
			// B wraps to 8 bits, so B = 0 becomes 0xFF and a block started with B = 0 runs 256
			// times.
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(inc16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			// An even port address (low bit of C clear) adds one t-state.
			if ((BC() & 0x01) == 0)
				t_estados++;
			t_estados += 16;
			break;
		}
		// -- OUTI
		case 0xA3: {
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			// B is decremented before the write, so the port address uses the new B.
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(inc16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}
		// -- INIR
		case 0xB2: {
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			if ((BC() & 0x01) == 0)
				t_estados++;
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(inc16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- OTIR
		case 0xB3: {
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(inc16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- CPD
		case 0xA9:
			cpd();
			t_estados += 16;
			break;
		// -- CPDR
		case 0xB9: {
			boolean pv = cpd() != 0;
			if (BC() != 0 && pv) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- IND
		case 0xAA: {
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			if ((BC() & 0x01) == 0)
				t_estados++;
			HL(dec16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}

		// -- OUTD
		case 0xAB: {
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(dec16(HL()));
			F_Z(breg8 == 0);
			F_N(true);
			t_estados += 16;
			break;
		}
		// -- INDR
		case 0xBA: {
			laMemoria.pokeB(HL(), el_ULA.in(BC()), el_ULA);
			if ((BC() & 0x01) == 0)
				t_estados++;
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			HL(dec16(HL()));
			F_Z(true);
			F_N(true);
			if (breg8 != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		// -- OTDR
		case 0xBB: {
			int breg = B();
			breg--;
			int breg8 = breg & 0xFF;
			B(breg8);
			el_ULA.out(BC(), laMemoria.leeB(HL()), t_estados, frame);
			HL(dec16(HL()));
			F_Z(true);
			F_N(true);
			if (breg != 0) {
				regPC  = (regPC  - 2) & 0xFFFF;
				t_estados += 21;
			} else
				t_estados += 16;
			break;
		}
		case 0x41:
			el_ULA.out(BC(), B(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x49:
			el_ULA.out(BC(), C(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x51:
			el_ULA.out(BC(), D(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x59:
			el_ULA.out(BC(), E(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x61:
			el_ULA.out(BC(), H(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x69:
			el_ULA.out(BC(), L(), t_estados, frame);
			t_estados += 12;
			break;
		case 0x71:
			// This opcode always writes 0 to port BC.
			el_ULA.out(BC(), 0, t_estados, frame);
			t_estados += 12;
			break;
		case 0x79:
			el_ULA.out(BC(), A(), t_estados, frame);
			t_estados += 12;
			break;
			
		default:
			t_estados += 8;
		}
	}

}
