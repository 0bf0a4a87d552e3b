package Spectrum;

// Esta clase implementa el procesador z80 a nivel de código máquina.

public class z80 {

	// <editor-fold defaultstate="collapsed" desc="Atributos de la clase">
	// Memoria del Spectrum
	protected Memoria laMemoria=new Memoria();
	
	// ULA asociada con la clase z80
	protected ULA el_ULA=new ULA(laMemoria);

	// Número de estados(ciclos de reloj transcurridos)
	protected int t_estados;					
       
	/**
	 * Holds the opcode byte last fetched; Ex_CB overwrites it with the byte that follows the 0xCB
	 * prefix.
	 */
	private int codigo;
	/**
	 * Program counter, kept in 0x0000-0xFFFF by masking after every increment.
	 */
	private int regPC;
	/**
	 * Refresh counter, bumped once for each opcode byte fetched in this method.
	 */
	private int regR;
	// </editor-fold>

	// Tabla de instrucciones del tipo 0xCB 
	private final void Ex_CB(){
            // The refresh count must go up before the fetch so each opcode byte read adds exactly
            // one step.
            regR++; //Incrementa el registro de refresco
            // Masking wraps PC at the end of the address space, e.g. 0xFFFF + 1 gives 0x0000
            // rather than 0x10000.
            codigo=laMemoria.leeB(this.regPC); this.regPC=(this.regPC+1)&0xFFFF;
            // The cases follow the opcode bit layout: bits 7-6 pick the group (shift/rotate, BIT,
            // RES, SET), bits 5-3 pick the operation or bit number, and bits 2-0 pick the operand
            // in the order B, C, D, E, H, L, (HL), A. Example: 126 = 0x7E = 01 111 110, so group
            // BIT, bit 7 (mask 0x80), operand (HL).
            switch(codigo){
			//Tipo 0xCB 00-07: RLC operando
			case 0:
				// Register forms read the register, transform it and store the result back in that
				// same register, costing 8 states.
				B(rlc(B()));
				t_estados+=8;
				break;
			case 1:
				C(rlc(C()));
				t_estados+=8;
				break;
			case 2:
				D(rlc(D()));
				t_estados+=8;
				break;
			case 3:
				E(rlc(E()));
				t_estados+=8;
				break;
			case 4:
				H(rlc(H()));
				t_estados+=8;
				break;
			case 5:
				L(rlc(L()));
				t_estados+=8;
				break;
			case 6:
				// Operand index 6 is the byte at address HL. It is read, transformed and written
				// back through pokeB together with el_ULA, so screen and contended-memory handling
				// see the write. HL() is evaluated twice, but nothing between the two calls
				// changes H or L, so read and write hit the same address.
				laMemoria.pokeB(HL(),rlc(laMemoria.leeB(HL())),el_ULA);
				// The (HL) read-modify-write forms cost 15 states against 8 for the register
				// forms.
				t_estados+=15;
				break;
			case 7:
				A(rlc(A()));
				t_estados+=8;
				break;                        
			//Tipo 0xCB 08-0F: RRC operando
			case 8:
				B(rrc(B()));
				t_estados+=8;
				break;
			case 9:
				C(rrc(C()));
				t_estados+=8;
				break;
			case 10:
				D(rrc(D()));
				t_estados+=8;
				break;
			case 11:
				E(rrc(E()));
				t_estados+=8;
				break;
			case 12:
				H(rrc(H()));
				t_estados+=8;
				break;
			case 13:
				L(rrc(L()));
				t_estados+=8;
				break;
			case 14:
				laMemoria.pokeB(HL(),rrc(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 15:
				A(rrc(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 10-17: RL operando
			case 16:
				B(rl(B()));
				t_estados+=8;
				break;
			case 17:
				C(rl(C()));
				t_estados+=8;
				break;
			case 18:
				D(rl(D()));
				t_estados+=8;
				break;
			case 19:
				E(rl(E()));
				t_estados+=8;
				break;
			case 20:
				H(rl(H()));
				t_estados+=8;
				break;
			case 21:
				L(rl(L()));
				t_estados+=8;
				break;
			case 22:
				laMemoria.pokeB(HL(),rl(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 23:                           
				A(rl(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 18-1F: RR operando
			case 24:
			B(rr(B()));
				t_estados+=8;
				break;
			case 25:
				C(rr(C()));
				t_estados+=8;
				break;
			case 26:
				D(rr(D()));
				t_estados+=8;
				break;
			case 27:
				E(rr(E()));
				t_estados+=8;
				break;
			case 28:
				H(rr(H()));
				t_estados+=8;
				break;
			case 29:
				L(rr(L()));
				t_estados+=8;
				break;
			case 30:
				laMemoria.pokeB(HL(),rr(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 31:
				A(rr(A()));
				t_estados+=8;
				break; 
			//Tipo 0xCB 20-27: SLA operando
			case 32:
				B(sla(B()));
				t_estados+=8;
				break; 
			case 33:
				C(sla(C()));
				t_estados+=8;
				break;
			case 34:
				D(sla(D()));
				t_estados+=8;
				break;
			case 35:
				E(sla(E()));
				t_estados+=8;
				break; 
			case 36:
				H(sla(H()));
				t_estados+=8;
				break; 
			case 37:
				L(sla(L()));
				t_estados+=8;
				break;
			case 38:
				laMemoria.pokeB(HL(),sla(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 39:
				A(sla(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 28-2F: SRA operando
			case 40:
				B(sra(B()));
				t_estados+=8;
				break;
			case 41:
				C(sra(C()));
				t_estados+=8;
				break;
			case 42:
				D(sra(D()));
				t_estados+=8;
				break;
			case 43:
				E(sra(E()));
				t_estados+=8;
				break;
			case 44:
				H(sra(H()));
				t_estados+=8;
				break;
			case 45:
				L(sra(L()));
				t_estados+=8;
				break;
			case 46:
				laMemoria.pokeB(HL(),sra(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 47:
				A(sra(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 30-37: SLL operando (no documentado)
			//Otros nombres: SLS, SL1
			case 48:
				// The SLL group uses the same operand order and costs as the documented shift
				// groups above.
				B(sll(B()));
				t_estados+=8;
				break;
			case 49:
				C(sll(C()));
				t_estados+=8;
				break;
			case 50:
				D(sll(D()));
				t_estados+=8;
				break;
			case 51:
				E(sll(E()));
				t_estados+=8;
				break;
			case 52:
				H(sll(H()));
				t_estados+=8;
				break;
			case 53:
				L(sll(L()));
				t_estados+=8;
				break;
			case 54:
				laMemoria.pokeB(HL(),sll(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 55:
				A(sll(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 38-3F: SRL operando
			case 56:
				B(srl(B()));
				t_estados+=8;
				break;
			case 57:
				C(srl(C()));
				t_estados+=8;
				break;
			case 58:
				D(srl(D()));
				t_estados+=8;
				break;
			case 59:
				E(srl(E()));
				t_estados+=8;
				break;
			case 60:
				H(srl(H()));
				t_estados+=8;
				break;
			case 61:
				L(srl(L()));
				t_estados+=8;
				break;
			case 62:
				laMemoria.pokeB(HL(),srl(laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 63:
				A(srl(A()));
				t_estados+=8;
				break;
			//Tipo 0xCB 40-7F: BIT
			case 64:
				// BIT groups pass a one-hot mask for bit n, equal to 1 << n: 0x01 for bit 0 up to
				// 0x80 for bit 7, changing every 8 opcodes. The tested value is not stored back
				// anywhere.
				bit(0x01,B());
				t_estados+=8;
				break;
			case 65:
				bit(0x01,C());
				t_estados+=8;
				break;
			case 66:
				bit(0x01,D());
				t_estados+=8;
				break;
			case 67:
				bit(0x01,E());
				t_estados+=8;
				break;
			case 68:
				bit(0x01,H());
				t_estados+=8;
				break;
			case 69:
				bit(0x01,L());
				t_estados+=8;
				break;
			case 70:
				// BIT on (HL) only reads memory and never calls pokeB, so it costs 12 states
				// rather than the 15 of the read-modify-write forms.
				bit(0x01,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 71:
				bit(0x01,A());
				t_estados+=8;
				break;
			case 72:
				bit(0x02,B());
				t_estados+=8;
				break;
			case 73:
				bit(0x02,C());
				t_estados+=8;
				break;
			case 74:
				bit(0x02,D());
				t_estados+=8;
				break;
			case 75:
				bit(0x02,E());
				t_estados+=8;
				break;
			case 76:
				bit(0x02,H());
				t_estados+=8;
				break;
			case 77:
				bit(0x02,L());
				t_estados+=8;
				break;
			case 78:
				bit(0x02,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 79:
				bit(0x02,A());
				t_estados+=8;
				break;
			case 80:
			// Mask 0x04 covers opcodes 80-87, i.e. bit 2. The base opcode 64 plus 8 times the bit
			// number gives the first case of each bit.
			bit(0x04,B());
				t_estados+=8;
				break;
			case 81:
				bit(0x04,C());
				t_estados+=8;
				break;
			case 82:
				bit(0x04,D());
				t_estados+=8;
				break;
			case 83:
				bit(0x04,E());
				t_estados+=8;
				break;
			case 84:
				bit(0x04,H());
				t_estados+=8;
				break;
			case 85:
				bit(0x04,L());
				t_estados+=8;
				break;
			case 86:
				bit(0x04,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 87:
				bit(0x04,A());
				t_estados+=8;
				break;
			case 88:
				bit(0x08,B());
				t_estados+=8;
				break;
			case 89:
				bit(0x08,C());
				t_estados+=8;
				break;
			case 90:
				bit(0x08,D());
				t_estados+=8;
				break;
			case 91:
				bit(0x08,E());
				t_estados+=8;
				break;
			case 92:
				bit(0x08,H());
				t_estados+=8;
				break;
			case 93:
				bit(0x08,L());
				t_estados+=8;
				break;
			case 94:
				bit(0x08,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 95:
				bit(0x08,A());
				t_estados+=8;
				break;
			case 96:
				bit(0x10,B());
				t_estados+=8;
				break;
			case 97:
				bit(0x10,C());
				t_estados+=8;
				break;
			case 98:
			bit(0x10,D());
				t_estados+=8;
				break;
			case 99:
				bit(0x10,E());
				t_estados+=8;
				break;
			case 100:
				bit(0x10,H());
				t_estados+=8;
				break;
			case 101:
				bit(0x10,L());
				t_estados+=8;
				break;
			case 102:
				bit(0x10,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 103:
				bit(0x10,A());
				t_estados+=8;
				break;
			case 104:
				bit(0x20,B());
				t_estados+=8;
				break;
			case 105:
				bit(0x20,C());
				t_estados+=8;
				break;
			case 106:
				bit(0x20,D());
				t_estados+=8;
				break;
			case 107:
				bit(0x20,E());
				t_estados+=8;
				break;
			case 108:
				bit(0x20,H());
				t_estados+=8;
				break;
			case 109:
				bit(0x20,L());
				t_estados+=8;
				break;
			case 110:
				bit(0x20,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 111:
				bit(0x20,A());
				t_estados+=8;
				break;
			case 112:
			bit(0x40,B());
				t_estados+=8;
				break;
			case 113:
				bit(0x40,C());
				t_estados+=8;
				break;
			case 114:
				bit(0x40,D());
				t_estados+=8;
				break;
			case 115:
				bit(0x40,E());
				t_estados+=8;
				break;
			case 116:
				bit(0x40,H());
				t_estados+=8;
				break;
			case 117:
				bit(0x40,L());
				t_estados+=8;
				break;
			case 118:
				bit(0x40,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 119:
				bit(0x40,A());
				t_estados+=8;
				break;
			case 120:
				bit(0x80,B());
				t_estados+=8;
				break;
			case 121:
				bit(0x80,C());
				t_estados+=8;
				break;
			case 122:
				bit(0x80,D());
				t_estados+=8;
				break;
			case 123:
				bit(0x80,E());
				t_estados+=8;
				break;
			case 124:
				bit(0x80,H());
				t_estados+=8;
				break;
			case 125:
				bit(0x80,L());
				t_estados+=8;
				break;
			case 126:
				bit(0x80,laMemoria.leeB(HL()));
				t_estados+=12;
				break;
			case 127:
				bit(0x80,A());
				t_estados+=8;
				break;
			//Tipo 0xCB 80-BF: RES
			case 128:
				// RES groups use the same one-hot masks as BIT, with bit n at opcode 128 + 8n +
				// operand index. Example: 134 = 128 + 0 + 6 clears bit 0 of the byte at HL.
				B(res(0x01,B()));
				t_estados+=8;
				break;
			case 129:
				C(res(0x01,C()));
				t_estados+=8;
				break;
			case 130:
				D(res(0x01,D()));
				t_estados+=8;
				break;
			case 131:
				E(res(0x01,E()));
				t_estados+=8;
				break;
			case 132:
				H(res(0x01,H()));
				t_estados+=8;
				break;
			case 133:
				L(res(0x01,L()));
				t_estados+=8;
				break;
			case 134:
				// Same read-modify-write pattern as the shift forms: the result of res is written
				// back through pokeB, 15 states.
				laMemoria.pokeB(HL(),res(0x01,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 135:
				A(res(0x01,A()));
				t_estados+=8;
				break;
			case 136:
				B(res(0x02,B()));
				t_estados+=8;
				break;
			case 137:
				C(res(0x02,C()));
				t_estados+=8;
				break;
			case 138:
				D(res(0x02,D()));
				t_estados+=8;
				break;
			case 139:
				E(res(0x02,E()));
				t_estados+=8;
				break;
			case 140:
				H(res(0x02,H()));
				t_estados+=8;
				break;
			case 141:
				L(res(0x02,L()));
				t_estados+=8;
				break;
			case 142:
				laMemoria.pokeB(HL(),res(0x02,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 143:
				A(res(0x02,A()));
				t_estados+=8;
				break;
			case 144:
				B(res(0x04,B()));
				t_estados+=8;
				break;
			case 145:
				C(res(0x04,C()));
				t_estados+=8;
				break;
			case 146:
				D(res(0x04,D()));
				t_estados+=8;
				break;
			case 147:
				E(res(0x04,E()));
				t_estados+=8;
				break;
			case 148:
				H(res(0x04,H()));
				t_estados+=8;
				break;
			case 149:
				L(res(0x04,L()));
				t_estados+=8;
				break;
			case 150:
				laMemoria.pokeB(HL(),res(0x04,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 151:
				A(res(0x04,A()));
				t_estados+=8;
				break;
			case 152:
				B(res(0x08,B()));
				t_estados+=8;
				break;
			case 153:
				C(res(0x08,C()));
				t_estados+=8;
				break;
			case 154:
				D(res(0x08,D()));
				t_estados+=8;
				break;
			case 155:
				E(res(0x08,E()));
				t_estados+=8;
				break;
			case 156:
				H(res(0x08,H()));
				t_estados+=8;
				break;
			case 157:
				L(res(0x08,L()));
				t_estados+=8;
				break;
			case 158:
				laMemoria.pokeB(HL(),res(0x08,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 159:
				A(res(0x08,A()));
				t_estados+=8;
				break;
			case 160:
				B(res(0x10,B()));
				t_estados+=8;
				break;
			case 161:
				C(res(0x10,C()));
				t_estados+=8;
				break;
			case 162:
				D(res(0x10,D()));
				t_estados+=8;
				break;
			case 163:
				E(res(0x10,E()));
				t_estados+=8;
				break;
			case 164:
				H(res(0x10,H()));
				t_estados+=8;
				break;
			case 165:
				L(res(0x10,L()));
				t_estados+=8;
				break;
			case 166:
				laMemoria.pokeB(HL(),res(0x10,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 167:
				A(res(0x10,A()));
				t_estados+=8;
				break;
			case 168:
				B(res(0x20,B()));
				t_estados+=8;
				break;
			case 169:
				C(res(0x20,C()));
				t_estados+=8;
				break;
			case 170:
				D(res(0x20,D()));
				t_estados+=8;
				break;
			case 171:
				E(res(0x20,E()));
				t_estados+=8;
				break;
			case 172:
				H(res(0x20,H()));
				t_estados+=8;
				break;
			case 173:
				L(res(0x20,L()));
				t_estados+=8;
				break;
			case 174:
				laMemoria.pokeB(HL(),res(0x20,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 175:
				A(res(0x20,A()));
				t_estados+=8;
				break;
			case 176:
				B(res(0x40,B()));
				t_estados+=8;
				break;
			case 177:
				C(res(0x40,C()));
				t_estados+=8;
				break;
			case 178:
				D(res(0x40,D()));
				t_estados+=8;
				break;
			case 179:
				E(res(0x40,E()));
				t_estados+=8;
				break;
			case 180:
				H(res(0x40,H()));
				t_estados+=8;
				break;
			case 181:
				L(res(0x40,L()));
				t_estados+=8;
				break;
			case 182:
				laMemoria.pokeB(HL(),res(0x40,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 183:
				A(res(0x40,A()));
				t_estados+=8;
				break;
			case 184:
				B(res(0x80,B()));
				t_estados+=8;
				break;
			case 185:
				C(res(0x80,C()));
				t_estados+=8;
				break;
			case 186:
				D(res(0x80,D()));
				t_estados+=8;
				break;
			case 187:
				E(res(0x80,E()));
				t_estados+=8;
				break;
			case 188:
				H(res(0x80,H()));
				t_estados+=8;
				break;
			case 189:
				L(res(0x80,L()));
				t_estados+=8;
				break;
			case 190:
				laMemoria.pokeB(HL(),res(0x80,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 191:
				A(res(0x80,A()));
				t_estados+=8;
				break;
				
			//Tipo 0xCB C0-FF: SET
			case 192:
				// SET groups mirror RES, starting at 192. Example: 254 = 192 + 8*7 + 6 sets bit 7
				// (mask 0x80) at HL.
				B(set(0x01,B()));
				t_estados+=8;
				break;
			case 193:
				C(set(0x01,C()));
				t_estados+=8;
				break;
			case 194:
				D(set(0x01,D()));
				t_estados+=8;
				break;
			case 195:
				E(set(0x01,E()));
				t_estados+=8;
				break;
			case 196:
				H(set(0x01,H()));
				t_estados+=8;
				break;
			case 197:
				L(set(0x01,L()));
				t_estados+=8;
				break;				
			case 198:
				// Written back through pokeB with el_ULA, like every other (HL) form that changes
				// memory.
				laMemoria.pokeB(HL(),set(0x01,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 199:
				A(set(0x01,A()));
				t_estados+=8;
				break;
			case 200:
				B(set(0x02,B()));
				t_estados+=8;
				break;
			case 201:
				C(set(0x02,C()));
				t_estados+=8;
				break;
			case 202:
				D(set(0x02,D()));
				t_estados+=8;
				break;
			case 203:
				E(set(0x02,E()));
				t_estados+=8;
				break;
			case 204:
				H(set(0x02,H()));
				t_estados+=8;
				break;
			case 205:
				L(set(0x02,L()));
				t_estados+=8;
				break;
			case 206:
				laMemoria.pokeB(HL(),set(0x02,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 207:
				A(set(0x02,A()));
				t_estados+=8;
				break;
			case 208:
				B(set(0x04,B()));
				t_estados+=8;
				break;
			case 209:
				C(set(0x04,C()));
				t_estados+=8;
				break;
			case 210:
				D(set(0x04,D()));
				t_estados+=8;
				break;
			case 211:
				E(set(0x04,E()));
				t_estados+=8;
				break;
			case 212:
				H(set(0x04,H()));
				t_estados+=8;
				break;
			case 213:
				L(set(0x04,L()));
				t_estados+=8;
				break;
			case 214:
				laMemoria.pokeB(HL(),set(0x04,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 215:
				A(set(0x04,A()));
				t_estados+=8;
				break;
			case 216:
				B(set(0x08,B()));
				t_estados+=8;
				break;
			case 217:
				C(set(0x08,C()));
				t_estados+=8;
				break;
			case 218:
				D(set(0x08,D()));
				t_estados+=8;
				break;
			case 219:
				E(set(0x08,E()));
				t_estados+=8;
				break;
			case 220:
				H(set(0x08,H()));
				t_estados+=8;
				break;
			case 221:
				L(set(0x08,L()));
				t_estados+=8;
				break;
			case 222:
				laMemoria.pokeB(HL(),set(0x08,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 223:
				A(set(0x08,A()));
				t_estados+=8;
				break;
			case 224:
				B(set(0x10,B()));
				t_estados+=8;
				break;
			case 225:
				C(set(0x10,C()));
				t_estados+=8;
				break;
			case 226:
				D(set(0x10,D()));
				t_estados+=8;
				break;
			case 227:
				E(set(0x10,E()));
				t_estados+=8;
				break;
			case 228:
				H(set(0x10,H()));
				t_estados+=8;
				break;
			case 229:
				L(set(0x10,L()));
				t_estados+=8;
				break;
			case 230:
				laMemoria.pokeB(HL(),set(0x10,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 231:
				A(set(0x10,A()));
				t_estados+=8;
				break;
			case 232:
				B(set(0x20,B()));
				t_estados+=8;
				break;
			case 233:
				C(set(0x20,C()));
				t_estados+=8;
				break;
			case 234:
				D(set(0x20,D()));
				t_estados+=8;
				break;
			case 235:
				E(set(0x20,E()));
				t_estados+=8;
				break;
			case 236:
				H(set(0x20,H()));
				t_estados+=8;
				break;
			case 237:
				L(set(0x20,L()));
				t_estados+=8;
				break;
			case 238:
				laMemoria.pokeB(HL(),set(0x20,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 239:
				A(set(0x20,A()));
				t_estados+=8;
				break;
			case 240:
				B(set(0x40,B()));
				t_estados+=8;
				break;
			case 241:
				C(set(0x40,C()));
				t_estados+=8;
				break;
			case 242:
				D(set(0x40,D()));
				t_estados+=8;
				break;
			case 243:
				E(set(0x40,E()));
				t_estados+=8;
				break;
			case 244:
				H(set(0x40,H()));
				t_estados+=8;
				break;
			case 245:
				L(set(0x40,L()));
				t_estados+=8;
				break;
			case 246:
				laMemoria.pokeB(HL(),set(0x40,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 247:
				A(set(0x40,A()));
				t_estados+=8;
				break;
			case 248:
				B(set(0x80,B()));
				t_estados+=8;
				break;
			case 249:
				C(set(0x80,C()));
				t_estados+=8;
				break;
			case 250:
				D(set(0x80,D()));
				t_estados+=8;
				break;
			case 251:
				E(set(0x80,E()));
				t_estados+=8;
				break;
			case 252:
				H(set(0x80,H()));
				t_estados+=8;
				break;
			case 253:
				L(set(0x80,L()));
				t_estados+=8;
				break;
			case 254:
				laMemoria.pokeB(HL(),set(0x80,laMemoria.leeB(HL())),el_ULA);
				t_estados+=15;
				break;
			case 255:
				A(set(0x80,A()));
                t_estados+=8;
                break;
			default :
				// A value that matches no case still charges the register-form cost of 8 states
				// and changes no register or memory.
				t_estados+=8;
				break;
            }
	}
}
