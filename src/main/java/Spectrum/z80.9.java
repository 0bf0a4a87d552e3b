package Spectrum;

/**
 * Z80 processor core. It keeps the program counter, the last fetched opcode and the displacement,
 * owns the memory and the ULA that it passes to every memory write, and counts T-states.
 */
public class z80 {

    /**
     * ************************************************************************
     *
     *
     * VARIABLES DE LA CLASE
     *
     *
     *************************************************************************
     */

    private int regPC;        //ojo Este registro emula el pc
    /**
     * Holds the last opcode byte fetched; Ex_FD_CB overwrites it on every call and switches on it.
     */
    private int codigo;       //almacen de codigo de operacion
    /**
     * Ex_FD_CB stores here the displacement byte cast to byte, so after a call it holds a value in
     * -128..127.
     */
    private int d;


    /**
     * Instance fields initialise in the order written, so laMemoria exists before the next line
     * hands it to the ULA constructor; declaring el_ULA above it would pass null.
     */
    protected Memoria laMemoria = new Memoria();
    /**
     * The ULA is built on the same Memoria object this class reads and writes, and every memory
     * write in Ex_FD_CB passes el_ULA to pokeB.
     */
    protected ULA el_ULA = new ULA(laMemoria);

    /**
     * This running total is only ever increased here, once per executed case, by that case's full
     * cost; nothing in this class resets it.
     */
    protected int t_estados;


    /**
     * **************************************************************************************************************************************
     * FUNCIONES DE LA CLASE
     * **************************************************************************************************************************************
     */

/* =======================================================================

==         Funciones para instrucciones con prefijo FD CB

========================================================================== */

    private final void Ex_FD_CB() {
        // In this prefix the displacement byte comes before the opcode, so it is read first. The
        // byte cast sign-extends it, so 0x7F gives +127 and 0xFE gives -2, and d always lies in
        // -128..127.
        d = (byte) laMemoria.leeB(regPC);   //desplazamiento con signo
        // The address is formed once, before the opcode fetch, and every case below reads and
        // writes this same dir; with IY 0x8000 and a displacement byte 0xFE it is 0x7FFE.
        int dir = IY() + d;
        // Masking keeps the program counter within 16 bits, so 0xFFFF advances to 0x0000 instead
        // of 0x10000.
        regPC = (regPC + 1) & 0xFFFF;
        // The opcode is fetched only after the displacement; swapping these two reads would take
        // the displacement as the opcode and the opcode as the displacement.
        codigo = laMemoria.leeB(regPC);
        // After this second step regPC sits two bytes past where the method was entered, on the
        // byte after the opcode, before any case runs.
        regPC = (regPC + 1) & 0xFFFF;
        // The opcode splits into three fields. Bits 7-6 pick the group: 0x00-0x3F rotates and
        // shifts, 0x40-0x7F BIT, 0x80-0xBF RES, 0xC0-0xFF SET. Bits 5-3 pick the operation or the
        // bit number. Bits 2-0 pick the register that also receives the result: 0 B, 1 C, 2 D, 3
        // E, 4 H, 5 L, 6 none, 7 A.
        switch (codigo) {
            // In the forms that name a register the result goes to that register first, and memory
            // then receives the value read back through its getter, so memory and register end up
            // with the same byte. The read from dir always happens before either write.
            case 0x00:                       //RLC (IY+d),B
                B(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                // Every read-modify-write case here costs 23 T-states, whether or not a register
                // copy is made; only the BIT group uses a different count.
                t_estados += 23;
                break;
            case 0x01:                       //RLC (IY+d),C
                C(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x02:                       //RLC (IY+d),D
                D(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x03:                       //RLC (IY+d),E
                E(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x04:                       //RLC (IY+d),H
                H(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x05:                       //RLC (IY+d),L
                L(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            // With bits 2-0 equal to 6 there is no register copy: the result goes only to memory
            // and every register keeps its value.
            case 0x06:                       //RLC (IY+d)
                laMemoria.pokeB(dir, rlc(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x07:                       //RLC (IY+d),A
                A(rlc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x08:                       //RRC (IY+d),B
                B(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x09:                       //RRC (IY+d),C
                C(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x0A:                       //RRC (IY+d),D
                D(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x0B:                       //RRC (IY+d),E
                E(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x0C:                       //RRC (IY+d),H
                H(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x0D:                       //RRC (IY+d),L
                L(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x0E:                       //RRC (IY+d)
                laMemoria.pokeB(dir, rrc(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x0F:                       //RRC (IY+d),A
                A(rrc(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x10:                       //RL (IY+d),B
                B(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x11:                       //RL (IY+d),C
                C(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x12:                       //RL (IY+d),D
                D(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x13:                       //RL (IY+d),E
                E(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x14:                       //RL (IY+d),H
                H(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x15:                       //RL (IY+d),L
                L(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x16:                   //RL (IY+d)
                laMemoria.pokeB(dir, rl(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x17:                       //RL (IY+d),A
                A(rl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x18:                       //RR (IY+d),B
                B(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x19:                       //RR (IY+d),C
                C(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x1A:                       //RR (IY+d),D
                D(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x1B:                       //RR (IY+d),E
                E(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x1C:                       //RR (IY+d),H
                H(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x1D:                       //RR (IY+d),L
                L(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x1E:                       //RR (IY+d)
                laMemoria.pokeB(dir, rr(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x1F:                       //RR (IY+d),A
                A(rr(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x20:                       //SLA (IY+d),B
                B(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x21:                       //SLA (IY+d),C
                C(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x22:                       //SLA (IY+d),D
                D(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x23:                       //SLA (IY+d),E
                E(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x24:                       //SLA (IY+d),H
                H(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x25:                       //SLA (IY+d),L
                L(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x26:                       //SLA (IY+d)
                laMemoria.pokeB(dir, sla(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x27:                       //SLA (IY+d),A
                A(sla(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x28:                       //SRA (IY+d),B
                B(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x29:                       //SRA (IY+d),C
                C(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x2A:                       //SRA (IY+d),D
                D(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x2B:                       //SRA (IY+d),E
                E(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x2C:                       //SRA (IY+d),H
                H(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x2D:                       //SRA (IY+d),L
                L(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x2E:                       //SRA (IY+d)
                laMemoria.pokeB(dir, sra(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x2F:                       //SRA (IY+d),A
                A(sra(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // 0x30-0x37 fill the slot between SRA and SRL with the same register layout; the shift
            // itself is done in sll().
            case 0x30:                       //SLL (IY+d),B
                B(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x31:                       //SLL (IY+d),C
                C(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x32:                       //SLL (IY+d),D
                D(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x33:                       //SLL (IY+d),E
                E(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x34:                       //SLL (IY+d),H
                H(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x35:                       //SLL (IY+d),L
                L(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x36:                       //SLL (IY+d)
                laMemoria.pokeB(dir, sll(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x37:                       //SLL (IY+d),A
                A(sll(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x38:                       //SRL (IY+d),B
                B(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x39:                       //SRL (IY+d),C
                C(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x3A:                       //SRL (IY+d),D
                D(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x3B:                       //SRL (IY+d),E
                E(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x3C:                       //SRL (IY+d),H
                H(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x3D:                       //SRL (IY+d),L
                L(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x3E:                       //SRL (IY+d)
                laMemoria.pokeB(dir, srl(laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x3F:                       //SRL (IY+d),A
                A(srl(laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // BIT only reads, so the eight register-field values in each block share one body.
            // Nothing is written back, pokeB is not called and the cost is 20 instead of 23.
            case 0x40:                   //BIT b,(IY+d)
            case 0x41:
            case 0x42:
            case 0x43:
            case 0x44:
            case 0x45:
            case 0x46:
            case 0x47:
                // bit() receives a mask, not a bit number. The mask is 1 shifted left by bits 5-3
                // of the opcode, so 0x5E gives (0x5E >> 3) & 7 = 3 and the mask 0x08, as in its
                // block below.
                bit(0x01, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x48:
            case 0x49:
            case 0x4A:
            case 0x4B:
            case 0x4C:
            case 0x4D:
            case 0x4E:
            case 0x4F:
                bit(0x02, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x50:
            case 0x51:
            case 0x52:
            case 0x53:
            case 0x54:
            case 0x55:
            case 0x56:
            case 0x57:
                bit(0x04, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x58:
            case 0x59:
            case 0x5A:
            case 0x5B:
            case 0x5C:
            case 0x5D:
            case 0x5E:
            case 0x5F:
                bit(0x08, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x60:
            case 0x61:
            case 0x62:
            case 0x63:
            case 0x64:
            case 0x65:
            case 0x66:
            case 0x67:
                bit(0x10, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x68:
            case 0x69:
            case 0x6A:
            case 0x6B:
            case 0x6C:
            case 0x6D:
            case 0x6E:
            case 0x6F:
                bit(0x20, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x70:
            case 0x71:
            case 0x72:
            case 0x73:
            case 0x74:
            case 0x75:
            case 0x76:
            case 0x77:
                bit(0x40, laMemoria.leeB(dir));
                t_estados += 20;
                break;
            case 0x78:
            case 0x79:
            case 0x7A:
            case 0x7B:
            case 0x7C:
            case 0x7D:
            case 0x7E:
            case 0x7F:
                bit(0x80, laMemoria.leeB(dir));
                t_estados += 20;
                break;


            // RES passes a mask built the same way as BIT: 0x9E gives (0x9E >> 3) & 7 = 3, so
            // res() receives 0x08, and bits 2-0 = 6 send the result only to memory.
            case 0x80:                         //RES b,(IY+d),r
                B(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x81:
                C(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x82:
                D(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x83:
                E(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x84:
                H(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x85:
                L(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x86:
                laMemoria.pokeB(dir, res(0x01, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x87:
                A(res(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x88:
                B(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x89:
                C(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x8A:
                D(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x8B:
                E(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x8C:
                H(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x8D:
                L(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x8E:
                laMemoria.pokeB(dir, res(0x02, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x8F:
                A(res(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0x90:
                B(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x91:
                C(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x92:
                D(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x93:
                E(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x94:
                H(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x95:
                L(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x96:
                laMemoria.pokeB(dir, res(0x04, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x97:
                A(res(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0x98:
                B(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0x99:
                C(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0x9A:
                D(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0x9B:
                E(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0x9C:
                H(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0x9D:
                L(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0x9E:
                laMemoria.pokeB(dir, res(0x08, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0x9F:
                A(res(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xA0:
                B(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xA1:
                C(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xA2:
                D(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xA3:
                E(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xA4:
                H(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xA5:
                L(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xA6:
                laMemoria.pokeB(dir, res(0x10, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xA7:
                A(res(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xA8:
                B(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xA9:
                C(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xAA:
                D(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xAB:
                E(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xAC:
                H(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xAD:
                L(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xAE:
                laMemoria.pokeB(dir, res(0x20, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xAF:
                A(res(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xB0:
                B(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xB1:
                C(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xB2:
                D(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xB3:
                E(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xB4:
                H(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xB5:
                L(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xB6:
                laMemoria.pokeB(dir, res(0x40, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xB7:
                A(res(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xB8:
                B(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xB9:
                C(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xBA:
                D(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xBB:
                E(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xBC:
                H(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xBD:
                L(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xBE:
                laMemoria.pokeB(dir, res(0x80, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xBF:
                A(res(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // SET builds its mask the same way: 0xF1 gives (0xF1 >> 3) & 7 = 6, so the mask is
            // 0x40, and bits 2-0 = 1 send the result to C as well as memory.
            case 0xC0:                       //SET b,(IY+d),r
                B(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xC1:
                C(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xC2:
                D(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xC3:
                E(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xC4:
                H(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xC5:
                L(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xC6:
                laMemoria.pokeB(dir, set(0x01, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xC7:
                A(set(0x01, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xC8:
                B(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xC9:
                C(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xCA:
                D(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xCB:
                E(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xCC:
                H(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xCD:
                L(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xCE:
                laMemoria.pokeB(dir, set(0x02, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xCF:
                A(set(0x02, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xD0:
                B(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xD1:
                C(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xD2:
                D(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xD3:
                E(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xD4:
                H(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xD5:
                L(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xD6:
                laMemoria.pokeB(dir, set(0x04, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xD7:
                A(set(0x04, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xD8:
                B(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xD9:
                C(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xDA:
                D(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xDB:
                E(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xDC:
                H(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xDD:
                L(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xDE:
                laMemoria.pokeB(dir, set(0x08, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xDF:
                A(set(0x08, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xE0:
                B(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xE1:
                C(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xE2:
                D(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xE3:
                E(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xE4:
                H(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xE5:
                L(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xE6:
                laMemoria.pokeB(dir, set(0x10, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xE7:
                A(set(0x10, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xE8:
                B(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xE9:
                C(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xEA:
                D(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xEB:
                E(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xEC:
                H(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xED:
                L(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xEE:
                laMemoria.pokeB(dir, set(0x20, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xEF:
                A(set(0x20, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            case 0xF0:
                B(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xF1:
                C(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xF2:
                D(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xF3:
                E(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xF4:
                H(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xF5:
                L(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xF6:
                laMemoria.pokeB(dir, set(0x40, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xF7:
                A(set(0x40, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;
            case 0xF8:
                B(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, B(), el_ULA);
                t_estados += 23;
                break;
            case 0xF9:
                C(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, C(), el_ULA);
                t_estados += 23;
                break;
            case 0xFA:
                D(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, D(), el_ULA);
                t_estados += 23;
                break;
            case 0xFB:
                E(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, E(), el_ULA);
                t_estados += 23;
                break;
            case 0xFC:
                H(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, H(), el_ULA);
                t_estados += 23;
                break;
            case 0xFD:
                L(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, L(), el_ULA);
                t_estados += 23;
                break;
            case 0xFE:
                laMemoria.pokeB(dir, set(0x80, laMemoria.leeB(dir)), el_ULA);
                t_estados += 23;
                break;
            case 0xFF:
                A(set(0x80, laMemoria.leeB(dir)));
                laMemoria.pokeB(dir, A(), el_ULA);
                t_estados += 23;
                break;

            // All 256 byte values from 0x00 to 0xFF have their own case above, so this branch runs
            // only if leeB returns something outside that range. regPC has already moved past the
            // opcode, and nothing is read from or written to dir.
            default: //si no encuentra instruccion paramos con NOP y estados 12
                t_estados += 12;
                break;
        }
    }

}
