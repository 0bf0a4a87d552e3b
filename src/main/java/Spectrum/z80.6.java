package Spectrum;

/**
 * Holds the 64K memory, a ULA built on that same memory, a t-state counter and the decoding state
 * for the current instruction. This part decodes the group of instructions under the DD CB prefix.
 */
public class z80 {
    
    /** Este objeto tiene la mem 64K del procesador Z80.
     */
    protected Memoria laMemoria = new Memoria();

    
    
    /** El objeto ULA sirve de interface hasta los dispositivos perifericos del ZX-Spectrum.
     */
    protected ULA el_ULA = new ULA(laMemoria);
    
    
    
    /** Número de t-estados que ha consumido el apartado de ejecución.
     *  Este dato sirve para contabilizar los T-estados del Z80 y para generar las interrupciones de forma precisa
     */    
    protected int t_estados;
    
    
    /** Códido de operación actual.
    */
    private int codigo;
    
    
    
    /** Desplazamiento en complemento a 2
    */
    private int d;
    
    /**
     * regPC is the 16-bit program counter. Every increment in this method is masked with 0xffff so
     * it stays within 0..65535.
     */
    private int regPC;
    
    
    
       /***********************************************************************************************************/
       /*                                   PREFIJO INSTRUCCIONES DDCB                                            */
       /***********************************************************************************************************/

    private final void Ex_DD_CB()
    {
        int direccion;
        // The displacement byte comes before the operation byte in the instruction stream, so it
        // must be read first. The cast to byte sign-extends it: 0x00..0x7F give 0..127 and
        // 0x80..0xFF give -128..-1, so 0xFE becomes -2.
        this.d = (byte)laMemoria.leeB(regPC);
        // Masking with 0xffff keeps the program counter within 0..65535, so stepping past 0xFFFF
        // wraps to 0.
        regPC = (regPC + 1) & 0xffff;
        // The effective address is computed once, before the operation byte is read, and every
        // case below reads and writes this same address. Because d can be negative, it lands from
        // 128 below to 127 above the value returned by IX().
        direccion = IX() + d;
        // The operation byte is the last byte of the instruction. Its value decides both the
        // operation and the place where the result is stored.
        this.codigo = laMemoria.leeB(regPC);
        // After these two increments, regPC points past the whole instruction. Nothing inside the
        // switch reads from regPC or moves it again.
        regPC = (regPC + 1) & 0xffff;

        // The operation byte is split in fields. Bits 3 to 5 pick the operation (or the bit), and
        // bits 0 to 2 pick the destination. In each group of eight, a low value of 6 updates
        // memory only, while the other seven values also pass the result to a one-letter member.
        // Example: 134 is binary 10 000 110, a res with mask 1 whose result goes only to memory.
        switch (codigo){
            // The result goes into the one-letter member first and is then read back from it for
            // the memory write, so what reaches memory is what that member returns. This order
            // repeats in every write case whose low three bits are not 6.
            case 0: B(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            // Same pattern as the case above, with the second one-letter member as destination.
            // Rows of eight always keep this member order for low values 0 to 7.
            case 1: C(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 2: D(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 3: E(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 4: H(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 5: L(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            // When the low three bits are 6, the result is written straight back to memory and no
            // other member changes. Every read-modify-write case costs 23 t-states, whatever its
            // destination.
            case 6: laMemoria.pokeB(direccion, rlc(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 7: A(rlc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 8: B(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 9: C(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 10: D(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 11: E(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 12: H(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 13: L(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 14: laMemoria.pokeB(direccion, rrc(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 15: A(rrc(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 16: B(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 17: C(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 18: D(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 19: E(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 20: H(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 21: L(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 22: laMemoria.pokeB(direccion, rl(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 23: A(rl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 24: B(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 25: C(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 26: D(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 27: E(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 28: H(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 29: L(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 30: laMemoria.pokeB(direccion, rr(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 31: A(rr(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 32: B(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 33: C(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 34: D(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 35: E(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 36: H(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 37: L(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 38: laMemoria.pokeB(direccion, sla(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 39: A(sla(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 40: B(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 41: C(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 42: D(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 43: E(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 44: H(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 45: L(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 46: laMemoria.pokeB(direccion, sra(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 47: A(sra(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            // 48..55 form the group between sra and srl in opcode order. They follow the same
            // destination layout as the other shift groups, with 54 writing only to memory.
            case 48: B(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 49: C(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 50: D(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 51: E(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 52: H(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 53: L(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 54: laMemoria.pokeB(direccion, sll(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 55: A(sll(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 56: B(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 57: C(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 58: D(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 59: E(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 60: H(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 61: L(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 62: laMemoria.pokeB(direccion, srl(laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 63: A(srl(laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            // Bit tests only read memory and never write it. All eight low-bit values in each row
            // therefore behave the same and cost 20 t-states instead of 23. The mask is 1 <<
            // ((codigo >> 3) & 7). For example, 72 >> 3 is 9, 9 & 7 is 1, giving mask 2.
            case 64: case 65: case 66: case 67: case 68: case 69: case 70: case 71: bit(1, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 72: case 73: case 74: case 75: case 76: case 77: case 78: case 79: bit(2, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 80: case 81: case 82: case 83: case 84: case 85: case 86: case 87: bit(4, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 88: case 89: case 90: case 91: case 92: case 93: case 94: case 95: bit(8, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 96: case 97: case 98: case 99: case 100: case 101: case 102: case 103: bit(16, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 104: case 105: case 106: case 107: case 108: case 109: case 110: case 111: bit(32, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 112: case 113: case 114: case 115: case 116: case 117: case 118: case 119: bit(64, laMemoria.leeB(direccion)); t_estados += 20; break;
            case 120: case 121: case 122: case 123: case 124: case 125: case 126: case 127: bit(128, laMemoria.leeB(direccion)); t_estados += 20; break;
            // res and set rows pass a mask, not a bit number, using the same rule as the bit
            // tests. So 136..143 use mask 2 and 184..191 use mask 128. Keep the mask aligned with
            // the row or the wrong bit changes.
            case 128: B(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 129: C(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 130: D(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 131: E(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 132: H(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 133: L(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 134: laMemoria.pokeB(direccion, res(1, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 135: A(res(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 136: B(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 137: C(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 138: D(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 139: E(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 140: H(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 141: L(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 142: laMemoria.pokeB(direccion, res(2, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 143: A(res(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 144: B(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 145: C(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 146: D(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 147: E(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 148: H(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 149: L(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 150: laMemoria.pokeB(direccion, res(4, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 151: A(res(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 152: B(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 153: C(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 154: D(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 155: E(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 156: H(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 157: L(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 158: laMemoria.pokeB(direccion, res(8, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 159: A(res(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 160: B(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 161: C(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 162: D(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 163: E(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 164: H(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 165: L(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 166: laMemoria.pokeB(direccion, res(16, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 167: A(res(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 168: B(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 169: C(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 170: D(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 171: E(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 172: H(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 173: L(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 174: laMemoria.pokeB(direccion, res(32, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 175: A(res(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 176: B(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 177: C(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 178: D(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 179: E(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 180: H(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 181: L(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 182: laMemoria.pokeB(direccion, res(64, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 183: A(res(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 184: B(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 185: C(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 186: D(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 187: E(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 188: H(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 189: L(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 190: laMemoria.pokeB(direccion, res(128, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 191: A(res(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            // 192 is binary 11 000 000: a set with mask 1, with the result stored in the first
            // one-letter member and then written to memory.
            case 192: B(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 193: C(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 194: D(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 195: E(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 196: H(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 197: L(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 198: laMemoria.pokeB(direccion, set(1, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 199: A(set(1, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 200: B(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 201: C(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 202: D(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 203: E(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 204: H(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 205: L(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 206: laMemoria.pokeB(direccion, set(2 , laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 207: A(set(2, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 208: B(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 209: C(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 210: D(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 211: E(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 212: H(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 213: L(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 214: laMemoria.pokeB(direccion, set(4, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 215: A(set(4, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 216: B(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 217: C(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 218: D(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 219: E(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 220: H(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 221: L(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 222: laMemoria.pokeB(direccion, set(8, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 223: A(set(8, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 224: B(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 225: C(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 226: D(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 227: E(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 228: H(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 229: L(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 230: laMemoria.pokeB(direccion, set(16, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 231: A(set(16, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 232: B(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 233: C(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 234: D(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 235: E(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 236: H(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 237: L(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 238: laMemoria.pokeB(direccion, set(32, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 239: A(set(32, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 240: B(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 241: C(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 242: D(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 243: E(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 244: H(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 245: L(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 246: laMemoria.pokeB(direccion, set(64, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 247: A(set(64, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
            case 248: B(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, B(), el_ULA); t_estados += 23; break;
            case 249: C(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, C(), el_ULA); t_estados += 23; break;
            case 250: D(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, D(), el_ULA); t_estados += 23; break;
            case 251: E(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, E(), el_ULA); t_estados += 23; break;
            case 252: H(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, H(), el_ULA); t_estados += 23; break;
            case 253: L(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, L(), el_ULA); t_estados += 23; break;
            case 254: laMemoria.pokeB(direccion, set(128, laMemoria.leeB(direccion)),el_ULA); t_estados += 23; break;
            case 255: A(set(128, laMemoria.leeB(direccion))); laMemoria.pokeB(direccion, A(), el_ULA); t_estados += 23; break;
        // The cases above cover every value from 0 to 255, so this branch runs only when codigo
        // falls outside that range. It then adds 12 t-states and changes nothing else.
        default: t_estados += 12; 
        }
    }
}
