package Spectrum;

public class z80 {
    protected Memoria laMemoria = new Memoria();
    protected ULA el_ULA = new ULA(laMemoria);
    protected int t_estados;
    public int frame = 69888;
    private boolean pausa = false;
    private static final int F_C = 1;
    private static final int F_N = 2;
    private static final int F_PV = 4;
    private static final int F_H = 16;
    private static final int F_Z = 64;
    private static final int F_S = 128;
    private int regPC;
    private int regSP;
    private static final boolean[] paridad = new boolean[256];

    
    //******************************************************************************
    private final int sla(int xx) {
        // SLA: bit 7 leaves into carry and bit 0 fills with 0, so for example 0x81 gives 0x02 with
        // carry set.
        F_C((xx & 0x80) != 0);
        xx = xx << 1 & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int sll(int xx) {
        F_C((xx & 0x80) != 0);
        // Unlike sla, a 1 is shifted into bit 0, so 0x80 gives 0x01 with carry set.
        xx = (xx << 1 | 0x01) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rrc_A() {
        boolean dato = F_C();

        // Carry has to be taken from bit 0 before A is rotated. Bit 0 also wraps into bit 7.
        F_C((A() & 0x01) != 0);
        A((A() >> 1 | ((A() & 0x01) != 0 ? 0x80 : 0)) & 0xFF);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int rrc(int xx) {
        F_C((xx & 0x01) != 0);
        xx = (xx >> 1 | ((xx & 0x01) != 0 ? 0x80 : 0)) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rr_A() {
        // The old carry is read before F_C is overwritten, because it is what enters bit 7.
        boolean carry = F_C();

        F_C((A() & 0x01) != 0);
        A((A() >> 1 | (carry ? 0x80 : 0)) & 0xFF);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int rr(int xx) {
        boolean carry = F_C();

        F_C((xx & 0x01) != 0);
        xx = (xx >> 1 | (carry ? 0x80 : 0)) & 0xFF;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z((xx == 0));
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final void rrd() {
        int aPrevio = A();

        A((A() & 0xF0 | laMemoria.leeB(HL()) & 0x0F) & 0xFF);
        laMemoria.pokeB(HL(), laMemoria.leeB(HL()) >> 4 | aPrevio << 4, el_ULA);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final void rld() {
        int aPrevio = A();

        // The high nibble of memory moves into the low nibble of A. Memory's low nibble moves up
        // and A's old low nibble takes its place.
        A((A() & 0xF0 | laMemoria.leeB(HL()) >> 4) & 0xFF);
        laMemoria.pokeB(HL(), (laMemoria.leeB(HL()) << 4 | aPrevio & 0x0F) & 0xFF, el_ULA);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
        F_H(false);
        F_N(false);
    }

//******************************************************************************
    private final int sra(int xx) {
        F_C((xx & 0x01) != 0);
        // OR-ing the old bit 7 back in keeps the sign, so 0x81 gives 0xC0 with carry set.
        xx = xx >> 1 | xx & 0x80;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z(xx == 0);
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int srl(int xx) {
        F_C((xx & 0x01) != 0);
        xx = xx >> 1;
        F_PV(paridad(xx));
        F_S((xx & 0x80) != 0);
        F_Z(xx == 0);
        F_H(false);
        F_N(false);
        return xx;
    }
    //******************************************************************************

    private final int add16(int xy, int mn) {
        int af = xy + mn;

        F_C((xy + mn & 0x10000) != 0);
        // Half carry is the carry out of bit 11. For example 0x0FFF + 0x0001 sets it.
        F_H(((xy & 0x0FFF) + (mn & 0x0FFF) & 0x1000) != 0);
        F_N(false);
        return xy + mn & 0xFFFF;
    }
    //******************************************************************************

    private final void add(int n) {
        int s = A() + n;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((n & 0x0F) + (A() & 0x0F) & 0x10) != 0);
        // Overflow is set when both operands have the same sign and the result's sign differs. For
        // example 0x7F + 0x01 = 0x80 sets PV.
        F_PV(((A() ^ ~n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        A(s);
    }
    //******************************************************************************

    private final void adc(int n) {
        int carry = F_C() ? 1 : 0;
        int a = A();
        int s = a + n + carry;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((n & 0x0F) + (A() & 0x0F) + carry & 0x10) != 0);
        F_PV(((A() ^ ~n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        A(s);
    }
    //******************************************************************************

    private final void adc16(int ss) {
        int carry = F_C() ? 1 : 0;
        int hl = HL();
        int s = hl + ss + carry;

        F_C((s & 0x10000) != 0);
        s &= 0xFFFF;
        F_H(((ss & 0x0FFF) + (HL() & 0x0FFF) + carry & 0x1000) != 0);
        F_PV(((HL() ^ ~ss) & (HL() ^ s) & 0x8000) != 0);
        F_S((s & 0x8000) != 0);
        F_Z(s == 0);
        F_N(false);
        HL(s);
    }
    //******************************************************************************

    private final void sub(int n) {
        int s = A() - n;

        // A borrow makes s negative, and in two's complement that sets bit 8. For example 0x00 -
        // 0x01 = -1, so carry is set.
        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((A() & 0x0F) - (n & 0x0F) & 0x10) != 0);
        // For subtraction, overflow needs operands of opposite sign and a result whose sign
        // differs from A.
        F_PV(((A() ^ n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(true);
        A(s);
    }
    //******************************************************************************

    private final void sbc(int n) {
        int carry = F_C() ? 1 : 0;
        int a = A();
        int s = a - n - carry;

        F_C((s & 0x100) != 0);
        s &= 0xFF;
        F_H(((A() & 0x0F) - (n & 0x0F) - carry & 0x10) != 0);
        F_PV(((A() ^ n) & (A() ^ s) & 0x80) != 0);
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(true);
        A(s);
    }
    //******************************************************************************

    private final void sbc16(int ss) {
        int carry = F_C() ? 1 : 0;
        int hl = HL();
        int s = hl - ss - carry;

        // A borrow leaves s negative, so bit 16 is set and becomes the carry.
        F_C((s & 0x10000) != 0);
        s &= 0xFFFF;
        F_H(((hl & 0x0FFF) - (ss & 0x0FFF) - carry & 0x1000) != 0);
        F_PV(((HL() ^ ss) & (HL() ^ s) & 0x8000) != 0);
        F_S((s & 0x8000) != 0);
        F_Z(s == 0);
        F_N(true);
        HL(s);
    }
    //******************************************************************************

    private final void and(int n) {
        int s = A() & n & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(true);
        A(s);
    }
    //******************************************************************************

    private final void xor(int n) {
        int s = (A() ^ n) & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(false);
        A(s);
    }
    //******************************************************************************

    private final void or(int n) {
        int s = (A() | n) & 0xFF;

        F_PV(paridad(s));
        F_S((s & 0x80) != 0);
        F_Z(s == 0);
        F_N(false);
        F_C(false);
        F_H(false);
        A(s);
    }
    //******************************************************************************

    private final void cp(int n) {
        // Flags are set as for sub, but A is never written.
        int a = A();
        F_S((a - n & 0xFF & 0x80) != 0);
        F_Z((a - n & 0xFF) == 0);
        F_N(true);
        F_C((a - n & 0x100) != 0);
        F_H(((a & 0x0F) - (n & 0x0F) & 0x10) != 0);
        F_PV(((a ^ n) & (a ^ a - n & 0xFF) & 0x80) != 0);
    }
    //******************************************************************************

    private final int pop() {
        int dato = laMemoria.leeW(regSP & 0xFFFF);

        SPmas();
        SPmas();
        return dato;
    }
    //******************************************************************************

    private final void push(int nn) {
        SPmenos();
        laMemoria.pokeW(regSP, nn, el_ULA);
    }
    //******************************************************************************

    private final void ldi() {
        laMemoria.pokeB(DE(), laMemoria.leeB(HL()), el_ULA);
        DE(inc16(DE()));
        HL(inc16(HL()));
        BC(dec16(BC()));
        // PV stays set while BC is nonzero. The repeating block forms loop on this.
        F_PV(BC() != 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final void ldd() {
        laMemoria.pokeB(DE(), laMemoria.leeB(HL()), el_ULA);
        DE(dec16(DE()));
        HL(dec16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_H(false);
        F_N(false);
    }
    //******************************************************************************

    private final int cpi() {
        int s = A() - laMemoria.leeB(HL());

        // H is computed before HL moves on, because it must use the byte just compared. Carry is
        // not touched.
        F_H(((A() & 0x0F) - (laMemoria.leeB(HL()) & 0x0F) & 0x10) != 0);
        F_S((s & 0x80) != 0);
        HL(inc16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_Z(s == 0);
        F_N(true);
        return s;
    }
    //******************************************************************************

    private final int cpd() {
        int s = A() - laMemoria.leeB(HL());

        F_H(((A() & 0x0F) - (laMemoria.leeB(HL()) & 0x0F) & 0x10) != 0);
        F_S((s & 0x80) != 0);
        HL(dec16(HL()));
        BC(dec16(BC()));
        F_PV(BC() != 0);
        F_Z(s == 0);
        F_N(true);
        return s;
    }
    //******************************************************************************

    private final void exx() {
        // Only BC, DE and HL are swapped. AF and its alternate are left alone.
        int tmp = BC();
        BC(BCalt());
        BCalt(tmp);

        tmp = DE();
        DE(DEalt());
        DEalt(tmp);

        tmp = HL();
        HL(HLalt());
        HLalt(tmp);
    }
    //******************************************************************************

    private final void daa() {
        int sum = 0x00;
        boolean cy = false;

        // Adding 0x06 corrects the low digit and adding 0x60 the high one. For example A=0x9A
        // gives sum 0x66, and 0x9A + 0x66 = 0x100, so A becomes 0x00 with carry set.
        if (F_H() || (A() & 0x0F) > 0x09) {
            sum |= 0x06;
        }
        // The carry is decided before add/sub runs, because those overwrite C. It is restored at
        // the end.
        if (F_C() || A() > 0x9F || A() > 0x8F && (A() & 0x0F) > 0x09) {
            sum |= 0x60;
        }
        if (A() > 0x99) {
            cy = true;
        }
        if (F_C()) {
            cy = true;
        }

        if (F_N()) {
            sub(sum);
        } else {
            add(sum);
        }
        F_C(cy);
        F_PV(paridad(A()));
        F_S((A() & 0x80) != 0);
        F_Z(A() == 0);
    }
    //******************************************************************************

    private final void bit(int mask, int n) {
        // mask is a bit mask, not a bit index. Only Z, H and N change.
        F_Z((mask & n) == 0);
        F_H(true);
        F_N(false);
    }
    //******************************************************************************

    private final int res(int bit, int n) {
        // res and set take a mask such as 0x08, not a bit number.
        return n & ~bit;
    }
    //******************************************************************************

    private final int set(int bit, int n) {
        return n | bit;
    }
    //******************************************************************************

    private final int in_b() {
        int dato = el_ULA.in(BC());

        // An even port address costs one extra T-state.
        if ((BC() & 0x0001) == 0) {
            t_estados++;
        }
        F_S((dato & 0x80) != 0);
        F_PV(paridad(dato));
        F_Z(dato == 0);
        F_N(false);
        F_H(false);
        return dato;
    }
    // ******************************************************************************

    public final void interrupcion() {
        if (IFF1()) {
            // If PC points at a HALT opcode, it is moved past it so the return address resumes
            // after the HALT.
            if (laMemoria.leeB(regPC) == 0x76) { //HALT
                regPC = regPC + 1 & 0xFFFF;
            }
            // Both flip-flops are cleared so the handler is not interrupted again until it
            // re-enables interrupts.
            IFF1(false);
            IFF2(false);

            push(regPC);
            // In mode 2 the handler address is read from the word at (I << 8) | 0xFF and costs 19
            // T-states. Every other mode jumps to 0x0038 for 13.
            if (IM() == 2) {
                t_estados += 19;
                regPC = laMemoria.leeW((I() << 8) | 0xFF);
            } else {
                t_estados += 13;
                regPC = 0x0038;
            }
        }
    }
    //******************************************************************************
    public void nmi(){
        t_estados += 15;
        // IFF1 is kept in IFF2 before it is cleared, so the prior interrupt state can be restored
        // after the handler at 0x66.
        IFF2(IFF1());
        IFF1(false);
        if (laMemoria.leeB(regPC) == 0x76) { //HALT
            regPC = regPC + 1 & 0xFFFF;
        }
        push(regPC);
        regPC = 0x66;
    }
    //*****************************************************************************

    public final int estados() {
        return t_estados;
    }
    //******************************************************************************

    public final int code(){
        // The byte at PC is read without advancing PC.
        return laMemoria.leeB(regPC);
}
 //******************************************************************************
   
    public final void Ajuste_estados(int ciclos){
        // Subtracting one frame's worth of cycles keeps any overshoot past the frame, instead of
        // zeroing the count.
        t_estados -= ciclos;
    }
     //******************************************************************************
   
    public final void set_frame(int Num_Cpu_Cycles_Per_Frame){
        frame = Num_Cpu_Cycles_Per_Frame;
    }
    //******************************************************************************
    
    public final void pausa(boolean estado){
        pausa = estado;
    }
    //******************************************************************************
    public final boolean pausa(){
        return pausa;
    }
    //******************************************************************************
}
